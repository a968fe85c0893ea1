/*
 * Highlights today's date in a MaterialCalendarView: shouldDecorate matches only today, and
 * decorate draws that day bold at 1.6 times the normal text size.
 */
package com.fd.eo.calendar;

import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class OneDecorator implements DayViewDecorator {


    @Override

    public boolean shouldDecorate(CalendarDay day) {

        // The null check means a missing day is never compared; CalendarDay.today() is read again
        // on every call.
        return day != null && day.equals(CalendarDay.today());

    }


    /**
     * 今天的日期加粗并放大显示
     * @param view
     */
    @Override

    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new RelativeSizeSpan(1.6f));
    }

}
