/*
 * Robolectric tests of the app's start flow: the splash delay, the login form, the main screen's
 * tiles and drawer links, the version check, the profile, password change, logout and push
 * broadcasts. Private helpers drive views by id, move the paused main looper's clock forward and
 * read which activity was started next, so each test runs without real waiting. All but one test
 * first sets up a session through login(...) from AppTestCase or through the form-driven logIn
 * helper. The tests then check shared preferences, MainDao counts, dialogs, toasts, snackbars and
 * started intents, and server.setVersion sets the version reply the screens compare against.
 */
package com.fd.eo.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fd.eo.AppTestCase;
import com.fd.eo.LoginActivity;
import com.fd.eo.MainActivty;
import com.fd.eo.R;
import com.fd.eo.SplashActivity;
import com.fd.eo.adapter.MainAdapter;
import com.fd.eo.db.AnnouncementDao;
import com.fd.eo.db.ApprovalDao;
import com.fd.eo.db.EMailDao;
import com.fd.eo.db.LogDao;
import com.fd.eo.db.MainDao;
import com.fd.eo.email.EmailListActivity;
import com.fd.eo.me.MeDeatilsActivity;
import com.fd.eo.me.ResetPwdActivity;
import com.fd.eo.me.SettingActivity;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    /**
     * The tests expect a cleared or never-written key to read as "" here, as the token check after
     * refused logins shows.
     */
    private String pref(String key) {
        return PreferencesUtils.getSharePreStr(context(), key);
    }

    private boolean flag(String key) {
        return PreferencesUtils.getSharePreBoolean(context(), key);
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due, so delayed and
     * posted work completes at once; idle(0) runs only work that is already due.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** Waits as waitFor does, letting the clock run so snackbars queued behind others get shown. */
    private void until(String what, Condition condition) throws Exception {
        // The clock moves before each check, so even a condition that already holds costs one 100
        // ms step.
        waitFor(what, () -> {
            idle(100);
            return condition.holds();
        });
    }

    /**
     * idle(0) lets work the click posted to the main looper run before the caller inspects the
     * result.
     */
    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(0);
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * With null it takes the next activity started from the application itself, as a broadcast
     * receiver does; otherwise it uses started(a). Robolectric's getNextStartedActivity removes
     * the intent it returns, so each started screen can be read once.
     */
    private String opened(Activity a) {
        Intent next = a == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() : started(a);
        return next.getComponent().getClassName();
    }

    /**
     * Gives null unless the latest dialog is still showing and has a tips_tv, so a dismissed
     * dialog counts as none and until() can wait for either a snackbar or a dialog.
     */
    private String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView tips = d != null && d.isShowing() ? (TextView) d.findViewById(R.id.tips_tv) : null;
        return tips == null ? null : tips.getText().toString();
    }

    /**
     * Callers check dialogText() first, so the latest dialog is known to be the one showing.
     */
    private void sureInDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
    }

    private RecyclerView tiles(MainActivty main) {
        return (RecyclerView) main.findViewById(R.id.main_rv);
    }

    private View tile(MainActivty main, int position) {
        // findViewHolderForAdapterPosition only finds holders that are already laid out, so this
        // works only for tiles the test layout has bound.
        return tiles(main).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the names from the adapter data rather than from views, so tiles that are not laid out
     * still count.
     */
    private List<String> tileNames(MainActivty main) {
        MainAdapter adapter = (MainAdapter) tiles(main).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(adapter.getItem(i).getName());
        }
        return names;
    }

    /** Fills the login form, clicks login and returns the screen opened, or null when it stays. */
    private String logIn(String user, String pwd, boolean remember) throws Exception {
        // A fresh LoginActivity for every call, so repeated calls within one test don't share form
        // state.
        LoginActivity a = start(LoginActivity.class, null);
        type(a, R.id.user_name_et, user);
        type(a, R.id.pwd_et, pwd);
        ((CheckBox) a.findViewById(R.id.check_pwd_cb)).setChecked(remember);
        click(a, R.id.login_btn);
        // A reply counts as arrived when the activity finishes, which means success and a move on,
        // or when a snackbar appears, which means refusal.
        until("the login reply", () -> a.isFinishing() || snackbar(a) != null);
        return a.isFinishing() ? opened(a) : null;
    }

    private String launch() {
        SplashActivity splash = start(SplashActivity.class, null);
        // Nothing may have started after 2900 ms, and the splash must be finishing after 100 ms
        // more, which pins the delay to 3000 ms.
        idle(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertTrue(splash.isFinishing());
        return opened(splash);
    }

    private void push(String action, String extra) {
        // The extra carries JSON in the JPush EXTRA_EXTRA key, and idle(0) lets the app's
        // receivers run before the caller checks.
        context().sendBroadcast(new Intent(action).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        idle(0);
    }

    @Test
    public void splashOpensLoginOrMainAfterThreeSeconds() throws Exception {
        // With no session the first launch lands on login, and after login("admin") the same
        // launch lands on main.
        assertEquals(LoginActivity.class.getName(), launch());
        login("admin");
        assertEquals(MainActivty.class.getName(), launch());
    }

    @Test
    public void loginStoresTheSessionAndRemembersThePassword() throws Exception {
        assertEquals(MainActivty.class.getName(), logIn("lisi", "123456", true));
        assertTrue(pref("token").length() > 0 && flag("is_logined") && flag("is_check_pwd"));
        assertEquals(Arrays.asList("李四", "华东分公司", "市场部", "经理", "lisi", "123456"), Arrays.asList(pref("true_name"),
                pref("danwei"), pref("bumen"), pref("zhiwei"), pref("user_name"), pref("user_pwd")));
        // lisi is expected to hold role 2, which is stored as an int and not as a string.
        assertEquals(2, PreferencesUtils.getSharePreInt(context(), "roles"));

        // A second login screen must prefill both fields from the remembered values, so the two
        // texts join to "lisi" + "123456".
        LoginActivity again = start(LoginActivity.class, null);
        assertEquals("lisi123456", text(again, R.id.user_name_et) + text(again, R.id.pwd_et));
        assertTrue(((CheckBox) again.findViewById(R.id.check_pwd_cb)).isChecked());
    }

    @Test
    public void emptyFieldsAndRefusedLoginStayOnTheScreen() throws Exception {
        LoginActivity a = start(LoginActivity.class, null);
        // With both fields empty the user name toast comes first, and the password toast appears
        // only once a name is typed.
        click(a, R.id.login_btn);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(a, R.id.user_name_et, "admin");
        click(a, R.id.login_btn);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // A wrong password and an unknown user both leave the screen open with a snackbar, so
        // logIn returns null.
        assertNull(logIn("admin", "wrong", false));
        assertNull(logIn("nobody", "123456", false));
        assertFalse(flag("is_logined"));
        assertEquals("", pref("token"));
    }

    @Test
    public void mainScreenShowsTilesDrawerAndOpensEachScreen() throws Exception {
        login("admin");
        MainActivty main = start(MainActivty.class, null);
        assertEquals(Arrays.asList("公告", "日志", "邮件", "通讯录", "日程", "审批", "云盘", "日志统计"), tileNames(main));
        assertEquals("张三/总经理 - 办公室", text(main, R.id.name_tv) + "/" + text(main, R.id.department_tv));
        // idle(0) runs pending main-looper work before the alias and tags are read from the
        // preferences file JPushInterface.setAliasAndTags writes.
        idle(0);
        assertEquals("admin", context().getSharedPreferences("jpush_stand_in", 0).getString("alias", null));
        assertEquals(Collections.singleton("集团总部"),
                context().getSharedPreferences("jpush_stand_in", 0).getStringSet("tags", null));

        MainDao dao = new MainDao(context());
        String[] types = {"announcement", "log", "email", "approval"};
        for (String t : types) {
            dao.addNum(t);
        }
        // Each of the four counts is 1 now; tiles 0 and 2 (公告, 邮件) must show it, while tile 3
        // (通讯录) has no count and hides num_tv.
        main.onReceiveNewMsg("announcement");
        idle(0);
        assertTrue(shows(tile(main, 0), "1") && shows(tile(main, 2), "1"));
        assertFalse(tile(main, 3).findViewById(R.id.num_tv).isShown());

        String[] screens = {"announcement.AnnouncementActivity", "log.DailyLogActivity", "email.EmailListActivity",
                "contacts.ContactsActivity", "calendar.CalendarActivity", "approval.ApprovalActivity",
                "netfolder.NetFolderActivity", "statistics.StatisticsActivity"};
        // Tiles are clicked in position order, and each must open the screen at the same index of
        // screens.
        for (int i = 0; i < screens.length; i++) {
            tile(main, i).performClick();
            assertEquals("com.fd.eo." + screens[i], opened(main));
        }
        // announcements, logs and approvals are cleared on opening; mail is cleared by the mail screen
        assertEquals(Arrays.asList(0, 0, 1, 0), Arrays.asList(dao.getNum(types[0]), dao.getNum(types[1]),
                dao.getNum(types[2]), dao.getNum(types[3])));

        int[] links = {R.id.to_details_ll, R.id.my_log_ll, R.id.my_calendar_ll, R.id.my_emial_ll, R.id.setting_ll};
        String[] linked = {"me.MeDeatilsActivity", "log.DailyLogActivity", "calendar.CalendarActivity",
                "email.EmailListActivity", "me.SettingActivity"};
        for (int i = 0; i < links.length; i++) {
            click(main, links[i]);
            assertEquals("com.fd.eo." + linked[i], opened(main));
        }
        // Back on the main screen moves the task to the back and leaves the activity running.
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack() && !main.isFinishing());
    }

    @Test
    public void statisticsTileIsLeftOutForRoles0And5() throws Exception {
        for (String user : new String[]{"wangwu", "zhaoliu", "sunqi"}) {
            login(user);
            boolean staff = !user.equals("sunqi");
            // wangwu and zhaoliu must lack the 日志统计 tile and sunqi must have it; the user name
            // serves as the assertion message, so a failure names the account.
            assertEquals(user, staff, !tileNames(start(MainActivty.class, null)).contains("日志统计"));
        }
    }

    @Test
    public void newerVersionIsOfferedAndAnApkNotSignedLikeTheAppIsRefused() throws Exception {
        login("admin");
        // Code "2" is above the app's own, as the settings test shows, so an update is offered.
        server.setVersion("2", "1.1");
        MainActivty main = start(MainActivty.class, null);
        until("the update offer", () -> "发现新版本1.1，是否更新？".equals(dialogText()));
        sureInDialog();
        // The download runs and the file is written to DOWNLOAD_PATH/eo.apk, yet the app reports
        // 下载失败 and stays open; by the test name, the apk's signature does not match the app's.
        assertSnackbar(main, "下载失败!");
        assertTrue(new File(Constants.DOWNLOAD_PATH, "eo.apk").exists());
        assertFalse(main.isFinishing());
    }

    @Test
    public void settingsComparesTheServerVersionCodeWithTheApps() throws Exception {
        login("admin");
        // Codes "0" and "1" must give the 当前为最新版本! snackbar and only "2" the update dialog, so the
        // app's own version code is 1; the label stays v1.0 whatever the server says.
        for (String code : new String[]{"0", "1", "2"}) {
            server.setVersion(code, "v" + code);
            SettingActivity s = start(SettingActivity.class, null);
            assertEquals("当前版本v1.0", text(s, R.id.version_tv));
            click(s, R.id.check_version_rl);
            until("the version check", () -> snackbar(s) != null || dialogText() != null);
            assertEquals(code, code.equals("2") ? "发现新版本v2，是否更新？" : "当前为最新版本!",
                    code.equals("2") ? dialogText() : snackbar(s));
        }
    }

    @Test
    public void profileShowsNameUnitDepartmentAndPost() throws Exception {
        login("lisi");
        MeDeatilsActivity a = start(MeDeatilsActivity.class, null);
        // Waits for the name to appear, then checks the other three fields in one assertion.
        until("the profile", () -> text(a, R.id.name_tv).equals("李四"));
        assertEquals("华东分公司/市场部/经理", text(a, R.id.danwei_tv) + "/" + text(a, R.id.bumen_tv) + "/"
                + text(a, R.id.zhiwei_tv));
    }

    @Test
    public void changedPasswordReturnsToLoginWhereOnlyTheNewOneWorks() throws Exception {
        assertEquals(MainActivty.class.getName(), logIn("admin", "123456", true));
        ResetPwdActivity a = start(ResetPwdActivity.class, null);
        type(a, R.id.pwd_et, "654321");
        // A mismatched confirmation gives a toast and keeps the screen open.
        type(a, R.id.re_pwd_et, "654322");
        click(a, R.id.sure_btn);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        type(a, R.id.re_pwd_et, "654321");
        click(a, R.id.sure_btn);
        // After a successful change the screen finishes into login, and the remembered password is
        // cleared even though remember was ticked.
        until("the change", a::isFinishing);
        assertEquals(LoginActivity.class.getName(), opened(a));
        assertFalse(flag("is_check_pwd"));
        assertEquals("", pref("user_pwd"));
        // The old password is now refused and only the new one logs in.
        assertNull(logIn("admin", "123456", false));
        assertEquals(MainActivty.class.getName(), logIn("admin", "654321", false));
    }

    @Test
    public void logoutFromSettingsClearsTheSessionAndNextLaunchLandsOnLogin() throws Exception {
        assertEquals(MainActivty.class.getName(), logIn("admin", "123456", true));
        MainActivty main = start(MainActivty.class, null);
        click(main, R.id.setting_ll);
        // SettingActivity is built from the very intent main started, so its result can be handed
        // back to main with that intent below.
        Intent toSettings = started(main);
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();
        assertEquals("admin", text(s, R.id.username_tv));
        click(s, R.id.logout_btn);
        assertEquals("确定退出登录？", dialogText());
        sureInDialog();
        assertTrue(shadowOf(s).getResultCode() == 4099 && s.isFinishing());

        // receiveResult delivers the settings result to main's onActivityResult, matched to the
        // request toSettings was started with.
        shadowOf(main).receiveResult(toSettings, Constants.RESULT_CODE_LOGOUT, null);
        idle(0);
        assertEquals(LoginActivity.class.getName(), opened(main));
        assertTrue(main.isFinishing() && !flag("is_logined"));
        assertEquals("", pref("user_pwd"));
        // "" and an empty tag set are the values setAliasAndTags treats as clearing the alias and
        // tags.
        assertEquals("", context().getSharedPreferences("jpush_stand_in", 0).getString("alias", null));
        assertEquals(Collections.emptySet(), context().getSharedPreferences("jpush_stand_in", 0).getStringSet("tags", null));
        assertEquals(LoginActivity.class.getName(), launch());
    }

    @Test
    public void pushRaisesTheTileCountPerTypeAndMarksTheItemUnread() throws Exception {
        login("admin");
        MainActivty main = start(MainActivty.class, null);
        String[] types = {"GONGGAO", "GONGGAO", "RIZHI", "YOUJIAN", "SHENPI", "OTHER"};
        for (int i = 0; i < types.length; i++) {
            // The IDs run 7 to 12: GONGGAO gets 7 and 8, RIZHI 9, YOUJIAN 10, SHENPI 11 and OTHER
            // 12, and OTHER must raise none of the counts checked.
            push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"ID\":" + (7 + i) + ",\"ContentType\":\"" + types[i] + "\"}");
        }
        MainDao dao = new MainDao(context());
        assertEquals(Arrays.asList(2, 1, 1, 1, 0), Arrays.asList(dao.getNum("announcement"), dao.getNum("log"),
                dao.getNum("email"), dao.getNum("approval"), dao.getNum("contacts")));
        assertTrue(new AnnouncementDao(main).isNotRead(8) && new LogDao(main).isNotRead(9)
                && new EMailDao(main).isNotRead(10) && new ApprovalDao(main).isNotRead(11));
        // Tile 0 (公告) shows both announcements, and tile 5 (审批) shows the one approval.
        assertTrue(shows(tile(main, 0), "2") && shows(tile(main, 5), "1"));

        EmailListActivity mail = start(EmailListActivity.class, null);
        // While the mail list is open, a further YOUJIAN push must update its received count to 2,
        // the earlier ID 10 plus 13.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"ID\":13,\"ContentType\":\"YOUJIAN\"}");
        assertEquals("2", text(mail, R.id.email_receive_num_tv));
    }

    @Test
    public void openedNotificationOpensMainWhenLoggedInElseLogin() throws Exception {
        login("admin");
        // Opening a notification starts main from the application while is_logined is true, and
        // starts login once the flag is cleared.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{}");
        assertEquals(MainActivty.class.getName(), opened(null));
        PreferencesUtils.putSharePre(context(), "is_logined", false);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{}");
        assertEquals(LoginActivity.class.getName(), opened(null));
    }
}
