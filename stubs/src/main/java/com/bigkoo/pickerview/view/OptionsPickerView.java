// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.OptionsPickerView): a bottom dialog
// with up to three linked columns (each later column lists the children of the item chosen in the
// one before). Items show their toString(). Confirm ("确定") calls onOptionsSelect with the chosen
// indexes.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView<T> {

    private final OptionsPickerBuilder builder;
    private final PickerDialog picker;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;
    private View clickView;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        picker = new PickerDialog(builder.context, builder.titleText, builder.cancelColor, builder.submitColor);
        picker.submit.setOnClickListener(v -> {
            picker.dialog.dismiss();
            if (builder.optionsSelectListener != null) {
                builder.optionsSelectListener.onOptionsSelect(value(wheel1), value(wheel2), value(wheel3), clickView);
            }
        });
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        picker.columns.removeAllViews();
        wheel1 = picker.addColumn();
        wheel2 = options2 != null ? picker.addColumn() : null;
        wheel3 = options3 != null ? picker.addColumn() : null;
        wheel1.setOnValueChangedListener((p, o, n) -> fillSecond(0));
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener((p, o, n) -> fillThird(0));
        }
        fill(wheel1, options1, 0);
        fillSecond(0);
    }
    private void fillSecond(int selected) {
        if (wheel2 == null) {
            return;
        }
        fill(wheel2, child(options2, value(wheel1)), selected);
        fillThird(0);
    }

    private void fillThird(int selected) {
        if (wheel3 == null) {
            return;
        }
        fill(wheel3, child(child(options3, value(wheel1)), value(wheel2)), selected);
    }

    private static <E> List<E> child(List<List<E>> lists, int index) {
        return lists != null && index >= 0 && index < lists.size() ? lists.get(index) : null;
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        int count = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(1, count)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            Object item = items.get(i);
            labels[i] = item == null ? "" : item.toString();
        }
        PickerDialog.setRange(wheel, 0, labels.length - 1, selected, labels);
    }

    private static int value(NumberPicker wheel) {
        return wheel == null ? 0 : wheel.getValue();
    }

    public void show() {
        show(null);
    }

    /** Shows the picker; v is handed back to onOptionsSelect. */
    public void show(View v) {
        clickView = v;
        picker.dialog.show();
    }
}
