/*
 * Hosts a three-page ViewPager2 whose page changes only through taps on header labels, with the
 * tapped label drawn larger, bold and darker. initView finds the pager and labels. initData builds
 * a page list and a label list that share indexes, and initListener maps each label to a page
 * index. Both rely on the views initView has already assigned.
 */
package com.melnerio.jxsh.fragment.second;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.NormalFragment;
import com.melnerio.jxsh.fragment.HomeFragment;
import com.melnerio.jxsh.fragment.PinduoduoFragmet;

import java.util.ArrayList;
import java.util.List;

public class StoreFragment extends NormalFragment {
    private TextView mTvJiFen,mTvMiBoxStore,mTvMillionBuTie;
    private ViewPager2 mPager2;
    private FragmentPager2Adapter mPager2Adapter;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<TextView> mTextViewList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    protected void initArguments() {
    }

    @Override
    protected void initView() {
        mPager2 = (ViewPager2) findView(R.id.vp_store);
        mTvJiFen = (TextView) findView(R.id.tv_ji_fen);
        mTvMiBoxStore = (TextView) findView(R.id.tv_mi_box_store);
        mTvMillionBuTie = (TextView) findView(R.id.tv_million_bu_tie);
        mTvMiBoxStore.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        mFragments.add(new HomeFragment());
        mFragments.add(new PinduoduoFragmet());
        mFragments.add(new StoreMiBoxStoreFragment());
        // Swiping is off, so the current page changes only through the label click handlers.
        mPager2.setUserInputEnabled(false);
        // With three pages, a limit of two keeps every page alive whichever one is shown.
        mPager2.setOffscreenPageLimit(2);
        mPager2Adapter = new FragmentPager2Adapter(this);
        mPager2Adapter.setFragmentList(mFragments);
        mPager2.setAdapter(mPager2Adapter);
        // The order of this list decides what each selectTag index highlights: 0 is mTvJiFen, 1 is
        // mTvMillionBuTie and 2 is mTvMiBoxStore.
        mTextViewList.add(mTvJiFen);
        mTextViewList.add(mTvMillionBuTie);
        mTextViewList.add(mTvMiBoxStore);
        initTag();
        selectTag(0);
    }

    @Override
    protected void initListener() {
        mTvJiFen.setOnClickListener(view -> {
            mPager2.setCurrentItem(0,true);
            selectTag(0);
        });
        // This label and mTvMillionBuTie both open page 1 and highlight list entry 1, which is
        // mTvMillionBuTie.
        mTvMiBoxStore.setOnClickListener(view -> {
            mPager2.setCurrentItem(1);
            selectTag(1);
        });
        mTvMillionBuTie.setOnClickListener(view -> {
            mPager2.setCurrentItem(1);
            selectTag(1);
        });
    }

    private void initTag(){
        for (TextView textView : mTextViewList){
            textView.getPaint().setFakeBoldText(false);
            textView.setTextSize(14);
            textView.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_333333));
        }
    }

    private void selectTag(int position){
        // Resetting every label first leaves exactly one highlighted; an index outside 0 to 2
        // throws from get.
        initTag();
        TextView textView = mTextViewList.get(position);
        if (textView != null){
            textView.getPaint().setFakeBoldText(true);
            textView.setTextSize(16);
            textView.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_000000));
        }
    }

    class FragmentPager2Adapter extends FragmentStateAdapter {
        private List<Fragment> fragmentList = new ArrayList<>();

        public FragmentPager2Adapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        /**
         * Keeps the caller's list itself, so it is the same list object as mFragments, then tells
         * the pager to rebuild its pages.
         */
        public void setFragmentList(List<Fragment> fragmentList) {
            this.fragmentList = fragmentList;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Hands back the stored instance at that index instead of building a new fragment.
            return fragmentList.get(position);
        }

        @Override
        public int getItemCount() {
            return fragmentList.size();
        }

    }
}
