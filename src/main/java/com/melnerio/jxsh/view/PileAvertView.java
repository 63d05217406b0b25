/*
 * Renders a row of rounded avatar images inside a PileView inflated from layout_group_pile_avert,
 * clearing and rebuilding the children on every call. Both setters share the same overlap
 * calculation and show a placeholder icon for the entry "-1" instead of loading an image. They
 * differ in the item layout, the placeholder icon and how an entry is turned into a URL.
 */
package com.melnerio.jxsh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.https.HttpRequests;

import java.util.List;

/**
 * 人员集合
 */
public class PileAvertView extends LinearLayout {
    PileView pileView;
    private Context context=null;
    public static final int VISIBLE_COUNT = 3;

    public PileAvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Delegates with null attributes, so inflation happens once, through initView in the other
     * constructor.
     */
    public PileAvertView(Context context) {
        this(context,null);
        this.context = context;
    }

    private void initView() {
        // Inflated with this view as root, so the layout's content becomes a child of this
        // LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_group_pile_avert,this);
        pileView = (PileView) view.findViewById(R.id.pile_view);
    }


    /**
     * 设置头像
     */
    public void setAvertImages(List<String> images,int pileAverWidth){
        // Each avatar is budgeted 100 px, and when the total exceeds pileAverWidth, the excess is
        // spread evenly as the pile width. For example, 5 images need 500, and with pileAverWidth
        // 350 this gives (500 - 350) / 5 = 30 by integer division. When the images fit,
        // setPileWidth is not called and any earlier value stays. An empty list gives 0, which
        // never exceeds a non-negative width.
        int immageWidth=images.size()*100;
        if (immageWidth>pileAverWidth){
            int leftSpace=(immageWidth-pileAverWidth)/images.size();
            pileView.setPileWidth(leftSpace);
        }
        pileView.removeAllViews();//先清空
        RoundAngleImageView roundAngleImageView;
        for (int i = 0; i < images.size(); i++) {
            roundAngleImageView = (RoundAngleImageView) LayoutInflater.from(context).inflate(R.layout.item_group_round_avert, pileView, false);
            if(images.get(i).equals("-1")){
                roundAngleImageView.setImageResource(R.mipmap.jiahao2);
            }else{
                String url;
                // Entries starting with "https" are used as given; anything else is treated as a
                // path under imgShortUrl.
                if(images.get(i).startsWith("https")){
                    url = images.get(i);
                }else{
                    url = HttpRequests.getInstance().imgShortUrl+images.get(i);
                }
                // Bound to this view's lifecycle; on a load failure the logo is shown, and corners
                // are rounded with a 12 px radius.
                Glide.with(this).asBitmap()
                        .error(R.mipmap.logo)
                        .load(url)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(12)))
                        .into(roundAngleImageView);
            }
            pileView.addView(roundAngleImageView);
        }
    }


    /**
     * 设置头像2
     */
    public void setAvertImages2(List<String> images,int pileAverWidth){
        int immageWidth=images.size()*100;
        if (immageWidth>pileAverWidth){
            int leftSpace=(immageWidth-pileAverWidth)/images.size();
            pileView.setPileWidth(leftSpace);
        }
        pileView.removeAllViews();//先清空
        RoundAngleImageView roundAngleImageView;
        for (int i = 0; i < images.size(); i++) {
            roundAngleImageView = (RoundAngleImageView) LayoutInflater.from(context).inflate(R.layout.item_group_round_avert2, pileView, false);
            if(images.get(i).equals("-1")){
                roundAngleImageView.setImageResource(R.mipmap.add_icon2);
            }else{
                // Unlike setAvertImages, every entry other than the placeholder is prefixed with
                // imgUrl, even one that is already an absolute URL.
                Glide.with(this).asBitmap()
                        .error(R.mipmap.logo)
                        .load(HttpRequests.getInstance().imgUrl+images.get(i))
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(12)))
                        .into(roundAngleImageView);
            }
            pileView.addView(roundAngleImageView);
        }
    }


}
