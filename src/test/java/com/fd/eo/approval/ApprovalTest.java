/*
 * Robolectric tests that drive the approval screens against the server at base and then check what
 * the server stored. call logs in a user and sends one GET or POST, and list reads one of that
 * user's approval lists through it. apply opens a form as 李四, fills its fields, runs an optional
 * extra Step and picks the approval node on the real picker screen. It then submits and checks the
 * result through the server lists of the applicant and both approvers. Since each call logs in
 * again, the app's session belongs to whichever user was used last, so the order of calls decides
 * who the screens act as.
 */
package com.fd.eo.approval;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.fd.eo.AppTestCase;
import com.fd.eo.R;
import com.fd.eo.db.ApprovalDao;
import com.fd.eo.email.MembersActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ApprovalTest extends AppTestCase {

    /**
     * An extra action run on the open form inside apply, after the fields are filled and before
     * the node is picked; it may throw, so it can itself call pick.
     */
    interface Step {
        void run(Activity form) throws Exception;
    }

    /** Calls the server as the given user (logged in, so the app's session is that user's afterwards). */
    private JsonArray call(String user, boolean post, String endpoint, String... kv) throws Exception {
        String token = login(user).getToken();
        // The token goes into the query string and, for POST, also into the form body; GET
        // requests carry only the URL.
        HttpUrl.Builder url = HttpUrl.parse(base + endpoint).newBuilder().addQueryParameter("Token", token);
        FormBody.Builder body = new FormBody.Builder().add("Token", token);
        // kv holds flat key/value pairs, e.g. ("nowType","2") gives ...?Token=t&nowType=2; an odd
        // count throws on kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) {
            if (post) body.add(kv[i], kv[i + 1]);
            else url.addQueryParameter(kv[i], kv[i + 1]);
        }
        Request.Builder r = new Request.Builder().url(url.build());
        // Without this the builder stays a GET.
        if (post) r.post(body.build());
        // The reply must be a JSON array, since getAsJsonArray throws for any other JSON shape.
        return new JsonParser().parse(new OkHttpClient().newCall(r.build()).execute().body().string()).getAsJsonArray();
    }

    private JsonArray list(String user, String nowType) throws Exception {
        return call(user, false, "ShenPi", "nowType", nowType);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for a row of the list and returns its view. */
    private View row(RecyclerView rv, int pos) throws Exception {
        // Waits until the holder exists and its item already holds an R.id.text view; the holder
        // is looked up again for the return value.
        waitFor("row " + pos, () -> rv.findViewHolderForAdapterPosition(pos) != null
                && rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.text) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Clicks a view bound by ButterKnife, whose debounced listeners ignore clicks until the looper has run. */
    private Intent click(Activity form, int id) {
        form.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns whatever activity the click asked to start, read after the looper has run.
        return started(form);
    }

    /** Opens a picker from the form, taps a row of the real picker screen and hands its result back. */
    private void pick(Activity form, int clickId, int rvId, int pos) throws Exception {
        Intent intent = click(form, clickId);
        // Instantiates the activity class named by the intent and passes that intent, so the
        // picker sees the form's extras; setup drives it to the resumed state.
        Activity picker = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        row((RecyclerView) picker.findViewById(rvId), pos).performClick();
        // The picker finishes only once the tapped row has set its result.
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and data back to the form as the reply to the same
        // request intent.
        shadowOf(form).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Fills the form through its screen as 李四, picks node 1 (孙七) or 2 (张三), submits, and checks the
     * application in the applicant's "1" list and only its approver's "2" list. Returns what the server stored.
     */
    private JsonObject apply(Class<? extends Activity> cls, int formId, String formContent, int node, Step extra,
                             Object... fields) throws Exception {
        login("lisi");
        Bundle b = new Bundle();
        // form_id is passed as a string, e.g. "4" for the loan form.
        b.putString("name", "表单" + formId);
        b.putString("form_id", "" + formId);
        Activity form = start(cls, b);
        Set<String> sent = new HashSet<>();
        // fields alternates an Integer view id and its String text; each text is also kept in
        // sent, to be found later among the stored values.
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) form.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
            sent.add((String) fields[i + 1]);
        }
        if (extra != null) extra.run(form);
        // Node 1 is picker row 0 and node 2 is row 1; the label check confirms which one was
        // taken.
        pick(form, R.id.approval_department_ll, R.id.department_rv, node - 1);
        assertEquals(node == 1 ? "部门审批" : "总经理审批", text(form, R.id.approval_department_tv));
        form.findViewById(R.id.title_right_tv).performClick();
        waitFor("the application sent", form::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // 4112 is also the code that approvalsScreenOpensFormsListsAndRefreshes feeds back to the
        // list screen to make it reload.
        assertEquals(4112, shadowOf(form).getResultCode());

        // Takes the first entry of 李四's own list as the new application.
        JsonObject mine = list("lisi", "1").get(0).getAsJsonObject();
        assertEquals(formContent, mine.get("FormContent").getAsString());
        assertEquals("审批中", mine.get("StateNow").getAsString());
        // Node 1 routes to sunqi and node 2 to admin; the chosen approver must hold exactly this
        // ID and the other approver nothing.
        JsonArray todo = list(node == 1 ? "sunqi" : "admin", "2");
        assertEquals(1, todo.size());
        assertEquals(mine.get("ID"), todo.get(0).getAsJsonObject().get("ID"));
        assertEquals(0, list(node == 1 ? "admin" : "sunqi", "2").size());
        JsonObject stored = call("lisi", false, "ShenPiView", "ID", mine.get("ID").getAsString()).get(0).getAsJsonObject();
        Set<String> values = new HashSet<>();
        // Gathers every top-level value as a string, so each sent text has to equal some stored
        // value exactly, whatever its field name.
        for (Map.Entry<String, JsonElement> e : stored.entrySet()) values.add(e.getValue().getAsString());
        assertTrue(values.containsAll(sent));
        return stored;
    }

    @Test
    public void approvalsScreenOpensFormsListsAndRefreshes() throws Exception {
        // Seeds an expense application by 李四 at node 2, which places it in admin's to-do list.
        call("lisi", true, "ShenPi", "FormContent", "FeiYong", "WorkFlowID", "2", "JieDianSerils", "2");
        int id = list("admin", "2").get(0).getAsJsonObject().get("ID").getAsInt();
        ApprovalDao dao = new ApprovalDao(context());
        // Sets the local read flag for this ID before the screen opens; after the row is tapped,
        // isNotRead must report false.
        dao.updateReadFromId(id, true);
        ApprovalActivity screen = start(ApprovalActivity.class, null);

        // Row 4 of the form grid is the meeting form, sent with form_id "5".
        row((RecyclerView) screen.findViewById(R.id.classify_rv), 4).performClick();
        Intent apply = started(screen);
        assertEquals(MeetingActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("会议", apply.getStringExtra("name"));
        assertEquals("5", apply.getStringExtra("form_id"));

        View tabs = screen.findViewById(R.id.approval_tab);
        assertTrue(shows(tabs, "申请履历") && shows(tabs, "待我审批"));
        ((ViewPager) screen.findViewById(R.id.approval_vp)).setCurrentItem(1);
        RecyclerView todo = page(screen, 1);
        waitFor("the application waiting for me", () -> shows(todo, "李四") && shows(todo, "审批中"));
        View item = todo.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, item.findViewById(R.id.point_iv).getVisibility());
        item.performClick();
        Intent details = started(screen);
        assertEquals(BaoxiaoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("" + id, details.getStringExtra("id"));
        assertTrue(details.getBooleanExtra("isCanOperate", false));
        assertFalse(details.getBooleanExtra("isCanReset", true));
        assertFalse(dao.isNotRead(id));

        // A sent application refreshes the lists.
        RecyclerView mine = page(screen, 0);
        assertFalse(shows(mine, "张三"));
        // The session is now admin's, so the own-applications page that was loaded before should
        // gain admin's (张三's) meeting once it reloads.
        call("admin", true, "ShenPi", "FormContent", "Meeting", "WorkFlowID", "5", "JieDianSerils", "1");
        // Returning 4112, as a submitted form does, makes the screen reload its lists.
        shadowOf(screen).receiveResult(apply, 4112, null);
        waitFor("my new application", () -> shows(mine, "张三") && shows(mine, "会议"));
    }

    /**
     * FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>"; a page not
     * yet created gives a null fragment here.
     */
    private RecyclerView page(ApprovalActivity screen, int pos) {
        return (RecyclerView) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.approval_vp + ":" + pos).getView().findViewById(R.id.approval_rv);
    }

    @Test
    public void leave() throws Exception {
        JsonObject stored = apply(AskForLeaveActivity.class, 1, "QingJia", 1, form -> {
            // Leave-type row 1 is 病假, which must also reach the server as TypeName.
            pick(form, R.id.leave_type_ll, R.id.leave_type_rv, 1);
            assertEquals("病假", text(form, R.id.leave_type_tv));
        }, R.id.reson_et, "family", R.id.leave_start_time_tv, "2024-5-6 9:0:00",
                R.id.leave_end_time_tv, "2024-5-7 18:0:00", R.id.leave_count_tv, "2");
        assertEquals("病假", stored.get("TypeName").getAsString());
    }

    @Test
    public void expense() throws Exception {
        apply(BaoxiaoActivity.class, 2, "FeiYong", 1, null, R.id.theme_et, "trip", R.id.type_et, "train",
                R.id.reson_et, "to Shanghai", R.id.money_et, "350");
    }

    @Test
    public void purchase() throws Exception {
        apply(CaiGouActivity.class, 3, "CaiGou", 2, null, R.id.thing_et, "laptop", R.id.type_et, "IT",
                R.id.num_et, "2", R.id.reson_et, "new staff", R.id.money_et, "9000");
    }

    @Test
    public void loanWithAttachmentsUpToThree() throws Exception {
        File png = new File(context().getExternalFilesDir(null), "receipt.png");
        // A small non-empty file, so the upload is accepted, unlike the zero-byte file in
        // refusedUploadIsNotAttached.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        JsonObject stored = apply(JieKuanActivity.class, 4, "JieKuan", 1, form -> {
            ViewGroup menu = (ViewGroup) form.findViewById(R.id.fab_menu_line);
            GridView files = (GridView) form.findViewById(R.id.file_gv);
            for (int n = 1; n <= 3; n++) {
                attach(form, png);
                final int count = n;
                // Waits for each upload to show in the grid before adding the next one.
                waitFor("attachment " + n, () -> files.getAdapter().getCount() == count);
            }
            // A fourth attempt must be refused with a snackbar and start no picker.
            menu.getChildAt(1).performClick();
            assertSnackbar(form, "最多只能上传3个附件");
            assertNull(shadowOf(form).getNextStartedActivity());
        }, R.id.thing_et, "float", R.id.type_et, "cash", R.id.reson_et, "small items", R.id.money_et, "2000");
        String fuJian = stored.get("FuJianList").getAsString();
        // Each attachment is followed by "||"; split drops trailing empty strings, so "a||b||c||"
        // gives 3 parts.
        assertTrue(fuJian.endsWith("||"));
        assertEquals(3, fuJian.split("\\|\\|").length);
    }

    /** Picks the file in the form's photo picker and confirms its upload. */
    private void attach(Activity form, File file) {
        ((ViewGroup) form.findViewById(R.id.fab_menu_line)).getChildAt(1).performClick();
        // Bypasses the picker screen: it answers the started intent with result code 1004 and a
        // one-item list under extra_result_items.
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(form).receiveResult(started(form), 1004, new Intent().putExtra("extra_result_items", items));
        // Confirming the dialog is what starts the upload.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
    }

    @Test
    public void refusedUploadIsNotAttached() throws Exception {
        File empty = new File(context().getExternalFilesDir(null), "empty.png");
        // A zero-byte file, which every form must refuse.
        Files.write(empty.toPath(), new byte[0]);
        login("lisi");
        Bundle b = new Bundle();
        b.putString("name", "表单");
        b.putString("form_id", "1");
        // All seven forms get the same bundle; each must show the failure snackbar and keep its
        // attachment grid empty.
        for (Class<? extends Activity> cls : Arrays.asList(AskForLeaveActivity.class, BaoxiaoActivity.class,
                CaiGouActivity.class, JieKuanActivity.class, MeetingActivity.class, OfficeActivity.class, UseCarActivity.class)) {
            Activity form = start(cls, b);
            attach(form, empty);
            assertSnackbar(form, "上传失败");
            assertEquals(0, ((GridView) form.findViewById(R.id.file_gv)).getAdapter().getCount());
        }
    }

    @Test
    public void meeting() throws Exception {
        JsonObject stored = apply(MeetingActivity.class, 5, "Meeting", 1, form -> {
            // Each pair gives the row that opens the members screen and the names it returns under
            // "ids".
            for (Object[] who : new Object[][]{{R.id.contacts_ll, "李四,王五"}, {R.id.zhuchiren_ll, "张三"}}) {
                Intent members = click(form, (Integer) who[0]);
                assertEquals(MembersActivity.class.getName(), members.getComponent().getClassName());
                // 4097 is the result code the members screen is answered with.
                shadowOf(form).receiveResult(members, 4097, new Intent().putExtra("ids", (String) who[1]));
            }
        }, R.id.start_time_tv, "2024-5-6 9:0:00", R.id.end_time_tv, "2024-5-6 10:0:00", R.id.title_et, "weekly",
                R.id.theme_et, "progress", R.id.miaoshu_et, "reports", R.id.location_et, "room 3");
        assertEquals("李四,王五", stored.get("ChuXiRen").getAsString());
        assertEquals("张三", stored.get("HuiYiZhuChi").getAsString());
    }

    @Test
    public void officeSupplies() throws Exception {
        apply(OfficeActivity.class, 6, "Office", 1, null, R.id.thing_et, "paper", R.id.type_et, "supplies",
                R.id.num_et, "10", R.id.reson_et, "printing");
    }

    @Test
    public void car() throws Exception {
        // Node 2, so this application must land in admin's list and not in sunqi's.
        apply(UseCarActivity.class, 7, "CarShiYong", 2, null, R.id.reson_et, "client visit", R.id.target_location_et, "Suzhou",
                R.id.lichengshu_et, "120", R.id.car_number_et, "A12345", R.id.members_et, "Wang", R.id.mark_et, "same day");
    }

    @Test
    public void emptyFieldsAreRefusedInOrder() throws Exception {
        login("lisi");
        // Each row holds the form class, then alternating expected toasts and the view that clears
        // them; the final toast, about the approval department, has no view because no node is
        // ever picked.
        Object[][] forms = {
                {AskForLeaveActivity.class, "请假理由不能为空", R.id.reson_et, "请选择请假类型", R.id.leave_type_tv,
                        "请先选择开始时间", R.id.leave_start_time_tv, "请先选择结束时间", R.id.leave_end_time_tv,
                        "请假天数不能为空", R.id.leave_count_tv, "审批部门不能为空"},
                {BaoxiaoActivity.class, "请输入申请主题...", R.id.theme_et, "请输入申请类型...", R.id.type_et,
                        "请输入申请理由...", R.id.reson_et, "请输入申请费用...", R.id.money_et, "请选择审批部门..."},
                {CaiGouActivity.class, "请填写申请物品...", R.id.thing_et, "请填写类型...", R.id.type_et, "请填写数量...",
                        R.id.num_et, "请填写申请原因...", R.id.reson_et, "请填写金额...", R.id.money_et, "审批部门不能为空"},
                {JieKuanActivity.class, "请填写主题...", R.id.thing_et, "请填写类型...", R.id.type_et,
                        "请填写借款原因...", R.id.reson_et, "请填写金额...", R.id.money_et, "审批部门不能为空"},
                {MeetingActivity.class, "出席人不能为空...", R.id.contacts_tv, "开始时间不能为空...", R.id.start_time_tv,
                        "结束时间不能为空...", R.id.end_time_tv, "主持人不能为空...", R.id.zhuchiren_tv, "不能为空...",
                        R.id.title_et, "主题不能为空...", R.id.theme_et, "描述不能为空...", R.id.miaoshu_et,
                        "位置不能为空...", R.id.location_et, "审批部门不能为空"},
                {OfficeActivity.class, "请填写申请物品...", R.id.thing_et, "请填写类型...", R.id.type_et, "请填写数量...",
                        R.id.num_et, "请填写申请原因...", R.id.reson_et, "审批部门不能为空"},
                {UseCarActivity.class, "用车原因不能为空...", R.id.reson_et, "请输入目的地点...", R.id.target_location_et,
                        "请输入里程数...", R.id.lichengshu_et, "请输入车牌号码...", R.id.car_number_et,
                        "请输入同行人员...", R.id.members_et, "请输入备注...", R.id.mark_et, "审批部门不能为空"}};
        Bundle b = new Bundle();
        b.putString("name", "表单");
        b.putString("form_id", "1");
        for (Object[] f : forms) {
            Activity form = start(((Class<?>) f[0]).asSubclass(Activity.class), b);
            // Each submit must stop at the first empty field; filling it with "1" moves the next
            // submit on to the following check, e.g. OfficeActivity goes thing_et, type_et,
            // num_et, reson_et, then the department toast.
            for (int i = 1; i < f.length; i += 2) {
                form.findViewById(R.id.title_right_tv).performClick();
                assertEquals(f[i], ShadowToast.getTextOfLatestToast());
                if (i + 1 < f.length) ((TextView) form.findViewById((Integer) f[i + 1])).setText("1");
            }
        }
        // No form got past validation, so 李四 has no applications.
        assertEquals(0, list("lisi", "1").size());
    }
}
