/*
 * Robolectric tests of the calendar screens against the server. post stores entries directly
 * through the API. days, dots and titles read the month grid and the entry list off the view tree,
 * and waitForList polls until the list matches. The tests cover month filtering between own and
 * shared entries, the create flow and its reload, the details screen and refusal of empty titles.
 */
package com.fd.eo.calendar;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.fd.eo.AppTestCase;
import com.fd.eo.R;
import com.fd.eo.email.MembersActivity;
import com.fd.eo.utils.DESUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so the list under the month shows every entry. */
@Config(qualifiers = "w400dp-h1600dp")
public class CalendarTest extends AppTestCase {
    private final Calendar now = Calendar.getInstance();
    /**
     * Calendar.MONTH counts from 0, hence + 1; there is no zero padding, so May gives "<year>-5-".
     */
    private final String month = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-";

    /** Stores an entry as the create screen sends it: unpadded dates, DES content, shared TrueNames. */
    private static void post(String token, String title, String day, String share) throws Exception {
        // The response is closed because its body is never read.
        new OkHttpClient().newCall(new Request.Builder().url(base + "RiCheng").post(new FormBody.Builder()
                .add("Token", token).add("TitleStr", title).add("ContentStr", DESUtils.encrypt(title + " 内容"))
                .add("TimeStart", day).add("TimeEnd", day).add("TimeTiXing", day + " 8:5:00")
                .add("GongXiangWho", share).build()).build()).execute().close();
    }

