/*
 * Posts, cancels and configures system notifications, and also offers a rounding helper for
 * dividing doubles. The default send path first creates one high-importance channel if needed. It
 * then builds a broadcast PendingIntent aimed at the nested receiver and passes both to the shared
 * builder, which posts under the caller's id. Tapping such a notification fires the receiver,
 * which brings the app's running task to the front when the app is not in the foreground. The
 * static channel flag is shared by every caller in the process.
 */
package com.dranerio.common.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.dranerio.common.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * 类描述（Description）：通知的工具类 <br>
 */
public class ZKNotificationUtil {
    /**
     * 默认通知渠道的id
     */
    public static String defaultChannelId = "0x1";

    /**
     * 关联的通知ID
     */
    public static String EXTRA_NOTIFICATION_ID = "EXTRA_NOTIFICATION_ID";
    /**
     * 通知点击事件的action
     */
    public static String ACTION_CANCEL = "ACTION_CANCEL";

    /**
     * 是否已创建默认通知渠道
     */
    private static boolean isCreateNotificationChannel = false;

    /**
     * 发送通用通知并在通知栏上显示
     *
     * @param context 上下文
     * @param id      通知ID
     * @param title   标题
     * @param content 内容
     */
    public static void sendDefaultNotification(Context context, int id, String title, String content) {
        // Must run before posting, because on Android 8.0 and later a notification on a channel
        // that does not exist is not shown.
        createDefaultNotificationChannel(context);
        Intent intent = new Intent(context, ClickBroadcastReceiver.class);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // With request code 0 and an intent without extras, every default notification shares one
        // PendingIntent, so the receiver cannot tell which id was tapped.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0
                , intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The tracking hooks take exactly the arguments of the getBroadcast call; this one also
        // gets the resulting PendingIntent.
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        standardNotificationBuilder(context, id, defaultChannelId, title, content, pendingIntent);
    }

    /**
     * 创建标准的可以跳转到前台的通知
     *
     * @param context        上下文
     * @param id             通知ID
     * @param clickChannelID 通知的渠道，默认渠道：{@link #defaultChannelId}
     * @param title          标题
     * @param content        内容
     * @param pendingIntent  点击通知后的事件
     */
    public static void standardNotificationBuilder(Context context, int id, String clickChannelID, String title, String content, PendingIntent pendingIntent) {
        // The channel id applies on Android 8.0 and later, and PRIORITY_HIGH plays that role on
        // older versions; BigTextStyle lets the expanded view show the full content.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, clickChannelID)
                //通知下拉头部
                .setStyle(new NotificationCompat.BigTextStyle()
                        .setBigContentTitle(title)
                        .bigText(content))

                //通知本身
                .setSmallIcon(R.drawable.common_ad_logo)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true); //点击完通知后的一些设置

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Posting again with an id that is still shown replaces that notification instead of
        // adding a second one.
        notificationManager.notify(id, builder.build());
    }

    public static void progressNotificationBuilder(Context context, int id, double process, boolean complete) {
    }

    /**
     * 格式化double类型的数字的精度
     *
     * @param dividend 被除数
     * @param divisor  除数
     * @param len      精确的位数
     * @return double数字
     */
    public static double accuracy(double dividend, double divisor, int len) {
        //设置保留位数
        DecimalFormat instance = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        // The US locale fixes '.' as the decimal separator and grouping is off, since parseDouble
        // rejects text such as "1,234.5".
        instance.setGroupingUsed(false);
        // Example: accuracy(2, 3, 2) formats 0.666... with HALF_UP as "0.67" and returns 0.67;
        // trailing zeros are dropped, so len is a maximum, not a fixed count.
        instance.setMaximumFractionDigits(len);
        // 设置精度的舍入模式 四舍五入
        instance.setRoundingMode(RoundingMode.HALF_UP);
        return Double.parseDouble(instance.format(dividend / divisor));
    }

    /**
     * 取消通知
     *
     * @param context 上下文
     * @param id      此通知的id
     */
    public static void cancelNotificationId(Context context, int id) {
        // Tapped notifications are removed by auto-cancel, not by this method.
        NotificationManagerCompat.from(context).cancel(id);
    }


    /**
     * 点击通知头部后作出反应
     */
    public static class ClickBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // When the app is already in front, the tap needs no further action.
            if (!ZKXUtils.isAppForeground()) {
                //app不在前台
                //获取ActivityManager
                // 获取运行的task； 参数为最大的返回,就是设想的，不要太小也不要太大
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // At most 20 tasks come back; the loop moves only the first task whose base
                // activity belongs to this app.
                List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(20);
                //找到想要跳转到的task
                for (ActivityManager.RunningTaskInfo task : runningTasks) {
                    if (task.baseActivity.getPackageName().equals(context.getPackageName())) {
                        Log.e("timerTask", "timerTask  pid " + task.id);
                        Log.e("timerTask", "timerTask  processName " + task.topActivity.getPackageName());
                        Log.e("timerTask", "timerTask  getPackageName " + context.getPackageName());
                        //跳转到task， 第二个参数有两种解释，查找ActivityManager.MOVE_TASK_WITH_HOME就能找到
                        activityManager.moveTaskToFront(task.id, 1);
                        return;
                    }
                }
            }
        }
    }

    /**
     * The static flag is set before the channel is created and is never reset, so this runs once
     * per process.
     */
    private static void createDefaultNotificationChannel(Context context) {
        if (!isCreateNotificationChannel) {
            isCreateNotificationChannel = true;
            createNotificationChannel(context, defaultChannelId, "DefaultChannel", "Default notification channel, receive all notifications");
        }
    }

    /**
     * 创建通知渠道(android 8.0之后)
     *
     * @param channelId   渠道ID
     * @param channelName 通知的渠道说明
     */
    public static void createNotificationChannel(Context context, String channelId, CharSequence channelName, String description) {
        // Below Android 8.0 this does nothing, and the builder ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel;
            //创建了一个通知渠道
            //参数一：；渠道id
            //参数二：渠道名字；
            //参数三：渠道的重要性
            channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(description);
            channel.canBypassDnd();
            //锁屏上不显示通知
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            //是否绕过请勿打扰模式
            channel.setBypassDnd(true);

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // Re-creating an existing channel id does not change its importance, so these settings
            // only take effect the first time on an install.
            notificationManager.createNotificationChannel(channel);
        }
    }
}
