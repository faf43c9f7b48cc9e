package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A dialog of up to three linked columns (e.g. province, city, district): the second column lists
 * the entries of the first's choice, the third those of the second's. OK reports the chosen
 * indexes to the builder's listener.
 */
public class OptionsPickerView {
    private final OptionsPickerBuilder builder;
    private final NumberPicker[] columns = new NumberPicker[3];
    private List<String> options1;
    private List<? extends List<String>> options2;
    private List<? extends List<? extends List<String>>> options3;

    OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        for (int i = 0; i < columns.length; i++) {
            columns[i] = new NumberPicker(builder.context);
            columns[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            columns[i].setWrapSelectorWheel(false);
        }
        columns[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(1, 0);
                fill(2, 0);
            }
        });
        columns[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(2, 0);
            }
        });
    }

    /** A null list leaves that column (and those after it) out. */
    public void setPicker(List<String> options1, List<? extends List<String>> options2,
                          List<? extends List<? extends List<String>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        fill(0, 0);
        fill(1, 0);
        fill(2, 0);
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        fill(0, option1);
        fill(1, option2);
        fill(2, option3);
    }

    public void show() {
        LinearLayout content = new LinearLayout(builder.context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setPadding(0, builder.paddingTop, 0, 0);
        for (NumberPicker column : columns) {
            if (column.getParent() != null) {
                ((ViewGroup) column.getParent()).removeView(column);
            }
            content.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        new AlertDialog.Builder(builder.context)
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (builder.listener != null) {
                            builder.listener.onOptionsSelect(value(0), value(1), value(2), content);
                        }
                    }
                })
                .show();
    }

    private int value(int column) {
        return entries(column) == null ? 0 : columns[column].getValue();
    }

    private List<String> entries(int column) {
        if (column == 0) {
            return options1;
        }
        if (column == 1) {
            return options2 == null || value(0) >= options2.size() ? null : options2.get(value(0));
        }
        if (options3 == null || value(0) >= options3.size()) {
            return null;
        }
        List<? extends List<String>> byCity = options3.get(value(0));
        return value(1) >= byCity.size() ? null : byCity.get(value(1));
    }

    private void fill(int column, int selected) {
        List<String> list = entries(column);
        NumberPicker picker = columns[column];
        picker.setVisibility(list == null ? NumberPicker.GONE : NumberPicker.VISIBLE);
        picker.setDisplayedValues(null);
        if (list == null || list.isEmpty()) {
            picker.setMinValue(0);
            picker.setMaxValue(0);
            return;
        }
        picker.setMinValue(0);
        picker.setMaxValue(list.size() - 1);
        picker.setDisplayedValues(list.toArray(new String[0]));
        picker.setValue(Math.max(0, Math.min(selected, list.size() - 1)));
    }
}