    /** The shown day cells of the calendar by "month-day" (month from 0), as in CalendarDay. */
    private static TreeMap<String, CheckedTextView> days(View v, TreeMap<String, CheckedTextView> out) throws Exception {
        // Only cells that are shown count, so hidden cells of neighbouring months are left out.
        if (v instanceof CheckedTextView && v.isShown()) {
            // getMethod sees public methods only; setAccessible lets the call succeed when the
            // cell class itself is not public.
            java.lang.reflect.Method getDate = v.getClass().getMethod("getDate");
            getDate.setAccessible(true);
            CalendarDay d = (CalendarDay) getDate.invoke(v);
            // Keys use CalendarDay's zero-based month, e.g. June 3 becomes "5-3"; TreeMap orders
            // them as strings, so "5-10" comes before "5-3".
            out.put(d.getMonth() + "-" + d.getDay(), (CheckedTextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                days(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The days that carry the event dot. */
    private static String dots(CalendarActivity a) throws Exception {
        StringBuilder s = new StringBuilder();
        for (java.util.Map.Entry<String, CheckedTextView> e : days(a.meMaterialCalendarView, new TreeMap<>()).entrySet()) {
            CharSequence t = e.getValue().getText();
            if (t instanceof Spanned && ((Spanned) t).getSpans(0, t.length(), DotSpan.class).length > 0) {
                s.append(e.getKey()).append(' ');
            }
        }
        // Trimming drops the last space; no dotted day gives "".
        return s.toString().trim();
    }

    private static String titles(CalendarActivity a) {
        StringBuilder s = new StringBuilder();
        // Only laid-out children are counted, which is why the class asks for a tall screen.
        for (int i = 0; i < a.mRV.getChildCount(); i++) {
            s.append(((TextView) a.mRV.getChildAt(i).findViewById(R.id.title_tv)).getText()).append(' ');
        }
        return s.toString().trim();
    }

    private void waitForList(CalendarActivity a, String expected) throws Exception {
        // Exact match in display order; "" waits for an empty list.
        waitFor("the list " + expected, () -> titles(a).equals(expected));
    }

    @Test
    public void monthShowsMyOrSharedEntriesWithDotsPerDayAndReloadsOnMonthChange() throws Exception {
        // D belongs to 李四 and is shared with 张三; it must show under admin's rb2 tab and not in
        // admin's own list.
        post(login("lisi").getToken(), "D", month + "3", "王五,张三");
        String token = login("admin").getToken();
        post(token, "A", month + "3", "");
        post(token, "B", month + "5", "");
        Calendar next = (Calendar) now.clone();
        next.add(Calendar.MONTH, 1);
        // C falls in the next month, so it appears only after goToNext.
        post(token, "C", next.get(Calendar.YEAR) + "-" + (next.get(Calendar.MONTH) + 1) + "-4", "");
        CalendarActivity a = start(CalendarActivity.class, null);
        int m = now.get(Calendar.MONTH);
        waitForList(a, "B A");
        // Days 3 and 5 of the current month carry dots.
        assertEquals(m + "-3 " + m + "-5", dots(a));

        // Tapping day 3 narrows the list to that day's entry.
        days(a.meMaterialCalendarView, new TreeMap<>()).get(m + "-3").performClick();
        waitForList(a, "A");

        a.findViewById(R.id.rb2).performClick();
        waitForList(a, "D");
        assertEquals(m + "-3", dots(a));

        a.findViewById(R.id.rb1).performClick();
        waitForList(a, "B A");
        a.meMaterialCalendarView.goToNext();
        waitForList(a, "C");
        assertTrue(dots(a).contains(next.get(Calendar.MONTH) + "-4"));
    }

    /**
     * Idling first lets the dialog appear; idling again runs the callbacks of the positive button.
     */
    private static void pickOk() {
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createdEntryShowsAfterTheReloadAndUnderSharedForThoseItIsSharedWith() throws Exception {
        login("admin");
        CalendarActivity a = start(CalendarActivity.class, null);
        a.findViewById(R.id.title_right_iv).performClick();
        Intent toCreate = started(a);
        CreateCalendarActivity c = Robolectric.buildActivity(CreateCalendarActivity.class, toCreate).setup().get();
        c.titleET.setText("周会");
        c.contentET.setText("准备材料");
        c.dateStartTV.performClick();
        // The date dialogs keep their default, today, which the assertions below rely on.
        pickOk();
        c.dateStopTV.performClick();
        pickOk();
        c.alarmTimeTV.performClick();
        pickOk();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(9, 5);
        pickOk();
        String today = month + now.get(Calendar.DAY_OF_MONTH);
        assertEquals(today, c.dateStartTV.getText().toString());
        assertEquals(today + " 9:5:00", c.alarmTimeTV.getText().toString());
        c.findViewById(R.id.share_ll).performClick();
        Intent toMembers = started(c);
        assertEquals(MembersActivity.class.getName(), toMembers.getComponent().getClassName());
        shadowOf(c).receiveResult(toMembers, 4097, new Intent().putExtra("ids", "李四"));
        c.findViewById(R.id.title_right_tv).performClick();
        waitFor("the entry stored", c::isFinishing);
        assertEquals("日程添加成功!", ShadowToast.getTextOfLatestToast());
        // 4102 is passed back to the calendar screen so that it reloads.
        assertEquals(4102, shadowOf(c).getResultCode());

        shadowOf(a).receiveResult(toCreate, 4102, null);
        waitForList(a, "周会");
        // The next month has no entries, and going back must load the new one again.
        a.meMaterialCalendarView.goToNext();
        waitForList(a, "");
        a.meMaterialCalendarView.goToPrevious();
        waitForList(a, "周会");
        // Admin's own entry is not shared with admin, so the shared tab is empty and shows no
        // dots.
        a.findViewById(R.id.rb2).performClick();
        waitForList(a, "");
        assertEquals("", dots(a));

        // 李四 was chosen as a share target, so the entry shows under 李四's shared tab.
        login("lisi");
        CalendarActivity shared = start(CalendarActivity.class, null);
        shared.findViewById(R.id.rb2).performClick();
        waitForList(shared, "周会");
    }

    @Test
    public void aTappedEntryOpensItsDetails() throws Exception {
        post(login("admin").getToken(), "年会", month + "6", "李四,王五");
        CalendarActivity a = start(CalendarActivity.class, null);
        waitForList(a, "年会");
        a.mRV.getChildAt(0).performClick();
        Intent intent = started(a);
        CalenDetailsActivity d = Robolectric.buildActivity(CalenDetailsActivity.class, intent).setup().get();
        View root = d.getWindow().getDecorView();
        waitFor("the details", () -> shows(root, "年会 内容"));
        // post stores unpadded values, but the details screen shows them zero-padded, e.g. the
        // alarm "8:5:00" appears as "08:05:00".
        String day = String.format("%d-%02d-06", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        for (String s : new String[]{"年会", day, day + " 08:05:00", "李四,王五"}) {
            assertTrue(s, shows(root, s));
        }
    }

    @Test
    public void anEmptyTitleIsRefused() throws Exception {
        String token = login("admin").getToken();
        CreateCalendarActivity c = start(CreateCalendarActivity.class, null);
        // An empty title and a blank one both give the same toast and leave the screen open.
        for (String title : new String[]{"", "   "}) {
            c.titleET.setText(title);
            c.findViewById(R.id.title_right_tv).performClick();
            assertEquals("标题不能为空!", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(c.isFinishing());
        // Nothing reached the server: admin's own list comes back as exactly "[]".
        String reply = new OkHttpClient().newCall(new Request.Builder()
                .url(base + "RiCheng?Token=" + token + "&nowType=1").build()).execute().body().string();
        assertEquals("[]", reply);
    }
}
