package com.melnerio.jxsh.bases;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Base page: onCreateView inflates getFragmentLayoutId and runs initView(root), initData and
 * initListener in that order. Views given this as their click listener reach getViewOnClick. A
 * page with EventBus @Subscribe methods is registered while its view exists.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getFragmentLayoutId(), container, false);
        if (BaseActivity.hasSubscriber(getClass(), BaseFragment.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(rootView);
        initData();
        initListener();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        getViewOnClick(v);
    }

    /**
     * The page's inflated layout (null before onCreateView).
     */
    public View getRootView() {
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    protected abstract int getFragmentLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void getViewOnClick(View v);
}
