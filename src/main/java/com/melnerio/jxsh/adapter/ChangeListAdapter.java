/*
 * Binds consumption-record rows: each item's icon, title, time, label and signed, coloured amount
 * are written into the row views. A row click passes the root view and position to the click
 * listener held by the base adapter. Callers fill the list through setList and choose its
 * orientation through setManager, and both hand off to base-class methods.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.PaymentDetailsBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.view.RoundAngleImageView;

import java.util.List;

/***
 * 消费记录
 */
public class ChangeListAdapter extends BaseRecyclerViewAdapter<PaymentDetailsBean.DataBean.ListBean> {

    public ChangeListAdapter(Context context, int textViewResId) {
        super(context, textViewResId);
    }

    public void setList(List<PaymentDetailsBean.DataBean.ListBean> listBeans){
        setBaseList(listBeans);
    }

    public void setManager(RecyclerView recyclerView , boolean isVerticl){
        this.setLayoutManager(recyclerView,isVerticl);
    }

    @Override
    protected void bindData(BaseViewHolder holder, PaymentDetailsBean.DataBean.ListBean data, int position) {

        RoundAngleImageView imgTitleIcon = (RoundAngleImageView) holder.getView(R.id.Img_titleIcon_ChangeListAdapter);
        TextView tvName = (TextView) holder.getView(R.id.tv_name_ChangeListAdapter);
        TextView tvDate = (TextView) holder.getView(R.id.tv_date_ChangeListAdapter);
        TextView tvMoney = (TextView) holder.getView(R.id.tv_money_ChangeListAdapter);
        TextView tvType = (TextView) holder.getView(R.id.tv_type_ChangeListAdapter);

        String imgUrl = "";
        // Absolute URLs are loaded as they are; any other pic value is treated as a path and
        // appended to the shared image base, e.g. "/a.png" becomes imgUrl + "/a.png".
        if (data.getPic().startsWith("http")) {
            imgUrl = data.getPic();
        }else {
            imgUrl = HttpRequests.getInstance().imgUrl + data.getPic();
        }

        // If the load fails, the title_icon mipmap is shown; DiskCacheStrategy.ALL keeps both the
        // fetched image and the decoded image on disk.
        Glide.with(context) //配置上下文
                .asBitmap() //强制Glide返回一个Bitmap对象
                .load(imgUrl) //图片地址
                .error(R.mipmap.title_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgTitleIcon);


        tvName.setText(data.getTitle());
        tvDate.setText(data.getCreateTime());
        tvType.setText(data.getLabels());

        // Only account type 2 is shown as income, e.g. money 10 reads "+10" in color_DA665D; every
        // other type, including unknown ones, is shown as a "-" amount in black.
        if (data.getAccountType() == 2) {
            tvMoney.setText("+"+data.getMoney());
            tvMoney.setTextColor(context.getResources().getColor(R.color.color_DA665D));
        }else {
            tvMoney.setText("-"+data.getMoney());
            tvMoney.setTextColor(context.getResources().getColor(R.color.color_000000));
        }


        holder.getRootView().setOnClickListener(v -> {
            if(onItemClickListner!=null){
                onItemClickListner.onItemClickListner(holder.getRootView(),position);
            }
        });
    }

}
