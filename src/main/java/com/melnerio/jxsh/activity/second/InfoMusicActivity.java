/*
 * Shows a music item page with no loaded data. initView binds the back and sale-status views,
 * initData styles the sale-status view as an enabled buy button, and the back view finishes the
 * activity. The sale-status click handler does nothing.
 */
package com.melnerio.jxsh.activity.second;

import android.view.View;
import android.widget.TextView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseActivity;

public class InfoMusicActivity extends BaseActivity {
    private TextView tv_back;
    private TextView mTvSaleStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_music;
    }

    @Override
    protected void initView() {
        tv_back = findViewById(R.id.tv_back);
        mTvSaleStatus = findViewById(R.id.tv_sale_status);
        mTvSaleStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void initData() {
        // Uses mTvSaleStatus, so it relies on initView having bound it first.
        mTvSaleStatus.setEnabled(true);
        mTvSaleStatus.setText("购买");
        mTvSaleStatus.setBackgroundResource(R.drawable.shape_bg_mi_box_radius24);
    }

    @Override
    protected void initListener() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void getViewOnClick(View v) {

    }


}
