package com.melnerio.jxsh.bases;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the data-binding screens: initContentView sets the content (through DataBindingUtil),
 * then initView and initData run, in that order. A screen with EventBus @Subscribe methods is
 * registered while it exists.
 */
public abstract class BaseBindingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        if (BaseActivity.hasSubscriber(getClass(), BaseBindingActivity.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int id) {
        return (T) findViewById(id);
    }

    protected abstract void initContentView();

    protected abstract void initView();

    protected abstract void initData();
}
