/*
 * Bottom dialog that shows a list of names, hands the tapped name to OnDialogClick and closes,
 * while also issuing a city request through UserCityModel when it is created. The dialog registers
 * itself as the model's InfoHint, so the model's results come back to successCityInfo or
 * failedCityInfo. The shown list is the one from the constructor.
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
import com.melnerio.jxsh.bean.CityListBean;
import com.melnerio.jxsh.bean.MaterialClassifyBean;
import com.melnerio.jxsh.model.UserCityModel;

import java.util.List;

/**
 * 选择城市弹框
 *
 */
public class SelectCityDialog extends Dialog implements UserCityModel.InfoHint {
    private Context context;
    private OnDialogClick onClick;
    List<MaterialClassifyBean.ChildDataBean> list;
    private UserCityModel userCityModel;

    public SelectCityDialog(Context context, int theme, List<MaterialClassifyBean.ChildDataBean> list, OnDialogClick onClick) {
        super(context, theme);
        this.context = context;
        this.onClick = onClick;
        this.list = list;
        // The model is created here with this dialog as its callback target, so it exists before
        // onCreate calls request.
        userCityModel = new UserCityModel(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_education_layout, null);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        // The request is issued on each onCreate, before the list is bound.
        userCityModel.request();
        RecyclerView rv_list = view.findViewById(R.id.rv_list);
        TextBaseAdapter adapter = new TextBaseAdapter(context, R.layout.adapter_base_item);
        adapter.setManager(rv_list, true);
        adapter.setList(list);
        rv_list.setAdapter(adapter);
        setCanceledOnTouchOutside(true);
        adapter.setOnItemClickListner((view1, position) -> {
            if (onClick != null) {
                // Position indexes the constructor list, the same one given to the adapter.
                onClick.onTopClick(list.get(position).getName());
            }
            // cancel also triggers any cancel listener the caller registered.
            cancel();
        });

    }

    public void setOnClick(OnDialogClick onClick) {
        this.onClick = onClick;
    }

    public interface OnDialogClick {
        void onTopClick(String str);
    }

    @Override
    public void successCityInfo(CityListBean RESULT, int code, String message, String extra) {

    }

    @Override
    public void failedCityInfo(String errorMsg) {

    }
}
