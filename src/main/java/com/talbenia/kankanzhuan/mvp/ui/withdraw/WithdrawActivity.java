/*
 * Shows the withdrawal page: a header with a back arrow and a centered title, and a content area
 * bound by WithdrawPresenters. Whether the trade-cash request is sent depends on
 * presenter.isTradeCashSwitch, which is read right after construction, so the presenter must have
 * set it by the end of its constructor. When the switch is false, only the closed notice is shown.
 */
package com.talbenia.kankanzhuan.mvp.ui.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.mvp.presenter.WithdrawPresenters;

/**
 * 提现页面. WithdrawPresenters binds the content; when the withdrawal switch is off the content
 * stays hidden and a notice is shown instead.
 */
public class WithdrawActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView TopBack, TopFinsh;
    public TextView TopTitle, ClosedHint;
    public WithdrawPresenters presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WithdrawActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_withdraw_main_layout);
        TopBack = findViewById(R.id.back_news_iv);
        TopFinsh = findViewById(R.id.finsh_page_iv);
        TopTitle = findViewById(R.id.news_title_tv);
        ClosedHint = findViewById(R.id.sdk_withdraw_closed_hint);
        TopTitle.setText(getString(R.string.str_withdraw_title));
        TopTitle.setGravity(Gravity.CENTER);
        // INVISIBLE rather than GONE keeps the close icon's space in the header, so the centered
        // title stays in the middle.
        TopFinsh.setVisibility(View.INVISIBLE);
        TopBack.setOnClickListener(this);

        presenter = new WithdrawPresenters(this, findViewById(R.id.sdk_withdraw_content_layout));
        if (presenter.isTradeCashSwitch) {
            ClosedHint.setVisibility(View.GONE);
            presenter.GetTradeCash();
        } else {
            ClosedHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_news_iv) {
            finish();
        }
    }
}
