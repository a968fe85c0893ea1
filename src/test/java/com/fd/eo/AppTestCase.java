package com.fd.eo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fd.eo.entity.login.LoginEntity;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the stub server, started once in-process on a free port
 * (the app reads its address from the eo.server setting) and reset before every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Static, so every test in the JVM shares this one server.
     */
    protected static StubServer server;
    protected static String base;

    public interface Condition {
        boolean holds() throws Exception;
    }

    public interface Step {
        void run() throws Exception;
    }

    /** Runs the step with the stub server stopped, so every request fails as on a lost network; then starts it again on its port. */
    protected static void offline(Step step) throws Exception {
        // The port is kept because the app's address was fixed in eo.server when the server first
        // started.
        int port = server.getListeningPort();
        server.stop();
        try {
            step.run();
        } finally {
            // Runs in finally so later tests still have a server even if the step fails.
            server = new StubServer(port);
            server.start();
        }
    }

    /** An empty file: the server refuses it as an upload. */
    protected static File emptyFile() throws Exception {
        // Made under external storage, the folder where the file picker starts.
        File empty = new File(Environment.getExternalStorageDirectory(), "empty.txt");
        empty.getParentFile().mkdirs();
        Files.write(empty.toPath(), new byte[0]);
        return empty;
    }

    /** Gives the activity the file picker's answer with this file, then confirms the upload dialog. */
    protected void pickFile(Activity activity, File file) {
        // Uses up the activity's pending start intent, normally the picker, and fails if there is
        // none. The result is delivered as the answer to that intent.
        shadowOf(activity).receiveResult(started(activity), Constants.RESULT_CODE_SELECT_DIRECT, new Intent().putExtra("filePath", file.getPath()));
        // Requires the latest dialog to be the upload confirmation, which has R.id.sure_btn.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
    }

    /** What a pull does: the spinner shows and the layout's refresh listener runs. */
    protected static SwipeRefreshLayout pull(SwipeRefreshLayout swipe) {
        // The listener is called through reflection because no drag gesture is performed.
        // "mListener" is the layout's private field name.
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        return swipe;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Only the first test class starts the server, and every later class reuses it.
        if (server == null) {
            // Port 0 lets the system pick a free port.
            server = new StubServer(0);
            server.start();
            base = "http://127.0.0.1:" + server.getListeningPort() + "/";
            // Set before any activity starts, so the app sends its requests to this server.
            System.setProperty("eo.server", base);
        }
    }

    @Before
    public void reset() throws Exception {
        // Clears the stub server's state so no test sees data left by another.
        server.reset();
        // a snackbar an earlier test left current would hold back the next one (the manager is a static)
        ReflectionHelpers.setStaticField(Class.forName("android.support.design.widget.SnackbarManager"), "sSnackbarManager", null);
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in through the server's Login endpoint and stores the session as the login screen does. */
    protected LoginEntity login(String userName) throws Exception {
        // Calls the server directly rather than through the app, so logging in needs no activity.
        // The read timeout is 10 seconds.
        String body = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build()
                .newCall(new Request.Builder().url(base + "Login").post(new FormBody.Builder()
                        .add("UserName", userName).add("UserPwd", "123456").build()).build())
                .execute().body().string();
        // The server replies with a list, and the first entry is the session.
        LoginEntity e = new Gson().<LinkedList<LoginEntity>>fromJson(body,
                new TypeToken<LinkedList<LoginEntity>>() {
                }.getType()).get(0);
        Context c = context();
        PreferencesUtils.putSharePre(c, "token", e.getToken());
        PreferencesUtils.putSharePre(c, "true_name", e.getTrueName());
        PreferencesUtils.putSharePre(c, "roles", e.getRoles());
        PreferencesUtils.putSharePre(c, "danwei", e.getDanWeiName());
        PreferencesUtils.putSharePre(c, "bumen", e.getBuMenName());
        PreferencesUtils.putSharePre(c, "zhiwei", e.getZhiWei());
        PreferencesUtils.putSharePre(c, "user_name", userName);
        // The flag is written last, after the session fields it stands for.
        PreferencesUtils.putSharePre(c, "is_logined", true);
        return e;
    }

    protected <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(context(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup() runs create, start and resume, so the activity's first request has already been
        // sent.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (the app's HTTP replies arrive on it). */
    protected void waitFor(String what, Condition condition) throws Exception {
        // Gives up after 15 seconds and names the condition that never held.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs the callbacks posted to the main looper so far. The sleep below gives the HTTP
            // threads time to deliver more.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    /** The activity started by the given one, or fails. */
    protected Intent started(Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be read only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started by " + activity.getClass().getSimpleName());
        }
        return intent;
    }

    /** Text of the shown snackbar, or null, after the main looper's clock has moved on a step. */
    protected String snackbar(Activity activity) {
        // Moves the clock forward 100 ms so a snackbar that was posted gets shown before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View v = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** Waits until the activity shows a snackbar with this text (one shown over another appears once that one is gone). */
    protected void assertSnackbar(Activity activity, String text) throws Exception {
        waitFor("the snackbar " + text, () -> text.equals(snackbar(activity)));
    }

    /** Whether some TextView under the view shows this text. */
    protected static boolean shows(View view, String text) {
        // Counts only views that are shown, and matches any part of the text.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
