// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.TimePickerView): a bottom dialog
// with one wheel for each field the builder's type turns on (year, month, day, hour, minute,
// second). Confirm ("确定") calls onTimeSelect with the chosen time, kept within the range.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder builder;
    private final PickerDialog picker;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private Calendar date;
    private View clickView;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        picker = new PickerDialog(builder.context, null, builder.cancelColor, builder.submitColor);
        for (int i = 0; i < 6; i++) {
            if (builder.type != null && i < builder.type.length && builder.type[i]) {
                wheels[i] = picker.addColumn();
                wheels[i].setOnValueChangedListener((p, oldVal, newVal) -> updateDays());
            }
        }
        setDate(builder.date);
        picker.submit.setOnClickListener(v -> {
            picker.dialog.dismiss();
            if (builder.timeSelectListener != null) {
                builder.timeSelectListener.onTimeSelect(getSelectedTime().getTime(), clickView);
            }
        });
    }

    /** Moves the wheels to this time (now when null). */
    public void setDate(Calendar date) {
        this.date = Calendar.getInstance();
        if (date != null) {
            this.date.setTimeInMillis(date.getTimeInMillis());
        }
        clamp(this.date);
        int minYear = builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900;
        int maxYear = builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100;
        setWheel(0, minYear, maxYear, this.date.get(Calendar.YEAR));
        setWheel(1, 1, 12, this.date.get(Calendar.MONTH) + 1);
        setWheel(3, 0, 23, this.date.get(Calendar.HOUR_OF_DAY));
        setWheel(4, 0, 59, this.date.get(Calendar.MINUTE));
        setWheel(5, 0, 59, this.date.get(Calendar.SECOND));
        updateDays();
        if (wheels[2] != null) {
            wheels[2].setValue(this.date.get(Calendar.DAY_OF_MONTH));
        }
    }

    private void setWheel(int index, int min, int max, int value) {
        if (wheels[index] != null) {
            PickerDialog.setRange(wheels[index], min, max, value, null);
        }
    }

    /** Keeps the day wheel within the length of the chosen month. */
    private void updateDays() {
        if (wheels[2] == null) {
            return;
        }
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(Calendar.YEAR, wheels[0] != null ? wheels[0].getValue() : date.get(Calendar.YEAR));
        month.set(Calendar.MONTH, wheels[1] != null ? wheels[1].getValue() - 1 : date.get(Calendar.MONTH));
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = wheels[2].getMaxValue() >= 1 ? wheels[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        PickerDialog.setRange(wheels[2], 1, days, day, null);
    }

    /** The time on the wheels; fields without a wheel keep the opening time's values. */
    private Calendar getSelectedTime() {
        Calendar result = (Calendar) date.clone();
        result.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null && i != 2) {
                result.set(FIELDS[i], i == 1 ? wheels[i].getValue() - 1 : wheels[i].getValue());
            }
        }
        int day = wheels[2] != null ? wheels[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        result.set(Calendar.DAY_OF_MONTH, Math.min(day, result.getActualMaximum(Calendar.DAY_OF_MONTH)));
        clamp(result);
        return result;
    }

    private void clamp(Calendar calendar) {
        if (builder.startDate != null && calendar.before(builder.startDate)) {
            calendar.setTimeInMillis(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null && calendar.after(builder.endDate)) {
            calendar.setTimeInMillis(builder.endDate.getTimeInMillis());
        }
    }

    public void show() {
        show(null);
    }

    /** Shows the picker; v is handed back to onTimeSelect. */
    public void show(View v) {
        clickView = v;
        picker.dialog.show();
    }
}
