/*
 * Bottom sheet style dialog that lists the names of the given items in a vertical list and hands
 * the tapped item's name to OnDialogClick before closing. The same list object backs both the
 * adapter and the click lookup, so positions map directly to entries.
 */
package com.melnerio.jxsh.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.TextBaseAdapter;
import com.melnerio.jxsh.bean.MaterialClassifyBean;

import java.util.List;

/**
 * 选择基本信息弹框
 *
 */
public class SelectBaseDialog extends Dialog {
    private Context context;
    private OnDialogClick onClick;
    List<MaterialClassifyBean.ChildDataBean> list;

    public SelectBaseDialog(Context context, int theme, List<MaterialClassifyBean.ChildDataBean> list, OnDialogClick onClick) {
        super(context, theme);
        this.context = context;
        this.onClick = onClick;
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the education layout, which supplies the rv_list recycler view.
        View view = View.inflate(context, R.layout.dialog_education_layout, null);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full screen width and bottom gravity make the dialog sit along the bottom edge.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        RecyclerView rv_list = view.findViewById(R.id.rv_list);
        TextBaseAdapter adapter = new TextBaseAdapter(context,R.layout.adapter_base_item);
        adapter.setManager(rv_list,true);
        adapter.setList(list);
        rv_list.setAdapter(adapter);
        setCanceledOnTouchOutside(true);
        adapter.setOnItemClickListner((view1, position) -> {
            if (onClick != null) {
                // The position from the adapter indexes the same list passed to setList, so the
                // list must not change while the dialog is open.
                onClick.onTopClick(list.get(position).getName());
            }
            // cancel rather than dismiss, so any cancel listener set by the caller also fires.
            cancel();
        });

    }

    public void setOnClick(OnDialogClick onClick) {
        this.onClick = onClick;
    }

    public interface OnDialogClick {
        void onTopClick(String str);

    }
}
