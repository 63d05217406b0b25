// Stand-in for the Shanyan carrier one-key login SDK's auth page (a host SDK that can't be had here): the SIM number, a login button, the app's own views.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class ShanYanOneKeyActivity extends Activity {

    private ProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        ShanYanUIConfig config = manager.getUiConfig() != null ? manager.getUiConfig() : new ShanYanUIConfig.Builder().build();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView nav = new TextView(this);
        nav.setText(config.getNavText());
        root.addView(nav);

        TextView phone = new TextView(this);
        phone.setText(manager.getMaskedPhone());
        phone.setTextSize(24);
        root.addView(phone);

        Button login = new Button(this);
        login.setText(config.getLogBtnText());
        login.setOnClickListener(v -> manager.onLoginClicked(this));
        root.addView(login);

        loading = new ProgressBar(this);
        loading.setVisibility(View.GONE);
        root.addView(loading);

        for (ShanYanUIConfig.CustomView custom : config.getCustomViews()) {
            View view = custom.view;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setOnClickListener(v -> {
                if (custom.listener != null) {
                    custom.listener.onClick(this, v);
                }
                if (custom.isFinish) {
                    finish();
                }
            });
            root.addView(view);
        }
        setContentView(root);
        manager.onAuthPageShown(this);
    }

    public void setLoadingVisible(boolean visible) {
        loading.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        OneKeyLoginManager.getInstance().onCancelled(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        OneKeyLoginManager.getInstance().onAuthPageGone(this);
        super.onDestroy();
    }
}
