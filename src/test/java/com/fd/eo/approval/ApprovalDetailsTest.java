/*
 * Runs approval applications through the details screens. Each test first applies through the
 * server's ShenPi endpoint as the applicant, who sits at node 1, and then opens the matching
 * details activity as a chosen user. It then clicks agree, refuse or withdraw there and checks
 * each user's lists on the server. `login` rewrites the app's stored session, so every `listed`,
 * `details` and `apply` call also switches the current user; the tests call them in the order the
 * roles act. Decisions go through the opinion screen, whose result code is handed back so the
 * details screen reloads.
 */
package com.fd.eo.approval;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.fd.eo.AppTestCase;
import com.fd.eo.PhotoActivity;
import com.fd.eo.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Approval details of the seven forms, approve over both nodes, refuse and withdraw (wangwu applies; 孙七, 张三 approve). */
public class ApprovalDetailsTest extends AppTestCase {

    private static JsonArray call(String endpoint, String token, String... kv) throws Exception {
        Request.Builder b = new Request.Builder();
        // An endpoint starting with "P " is sent as a POST form. Any other endpoint is a GET whose
        // parameters go in the query, and the token is added first either way.
        if (endpoint.startsWith("P ")) {
            FormBody.Builder form = new FormBody.Builder().add("Token", token);
            // Names and values alternate in `kv`, so it must have an even length.
            for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
            b.url(base + endpoint.substring(2)).post(form.build());
        } else {
            HttpUrl.Builder url = HttpUrl.parse(base + endpoint).newBuilder().addQueryParameter("Token", token);
            for (int i = 0; i < kv.length; i += 2) url.addQueryParameter(kv[i], kv[i + 1]);
            b.url(url.build());
        }
        return new JsonParser().parse(new OkHttpClient().newCall(b.build()).execute().body().string()).getAsJsonArray();
    }

    /** wangwu applies at node 1 and the new application's ID is returned. */
    private String apply(String formContent, String... fields) throws Exception {
        String token = login("wangwu").getToken();
        // The form type and node 1 take the first four slots, and the caller's name/value pairs
        // follow them.
        String[] kv = new String[fields.length + 4];
        System.arraycopy(new String[]{"FormContent", formContent, "JieDianSerils", "1"}, 0, kv, 0, 4);
        System.arraycopy(fields, 0, kv, 4, fields.length);
        // The server answers an accepted application with code 100.
        assertEquals(100, call("P ShenPi", token, kv).get(0).getAsJsonObject().get("Code").getAsInt());
        // Takes the ID of the first entry in the applicant's own list, type 1, as the application
        // just made.
        return call("ShenPi", token, "nowType", "1").get(0).getAsJsonObject().get("ID").getAsString();
    }

