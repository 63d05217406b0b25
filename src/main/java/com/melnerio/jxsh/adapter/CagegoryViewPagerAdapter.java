/*
 * Supplies a ViewPager with a list of page views built by the caller. setList stores the list and
 * refreshes the pager. instantiateItem attaches the view at a position to the container and
 * returns that same view as the page key, so isViewFromObject can match pages by identity.
 * destroyItem detaches the view again.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class CagegoryViewPagerAdapter extends PagerAdapter {

    private List<View> mViewList;

    private Context mContext;

    public CagegoryViewPagerAdapter(Context context){
        this.mContext = context;
    }

    public void setList(List<View> viewList){
        this.mViewList = viewList;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public int getCount() {
        // Before setList is called the list is null, so the pager reports zero pages instead of
        // failing.
        if(mViewList == null){
            return  0;
        }else{
            return  mViewList.size();
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
