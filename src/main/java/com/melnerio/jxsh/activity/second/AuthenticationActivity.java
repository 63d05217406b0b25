/*
 * Shows the real-name verification screen: it sets up the title bar, whose left button closes the
 * activity, and looks up the name and ID inputs, the submit button and two panels. No listeners,
 * data loading or click handling are attached, so the screen is a static layout.
 */
package com.melnerio.jxsh.activity.second;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.view.TitleBarView;

public class AuthenticationActivity extends BaseActivity {
    private TitleBarView mTitleBar;
    private LinearLayout mLlHasAuthentication;
    private EditText mEtName;
    private EditText mEtId;
    private TextView mTvSubmit;
    private LinearLayout mLlHasNotAuthentication;

    @Override
    protected void initView() {

        initTitleBar();

        // Nothing here changes the visibility of the two panels, so whichever one the layout shows
        // by default is what appears.
        mLlHasAuthentication = getViewById(R.id.ll_has_authentication);
        mEtName = getViewById(R.id.et_name);
        mEtId = getViewById(R.id.et_id);
        mTvSubmit = getViewById(R.id.tv_submit);
        mLlHasNotAuthentication = getViewById(R.id.ll_has_not_authentication);
    }

    private void initTitleBar() {
        TitleBarView title_bar = getViewById(R.id.title_bar);
        title_bar.setLeftImage(R.mipmap.finish , false);
        title_bar.setTitleContent("实名认证");
        title_bar.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> finish());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void getViewOnClick(View v) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
