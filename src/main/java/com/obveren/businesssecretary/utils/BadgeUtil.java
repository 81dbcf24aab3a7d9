/*
 * Builds one broadcast per launcher family, each with its own action and extra keys, and sends it;
 * the zuk case instead calls a content provider and returns before any broadcast. The package name
 * and launch-activity class are worked out once and reused in every branch.
 */
package com.obveren.businesssecretary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Sets the launcher icon's badge through each maker's launcher broadcast (ZUK: its provider).
 * Launchers that do not know the broadcast ignore it.
 */
public class BadgeUtil {

    /**
     * The switch matches these lower-case constants; a constant with no case of its own, such as
     * zuk, falls to the provider call in default.
     */
    public enum Platform {mi, samsung, htc, lg, sony, vivo, oppo, zuk}

    public static void setBadgeCount(Context context, int count, Platform platform) {
        String pkg = context.getPackageName();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
        // cls is empty when the app has no launch intent or that intent has no component; the
        // badge is then sent with an empty class name, not skipped.
        String cls = launch == null || launch.getComponent() == null ? "" : launch.getComponent().getClassName();
        Intent intent;
        switch (platform) {
            case mi:
                intent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
                // The component is written as package, slash, then the launch activity's full
                // class name.
                intent.putExtra("android.intent.extra.update_application_component_name", pkg + "/" + cls);
                // Zero becomes empty text, which is how this branch clears the badge; any other
                // count is sent as its decimal string.
                intent.putExtra("android.intent.extra.update_application_message_text", count == 0 ? "" : String.valueOf(count));
                break;
            case samsung:
            case lg:
                intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                intent.putExtra("badge_count", count);
                intent.putExtra("badge_count_package_name", pkg);
                intent.putExtra("badge_count_class_name", cls);
                break;
            case htc:
                intent = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
                intent.putExtra("com.htc.launcher.extra.COMPONENT", pkg + "/" + cls);
                intent.putExtra("com.htc.launcher.extra.COUNT", count);
                break;
            case sony:
                intent = new Intent("com.sonyericsson.home.action.UPDATE_BADGE");
                // SHOW_MESSAGE is false for a zero or negative count, so the badge is hidden even
                // though MESSAGE still carries the number.
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", count > 0);
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", cls);
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(count));
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", pkg);
                break;
            case vivo:
                intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
                intent.putExtra("packageName", pkg);
                intent.putExtra("className", cls);
                intent.putExtra("notificationNum", count);
                break;
            case oppo:
                intent = new Intent("com.oppo.unsettledevent");
                // The key spelling pakeageName is used as it stands; the count goes into both
                // number and upgradeNumber.
                intent.putExtra("pakeageName", pkg);
                intent.putExtra("number", count);
                intent.putExtra("upgradeNumber", count);
                break;
            default:
                Bundle extras = new Bundle();
                extras.putInt("app_badge_count", count);
                try {
                    // Exceptions are swallowed because only some launchers have this provider; the
                    // return skips sendBroadcast, since intent is never assigned on this path.
                    context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, extras);
                } catch (Exception ignored) {
                }
                return;
        }
        context.sendBroadcast(intent);
    }
}
