// Stand-in for the Android-PickerView library 3.x (not served by any registry): a date picker (year / month
// columns within a range) shown as a bottom dialog; confirm reports the chosen date to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows a year column and a month column, built from platform NumberPickers in the dialog that
 * BasePickerView provides, and on confirm reports the first day of the chosen month at midnight.
 * The chosen type is ignored, so a picker asked for days or hours still shows only year and month.
 * For example, with a range from March 2020 to May 2023 and a set date of July 2019, it opens on
 * 2020 with months 3 to 12 and month 7 selected.
 */
public class TimePickerView extends BasePickerView {

    /** Which columns are shown. */
    public enum Type {
        YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final boolean cyclic;
    private Calendar selected = Calendar.getInstance();
    private NumberPicker yearColumn;
    private NumberPicker monthColumn;

    private TimePickerView(Builder b) {
        super(b.context);
        listener = b.listener;
        cancelText = b.cancelText;
        submitText = b.submitText;
        titleText = b.titleText;
        submitColor = b.submitColor;
        cancelColor = b.cancelColor;
        titleColor = b.titleColor;
        centerTextColor = b.centerTextColor;
        contentSize = b.contentSize;
        titleSize = b.titleSize;
        outSideCancelable = b.outSideCancelable;
        cyclic = b.cyclic;
        start = b.start;
        end = b.end;
    }

    /** Sets the date the columns start on (clamped to the range). */
    public void setDate(Calendar date) {
        selected = (Calendar) date.clone();
    }

    @Override
    void buildColumns(LinearLayout row) {
        int minYear = start != null ? start.get(Calendar.YEAR) : 1900;
        int maxYear = end != null ? end.get(Calendar.YEAR) : 2100;
        yearColumn = newColumn(row);
        yearColumn.setMinValue(minYear);
        yearColumn.setMaxValue(maxYear);
        yearColumn.setValue(Math.min(Math.max(selected.get(Calendar.YEAR), minYear), maxYear));
        yearColumn.setWrapSelectorWheel(cyclic);
        monthColumn = newColumn(row);
        monthColumn.setWrapSelectorWheel(cyclic);
        updateMonths(selected.get(Calendar.MONTH) + 1);
        yearColumn.setOnValueChangedListener((p, oldVal, newVal) -> updateMonths(monthColumn.getValue()));
    }

    /** Limits the month column to the months of the chosen year that lie inside the range. */
    private void updateMonths(int wanted) {
        int year = yearColumn.getValue();
        int min = start != null && year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int max = end != null && year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        monthColumn.setMinValue(min);
        monthColumn.setMaxValue(max);
        monthColumn.setValue(Math.min(Math.max(wanted, min), max));
    }

    @Override
    void onSubmit(View v) {
        if (listener != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(yearColumn.getValue(), monthColumn.getValue() - 1, 1);
            listener.onTimeSelect(c.getTime(), v);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String cancelText = "取消";
        private String submitText = "确定";
        private String titleText = "";
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private int titleColor = 0xFF000000;
        private int centerTextColor = 0xFF2A2A2A;
        private int contentSize = 18;
        private int titleSize = 18;
        private boolean outSideCancelable = true;
        private boolean cyclic;
        private Calendar start;
        private Calendar end;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Only the year and month columns exist in this stand-in. */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            centerTextColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setContentSize(int sizeSp) {
            contentSize = sizeSp;
            return this;
        }

        public Builder setTitleSize(int sizeSp) {
            titleSize = sizeSp;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /** Labels are drawn on each item here, so this choice has no effect. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** The picker is always a bottom dialog here. */
        public Builder isDialog(boolean dialog) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
