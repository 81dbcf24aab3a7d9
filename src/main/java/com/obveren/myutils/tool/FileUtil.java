/*
 * Keeps one directory path, projectPath, which always ends with a separator, and builds File
 * objects inside it. The path starts as a folder in shared external storage. init replaces it with
 * the app's own external files directory when that directory exists, so init must run before
 * getFile for the new path to be used.
 */
package com.obveren.myutils.tool;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {
    /** Directory for the app's image files, ending with a separator. */
    public static String projectPath = path(new File(Environment.getExternalStorageDirectory(), "BusinessSecretary"));

    /** Moves projectPath to the app's own external files dir (CustomBaseActivity calls it). */
    public static void init(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable; the earlier path
        // is then kept.
        if (dir != null) {
            projectPath = path(dir);
        }
    }

    public static File getFile(String fileName) {
        File dir = new File(projectPath);
        // Creates the directory again in case it has been removed; the result is ignored, and the
        // returned file itself is not created.
        dir.mkdirs();
        return new File(dir, fileName);
    }

    private static String path(File dir) {
        dir.mkdirs();
        // The trailing separator lets callers append a name directly, as in projectPath + "a.jpg".
        return dir.getAbsolutePath() + File.separator;
    }
}
