// Stand-in for the Android-PickerView library 3.x (not served by any registry): a one-column option picker shown
// as a bottom dialog; confirm reports the selected index to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private List<T> items = new ArrayList<>();
    private NumberPicker column;

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        this.listener = builder.listener;
        cancelText = builder.cancelText;
        submitText = builder.submitText;
        titleText = builder.titleText;
        submitColor = builder.submitColor;
        cancelColor = builder.cancelColor;
        titleColor = builder.titleColor;
        centerTextColor = builder.centerTextColor;
        contentSize = builder.contentSize;
        outSideCancelable = builder.outSideCancelable;
    }

    public void setPicker(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Override
    void buildColumns(LinearLayout row) {
        column = newColumn(row);
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        setLabels(column, labels);
    }

    @Override
    void onSubmit(View v) {
        if (listener != null && !items.isEmpty()) {
            // The library can show up to three linked columns and reports an index for each; this
            // stub has a single column, so options2 and options3 are always 0.
            listener.onOptionsSelect(column.getValue(), 0, 0, v);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String cancelText = "取消";
        private String submitText = "确定";
        private String titleText = "";
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private int titleColor = 0xFF000000;
        private int centerTextColor = 0xFF2A2A2A;
        private int contentSize = 18;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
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

        public Builder setContentTextSize(int sizeSp) {
            contentSize = sizeSp;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
