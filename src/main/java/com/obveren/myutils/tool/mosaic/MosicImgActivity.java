/*
 * Lets the user paint a mosaic over an image and returns a file path to the caller. The path or
 * URL comes in the "imgurl" extra. A local file is decoded at once; an http URL is fetched on a
 * worker thread and handed to the main-thread handler. Either way a MosaicView is added to
 * mosaicLL, and its callback stores the finished bitmap in completeBitmap. Confirming opens a
 * dialog whose OK button calls sureMosicView, which screenshots the mosaic area to a PNG and
 * returns its path as "bitmapFilePath", or returns the original path if no mosaic was completed.
 */
package com.obveren.myutils.tool.mosaic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.obveren.myutils.R;
import com.obveren.myutils.tool.FileUtil;
import com.obveren.myutils.tool.bitmap.BitmapUriUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MosicImgActivity extends AppCompatActivity {
    ImageView mosicIv;
    TextView cancelTv;
    TextView sureTv;
    LinearLayout containerLL;
    LinearLayout mosaicLL;
    private String imgUrl=null;
    private Bitmap photoBmp = null;
    /**
     * Null until a MosaicView calls complete; sureMosicView uses it only to choose between the
     * screenshot path and the original path.
     */
    private Bitmap completeBitmap = null;
    private File imageFile;
    /**
     * Assigned in getSaveImg and read by sureMosicView only after getSaveImg has returned true.
     */
    private File myCaptureFile;
    private static File file;
    /**
     * Built once per activity instance, so repeated saves within one instance reuse the same file
     * name.
     */
    private  String tempName = "mosaic-" + System.currentTimeMillis() + ".png";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mosic_img);
        mosicIv = (ImageView) findViewById(R.id.iv_mosic);
        cancelTv = (TextView) findViewById(R.id.tv_cancel);
        sureTv = (TextView) findViewById(R.id.tv_sure);
        containerLL = (LinearLayout) findViewById(R.id.ll_container);
        mosaicLL = (LinearLayout) findViewById(R.id.ll_mosaic);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNormalUserDialog();
            }
        });
        imgUrl = getIntent().getStringExtra("imgurl");
        // Any string containing "http" anywhere is treated as remote; in that case the MosaicView
        // is built later in handler, once the download has been posted back.
        if (imgUrl.contains("http")) {
            new Thread(networkTask).start();
        } else {
            photoBmp = BitmapFactory.decodeFile(imgUrl);
            WindowManager wm = this.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            ViewGroup.LayoutParams containerLp = containerLL.getLayoutParams();
            int containerWidth = containerLp.width;
            int containerHeight = containerLp.height;


            // The view height is the screen height minus twice the container's layout height, e.g.
            // 1920 - 2*100 = 1720; layout params hold the raw XML value, which is negative for
            // MATCH_PARENT or WRAP_CONTENT.
            MosaicView mosaicView = new MosaicView(MosicImgActivity.this, photoBmp, width, height - containerHeight - containerHeight, new MosaicView.AddMosaicCallBack() {
                @Override
                public void complete(Bitmap bitmap) {
                    completeBitmap = bitmap;
                }

                @Override
                public void adding() {

                }

                @Override
                public void error() {
                    Toast.makeText(getApplicationContext(), "不能对已马赛克处理的照片进行马赛克操作！", Toast.LENGTH_LONG).show();
                    finish();
                }
            });
            mosaicLL.addView(mosaicView);


        }
        // By this point imgUrl has already been dereferenced, so initPhoto takes its Glide branch.
        initPhoto();
    }

    private void showNormalUserDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_after_mosic, null);
        builder.setView(dialogView);
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        TextView ok = (TextView) dialogView.findViewById(R.id.tv_sure);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sureMosicView();
                dialog.dismiss();
            }
        });


    }
    private void sureMosicView(){
        if (completeBitmap != null) {
            Log.e("-----", "completeBitmap!=null,,,completeBitmap:" + completeBitmap);
            // On failure the activity stays open and no result is set, so the user can retry.
            if (!getSaveImg(this, mosaicLL)) {
                Toast.makeText(getApplicationContext(), "图片保存失败", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("bitmapFilePath", myCaptureFile.getAbsolutePath());
            // When this activity is embedded in a parent activity, the result must be set on the
            // parent for the caller to receive it.
            if (getParent() == null) {
                setResult(Activity.RESULT_OK, intent);
            } else {

                getParent().setResult(Activity.RESULT_OK, intent);

            }
            finish();
        } else {
            // No completed mosaic: the caller gets back the same path or URL it passed in.
            Intent intent = new Intent();
            intent.putExtra("bitmapFilePath", imgUrl);
            if (getParent() == null) {
                setResult(Activity.RESULT_OK, intent);
            } else {

                getParent().setResult(Activity.RESULT_OK, intent);

            }
            finish();
        }
    }
    private void initPhoto() {
        if (imgUrl != null) {
            Glide.with(this).load(imgUrl).into(mosicIv);
        } else {
            mosicIv.setImageBitmap(photoBmp);
        }
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that creates it; this field is
     * initialized while the activity is constructed on the main thread, so handleMessage may add
     * views.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 此处可以更新UI
            Bundle b = msg.getData();
            String value = b.getString("value");
            Log.i("mylog", "请求结果为-->" + value);
            photoBmp = (Bitmap) b.getParcelable("bitmap");
            WindowManager wm = MosicImgActivity.this.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            ViewGroup.LayoutParams containerLp = containerLL.getLayoutParams();
            int containerWidth = containerLp.width;
            int containerHeight = containerLp.height;

            MosaicView mosaicView = new MosaicView(MosicImgActivity.this, photoBmp, width, height - containerHeight - containerHeight, new MosaicView.AddMosaicCallBack() {
                @Override
                public void complete(Bitmap bitmap) {

                    completeBitmap = bitmap;

                }

                @Override
                public void adding() {

                }

                @Override
                public void error() {
                    Toast.makeText(getApplicationContext(), "不能对已马赛克处理的照片进行马赛克操作！", Toast.LENGTH_LONG).show();
                    finish();
                }

            });
            mosaicLL.addView(mosaicView);

        }
    };
    Runnable networkTask = new Runnable() {

        @Override
        public void run() {
            // 在这里进行 http request.网络请求相关操作
            Bitmap bm = BitmapUriUtils.returnBitmap(imgUrl);
            // Only the "bitmap" entry is used; "value" is just logged by the handler.
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("value", "请求结果");
            data.putParcelable("bitmap", bm);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    };
    private boolean getSaveImg(Activity activity, View view) {
        // Captures the whole window through the drawing cache, then crops it to the given view's
        // on-screen rectangle.
        View decorView = activity.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap bitmap = decorView.getDrawingCache();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        Bitmap cropped;
        int[] location = new int[2];
        // Screen coordinates of the view are used directly as pixel offsets into the window
        // bitmap.
        view.getLocationOnScreen(location);
        boolean saved = false;

        try {
            myCaptureFile = FileUtil.getFile(tempName);
            // createBitmap throws IllegalArgumentException when the rectangle extends past the
            // captured bitmap. The catch prints it; unless the file was written, no path is returned.
            cropped = Bitmap.createBitmap(bitmap,
                    location[0],
                    location[1],
                    view.getWidth(),
                    view.getHeight());
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            cropped.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
            // Set before the gallery copy, so the return value reflects only the temp-file write.
            saved = true;
            saveImageToGallery(this, cropped);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Releases the cached window bitmap whether or not the crop and write succeeded.
            decorView.destroyDrawingCache();
        }
        return saved;
    }
    private void saveAvatar2File(Bitmap bitmap) {

        // Writes to the same tempName as getSaveImg.
        imageFile = FileUtil.getFile(tempName);
        try {


            FileOutputStream fos = new FileOutputStream(
                    imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

            Log.e("-----", "保存马赛克图片成功");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用当前系统时间 System.currentTimeMillis() 作为插入图片的名称
     */
    private void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(),
                "Boohee");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // A millisecond timestamp name, e.g. "1700000000000.png", so each gallery save gets its
        // own file, unlike tempName.
        String fileName = System.currentTimeMillis() + ".png";
        file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 其次把文件插入到系统图库
        try {
            // insertImage adds a copy of the file to the MediaStore; if it fails the error is
            // printed and the scan broadcast is still sent.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                + file.getAbsolutePath())));
    }
}
