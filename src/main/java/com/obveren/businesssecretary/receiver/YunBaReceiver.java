/*
 * Handles push broadcasts with the message-received action by posting a NewMsg on EventBus,
 * storing a flag, showing a system notification and, when AppUtils.isHome returns true, raising a
 * stored launcher badge counter. The message is parsed as a JSON object with title and body. If
 * parsing fails, the raw text is shown under a fixed title. notifi builds the notification, and
 * tapping it opens MainActivity on top of its declared parent stack.
 */
package com.obveren.businesssecretary.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.tumblr.remember.Remember;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.event.NewMsg;
import com.obveren.businesssecretary.utils.AppUtils;
import com.obveren.businesssecretary.utils.BadgeUtil;
import com.obveren.businesssecretary.views.activitys.MainActivity;
import com.obveren.myutils.tool.badge.AndtoidRomUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class YunBaReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and putting the constant first keeps a null action from
        // throwing.
        if ("io.yunba.android.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
            String topic = intent.getStringExtra("topic");
            String message = intent.getStringExtra("message");
            new StringBuilder()
                    .append("Received message from server: ")
                    .append("topic")
                    .append(" = ")
                    .append(topic)
                    .append(" ")
                    .append("message").
                    append(" = ")
                    .append(message);
            EventBus.getDefault().post(new NewMsg());
            // The flag is stored with the value "show" under a fixed key, and nothing in this
            // class reads it back.
            Remember.putString("xiaohongdian", "show");

            try {
                // Text that is not a JSON object throws JSONException, which sends control to the
                // fallback notification.
                JSONObject jsonObj = new JSONObject(message);
                // optString does not throw when a key is missing, so JSON without a title or body
                // still produces a notification.
                String title = jsonObj.optString("title");
                String body = jsonObj.optString("body");
                notifi(context, title, body);
            } catch (JSONException e) {
                notifi(context, "系统消息", message);
            }
            // The counter is incremented and saved before the manufacturer checks, then read again
            // for the badge call. For example, a stored 2 becomes 3 and the badge shows 3. Off the
            // home screen the counter stays unchanged.
            if (AppUtils.isHome(context)) {
                //在桌面上 处理角标
                Remember.putInt("jiaobiaoposition", Remember.getInt("jiaobiaoposition", 0) + 1);
                //加上角标值   存入sp
                if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {    //小米
                    BadgeUtil.setBadgeCount(context, Remember.getInt("jiaobiaoposition", 0), BadgeUtil.Platform.mi);
                } else if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {        //三星
                    BadgeUtil.setBadgeCount(context, Remember.getInt("jiaobiaoposition", 0), BadgeUtil.Platform.samsung);
                } else if (Build.MANUFACTURER.equalsIgnoreCase("htc")) {    //htc
                    BadgeUtil.setBadgeCount(context, Remember.getInt("jiaobiaoposition", 0), BadgeUtil.Platform.htc);
                } else if (Build.MANUFACTURER.equalsIgnoreCase("lg")) {   //lg
                    BadgeUtil.setBadgeCount(context, Remember.getInt("jiaobiaoposition", 0), BadgeUtil.Platform.lg);
                } else if (Build.MANUFACTURER.equalsIgnoreCase("sony")) {     //索尼
                    BadgeUtil.setBadgeCount(context, Remember.getInt("jiaobiaoposition", 0), BadgeUtil.Platform.sony);
                } else if (AndtoidRomUtil.isEMUI()) {    //华为
                } else if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {     //vivo
                    // The checks run in order, so an EMUI ROM ends at the branch above without a
                    // BadgeUtil call, and a manufacturer that no branch matches gets no badge call
                    // while its counter still grows.
                    BadgeUtil.setBadgeCount(context, Remember.getInt("jiaobiaoposition", 0), BadgeUtil.Platform.vivo);
                } else if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {     //OPPO
                    BadgeUtil.setBadgeCount(context, Remember.getInt("jiaobiaoposition", 0), BadgeUtil.Platform.oppo);
                } else if (Build.MANUFACTURER.equalsIgnoreCase("ZUK")) {    //ZUK
                    BadgeUtil.setBadgeCount(context, Remember.getInt("jiaobiaoposition", 0), BadgeUtil.Platform.zuk);
                }
            }
        }
    }

    /**
     * Posts one notification that auto-cancels, plays the default sound and opens MainActivity
     * through a synthetic back stack.
     */
    public void notifi(Context mContext, String title, String text) {
        NotificationManager manager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 定义Notification的各种属性
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("notifi", "notifi");
        // addParentStack reads MainActivity's parents from the manifest, so pressing Back after a
        // tap goes up through them.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        // 添加需要跳转的父Activity(根Activity)
        stackBuilder.addParentStack(MainActivity.class);
        // 添加Intent跳转至下一个Activity
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, and each call refreshes its extras.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(mContext).setTicker("商务卿").setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(text)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .build();
        // 开始通知，第一个参数一般为了区分不同的通知，不同的id可以有不同的通知消息；第二个参数也是固定的样式
        long time = System.currentTimeMillis();
        // Casting the millisecond clock to int keeps only its low 32 bits, so the id can be
        // negative. Different ids keep each message as its own notification instead of replacing
        // the previous one.
        int id = (int) time; // 这样拿到的 id 在同一毫秒的时候是同一个id
        manager.notify(id, notification);
    }
}
