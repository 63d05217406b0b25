/*
 * Shows the user's blockchain account address with a copy icon; tapping the icon puts the address
 * text on the system clipboard, and the title bar's left button closes the screen. initView must
 * run before initListener, since the listener uses both views that initView looks up.
 */
package com.melnerio.jxsh.activity.second;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.TitleBarView;

public class BlockChainActivity extends BaseActivity {
    private ImageView mBlockCopy;
    private TextView mTvBlockChainAddress;

    @Override
    protected void initView() {

        initTitleBar();

        mBlockCopy = getViewById(R.id.iv_block_copy);
        mTvBlockChainAddress = getViewById(R.id.tv_block_chain_address);
    }

    private void initTitleBar() {
        TitleBarView title_bar = getViewById(R.id.title_bar);
        title_bar.setLeftImage(R.mipmap.finish , false);
        title_bar.setTitleContent("区块链账户");
        title_bar.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> finish());
    }

    @Override
    protected void initListener() {
        mBlockCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The success toast appears before the copy is attempted; what gets copied is the
                // address view's current text, trimmed, so the copy reflects whatever the layout
                // or other code put there.
                ToastUtils.show("复制成功");
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService( Context.CLIPBOARD_SERVICE ) ;
                clipboardManager.setText(mTvBlockChainAddress.getText().toString().trim()) ;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_block_chain;
    }

    @Override
    protected void getViewOnClick(View v) {

    }

    @Override
    protected void initData() {

    }
}
