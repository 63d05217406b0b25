/*
 * Shows a full-screen dialog that lists withdrawal records through ExtractRecordAdapter, or a hint
 * view when there are none. The constructor copies the given list into DataList. bindView builds
 * the layout manager and the adapter from that copy, makes the header back image dismiss the
 * dialog, and chooses between the hint and the list. Later, setData pushes new records straight
 * into the adapter. onStart makes the window fill the screen.
 */
package com.talbenia.kankanzhuan.widget.dialog.withdraw;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.withdrawa.WithdrawUserTrade;
import com.talbenia.kankanzhuan.tools.device.display.DisplayUtils;
import com.talbenia.kankanzhuan.widget.dialog.base.BaseContentDialog;

import java.util.ArrayList;
import java.util.List;

public class ExtractRecordsDialog extends BaseContentDialog {
    public LinearLayoutManager linearLayoutManager;
    public RecyclerView DataRV;
    public ExtractRecordAdapter DataAdapter;
    /**
     * Holds only the constructor's records; setData updates the adapter's copy, not this list.
     */
    public List<WithdrawUserTrade.data.list> DataList =new ArrayList<>();
    public ImageView BTopBack;
    public TextView BTopTitle;
    public ImageView BTopEnd;
    public Context context;
    public TextView HintText;//没有提现数据
    public String NameStr;

    /**
     * A null list leaves DataList empty, so bindView shows the hint instead of the RecyclerView.
     */
    public ExtractRecordsDialog(Context Context, List<WithdrawUserTrade.data.list> list, String name) {
        super(Context);
        if (list!=null) {
            DataList.addAll(list);
        }
        context=Context;
        NameStr=name;
    }
    /**
     * Before bindView has built the adapter, this call does nothing. Otherwise it also switches
     * between the hint and the list to match the new data.
     */
    public void setData(List<WithdrawUserTrade.data.list> list){
        if (DataAdapter!=null){
            DataAdapter.setmData(list);
            // For example, an empty list shows the hint and hides the RecyclerView, while a list
            // of three records does the reverse.
            boolean empty = list==null || list.isEmpty();
            HintText.setVisibility(empty ? View.VISIBLE : View.GONE);
            DataRV.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }
    @Override
    public void bindView() {
        linearLayoutManager=new LinearLayoutManager(context);
        HintText=(TextView)findViewById(R.id.str_withdraw_extract_records_dialog_hint);
        DataRV = findViewById(R.id.str_withdraw_extract_records_dialog_recyclerview);
        DataRV.setLayoutManager(linearLayoutManager);
        // The adapter copies DataList, so from here on the adapter's rows and DataList are
        // separate lists.
        DataAdapter=new ExtractRecordAdapter(context,DataList,NameStr);
        DataRV.setAdapter(DataAdapter);

        BTopBack =findViewById(R.id.back_news_iv);
        BTopTitle =findViewById(R.id.news_title_tv);
        BTopEnd =findViewById(R.id.finsh_page_iv);
        BTopTitle.setText(context.getResources().getString(R.string.str_withdraw_extract_records));
        BTopTitle.setGravity(Gravity.CENTER);
        // INVISIBLE hides the end icon but keeps its space in the header layout.
        BTopEnd.setVisibility(View.INVISIBLE);
        BTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Besides the back image, tapping outside the dialog also cancels it.
        this.setCanceledOnTouchOutside(true);
        // The choice between the empty hint and the list is made here at bind, and again in setData.
        if (DataList.size()==0){
            HintText.setVisibility(View.VISIBLE);
            DataRV.setVisibility(View.GONE);
        }else {
            HintText.setVisibility(View.GONE);
            DataRV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.sdk_dialog_extract_records;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow =getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtils.getDisplayPxWidth();
        lp.height = DisplayUtils.getDisplayPxHeight();
        dialogWindow.setAttributes(lp);
        // setLayout runs after setAttributes, so MATCH_PARENT is the size that finally applies.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
