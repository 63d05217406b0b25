/*
 * Binds goods-search result cards. Each card loads the goods image and prefixes the name with a
 * small inline icon. It also shows the price after coupon, the group price, the sales tip, the
 * coupon value and two rebate figures. Clicks go to the base adapter's second listener with an
 * action code: 1 for the card itself and 2 for either share control, so one callback can tell
 * opening a product from sharing it. Lists come in through setList, and setManager forwards either
 * a boolean or an int to the base layout helpers.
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
import com.melnerio.jxsh.bean.GoodsSearchBean;
import com.melnerio.jxsh.util.CenterSpaceImageSpan;
import com.melnerio.jxsh.util.DisplayUtils;
import com.melnerio.jxsh.view.ChangeGasStationImageView;

import java.util.List;

//商品列表适配器
public class CommodityListAdapter extends BaseRecyclerViewAdapter<GoodsSearchBean.DataDTO.GoodsSearchResponseDTO.GoodsListDTO> {

    public CommodityListAdapter(Context context, int textViewResId) {
        super(context, textViewResId);
    }

    public void setList(List<GoodsSearchBean.DataDTO.GoodsSearchResponseDTO.GoodsListDTO> commodityListBeans){
        setBaseList(commodityListBeans);
    }

    public void setManager(RecyclerView recyclerView , boolean isVerticl){
        this.setLayoutManager(recyclerView,isVerticl);
    }

    public void setManager(RecyclerView recyclerView , int number){
        this.setLayoutManager(recyclerView,number);
    }

    @Override
    protected void bindData(BaseViewHolder holder, GoodsSearchBean.DataDTO.GoodsSearchResponseDTO.GoodsListDTO data, int position) {

        ChangeGasStationImageView img_bg = (ChangeGasStationImageView) holder.getView(R.id.img_bg);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_laterOnMoney = (TextView) holder.getView(R.id.tv_laterOnMoney);
        TextView tv_money = (TextView) holder.getView(R.id.tv_money);
        TextView tv_yishou = (TextView) holder.getView(R.id.tv_yishou);
        TextView tv_youhuiquan = (TextView) holder.getView(R.id.tv_youhuiquan);
        TextView tv_tag = (TextView) holder.getView(R.id.tv_tag);
        TextView tv_zifanquan = (TextView) holder.getView(R.id.tv_zifanquan);
        ImageView img_share = (ImageView) holder.getView(R.id.img_share);
        TextView tv_share2 = (TextView) holder.getView(R.id.tv_share2);

        Glide.with(context) //配置上下文
                .asBitmap() //强制Glide返回一个Bitmap对象
                .load(data.getGoods_image_url()) //图片地址
                .error(R.mipmap.title_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_bg);

        // The name starts with two tabs. The image span is attached to the first tab only, so the
        // pdd_icon is drawn at that character and the second tab leaves a gap before the name.
        SpannableString text = new SpannableString("\t\t" +data.getGoods_name());
        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.pdd_icon);
        // A drawable needs bounds before a span can draw it; here it is sized to a 16dp square
        // converted to pixels.
        drawable.setBounds(0, 0, DisplayUtils.dp2px(context, 16), DisplayUtils.dp2px(context,16));
        CenterSpaceImageSpan imageSpan = new CenterSpaceImageSpan(drawable);
        text.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_name.setText(text);
        // The subtraction runs on the numbers before string conversion, e.g. min_group_price 1990
        // and coupon_discount 500 pass "1490" to fenToYuan, the same conversion used for the group
        // price below.
        tv_laterOnMoney.setText(""+DisplayUtils.fenToYuan(""+(data.getMin_group_price() -data.getCoupon_discount())));
        tv_money.setText("￥"+DisplayUtils.fenToYuan(""+data.getMin_group_price()));
        tv_yishou.setText("已售"+""+data.getSales_tip());
        tv_youhuiquan.setText("券"+""+DisplayUtils.fenToYuan(""+data.getCoupon_discount())+"元");
        // Both rebate figures are concatenated as given, without going through fenToYuan like the
        // price fields above.
        tv_tag.setText("分享赚: "+"最高"+""+data.getPurchase_rebate()+"元");
        tv_zifanquan.setText("自购返: ￥"+data.getInvitation_rebate());

        // tv_share2 and img_share both send code 2, so either share control triggers the same
        // action.
        tv_share2.setOnClickListener(v -> {
            if(onItemClickListner2!=null){
                onItemClickListner2.onItemClickListner2(holder.getRootView(),position,2);
            }
        });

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
