/*
 * Binds today's-popular goods cards from TodaySPopularBean entries, with the same layout ids and
 * figures as the search-result adapter. Each card shows the goods image, a name prefixed with an
 * inline icon, the price after coupon, the group price, the sales tip, the coupon value and two
 * rebates. Clicks use the base adapter's second listener with an action code: 1 when the card is
 * tapped and 2 when img_share is tapped. Unlike the search adapter, there is no tv_share2 handler.
 * setList and the two setManager overloads forward to the base class.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.TodaySPopularBean;
import com.melnerio.jxsh.util.CenterSpaceImageSpan;
import com.melnerio.jxsh.util.DisplayUtils;
import com.melnerio.jxsh.view.ChangeGasStationImageView;

import java.util.List;

//商品列表适配器
public class CommodityListAdapter2 extends BaseRecyclerViewAdapter<TodaySPopularBean.DataDTO.GoodsBasicDetailResponseDTO.ListDTO> {

    public CommodityListAdapter2(Context context, int textViewResId) {
        super(context, textViewResId);
    }

    public void setList(List<TodaySPopularBean.DataDTO.GoodsBasicDetailResponseDTO.ListDTO> commodityListBeans){
        setBaseList(commodityListBeans);
    }

    public void setManager(RecyclerView recyclerView , boolean isVerticl){
        this.setLayoutManager(recyclerView,isVerticl);
    }

    public void setManager(RecyclerView recyclerView , int number){
        this.setLayoutManager(recyclerView,number);
    }

    @Override
    protected void bindData(BaseViewHolder holder, TodaySPopularBean.DataDTO.GoodsBasicDetailResponseDTO.ListDTO data, int position) {

        ChangeGasStationImageView img_bg = (ChangeGasStationImageView) holder.getView(R.id.img_bg);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_laterOnMoney = (TextView) holder.getView(R.id.tv_laterOnMoney);
        TextView tv_money = (TextView) holder.getView(R.id.tv_money);
        TextView tv_yishou = (TextView) holder.getView(R.id.tv_yishou);
        TextView tv_youhuiquan = (TextView) holder.getView(R.id.tv_youhuiquan);
        TextView tv_tag = (TextView) holder.getView(R.id.tv_tag);
        TextView tv_zifanquan = (TextView) holder.getView(R.id.tv_zifanquan);
        ImageView img_share = (ImageView) holder.getView(R.id.img_share);


        // Only the first of the two leading tabs carries the image span, so the icon takes that
        // character's place and the second tab separates it from the name.
        SpannableString text = new SpannableString("\t\t" +data.getGoods_name());
        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.pdd_icon);
        // Without bounds the drawable would have zero size inside the span; 16dp is converted to
        // pixels for the current screen density.
        drawable.setBounds(0, 0, DisplayUtils.dp2px(context, 16), DisplayUtils.dp2px(context,16));
        CenterSpaceImageSpan imageSpan = new CenterSpaceImageSpan(drawable);
        text.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_name.setText(text);

        Glide.with(context) //配置上下文
                .asBitmap() //强制Glide返回一个Bitmap对象
                .load(data.getGoods_image_url()) //图片地址
                .error(R.mipmap.title_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_bg);

        // The difference is computed before it is turned into a string, e.g. a group price of 2500
        // and a coupon of 300 pass "2200" to fenToYuan.
        tv_laterOnMoney.setText(""+DisplayUtils.fenToYuan(""+(data.getMin_group_price() -data.getCoupon_discount())));
        tv_money.setText("￥"+DisplayUtils.fenToYuan(""+data.getMin_group_price()));
        tv_yishou.setText("已售"+""+data.getSales_tip());
        tv_youhuiquan.setText("券"+""+DisplayUtils.fenToYuan(""+data.getCoupon_discount())+"元");
        tv_tag.setText("分享赚: "+"最高"+""+data.getPurchase_rebate()+"元");
        // Unlike the three price fields, the rebate values are shown as received, not passed
        // through fenToYuan.
        tv_zifanquan.setText("自购返: ￥"+data.getInvitation_rebate());

        // The share icon reports action code 2 and the card root reports 1, so a single callback
        // can tell sharing apart from opening the item.
        img_share.setOnClickListener(v -> {
            if(onItemClickListner2!=null){
                onItemClickListner2.onItemClickListner2(holder.getRootView(),position,2);
            }
        });

        holder.getRootView().setOnClickListener(v -> {
            if(onItemClickListner2!=null){
                onItemClickListner2.onItemClickListner2(holder.getRootView(),position,1);
            }
        });

    }
}
