/*
 * Exercises the email module against the test backend: compose, send, drafts, inbox, attachments
 * and the member picker. The helpers drive the compose screen by faking the member picker's
 * answer, filling the title and content, and then either sending or keeping a draft. The tests
 * then log in as a receiver to read what arrived. Each screen launched by a click is taken from
 * the started intent and built by Robolectric where needed. Activity results are fed back by hand
 * with receiveResult: 4097 from the picker, 4101 after a draft is updated.
 */
package com.fd.eo.email;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fd.eo.AppTestCase;
import com.fd.eo.BaseFragment;
import com.fd.eo.R;
import com.fd.eo.db.EMailDao;
import com.fd.eo.db.MainDao;
import com.fd.eo.entity.MainEntity;
import com.fd.eo.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EmailTest extends AppTestCase {

    /** The compose screen with the receivers returned by the member picker, a title and a content. */
    private CreateEmailActivity compose(String to, String title, String content) {
        CreateEmailActivity a = start(CreateEmailActivity.class, null);
        // A null receiver list skips the picker entirely, which leaves the receiver empty for the
        // validation test.
        if (to != null) {
            a.findViewById(R.id.receiver_ll).performClick();
            Intent pick = started(a);
            // The click must open MembersActivity. Its answer is faked with result code 4097,
            // carrying comma-separated names under "ids", the same code and extra the real picker
            // sets at the end of the picker test.
            assertEquals(MembersActivity.class.getName(), pick.getComponent().getClassName());
            shadowOf(a).receiveResult(pick, 4097, new Intent().putExtra("ids", to));
        }
        ((EditText) a.findViewById(R.id.title_et)).setText(title);
        ((EditText) a.findViewById(R.id.content_et)).setText(content);
        return a;
    }

    private void send(CreateEmailActivity a, String toast) throws Exception {
        // The right title button sends the mail. The wait needs both the toast and the finishing
        // activity, since a matching toast could be left over from an earlier step.
        a.findViewById(R.id.title_right_tv).performClick();
        waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()) && a.isFinishing());
    }

    /** Leaves the compose screen and answers the draft prompt with "sure". */
    private void leaveAndKeep(CreateEmailActivity a, String prompt, String toast) throws Exception {
        // The left title button leaves the screen. A prompt dialog must appear, and its sure
        // button keeps the mail as a draft.
        a.findViewById(R.id.title_left_tv).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(shows(d.getWindow().getDecorView(), prompt));
        d.findViewById(R.id.sure_btn).performClick();
        waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()) && a.isFinishing());
    }

    private RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.rv);
    }

    /** The row of the list that shows the text. */
    private View row(RecyclerView rv, String text) throws Exception {
        waitFor(text, () -> shows(rv, text));
        // The loop has no bound. It relies on the wait above having seen the text among the list's
        // current children.
        for (int i = 0; ; i++) if (shows(rv.getChildAt(i), text)) return rv.getChildAt(i);
    }

    @Test
    public void mailboxShowsTheUnreadCountAndOpensTheLists() throws Exception {
        login("admin");
        MainDao mainDao = new MainDao(context());
        MainEntity e = new MainEntity();
        // Seeds the admin's email entry on the main screen, and the two addNum calls raise its
        // unread count to 2.
        e.setType(Constants.EMAIL);
        e.setOwner("admin");
        mainDao.create(e);
        mainDao.addNum(Constants.EMAIL);
        mainDao.addNum(Constants.EMAIL);
        EmailListActivity box = start(EmailListActivity.class, null);
        TextView num = (TextView) box.findViewById(R.id.email_receive_num_tv);
        assertTrue(num.isShown() && num.getText().toString().equals("2"));
        // The four buttons are paired by index with the activity each must launch. For example,
        // index 2, draft_ll, must open EmailDraftActivity.
        int[] ids = {R.id.receiver_ll, R.id.send_ll, R.id.draft_ll, R.id.title_right_tv};
        Class[] opened = {EmailReceiverActivity.class, EmailSendActivity.class, EmailDraftActivity.class, CreateEmailActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // Its condition is already true, so this wait only puts a pause before each click, so
            // that all four clicks produce an intent.
            waitFor("ButterKnife's click debounce to reset", () -> true);
            box.findViewById(ids[i]).performClick();
            assertEquals(opened[i].getName(), started(box).getComponent().getClassName());
        }
        // Going through the mailbox leaves the main screen's email count at zero.
        assertEquals(0, mainDao.getNum(Constants.EMAIL));
    }

    @Test
    public void receiverReadsTheMailAndOpensItsAttachment() throws Exception {
        login("admin");
        File memo = new File(Environment.getExternalStorageDirectory(), "memo.txt");
        try (FileOutputStream out = new FileOutputStream(memo)) {
            out.write("minutes".getBytes("UTF-8"));
        }
        // The content mixes an HTML tag with a newline. The details screen later shows it with the
        // tag stripped and the line break kept.
        CreateEmailActivity a = compose("王五,孙七", "周会", "周五<b>开会</b>\n请准时");
        ((ViewGroup) a.findViewById(R.id.fab_menu_line)).getChildAt(0).performClick();
        // Picking an empty file must fail with "上传失败" and add nothing. Only the second pick, the
        // real file, reaches the grid.
        pickFile(a, emptyFile());
        assertSnackbar(a, "上传失败");
        ((ViewGroup) a.findViewById(R.id.fab_menu_line)).getChildAt(0).performClick();
        pickFile(a, memo);
        GridView files = (GridView) a.findViewById(R.id.file_gv);
        waitFor("uploaded", () -> files.getAdapter().getCount() == 1);
        send(a, "邮件发送成功！");

        // Switches to one of the two receivers to read the mail from the other side.
        login("wangwu");
        EmailReceiverActivity inbox = start(EmailReceiverActivity.class, null);
        row(list(inbox), "周会").performClick();
        Intent open = started(inbox);
        EmailDetailsActivity details = Robolectric.buildActivity(EmailDetailsActivity.class, open).setup().get();
        View page = details.findViewById(R.id.scroll_container);
        waitFor("details", page::isShown);
        // The sender line shows the sending user's display name, not the login name "admin".
        for (String s : new String[]{"发件人：张三", "收件人：王五,孙七", "周会"}) {
            assertTrue(s, shows(page, s));
        }
        assertEquals("周五开会\n请准时", ((TextView) details.findViewById(R.id.content_tv)).getText().toString());
        GridView fileGV = (GridView) details.findViewById(R.id.file_gv);
        assertEquals(1, fileGV.getAdapter().getCount());
        fileGV.performItemClick(null, 0, 0);
        // The attachment opens asynchronously, so the test waits for a started activity before
        // taking it.
        waitFor("document opened", () -> shadowOf(details).peekNextStartedActivity() != null);
        Intent view = started(details);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().getPath().endsWith("memo.txt"));
    }

    @Test
    public void draftIsSavedReopenedUpdatedAndSent() throws Exception {
        login("admin");
        // A new mail with a receiver asks whether to save it to drafts. "sure" stores it, and the
        // screen finishes.
        leaveAndKeep(compose("王五", "预算", "初稿"), "是否存到草稿箱？", "存放草稿成功！");

        EmailDraftActivity drafts = start(EmailDraftActivity.class, null);
        row(list(drafts), "初稿").performClick();
        Intent reopen = started(drafts);
        // A reopened draft is marked isFromDraft, and the compose screen restores its receiver and
        // content from it.
        assertTrue(reopen.getBooleanExtra("isFromDraft", false));
        CreateEmailActivity c = Robolectric.buildActivity(CreateEmailActivity.class, reopen).setup().get();
        assertEquals("王五", ((TextView) c.findViewById(R.id.recriver_tv)).getText().toString());
        EditText content = (EditText) c.findViewById(R.id.content_et);
        assertEquals("初稿", content.getText().toString());
        content.setText("二稿");
        // Leaving a reopened draft asks to update it rather than save a new one, and the screen
        // then sets result 4101.
        leaveAndKeep(c, "是否更新草稿箱？", "更新草稿成功！");
        assertEquals(4101, shadowOf(c).getResultCode());
        // The result is passed to the draft list by hand, which lets the list show the updated
        // content, "二稿", below.
        shadowOf(drafts).receiveResult(reopen, 4101, null);

        row(list(drafts), "二稿").performClick();
        reopen = started(drafts);
        // Sending from a reopened draft is expected to show the draft-updated toast, and
        // afterwards the draft list is empty.
        send(Robolectric.buildActivity(CreateEmailActivity.class, reopen).setup().get(), "更新草稿成功！");
        shadowOf(drafts).receiveResult(reopen, 4101, null);
        waitFor("drafts empty", () -> shows(list(drafts), "暂无邮件！"));
        // The sent list holds the mail under its title, with the second-draft content.
        assertTrue(shows(row(list(start(EmailSendActivity.class, null)), "预算"), "二稿"));
    }

    @Test
    public void inboxShowsTheUnreadDotUntilTheMailIsOpened() throws Exception {
        login("admin");
        send(compose("王五", "通知", "下午停电"), "邮件发送成功！");
        assertTrue(shows(row(list(start(EmailSendActivity.class, null)), "通知"), "张三"));

        login("wangwu");
        EmailReceiverActivity inbox = start(EmailReceiverActivity.class, null);
        RecyclerView rv = list(inbox);
        // The ID of the first inbox mail, which is the one just sent.
        int id = ((com.fd.eo.adapter.EmailListAdapter) rv.getAdapter()).getItem(0).getID();
        // A freshly received mail starts without the unread dot.
        assertEquals(View.GONE, row(rv, "通知").findViewById(R.id.new_iv).getVisibility());
        // what JGReceiver does on a "YOUJIAN" push
        new EMailDao(context()).updateReadFromId(id, true);
        // The local flag marks the mail unread, and this broadcast makes the open inbox redraw
        // with the dot shown.
        context().sendBroadcast(new Intent("com.fd.eo.ACTION_NEW_MESSAGE").putExtra("msgType", Constants.EMAIL));
        waitFor("dot", () -> row(rv, "通知").findViewById(R.id.new_iv).isShown());
        row(rv, "通知").performClick();
        // The click passes the mail's ID to the details screen, and opening the mail clears the
        // local unread flag.
        assertEquals(id, started(inbox).getIntExtra("id", 0));
        waitFor("dot gone", () -> !row(rv, "通知").findViewById(R.id.new_iv).isShown());
        assertFalse(new EMailDao(context()).isNotRead(id));
    }

    @Test
    public void emptyReceiverOrContentIsRefusedAndOnlyAReceiverPromptsForADraft() throws Exception {
        login("admin");
        CreateEmailActivity a = compose(null, "标题", "内容");
        a.findViewById(R.id.title_right_tv).performClick();
        // A missing receiver is refused before the content check, so the empty receiver triggers
        // the message even though the content is filled.
        assertSnackbar(a, "接收人不能为空！");
        CreateEmailActivity b = compose("王五", "标题", "");
        b.findViewById(R.id.title_right_tv).performClick();
        assertSnackbar(b, "内容不能为空！");

        // The latest dialog is recorded first, so the test can prove that leaving screen a, which
        // has no receiver, opens no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.title_left_tv).performClick();
        assertTrue(a.isFinishing());
        assertEquals(before, ShadowDialog.getLatestDialog());
        b.findViewById(R.id.title_left_tv).performClick();
        // Only screen b has a receiver, so only it prompts to save a draft, even though its
        // content is empty.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否存到草稿箱？"));
    }

    /** The list of the picker level now shown. */
    private RecyclerView level(MembersActivity m) {
        // Earlier picker levels stay as hidden fragments, so the level now shown is the first
        // visible BaseFragment. The method returns null when none is visible.
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment && !f.isHidden()) return (RecyclerView) f.getView().findViewById(R.id.rv);
        }
        return null;
    }

    @Test
    public void pickerGoesFromUnitToDepartmentToPeople() throws Exception {
        login("admin");
        MembersActivity m = start(MembersActivity.class, null);
        View unit = row(level(m), "集团总部");
        assertTrue(shows(level(m), "华东分公司"));
        // Units have no visible checkbox, so a unit can be entered but not selected.
        assertFalse(unit.findViewById(R.id.checkbox).isShown());
        unit.performClick();
        View dept = row(level(m), "办公室");
        // Entering a unit lists only its own departments, not those of other units.
        assertTrue(shows(level(m), "财务部") && !shows(level(m), "市场部"));
        dept.performClick();
        View person = row(level(m), "孙七");
        assertTrue(shows(level(m), "张三") && !shows(level(m), "王五"));
        TextView done = (TextView) m.findViewById(R.id.title_right_tv);
        assertEquals("完成", done.getText().toString());
        done.performClick();
        // Done with nothing checked sets no result.
        assertNull(shadowOf(m).getResultIntent());
        person.findViewById(R.id.checkbox).performClick();
        // The left title button steps back one level, here from the people list to the
        // departments.
        m.findViewById(R.id.title_left_tv).performClick();
        row(level(m), "财务部").performClick();
        person = row(level(m), "王五");
        done.performClick();
        // Checking a person in the first department and then moving to a second one leaves done
        // without a result, so that check was not kept.
        assertNull(shadowOf(m).getResultIntent());
        person.findViewById(R.id.checkbox).performClick();
        done.performClick();
        assertEquals(4097, shadowOf(m).getResultCode());
        // The result holds only the person checked at the current level.
        assertEquals("王五", shadowOf(m).getResultIntent().getStringExtra("ids"));
    }
}
