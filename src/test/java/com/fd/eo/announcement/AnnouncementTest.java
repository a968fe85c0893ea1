/*
 * Drives the announcement screens end to end against the stub server. Helpers post announcements
 * and upload files straight to the server, with the body encrypted by DESUtils, so the lists have
 * data before the screens open. Each test then opens the list, details or write activity, feeds it
 * picker results and clicks, and waits on the main looper for the replies. Finally it checks
 * either the shown text or what the server stored. Both the unread dot and the user the write
 * screen posts as come from the session that `login` stores, so the order of `login` calls
 * matters.
 */
package com.fd.eo.announcement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.fd.eo.AppTestCase;
import com.fd.eo.PhotoActivity;
import com.fd.eo.R;
import com.fd.eo.db.AnnouncementDao;
import com.fd.eo.entity.UploadEntity;
import com.fd.eo.netfolder.FilePickerActivity;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.DESUtils;
import com.fd.eo.utils.PreferencesUtils;
import com.fd.eo.view.FixedGridView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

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

public class AnnouncementTest extends AppTestCase {

    private static JsonArray call(Request.Builder request) throws Exception {
        // Every endpoint used here replies with a JSON array, so all replies are parsed as one.
        return new JsonParser().parse(new OkHttpClient().newCall(request.build()).execute().body().string()).getAsJsonArray();
    }

    /** Posts an announcement as the write screen does. */
    private static void post(String token, String type, String title, String fuJian) throws Exception {
        // The body is the title plus a `<br/>` line, encrypted. The screens later show it as the
        // title, a line break and the second line.
        post(token, type, title, fuJian, DESUtils.encrypt(title + "<br/>正文"));
    }

    private static void post(String token, String type, String title, String fuJian, String contentStr) throws Exception {
        // FuJian holds the stored file names joined with `||`, and an empty string means no
        // attachments.
        call(new Request.Builder().url(base + "GongGao").post(new FormBody.Builder().add("Token", token).add("TitleStr", title)
                .add("ContentStr", contentStr).add("TopFlag", "1").add("TypeStr", type)
                .add("FuJian", fuJian).build()));
    }

