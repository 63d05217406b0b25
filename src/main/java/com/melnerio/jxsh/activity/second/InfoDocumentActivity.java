/*
 * Shows a document item page with no loaded data. initData styles the sale-status view as an
 * enabled buy button, the back view finishes the activity, and the read view opens a BuyTipDialog.
 * The sale-status view has a click handler that does nothing.
 */
package com.melnerio.jxsh.activity.second;

import android.view.View;
import android.widget.TextView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseActivity;

public class InfoDocumentActivity extends BaseActivity {
    private TextView tv_back,tv_read;
    private TextView mTvSaleStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_document;
    }

    @Override
    protected void initView() {
        tv_back = findViewById(R.id.tv_back);
        mTvSaleStatus = findViewById(R.id.tv_sale_status);
        tv_read = findViewById(R.id.tv_read);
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
        tv_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog and shows it under the tag "xe" through the support
                // fragment manager.
                BuyTipDialog buyTipDialog = new BuyTipDialog();
                buyTipDialog.show(getSupportFragmentManager(),"xe");
            }
        });
    }

    @Override
    protected void getViewOnClick(View v) {

    }
}
