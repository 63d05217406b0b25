/*
 * A text view that shows the chosen string and opens a list popup of all the strings when clicked.
 * attachDataSource replaces the strings and drops the popup, and showDropDown builds the popup
 * lazily over the current list. A row click updates the text through setSelectedIndex before
 * telling the listener.
 */
package com.melnerio.jxsh.view.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择框：显示当前选中的一项，点击弹出全部选项，选中后收起并显示该项。
 */
public class NiceSpinner extends AppCompatTextView {

    private final List<String> items = new ArrayList<>();
    /**
     * -1 means nothing is selected.
     */
    private int selectedIndex = -1;
    private ListPopupWindow popupWindow;
    private OnSpinnerItemSelectedListener onSpinnerItemSelectedListener;

    public interface OnSpinnerItemSelectedListener {
        void onItemSelected(NiceSpinner parent, View view, int position, long id);
    }

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        // Passes textViewStyle so the view is styled like a plain TextView.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setOnClickListener(v -> showDropDown());
    }

    /**
     * Replaces the options and selects the first one (an empty list clears the text).
     */
    public void attachDataSource(List<String> dataset) {
        items.clear();
        // A null dataset leaves the list empty.
        if (dataset != null) {
            items.addAll(dataset);
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Dropping the popup makes the next click build a new adapter over the new items.
            popupWindow = null;
        }
        // This selection does not notify the listener.
        setSelectedIndex(items.isEmpty() ? -1 : 0);
    }

    public void setSelectedIndex(int position) {
        // Any out-of-range position, e.g. 3 with three items, clears both the selection and the
        // text.
        if (position < 0 || position >= items.size()) {
            selectedIndex = -1;
            setText("");
            return;
        }
        selectedIndex = position;
        setText(items.get(position));
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        onSpinnerItemSelectedListener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private void showDropDown() {
        if (items.isEmpty()) {
            return;
        }
        if (popupWindow == null) {
            popupWindow = new ListPopupWindow(getContext());
            popupWindow.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
            popupWindow.setAnchorView(this);
            // Modal, so touches outside close the popup instead of reaching other views.
            popupWindow.setModal(true);
            popupWindow.setOnItemClickListener((parent, view, position, id) -> {
                // The text is updated before the listener runs, so getSelectedIndex already
                // returns position inside the callback.
                setSelectedIndex(position);
                popupWindow.dismiss();
                if (onSpinnerItemSelectedListener != null) {
                    onSpinnerItemSelectedListener.onItemSelected(this, view, position, id);
                }
            });
        }
        popupWindow.show();
    }
}
