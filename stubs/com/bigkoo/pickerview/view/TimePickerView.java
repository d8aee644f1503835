// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Wheels for year, month, day, hour, minute and second (those the type flags turn on), within the
 * builder's range. returnData() reports the chosen date, kept inside the range.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final WheelView[] wheels = new WheelView[6];
    private final Calendar start;
    private final Calendar end;
    private final Calendar current;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : yearStart(1900);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : yearStart(2100);
        current = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        clamp(current);
        for (int i = 0; i < 6; i++) {
            wheels[i] = addWheel(options.labels[i], options.xOffset[i]);
            wheels[i].setVisibility(options.type[i] ? android.view.View.VISIBLE : android.view.View.GONE);
            final int field = i;
            wheels[i].setOnItemSelectedListener(index -> {
                readWheels();
                clamp(current);
                if (field < 2) {
                    fillWheels();
                }
            });
        }
        fillWheels();
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, 0, 1);
        return c;
    }

    private void clamp(Calendar c) {
        if (c.before(start)) {
            c.setTimeInMillis(start.getTimeInMillis());
        } else if (c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private int min(int i) {
        return i == 0 ? start.get(Calendar.YEAR) : i == 2 ? 1 : 0;
    }

    private int max(int i) {
        switch (i) {
            case 0: return end.get(Calendar.YEAR);
            case 1: return 11;
            case 2: return current.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3: return 23;
            default: return 59;
        }
    }

    /** Fills each wheel with its range of numbers and selects the current date's value. */
    private void fillWheels() {
        for (int i = 0; i < 6; i++) {
            List<String> values = new ArrayList<>();
            for (int v = min(i); v <= max(i); v++) {
                values.add(String.valueOf(i == 1 ? v + 1 : v));
            }
            wheels[i].setItems(values);
            wheels[i].setCurrentItem(current.get(FIELDS[i]) - min(i));
        }
    }

    private void readWheels() {
        int year = min(0) + wheels[0].getCurrentItem();
        int month = wheels[1].getCurrentItem();
        Calendar firstOfMonth = Calendar.getInstance();
        firstOfMonth.clear();
        firstOfMonth.set(year, month, 1);
        int day = Math.min(1 + wheels[2].getCurrentItem(), firstOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
        current.set(year, month, day, wheels[3].getCurrentItem(), wheels[4].getCurrentItem(), wheels[5].getCurrentItem());
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            readWheels();
            clamp(current);
            mPickerOptions.timeSelectListener.onTimeSelect(current.getTime(), clickView);
        }
    }
}
