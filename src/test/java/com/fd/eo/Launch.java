/*
 * Launches the app the way a device would, so a person can see the start-up path outside the test
 * suite. `main` runs this class through JUnitCore, prints any failure traces and exits with 0 or
 * 1. The single test starts its own stub server and points the app at it through `eo.server`. It
 * then opens the package's launcher intent, moves the main looper's clock on by three seconds and
 * opens whatever screen the first one started. Finally it prints that screen's class name and its
 * middle title, if the screen has one.
 */
package com.fd.eo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's launch in its host: starts the stub server, opens the manifest's launcher activity
 * (SplashActivity) in Robolectric, lets its 3 s pass and prints the screen it lands on. Run it with
 * {@code mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.fd.eo.Launch}.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    public static void main(String[] args) {
        // Set before the run begins, so the Robolectric runner reads it when it starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status carries the test result to the shell: 0 when it passed, 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        StubServer server = new StubServer(0);
        server.start();
        // This test does not extend AppTestCase, so it sets up the server address itself.
        System.setProperty("eo.server", "http://127.0.0.1:" + server.getListeningPort() + "/");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.fd.eo");
        Activity splash = open(launcher);
        System.out.println("Launched " + splash.getClass().getSimpleName() + " (server " + System.getProperty("eo.server") + ")");
        // The main looper is paused in Robolectric, so delayed posts run only when its clock is
        // moved on like this.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // The first screen must have started another activity by now; if it has not, `open` gets a
        // null intent.
        Activity landed = open(shadowOf(splash).getNextStartedActivity());
        TextView title = (TextView) landed.findViewById(R.id.title_middle_tv);
        // The title is printed only when the landed layout has that view.
        System.out.println("Landed on " + landed.getClass().getSimpleName() + (title == null ? "" : " \"" + title.getText() + "\""));
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The activity class is loaded by the component name in the intent, so any screen the app
        // starts can be opened.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
