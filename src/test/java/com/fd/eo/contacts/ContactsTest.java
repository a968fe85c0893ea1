/*
 * Tests the contacts screen under Robolectric. Each test logs in as admin, opens the contacts
 * activity and waits for five entries. It then builds every row through the adapter to check the
 * pinyin order, the section letters, the side-bar jumps and search filtering. A tap is caught as
 * an intent, and the details activity is built from that intent to check the person's fields.
 */
package com.fd.eo.contacts;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fd.eo.AppTestCase;
import com.fd.eo.R;
import com.fd.eo.adapter.ContactsAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ContactsTest extends AppTestCase {

    /**
     * The login must come before the activity starts. The method returns only once all five
     * contacts are listed, so each test begins from the full, unfiltered list.
     */
    private ContactsActivity open() throws Exception {
        login("admin");
        ContactsActivity a = start(ContactsActivity.class, null);
        waitFor("the contacts", () -> a.sortListView.getCount() == 5);
        return a;
    }

    /** Each row as name plus its section letter when one is shown. */
    private static String rows(ContactsActivity a) {
        // Each row is built fresh by getView with a null convertView, so the check does not depend
        // on which rows the ListView has laid out.
        ContactsAdapter adapter = (ContactsAdapter) a.sortListView.getAdapter();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, a.sortListView);
            // The section letter is prefixed only while the catalog view is visible. In the
            // expected "Z张三 赵六", the second Z name shares its section with the row before it, so
            // it gets no letter.
            s.append(v.findViewById(R.id.catalog).getVisibility() == View.VISIBLE ? shown(v, R.id.catalog) : "")
                    .append(shown(v, R.id.title)).append(' ');
        }
        // The trim drops the space after the last row. An empty adapter yields "".
        return s.toString().trim();
    }

    private static String shown(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    private static void touchLetter(ContactsActivity a, char letter) {
        // The side bar is split into 27 equal bands with 'A' first, and 0.5 aims at the middle of
        // a band. For 'W' (index 22), y = 22.5 × height / 27.
        float y = (letter - 'A' + 0.5f) * a.sideBar.getHeight() / 27;
        long t = SystemClock.uptimeMillis();
        // Only a down event is sent and the finger is never lifted, which is why the letter bubble
        // is still visible when it is checked below.
        a.sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
    }

    @Test
    public void listsEveryoneByPinyinWithSectionLettersAndTheSideBarJumps() throws Exception {
        ContactsActivity a = open();
        assertEquals("L李四 S孙七 W王五 Z张三 赵六", rows(a));

        touchLetter(a, 'W');
        // 'W' jumps to the third row, position 2, the first row in section W.
        assertEquals(2, a.sortListView.getSelectedItemPosition());
        assertEquals("W", a.dialog.getText().toString());
        assertEquals(View.VISIBLE, a.dialog.getVisibility());
        // No row has the letter A, so this touch leaves the selection where the 'W' jump put it.
        touchLetter(a, 'A');
        assertEquals(2, a.sortListView.getSelectedItemPosition());
    }

    @Test
    public void searchFiltersAndATapOpensThatPersonsDetails() throws Exception {
        ContactsActivity a = open();
        a.searchET.setText("王");
        assertEquals("W王五", rows(a));
        // The pinyin prefix "zh" keeps both Z names, while "zhao" below narrows the list to one.
        a.searchET.setText("zh");
        assertEquals("Z张三 赵六", rows(a));
        a.searchET.setText("zhao");
        assertEquals("Z赵六", rows(a));

        // This clicks position 0 of the filtered list, which is the only remaining row.
        a.sortListView.performItemClick(null, 0, 0);
        Intent intent = started(a);
        assertEquals(4, intent.getIntExtra("userId", 0));
        // Robolectric does not start the next activity by itself, so the details screen is built
        // from the captured intent.
        ContactsDetailsActivity d = Robolectric.buildActivity(ContactsDetailsActivity.class, intent).setup().get();
        // Once the phone number shows, the details have loaded, and the remaining fields can be
        // checked without waiting.
        waitFor("the details", () -> shows(d.getWindow().getDecorView(), "13800000004"));
        View root = d.getWindow().getDecorView();
        for (String s : new String[]{"赵六", "华东分公司", "市场部", "专员", "10004", "zhaoliu@example.com"}) {
            assertTrue(s, shows(root, s));
        }
    }
}