    private static String upload(String token, String name) throws Exception {
        return call(new Request.Builder().url(base + "UploadFiles").post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("Token", token).addFormDataPart("File", name,
                        RequestBody.create(MediaType.parse("application/octet-stream"), name.getBytes())).build()))
                .get(0).getAsJsonObject().get("NowName").getAsString();
    }

    private static JsonArray list(String token, String endpoint) throws Exception {
        // Always asks for page 1 with 20 rows.
        return call(new Request.Builder().url(base + endpoint + "?pageindex=1&size=20&Token=" + token));
    }

    private static File file(String name) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        Files.write(f.toPath(), name.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static Intent images(File f) {
        ImageItem item = new ImageItem();
        item.path = f.getPath();
        // The image picker's result: a list of one ImageItem under `extra_result_items`, pointing
        // at the file's path.
        return new Intent().putExtra("extra_result_items", new ArrayList<>(Arrays.asList(item)));
    }

    private static void sure() {
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
    }

    /** Picks through FloatingActionMenu item, feeds the picker's result, confirms, waits for the upload. */
    private void attach(WriteAnnounceActivity w, int item, Class<?> picker, int resultCode, Intent data) throws Exception {
        final FixedGridView gv = (FixedGridView) w.findViewById(R.id.file_gv);
        // The count is taken before the click, so the wait below ends only when this upload has
        // added exactly one tile.
        final int count = gv.getAdapter().getCount();
        ((ViewGroup) w.findViewById(R.id.fab_menu_line)).getChildAt(item).performClick();
        // Item 0 of the menu opens FilePickerActivity and item 1 opens ImageGridActivity; the
        // assert checks that the right picker was started.
        Intent intent = started(w);
        assertEquals(picker.getName(), intent.getComponent().getClassName());
        shadowOf(w).receiveResult(intent, resultCode, data);
        // The upload starts only after the confirmation dialog's sure button is clicked.
        sure();
        waitFor("the upload", () -> gv.getAdapter().getCount() == count + 1);
    }

    private static void fill(WriteAnnounceActivity w, String title, String content) {
        ((EditText) w.findViewById(R.id.title_et)).setText(title);
        ((EditText) w.findViewById(R.id.content_et)).setText(content);
    }

    private static View row(RecyclerView rv, String title) {
        // Looks only at rows that are currently laid out, so a row scrolled off screen gives null.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (shows(rv.getChildAt(i), title)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean dot(RecyclerView rv, String title) {
        View row = row(rv, title);
        // The dot is the row's `new_iv` view; a missing row counts as having no dot.
        return row != null && row.findViewById(R.id.new_iv).getVisibility() == View.VISIBLE;
    }

    @Test
    public void browseTabsPagesRefreshAndTheUnreadDot() throws Exception {
        String admin = login("admin").getToken();
        String lisi = login("lisi").getToken();
        // One group announcement, then 21 trends, which is one more than a 20-row page, so a
        // second page exists.
        post(admin, "D", "集团一号", "");
        for (int i = 1; i <= 21; i++) {
            post(lisi, "B", "动态" + i, "");
        }
        AnnouncementActivity a = start(AnnouncementActivity.class, null);
        final View content = a.findViewById(R.id.container_fl);
        waitFor("the group header", () -> shows(content, "集团一号"));
        // Once the header has loaded, the group tab's empty-list text must not be showing.
        assertFalse(shows(content, "暂无集团公告！"));
        a.findViewById(R.id.company_tv).performClick();
        waitFor("the empty view", () -> shows(content, "暂无公司公告！"));
        a.findViewById(R.id.trends_tv).performClick();
        waitFor("page 1, newest first", () -> shows(content, "动态21"));
        final RecyclerView rv = (RecyclerView) a.getSupportFragmentManager().findFragmentByTag(TrendsCompanyFragment.TAG)
                .getView().findViewById(R.id.announ_rv);
        // The first page holds only 20 of the 21 trends.
        assertEquals(20, rv.getAdapter().getItemCount());

        // a push marks one unread and tells the open screen
        int id = list(lisi, "GongGaoB").get(0).getAsJsonObject().get("ID").getAsInt();
        // Marks the newest trend unread in the local table. The broadcast then tells the open
        // screen, which should redraw with the dot.
        new AnnouncementDao(a).updateReadFromId(id, true);
        a.sendBroadcast(new Intent(Constants.ACTION_NEW_MESSAGE).putExtra("msgType", Constants.ANNOUNCEMENT));
        waitFor("the dot", () -> dot(rv, "动态21"));
        // Only the row marked unread gets the dot.
        assertFalse(dot(rv, "动态20"));
        row(rv, "动态21").performClick();
        Intent details = started(a);
        assertEquals(AnnounceDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen is found by the announcement's server ID.
        assertEquals(id, details.getIntExtra("id", 0));
        waitFor("the dot cleared", () -> row(rv, "动态21") != null && !dot(rv, "动态21"));
        // Opening the row clears the dot and stores the announcement as read.
        assertFalse(new AnnouncementDao(a).isNotRead(id));

        post(lisi, "B", "动态22", "");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) rv.getParent();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitFor("the pulled refresh", () -> shows(content, "动态22"));
        // Scrolling to the 20th row, the last one of page 1, loads page 2. With 22 trends that
        // gives 20 + 2 rows.
        rv.scrollToPosition(19);
        waitFor("page 2", () -> rv.getAdapter().getItemCount() == 22);

        new AnnouncementDao(a).updateReadFromId(id, true);
        PreferencesUtils.putSharePre(a, "user_name", "wangwu");
        // Marks the announcement unread again, then switches the stored user; the new user sees it
        // as read, because unread state is kept per user.
        assertFalse("unread is kept per user", new AnnouncementDao(a).isNotRead(id));
    }

    private static RecyclerView tab(AnnouncementActivity a, String tag) {
        return (RecyclerView) a.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.announ_rv);
    }

    @Test
    public void aBodyThatDoesNotDecryptShowsNoneAndAFailedPullStopsTheSpinner() throws Exception {
        String admin = login("admin").getToken();
        String lisi = login("lisi").getToken();
        post(admin, "D", "集团一号", "");
        // Posts an announcement under the second login with a plain-text body that does not
        // decrypt.
        post(lisi, "D", "华东一号", "", "明文text");
        AnnouncementActivity a = start(AnnouncementActivity.class, null);
        // The group header shows the decrypted body under the title.
        waitFor("the group header", () -> shows(a.findViewById(R.id.container_fl), "集团一号\n正文"));
        post(admin, "D", "集团二号", "", "明文text");
        RecyclerView group = tab(a, AnnounceGroupFragment.TAG);
        pull((SwipeRefreshLayout) group.getParent());
        waitFor("the new header", () -> shows(group.getChildAt(0), "集团二号"));
        // After the pull, the header shows the newer announcement, whose body does not decrypt,
        // and none of the earlier body is left in it.
        assertFalse("the header keeps no earlier body", shows(group.getChildAt(0), "正文"));
        a.findViewById(R.id.company_tv).performClick();
        // The row whose body does not decrypt still appears in the company tab.
        waitFor("the row", () -> shows(a.findViewById(R.id.container_fl), "华东一号"));

        offline(() -> {
            SwipeRefreshLayout swipe = pull((SwipeRefreshLayout) tab(a, AnnounceCompanyFragment.TAG).getParent());
            assertSnackbar(a, a.getString(R.string.net_error));
            // A pull that fails must stop the spinner as well as showing the network-error
            // snackbar.
            assertFalse(swipe.isRefreshing());
        });
    }

    @Test
    public void readShowsTheTextAndOpensTheAttachments() throws Exception {
        String token = login("lisi").getToken();
        String doc = upload(token, "guide.txt");
        String img = upload(token, "photo.png");
        // A document and an image, joined as the write screen joins them.
        post(token, "Y", "运营一号", doc + "||" + img);
        Bundle extras = new Bundle();
        extras.putInt("id", list(token, "GongGaoY").get(0).getAsJsonObject().get("ID").getAsInt());
        final AnnounceDetailsActivity d = start(AnnounceDetailsActivity.class, extras);
        final View root = d.findViewById(android.R.id.content);
        waitFor("the announcement", () -> shows(root, "运营一号"));
        assertTrue(shows(root, "运营一号\n正文"));
        assertTrue(shows(root, "华东分公司"));
        // The details show the poster's company text and today's date, because the server stamps
        // the announcement when it is posted.
        assertTrue(shows(root, new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        FixedGridView gv = (FixedGridView) d.findViewById(R.id.file_gv);
        assertEquals(2, gv.getAdapter().getCount());
        // Tiles show the stored name of each attachment.
        assertTrue(shows(gv, doc));

        // Tile 1 is the image. It opens PhotoActivity with the server URL and nothing is saved
        // locally.
        gv.performItemClick(null, 1, 1);
        waitFor("the photo", () -> shadowOf(d).peekNextStartedActivity() != null);
        Intent photo = started(d);
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(base + "files/" + img, photo.getStringExtra("img"));
        // Tile 0 is the document. It is downloaded into the document folder first and then opened
        // with a VIEW intent, which is why the test waits here.
        gv.performItemClick(null, 0, 0);
        waitFor("the document", () -> shadowOf(d).peekNextStartedActivity() != null);
        Intent open = started(d);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(new File(Constants.DOCUMENT_PATH, doc).getCanonicalPath(), new File(open.getData().getPath()).getCanonicalPath());

        // An ID with no announcement behind it gives the no-more snackbar instead of an empty
        // screen.
        extras.putInt("id", 999);
        final AnnounceDetailsActivity none = start(AnnounceDetailsActivity.class, extras);
        assertSnackbar(none, none.getString(R.string.no_more_txt));
    }

    @Test
    public void writeWithADocumentAndAnImageThenSeeItInItsTab() throws Exception {
        String token = login("admin").getToken();
        AnnouncementActivity a = start(AnnouncementActivity.class, null);
        final View content = a.findViewById(R.id.container_fl);
        waitFor("the empty group tab", () -> shows(content, "暂无集团公告！"));
        a.findViewById(R.id.title_right_iv).performClick();
        Intent writeIntent = started(a);
        final WriteAnnounceActivity w = Robolectric.buildActivity(WriteAnnounceActivity.class, writeIntent).setup().get();
        // For the group account, the first type choice is the group announcement.
        assertEquals("集团公告", ((RadioButton) w.findViewById(R.id.rb1)).getText().toString());
        fill(w, "新公告", "第一行\n第二行");
        ((ViewGroup) w.findViewById(R.id.fab_menu_line)).getChildAt(0).performClick();
        // An empty file is refused by the server. The write screen shows the upload-failed
        // snackbar and attaches nothing.
        pickFile(w, emptyFile());
        assertSnackbar(w, "上传失败");
        attach(w, 0, FilePickerActivity.class, Constants.RESULT_CODE_SELECT_DIRECT,
                new Intent().putExtra("filePath", file("notes.txt").getPath()));
        attach(w, 1, ImageGridActivity.class, 1004, images(file("pic.png")));
        w.findViewById(R.id.title_right_tv).performClick();
        // A send that succeeds finishes the write screen.
        waitFor("sent and closed", w::isFinishing);
        assertEquals("公告提交成功!", ShadowToast.getTextOfLatestToast());

        JsonObject stored = list(token, "GongGaoGroup").get(0).getAsJsonObject();
        // The two typed lines are stored joined by `<br/>` and encrypted.
        assertEquals("第一行<br/>第二行", DESUtils.decrypt(stored.get("ContentStr").getAsString()));
        String[] fuJian = stored.get("FuJian").getAsString().split("\\|\\|");
        assertEquals(2, fuJian.length);
        // Stored names keep the original name after an underscore, in the order the files were
        // attached.
        assertTrue(fuJian[0].endsWith("_notes.txt") && fuJian[1].endsWith("_pic.png"));
        // Hands the write screen's result back to the list, which should reload the group tab.
        shadowOf(a).receiveResult(writeIntent, shadowOf(w).getResultCode(), null);
        waitFor("the new announcement in 集团公告", () -> shows(content, "新公告"));
    }

    @Test
    public void emptyFieldsAreRefusedAtMostThreeAttachmentsRemovedOnesAreNotSentAndDGoesByRole() throws Exception {
        String token = login("lisi").getToken();
        WriteAnnounceActivity w = start(WriteAnnounceActivity.class, null);
        // The company account gets the company announcement as its first type choice instead.
        assertEquals("公司公告", ((RadioButton) w.findViewById(R.id.rb1)).getText().toString());
        View send = w.findViewById(R.id.title_right_tv);
        send.performClick();
        assertSnackbar(w, "标题不能为空");
        // Content that is only a space counts as empty.
        fill(w, "华东公告", " ");
        send.performClick();
        assertSnackbar(w, "内容不能为空");
        // Neither refused send reached the server.
        assertEquals(0, list(token, "GongGaoD").size());

        fill(w, "华东公告", "内容");
        for (int i = 1; i <= 3; i++) {
            attach(w, 1, ImageGridActivity.class, 1004, images(file("p" + i + ".png")));
        }
        ((ViewGroup) w.findViewById(R.id.fab_menu_line)).getChildAt(1).performClick();
        assertSnackbar(w, "最多只能上传3个附件");
        assertNull(shadowOf(w).getNextStartedActivity());
        final FixedGridView gv = (FixedGridView) w.findViewById(R.id.file_gv);
        String removed = ((UploadEntity) gv.getAdapter().getItem(1)).getNowName();
        // Clicking a tile and confirming the dialog removes that attachment from the grid.
        gv.performItemClick(null, 1, 1);
        sure();
        waitFor("the removal", () -> gv.getAdapter().getCount() == 2);
        send.performClick();
        waitFor("sent", w::isFinishing);

        JsonArray d = list(token, "GongGaoD");
        assertEquals(1, d.size());
        String fuJian = d.get(0).getAsJsonObject().get("FuJian").getAsString();
        assertEquals(2, fuJian.split("\\|\\|").length);
        // The removed stored name is missing from FuJian, and so only two names were sent.
        assertFalse(fuJian.contains(removed));
        // Type D from the company account lands in the company list, not the group list.
        assertEquals(0, list(token, "GongGaoGroup").size());
    }
}
