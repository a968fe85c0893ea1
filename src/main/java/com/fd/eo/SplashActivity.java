/*
 * Shows the splash layout for three seconds, then opens the login screen or the main screen
 * according to the stored login flag. It then finishes, so it does not stay in the back stack.
 */
package com.fd.eo;

import android.os.Bundle;
import android.os.Handler;

import com.fd.eo.utils.PreferencesUtils;

public class SplashActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);

        // Read once, before the delay, so a change made during the wait is not seen.
        final boolean isLogined = PreferencesUtils.getSharePreBoolean(this, "is_logined");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isLogined) {
                    toActivity(LoginActivity.class);
                } else {
                    toActivity(MainActivty.class);
                }
                finishActivity();
            }
        }, 3 * 1000);
    }

    /**
     * Left empty so that back does nothing during the splash and the delayed jump still runs.
     */
    @Override
    public void onBackPressed() {
    }
}
