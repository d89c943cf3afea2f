// Stand-in for the WeekCalendar library's view: a strip of seven days from a start date; a tap selects a day.
package noman.weekcalendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import noman.weekcalendar.listener.OnDateClickListener;

import org.joda.time.DateTime;

/**
 * Shows one fixed strip of seven days with no swiping between weeks, unlike the library's paged
 * calendar; XML attributes go only to LinearLayout, so the library's styling attributes are
 * ignored.
 */
public class WeekCalendar extends LinearLayout {
    /**
     * The highlight color is fixed here, where the library lets attributes set it.
     */
    private static final int SELECTED_COLOR = 0xFF1E88E5;
    private DateTime startDate = DateTime.now().withTimeAtStartOfDay();
    private DateTime selectedDate;
    private OnDateClickListener listener;
    private ColorStateList normalColors;

    private final OnClickListener dayClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            selectedDate = startDate.plusDays(indexOfChild(v));
            refresh();
            if (listener != null) {
                listener.onDateClick(selectedDate);
            }
        }
    };

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 7; i++) {
            TextView day = new TextView(context);
            day.setGravity(Gravity.CENTER);
            day.setPadding(0, pad, 0, pad);
            day.setOnClickListener(dayClick);
            addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            normalColors = day.getTextColors();
        }
        refresh();
    }

    public void setStartDate(DateTime date) {
        startDate = date.withTimeAtStartOfDay();
        refresh();
    }

    public void setSelectedDate(DateTime date) {
        selectedDate = date.withTimeAtStartOfDay();
        refresh();
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView day = (TextView) getChildAt(i);
            DateTime date = startDate.plusDays(i);
            boolean selected = date.equals(selectedDate);
            day.setText(date.dayOfWeek().getAsShortText() + "\n" + date.getDayOfMonth());
            day.setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
            day.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            if (selected) {
                day.setTextColor(Color.WHITE);
            } else {
                day.setTextColor(normalColors);
            }
        }
    }
}