    /** The application as the user's list of this type shows it, or null. */
    private JsonObject listed(String user, String type, String id) throws Exception {
        // Logs in as that user, so the app's stored session changes as a side effect.
        for (JsonElement e : call("ShenPi", login(user).getToken(), "nowType", type)) {
            if (e.getAsJsonObject().get("ID").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private <T extends Activity> T details(Class<T> cls, String user, String id, boolean operate) throws Exception {
        login(user);
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putBoolean("isCanOperate", operate);
        // A screen opened to approve gets no withdraw button, and one opened without approving
        // rights gets it.
        b.putBoolean("isCanReset", !operate);
        final T a = start(cls, b);
        // The applicant's name is in the details only after the server reply has been shown, so it
        // marks the screen as loaded.
        waitFor("the details", () -> shows(a.getWindow().getDecorView(), "王五"));
        return a;
    }

    /** Clicks agree or refuse on the details, fills the opinion screen, submits and hands its result back. */
    private Activity decide(final Activity details, int button, String opinion) throws Exception {
        details.findViewById(button).performClick();
        Intent intent = started(details);
        final Activity form = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        ((EditText) form.findViewById(R.id.content_et)).setText(opinion);
        form.findViewById(R.id.sure_btn).performClick();
        waitFor("the decision", () -> form.isFinishing());
        // A submitted decision finishes the form with result code 4114. That code is passed back
        // to the details as is.
        assertEquals(4114, shadowOf(form).getResultCode());
        shadowOf(details).receiveResult(intent, 4114, null);
        // The reload is done once the new opinion shows in the details.
        waitFor("the reload", () -> shows(details.getWindow().getDecorView(), opinion));
        // After a decision the agree and refuse bar is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.bottom_ll).getVisibility());
        return form;
    }

    @Test
    public void approveAtBothNodesPassesWithBothSeals() throws Exception {
        String id = apply("JieKuan", "ShenQingThing", "差旅", "TypeStr", "备用金", "PursueReason", "出差", "EstimatedSum", "800");
        // Before node 1 has approved, the application is not yet in the second approver's type-2
        // list.
        assertTrue(listed("admin", "2", id) == null);
        JieKuanDetailsActivity first = details(JieKuanDetailsActivity.class, "sunqi", id, true);
        assertEquals(View.VISIBLE, first.findViewById(R.id.bottom_ll).getVisibility());
        // The decision form carries the application ID it acted on.
        assertEquals(id, decide(first, R.id.agree_btn, "部门同意").getIntent().getStringExtra("id"));
        assertTrue(listed("sunqi", "2", id) == null);
        // After node 1 agrees, the application leaves the first approver's list and reaches the
        // second approver in the approving state.
        assertEquals("审批中", listed("admin", "2", id).get("StateNow").getAsString());

        JieKuanDetailsActivity second = details(JieKuanDetailsActivity.class, "admin", id, true);
        // The second approver decides at node 2.
        assertEquals("2", decide(second, R.id.agree_btn, "总经理同意").getIntent().getStringExtra("jieDianSerils"));
        assertTrue(shows(second.getWindow().getDecorView(), "孙七: 部门同意"));
        assertEquals("已通过", listed("wangwu", "1", id).get("StateNow").getAsString());
        assertTrue(listed("admin", "2", id) == null);
        GridView seals = (GridView) second.findViewById(R.id.yinzhang_gv);
        // Both approvals put a seal in the grid; the second seal's image loads from the server.
        assertEquals(2, seals.getAdapter().getCount());
        final ImageView seal = (ImageView) seals.getAdapter().getView(1, null, seals);
        waitFor("the seal image", () -> seal.getDrawable() != null);
    }

    @Test
    public void refuseEndsTheApplicationForEveryApprover() throws Exception {
        String id = apply("Office", "ShenQingThing", "打印纸", "TypeStr", "A4", "ShengQingNum", "5", "PursueReason", "办公");
        OfficeDetailsActivity d = details(OfficeDetailsActivity.class, "sunqi", id, true);
        d.findViewById(R.id.refuse_btn).performClick();
        Activity form = Robolectric.buildActivity(ApprovalInfoActivity.class, started(d)).setup().get();
        form.findViewById(R.id.sure_btn).performClick();
        // A refusal with no reason is stopped by a toast, and the form stays open.
        assertEquals("请输入拒绝理由", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        decide(d, R.id.refuse_btn, "预算不足");
        assertEquals("已拒绝", listed("wangwu", "1", id).get("StateNow").getAsString());
        // A refusal removes the application from both approvers' lists, not only from the one who
        // refused.
        assertTrue(listed("sunqi", "2", id) == null && listed("admin", "2", id) == null);
        String token = login("admin").getToken();
        // Approving it directly afterwards gets code 300 back, not the 100 an accepted call
        // returns.
        assertEquals(300, call("P ShenPiTongGuo", token, "ID", id, "YiJian", "x").get(0).getAsJsonObject().get("Code").getAsInt());
    }

    private void withdraw(Activity d) throws Exception {
        View reset = d.findViewById(R.id.reset_btn);
        assertEquals(View.VISIBLE, reset.getVisibility());
        reset.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), "确定要撤销吗？"));
        dialog.findViewById(R.id.sure_btn).performClick();
        // Counted after the click, so only a toast that comes later ends the wait.
        int toasts = ShadowToast.shownToastCount();
        waitFor("the withdraw reply", () -> ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void withdrawOnlyBeforeAnyApproval() throws Exception {
        String open = apply("Meeting", "MeetingTitle", "周会");
        MeetingDetailsActivity d = details(MeetingDetailsActivity.class, "wangwu", open, false);
        withdraw(d);
        assertEquals("撤销成功...", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isFinishing());
        // A withdrawn application is gone from the applicant's list and from the approver's.
        assertTrue(listed("wangwu", "1", open) == null && listed("sunqi", "2", open) == null);

        String approved = apply("Meeting", "MeetingTitle", "月会");
        // Node 1 approves directly through the server, without opening a screen.
        call("P ShenPiTongGuo", login("sunqi").getToken(), "ID", approved, "JieDianSerils", "1", "YiJian", "好");
        MeetingDetailsActivity d2 = details(MeetingDetailsActivity.class, "wangwu", approved, false);
        withdraw(d2);
        assertEquals("已被审批,不能撤销!", ShadowToast.getTextOfLatestToast());
        // Once it has been approved, withdrawing is refused and the screen stays open.
        assertFalse(d2.isFinishing());
    }

    @Test
    public void detailsOfEachFormShowItsFieldsAndOpenAttachments() throws Exception {
        String token = login("wangwu").getToken();
        String img = upload(token, "p.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        String doc = upload(token, "n.txt", "memo".getBytes(StandardCharsets.UTF_8));
        // Each row gives the form type, its details activity and then name/value pairs of fields.
        Object[][] forms = {
                {"QingJia", LeaveDetailsActivity.class, "TypeName", "病假", "StartTime", "2024-5-6 9:0:00",
                        "EndTime", "2024-5-7 18:0:00", "DayCount", "2", "BackInfo", "发烧"},
                {"FeiYong", BaoxiaoDetailsActivity.class, "ShenQingThing", "打车", "TypeStr", "交通", "PursueReason", "拜访", "EstimatedSum", "66"},
                {"CaiGou", CaiGouDetailsActivity.class, "ShenQingThing", "电脑", "TypeStr", "i7", "ShengQingNum", "3",
                        "PursueReason", "新人", "EstimatedSum", "9000"},
                {"JieKuan", JieKuanDetailsActivity.class, "ShenQingThing", "采购款", "TypeStr", "现金", "PursueReason", "预付", "EstimatedSum", "500"},
                {"Meeting", MeetingDetailsActivity.class, "MeetingTitle", "年会", "MeetingZhuTi", "总结", "ChuXiRen", "李四,赵六",
                        "HuiYiZhuChi", "张三", "KaiShiTime", "2024-1-2 9:0:00", "JieShuTime", "2024-1-2 11:0:00",
                        "WangLuoHuiYiShiIP", "大会议室", "MiaoShu", "全员"},
                {"Office", OfficeDetailsActivity.class, "ShenQingThing", "墨盒", "TypeStr", "黑色", "ShengQingNum", "4", "PursueReason", "打印"},
                {"CarShiYong", UserCarDetailsActivity.class, "CarName", "沪A1234", "MuDiDi", "机场", "LiCheng", "40",
                        "TongXingRen", "李四", "ShengQingShiYou", "接客户", "BackInfo", "上午"},
        };
        for (Object[] f : forms) {
            // Room for the row's field pairs plus one more pair for attachments; a row of 12
            // entries gives 10 field slots and 2 attachment slots.
            String[] fields = new String[f.length - 2 + 2];
            for (int i = 2; i < f.length; i++) fields[i - 2] = (String) f[i];
            fields[f.length - 2] = "FuJianList";
            // The image comes first and the document second, with a trailing `||` after the last
            // name.
            fields[f.length - 1] = img + "||" + doc + "||";
            Activity d = details((Class<? extends Activity>) f[1], "wangwu", apply((String) f[0], fields), false);
            // Odd positions from 3 on hold the values, and each one must show somewhere on the
            // screen.
            for (int i = 3; i < f.length; i += 2) {
                assertTrue(f[0] + " shows " + f[i], shows(d.getWindow().getDecorView(), (String) f[i]));
            }
            assertEquals(View.GONE, d.findViewById(R.id.bottom_ll).getVisibility());
            if (f[0].equals("QingJia")) {
                GridView files = (GridView) d.findViewById(R.id.file_gv);
                // The image tile starts PhotoActivity at once, so no wait is needed here.
                files.performItemClick(null, 0, 0);
                Intent photo = started(d);
                assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
                assertEquals(base + "files/" + img, photo.getStringExtra("img"));
                // The document tile has to download first, so the test waits before checking the
                // VIEW intent.
                files.performItemClick(null, 1, 1);
                waitFor("the document", () -> shadowOf(d).peekNextStartedActivity() != null);
                assertEquals(Intent.ACTION_VIEW, started(d).getAction());
            }
        }
    }

    private static String upload(String token, String name, byte[] bytes) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("Token", token)
                .addFormDataPart("File", name, RequestBody.create(MediaType.parse("application/octet-stream"), bytes)).build();
        String reply = new OkHttpClient().newCall(new Request.Builder().url(base + "UploadFiles").post(body).build()).execute().body().string();
        // The first object of the reply holds the stored name used in FuJianList and in `files/`
        // URLs.
        return new JsonParser().parse(reply).getAsJsonArray().get(0).getAsJsonObject().get("NowName").getAsString();
    }
}
