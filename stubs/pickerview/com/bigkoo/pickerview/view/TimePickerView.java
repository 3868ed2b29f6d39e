// Stand-in for PickerView's TimePickerView (not served by any registry): a wheel for each date/time field
// the type asks for, kept within the range.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {0, 1, 1, 0, 0, 0};
    private static final int[] MAX = {0, 12, 31, 23, 59, 59};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];
    private final Calendar mStart;
    private final Calendar mEnd;

    public TimePickerView(PickerOptions options) {
        super(options);
        mStart = options.startDate != null ? options.startDate : date(1900, 0, 1);
        mEnd = options.endDate != null ? options.endDate : date(2100, 11, 31);
        Calendar initial = options.date != null ? options.date : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            if (!options.type[i]) {
                continue;
            }
            mWheels[i] = addWheel();
            mWheels[i].setMinValue(i == 0 ? mStart.get(Calendar.YEAR) : MIN[i]);
            mWheels[i].setMaxValue(i == 0 ? mEnd.get(Calendar.YEAR) : MAX[i]);
            String label = LABELS[i];
            mWheels[i].setFormatter(value -> value + label);
            mWheels[i].setValue(initial.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    private static Calendar date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    @Override
    protected void onSubmit(View submit) {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        for (int i = 0; i < FIELDS.length; i++) {
            int value = mWheels[i] == null ? MIN[i] : mWheels[i].getValue();
            if (i == 2) {
                // Unlike PickerView, whose day wheel offers only the days of the chosen month,
                // this stub shows 1 to 31 and cuts the day down only on submit.
                value = Math.min(value, chosen.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            chosen.set(FIELDS[i], value - (i == 1 ? 1 : 0));
        }
        if (chosen.before(mStart)) {
            chosen = mStart;
        } else if (chosen.after(mEnd)) {
            chosen = mEnd;
        }
        if (mOptions.timeSelectListener != null) {
            mOptions.timeSelectListener.onTimeSelect(chosen.getTime(), submit);
        }
    }
}
