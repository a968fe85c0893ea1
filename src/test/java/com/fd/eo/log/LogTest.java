/*
 * Tests the work-log screens against the test backend. Data is seeded straight over HTTP with
 * OkHttp, and the activities are then driven with Robolectric. writeLog posts a log the way the
 * app does, with the content DES-encrypted, and reads back the newest ID. call returns the first
 * object of the JSON array each endpoint answers with. The tests cover writing and searching logs,
 * the limit on attachments, replies and their cap, per-unit statistics, the reply box hidden for
 * two users, type icons, and the failure paths for a missing log, an empty upload and an offline
 * refresh.
 */
package com.fd.eo.log;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fd.eo.AppTestCase;
import com.fd.eo.R;
import com.fd.eo.db.LogDao;
import com.fd.eo.netfolder.FilePickerActivity;
import com.fd.eo.statistics.StatisticsActivity;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.DESUtils;
import com.fd.eo.view.FloatingActionMenu;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LogTest extends AppTestCase {

    private static JsonObject call(String endpoint, RequestBody body) throws Exception {
        Request.Builder b = new Request.Builder().url(base + endpoint);
        // With a null body the request is a GET; otherwise the body is POSTed.
        String s = new OkHttpClient().newCall((body == null ? b : b.post(body)).build()).execute().body().string();
        // JsonArray.get(0) throws on an empty array, so call cannot be used where an empty result
        // is expected; the empty check in the last content test parses the raw response instead.
        return new JsonParser().parse(s).getAsJsonArray().get(0).getAsJsonObject();
    }

    /** Writes a log as the app does (content DES-encrypted) and returns its ID (the newest of the author's). */
    private static int writeLog(String token, String type, String title, String content, String fuJian) throws Exception {
        // The form fields mirror the app's own request, with the content encrypted and the
        // attachment names given in FuJianStr.
        call("WorkRiZhi", new FormBody.Builder().add("Token", token).add("TypeStr", type).add("TitleStr", title)
                .add("ContentStr", DESUtils.encrypt(content)).add("FuJianStr", fuJian).build());
        // The first entry of page 1 is taken as the newest log. A failed post would therefore
        // return the ID of an older log.
        return call("WorkRiZhi?pageindex=1&size=20&Token=" + token, null).get("ID").getAsInt();
    }

    /**
     * Only the list's current children are scanned. The method returns null when no row shows the
     * text, and the wait conditions rely on that.
     */
    private static View item(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (shows(rv.getChildAt(i), text)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * An id of 0 is used when creating a new log. The title is fixed to "日报" for every caller.
     */
    private static Bundle logExtras(int id, String type) {
        Bundle b = new Bundle();
        b.putInt("id", id);
        b.putString("type", type);
        b.putString("title", "日报");
        return b;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void writesALogFromTheListAndFindsItBySearch() throws Exception {
        String token = login("admin").getToken();
        // A day log is seeded first, so the search below has a non-matching row to filter out.
        writeLog(token, Constants.LOG_DAY, "日常杂事", "杂事", "");
        DailyLogActivity daily = start(DailyLogActivity.class, null);
        daily.findViewById(R.id.title_right_tv).performClick();
        // The right title button opens a popup, and its week entry must open CreateLogActivity for
        // a weekly log with a title beginning "周报".
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.week_ll).performClick();
        Intent intent = started(daily);
        assertEquals(CreateLogActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Constants.LOG_WEEK, intent.getStringExtra("type"));
        assertTrue(intent.getStringExtra("title").startsWith("周报"));
        CreateLogActivity create = Robolectric.buildActivity(CreateLogActivity.class, intent).setup().get();
        type(create, R.id.title_et, "第一周总结");
        type(create, R.id.content_et, "完成登录模块");
        create.findViewById(R.id.title_right_tv).performClick();
        waitFor("the log saved", create::isFinishing);

        // Even a cancelled result leaves the list showing both the new log and the seeded one.
        shadowOf(daily).receiveResult(intent, Activity.RESULT_CANCELED, null);
        RecyclerView rv = (RecyclerView) daily.findViewById(R.id.log_rv);
        waitFor("both logs listed", () -> item(rv, "第一周总结") != null && item(rv, "日常杂事") != null);
        type(daily, R.id.search_et, "总结");
        daily.findViewById(R.id.search_btn).performClick();
        waitFor("only the match", () -> item(rv, "日常杂事") == null && item(rv, "第一周总结") != null);

        int id = call("WorkRiZhi?pageindex=1&size=20&Token=" + token, null).get("ID").getAsInt();
        // Marks the log unread locally, then calls the activity's new-message hook directly
        // instead of sending a broadcast.
        new LogDao(daily).updateReadFromId(id, true); // as a push does
        daily.onReceiveNewMsg(Constants.LOG);
        waitFor("the unread dot", () -> item(rv, "第一周总结") != null && item(rv, "第一周总结").findViewById(R.id.new_iv).isShown());
        item(rv, "第一周总结").performClick();
        Intent open = started(daily);
        assertEquals(LogDetalisActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getIntExtra("id", 0));
        // The click has already cleared the unread flag by the time the details intent is taken.
        assertFalse(new LogDao(daily).isNotRead(id));
        waitFor("the dot gone", () -> !item(rv, "第一周总结").findViewById(R.id.new_iv).isShown());

        for (String user : new String[]{"sunqi", "wangwu"}) { // same department (办公室) / same unit (集团总部) only
            login(user);
            // Each user checks a different tab, and the tab's fragment is tagged
            // LogRightFragment.TAG plus the tab index.
            int tab = user.equals("sunqi") ? 1 : 2;
            DailyLogActivity other = start(DailyLogActivity.class, null);
            other.findViewById(tab == 1 ? R.id.rb2 : R.id.rb3).performClick();
            RecyclerView list = (RecyclerView) other.getSupportFragmentManager().findFragmentByTag(LogRightFragment.TAG + tab)
                    .getView().findViewById(R.id.log_rv);
            waitFor(user + "'s tab", () -> item(list, "第一周总结") != null);
        }
    }

    @Test
    public void createsALogWithAtMostThreeAttachmentsStoredEncrypted() throws Exception {
        String token = login("admin").getToken();
        // The attachment is written to the parent of DOCUMENT_PATH, and its directories are
        // created first.
        File file = new File(new File(Constants.DOCUMENT_PATH).getParentFile(), "plan.txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "plan".getBytes("UTF-8"));
        CreateLogActivity create = start(CreateLogActivity.class, logExtras(0, Constants.LOG_DAY));
        FloatingActionMenu menu = (FloatingActionMenu) create.findViewById(R.id.fab_menu_line);
        for (int k = 1; k <= 3; k++) {
            menu.getChildAt(0).performClick();
            // Fakes the file picker's answer, result code 4104 with a filePath. The confirm
            // dialog's sure button then starts the upload.
            shadowOf(create).receiveResult(started(create), 4104, new Intent().putExtra("filePath", file.getPath()));
            ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
            // k changes on each pass, so it is copied into an effectively final n for the lambda.
            int n = k;
            waitFor("upload " + k, () -> ((android.widget.GridView) create.findViewById(R.id.file_gv)).getAdapter().getCount() == n);
        }
        // After three uploads, even the menu's second item is refused with a snackbar and no
        // picker is launched.
        menu.getChildAt(1).performClick();
        assertSnackbar(create, "最多只能上传3个附件");
        assertNull(shadowOf(create).getNextStartedActivity());

        type(create, R.id.content_et, "第一行\n第二行");
        create.findViewById(R.id.title_right_tv).performClick();
        waitFor("the log saved", create::isFinishing);
        int id = call("WorkRiZhi?pageindex=1&size=20&Token=" + token, null).get("ID").getAsInt();
        JsonObject log = call("WorkRiZhi?ID=" + id + "&Token=" + token, null);
        // The newline is stored as "<br/>" before encryption. The comparison works because
        // encrypting the same text always gives the same output.
        assertEquals(DESUtils.encrypt("第一行<br/>第二行"), log.get("ContentStr").getAsString());
        // Attachment names are joined with "||", so three uploads give three parts.
        assertEquals(3, log.get("FuJianStr").getAsString().split("\\|\\|").length);
    }

    @Test
    public void readsALogAndRepliesTwiceThenIsRefused() throws Exception {
        String sunqi = login("sunqi").getToken();
        // The upload returns the stored name (NowName), and that name becomes the log's attachment
        // field.
        String nowName = call("UploadFiles", new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("Token", sunqi)
                .addFormDataPart("File", "report.txt", RequestBody.create(MediaType.parse("text/plain"), "r")).build())
                .get("NowName").getAsString();
        int id = writeLog(sunqi, Constants.LOG_YEAR, "年度总结", "全年完成目标", nowName);
        login("admin");
        LogDetalisActivity detail = start(LogDetalisActivity.class, logExtras(id, Constants.LOG_YEAR));
        View page = detail.getWindow().getDecorView();
        waitFor("the log", () -> shows(page, "年度总结") && shows(page, "全年完成目标") && shows(page, "孙七"));
        // The file grid shows the original name, report.txt.
        assertTrue(shows(detail.findViewById(R.id.file_gv), "report.txt"));
        for (String reply : new String[]{"很好", "继续努力"}) {
            detail.findViewById(R.id.reply_btn).performClick();
            Intent intent = started(detail);
            assertEquals(id, intent.getIntExtra("id", 0));
            ReplyActivity r = Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
            type(r, R.id.content_et, reply);
            r.findViewById(R.id.title_right_tv).performClick();
            waitFor("the reply sent", r::isFinishing);
            assertEquals(Constants.RESULT_CODE_REPLY, shadowOf(r).getResultCode());
            // The reply result is fed back by hand, which makes the details page show the new
            // reply.
            shadowOf(detail).receiveResult(intent, Constants.RESULT_CODE_REPLY, null);
            waitFor("the reply shown", () -> shows(page, reply));
        }
        assertEquals("张三", ((TextView) detail.findViewById(R.id.name_tv2)).getText().toString());
        // After two replies, the backend's ReplyStr holds the first reply, encrypted.
        assertEquals(DESUtils.encrypt("很好"), call("WorkRiZhi?ID=" + id + "&Token=" + sunqi, null).get("ReplyStr").getAsString());
        detail.findViewById(R.id.reply_btn).performClick();
        // A third reply is refused with a snackbar, and the reply screen is not opened.
        assertSnackbar(detail, "回复条数不能大于2");
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void statisticsCountALogTypePerEmployeeOfTheChosenUnit() throws Exception {
        String lisi = login("lisi").getToken();
        writeLog(lisi, Constants.LOG_WEEK, "周报", "周报内容", "");
        login("admin");
        StatisticsActivity st = start(StatisticsActivity.class, null);
        RecyclerView rv = (RecyclerView) st.findViewById(R.id.statistics_rv);
        // Before any unit is chosen, the list shows people from more than one unit.
        waitFor("everyone", () -> item(rv, "张三") != null && item(rv, "李四") != null);
        st.findViewById(R.id.danwei_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView units = (RecyclerView) dialog.findViewById(R.id.recyclerview);
        waitFor("the units", () -> item(units, "华东分公司") != null);
        item(units, "华东分公司").performClick();
        // Choosing a unit shows only that unit's people, and its name replaces the unit label.
        waitFor("the unit's people", () -> item(rv, "李四") != null && item(rv, "赵六") != null && item(rv, "张三") == null);
        assertEquals("华东分公司", ((TextView) st.findViewById(R.id.danwei_tv)).getText().toString());
        st.findViewById(R.id.rb2).performClick();
        // The second tab counts week logs: 1 for the author of the seeded week log and 0 for the
        // other person.
        waitFor("one week log", () -> shows(item(rv, "李四"), "1") && shows(item(rv, "赵六"), "0"));

        writeLog(lisi, Constants.LOG_WEEK, "周报二", "内容", "");
        st.findViewById(R.id.rb1).performClick();
        // A new week log adds nothing to the day tab (rb1). Switching back to the week tab
        // recounts it as 2.
        waitFor("no day log", () -> shows(item(rv, "李四"), "0"));
        st.findViewById(R.id.rb2).performClick();
        waitFor("two week logs", () -> shows(item(rv, "李四"), "2"));
    }

    @Test
    public void emptyContentNoReplyBoxForRoles0And5AndTypeIconsInTheList() throws Exception {
        String token = login("admin").getToken();
        CreateLogActivity create = start(CreateLogActivity.class, logExtras(0, Constants.LOG_DAY));
        // Content of only spaces counts as empty.
        type(create, R.id.content_et, "  ");
        create.findViewById(R.id.title_right_tv).performClick();
        assertSnackbar(create, "内容不能为空!");
        // The raw array is parsed here because call would throw on the empty array that proves
        // nothing was saved.
        assertEquals(0, new JsonParser().parse(new OkHttpClient().newCall(new Request.Builder()
                .url(base + "WorkRiZhi?Token=" + token).build()).execute().body().string()).getAsJsonArray().size());

        // Each of these two users writes their own log, and its details page hides the reply box.
        for (String user : new String[]{"wangwu", "zhaoliu"}) {
            int id = writeLog(login(user).getToken(), Constants.LOG_DAY, "日报", "内容", "");
            LogDetalisActivity detail = start(LogDetalisActivity.class, logExtras(id, Constants.LOG_DAY));
            waitFor("the log", () -> detail.findViewById(R.id.header).isShown());
            assertFalse(detail.findViewById(R.id.reply_fl).isShown());
        }

        token = login("admin").getToken();
        // Icons are matched to log types by index: day, week, year.
        int[] icons = {R.mipmap.yitian, R.mipmap.qitian, R.mipmap.nian};
        String[] types = {Constants.LOG_DAY, Constants.LOG_WEEK, Constants.LOG_YEAR};
        for (int k = 0; k < 3; k++) {
            writeLog(token, types[k], "类型" + k, "内容", "");
        }
        DailyLogActivity daily = start(DailyLogActivity.class, null);
        RecyclerView rv = (RecyclerView) daily.findViewById(R.id.log_rv);
        waitFor("the logs", () -> item(rv, "类型0") != null && item(rv, "类型2") != null);
        for (int k = 0; k < 3; k++) {
            ImageView iv = (ImageView) item(rv, "类型" + k).findViewById(R.id.type_iv);
            assertEquals(icons[k], shadowOf(iv.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void aMissingLogAnEmptyUploadAndARefreshWithoutNetworkEndAsFailures() throws Exception {
        login("admin");
        // No log has ID 999, so the page shows the no-more-data snackbar and keeps the header
        // hidden.
        LogDetalisActivity detail = start(LogDetalisActivity.class, logExtras(999, Constants.LOG_DAY));
        assertSnackbar(detail, "没有更多数据了");
        assertFalse(detail.findViewById(R.id.header).isShown());

        CreateLogActivity create = start(CreateLogActivity.class, logExtras(0, Constants.LOG_DAY));
        ((FloatingActionMenu) create.findViewById(R.id.fab_menu_line)).getChildAt(0).performClick();
        pickFile(create, emptyFile());
        assertSnackbar(create, "上传失败");
        // The failed upload leaves the attachment grid empty.
        assertEquals(0, ((GridView) create.findViewById(R.id.file_gv)).getAdapter().getCount());

        DailyLogActivity daily = start(DailyLogActivity.class, null);
        offline(() -> {
            for (int tab = 0; tab < 2; tab++) {
                daily.findViewById(tab == 0 ? R.id.rb1 : R.id.rb2).performClick();
                // Tab 0 is LogOneselfFragment, found by its tag. Tab 1 is LogRightFragment, tagged
                // with TAG + 1.
                SwipeRefreshLayout swipe = (SwipeRefreshLayout) daily.getSupportFragmentManager()
                        .findFragmentByTag(tab == 0 ? LogOneselfFragment.TAG : LogRightFragment.TAG + tab).getView()
                        .findViewById(R.id.swipe_refresh);
                pull(swipe);
                // Without a network each refresh must still end, with the spinner stopped.
                waitFor("the spinner stopped", () -> !swipe.isRefreshing());
            }
        });
    }
}
