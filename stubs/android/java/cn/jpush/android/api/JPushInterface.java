// Stand-in for the JPush SDK's JPushInterface: no push service and no network. Keeps alias/tags in its own
// SharedPreferences, clears the app's notifications, and carries the SDK's broadcast action/extra names.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPush";
    private static final String PREFS = "jpush_stand_in";
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        if (debug) Log.d(TAG, "init (stand-in, no push service)");
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Here alias and tags are only saved locally and the callback always gets 0; the SDK
        // registers them with its push service.
        if (nm != null) nm.cancelAll();
    }

    /** Records alias and tags as the SDK does (null = leave unchanged, "" / empty set = clear) and reports success (0) on the main thread. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        SharedPreferences.Editor stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        if (alias != null) stored.putString("alias", alias);
        if (tags != null) stored.putStringSet("tags", new HashSet<>(tags));
        stored.apply();
        if (debug) Log.d(TAG, "alias=" + alias + " tags=" + tags);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, tags));
        }
    }
}
