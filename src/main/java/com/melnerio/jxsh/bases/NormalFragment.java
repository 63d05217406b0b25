/*
 * Abstract base fragment that fixes the order of setup hooks: on attach it keeps the host activity
 * and calls initArguments, then each onCreateView inflates getLayoutId into mRoot and runs
 * initView, initData and initListener in that order. findView reads mRoot, so it works only after
 * inflation. Two helpers start another activity, one with a single Serializable extra.
 */
package com.melnerio.jxsh.bases;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.Serializable;

public abstract class NormalFragment extends Fragment {
    protected Activity mActivity;
    protected String TAG = this.getClass().getSimpleName();
    protected View mRoot;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        this.mActivity = (Activity) context;
        initArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Detach a previously created root from its old parent before inflating a new one
        if (mRoot != null) {
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if (parent != null) {
                parent.removeView(mRoot);
            }
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mRoot = inflater.inflate(getLayoutId(), container, false);
        initView();
        initData();
        initListener();
        return mRoot;
    }

    public static void openActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    /**
     * unique is the extra key, and the started activity must read data back under that same key.
     */
    public <V extends Serializable> void openActivity(Context context, Class<?> cls, String unique, V data) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(unique, data);
        context.startActivity(intent);
    }

    protected abstract void initArguments();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected void initListener() {
    }

    /**
     * mRoot is null before the first onCreateView, so earlier calls throw NullPointerException.
     */
    protected <T extends View> T findView(int id) {
        return mRoot.findViewById(id);
    }
}
