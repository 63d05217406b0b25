/*
 * Feeds a ViewPager with banner pages, each an image inflated from a fixed item layout. setList
 * stores the list and calls notifyDataSetChanged. Because getItemPosition answers POSITION_NONE,
 * the pager then drops every page through destroyItem and rebuilds it through instantiateItem.
 * Each page's view is also the key object handed back to the pager, which isViewFromObject relies
 * on. Taps go to an optional listener along with the page position.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bean.HomeBannerBean;
import com.melnerio.jxsh.https.HttpRequests;

import java.util.List;

public class HomeList3RightAdapter extends PagerAdapter {

    private Context context;
    private List<HomeBannerBean.DataBean.RowsBean> list;
    public HomeList3RightAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<HomeBannerBean.DataBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<HomeBannerBean.DataBean.RowsBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager does not call instantiateItem, which
        // reads list directly, until setList has supplied a list.
        return list==null?0:list.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view1= LayoutInflater.from(context).inflate(R.layout.home_list3_item,container,false);
        ImageView img_bg=view1.findViewById(R.id.img_bg);
        Glide.with(context).asBitmap().load(HttpRequests.getInstance().imgUrl+list.get(position).getFilePath()).diskCacheStrategy(DiskCacheStrategy.ALL).into(img_bg);
        // The page must be added to the container before it is returned, and destroyItem removes
        // that same view when the pager releases the page.
        container.addView(view1);
        view1.setOnClickListener(view -> {
            if (onItemClickListner != null) {
                onItemClickListner.onItemClickListner(view, position);
            }
        });
        return view1;
    }
    /**
     * This tap callback is optional, and while it is null taps are ignored.
     */
    protected OnItemClickListner onItemClickListner;
    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }
    public interface OnItemClickListner {
        void onItemClickListner(View view, int position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {//pages are removed from the container
        container.removeView((View) object);
    }
}
