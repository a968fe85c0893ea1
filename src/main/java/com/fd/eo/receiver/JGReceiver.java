/*
 * Handles two kinds of JPush broadcast. For a received custom message, the JSON in the extras is
 * parsed into a MessageEntity, and its content type picks one of four module keys. That key's
 * counter is bumped through MainDao.addNum, the matching DAO gets updateReadFromId(ID, true), and
 * the key is sent as msgType in a com.fd.eo.ACTION_NEW_MESSAGE broadcast. For an opened
 * notification, if the app is not the front task, it launches MainActivty or LoginActivity
 * depending on the stored is_logined flag, passing the push extras along; otherwise it clears all
 * JPush notifications.
 */
package com.fd.eo.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.fd.eo.LoginActivity;
import com.fd.eo.MainActivty;
import com.fd.eo.db.AnnouncementDao;
import com.fd.eo.db.ApprovalDao;
import com.fd.eo.db.EMailDao;
import com.fd.eo.db.LogDao;
import com.fd.eo.db.MainDao;
import com.fd.eo.entity.MessageEntity;
import com.fd.eo.utils.CommonUtils;
import com.fd.eo.utils.PreferencesUtils;
import com.google.gson.Gson;

import java.util.List;

/**
 * 极光推送
 */
public class JGReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Missing extras, an empty payload or an empty content type all end handling here without
        // any effect.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            if (bundle != null) {
                String pushStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
                if (!CommonUtils.isEmpty(pushStr)) {
                    MessageEntity messageEntity = new Gson().fromJson(pushStr, MessageEntity.class);
                    if (messageEntity != null && !CommonUtils.isEmpty(messageEntity.getContentType())) {
                        MainDao mainDao = new MainDao(context);
                        // Each branch keeps the same order: bump the module counter, update the
                        // item with the pushed ID, then broadcast the module key; an unmatched
                        // content type does none of these.
                        if (messageEntity.getContentType().equals("GONGGAO")) {//公告
                            mainDao.addNum("announcement");
                            new AnnouncementDao(context).updateReadFromId(messageEntity.getID(), true);
                            processCustomMessage(context, "announcement");
                        } else if (messageEntity.getContentType().equals("RIZHI")) {//日志
                            mainDao.addNum("log");
                            new LogDao(context).updateReadFromId(messageEntity.getID(), true);
                            processCustomMessage(context, "log");
                        } else if (messageEntity.getContentType().equals("YOUJIAN")) {//邮件
                            mainDao.addNum("email");
                            new EMailDao(context).updateReadFromId(messageEntity.getID(), true);
                            processCustomMessage(context, "email");
                        } else if (messageEntity.getContentType().equals("SHENPI")) {//审批
                            mainDao.addNum("approval");
                            new ApprovalDao(context).updateReadFromId(messageEntity.getID(), true);
                            processCustomMessage(context, "approval");
                        }
                    }
                }
            }
        }
        // This is an independent check rather than an else, but an intent carries one action, so
        // at most one of the two blocks runs.
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            if (!isTopActivity(context)) {//判断应用是否在前台
                boolean isLogin = PreferencesUtils.getSharePreBoolean(context, "is_logined");
                if (isLogin) {
                    Intent i = new Intent(context, MainActivty.class);
                    // Forwards the push extras to the launched screen.
                    i.putExtras(bundle);
                    // NEW_TASK is required because a receiver's Context is not an Activity;
                    // CLEAR_TOP removes activities above an existing instance of the target.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } else {
                    Intent i = new Intent(context, LoginActivity.class);
                    i.putExtras(bundle);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            }else{
                JPushInterface.clearAllNotifications(context);//清除状态栏通知
            }
        }
    }

    /**
     * 通知
     *
     * @param context
     * @param type
     */
    private void processCustomMessage(Context context, String type) {
        // Receivers registered for this action get the module key under "msgType", e.g. "email"
        // for a YOUJIAN push.
        Intent msgIntent = new Intent("com.fd.eo.ACTION_NEW_MESSAGE");
        msgIntent.putExtra("msgType", type);
        context.sendBroadcast(msgIntent);
    }

    // 判断是否置于栈顶
    private boolean isTopActivity(Context context) {
        String packageName = "com.fd.eo";
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the most recent, and checks whether its top activity belongs
        // to the hard-coded package com.fd.eo.
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        // An empty task list counts as not in front, so tapping the notification launches an
        // activity.
        if (tasksInfo.size() > 0) {
            if (packageName.equals(tasksInfo.get(0).topActivity.getPackageName()))
                return true;
        }
        return false;
    }
}
