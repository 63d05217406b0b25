/*
 * Shows one sign-in day per row: each SignInfo supplies a day number and a score, and its signed
 * flag picks between two background images and two text color pairs. setList and setManager only
 * forward to the base adapter's setBaseList and setLayoutManager. bindData is the only hook
 * overridden, so all per-row work happens there on each bind.
 */
package com.melnerio.jxsh.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.SignInfoBean;

import java.util.List;

public class SignInListAdapter extends BaseRecyclerViewAdapter<SignInfoBean.SignInfo> {

    public SignInListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setList(List<SignInfoBean.SignInfo> list) {
        setBaseList(list);
    }

    public void setManager(RecyclerView rv, boolean isGridLayout) {
        setLayoutManager(rv, isGridLayout);
    }

    public void setManager(RecyclerView rv, int spanCount) {
        setLayoutManager(rv, spanCount);
    }

    /**
     * SetTextI18n is suppressed because both labels are built by string concatenation rather than
     * from string resources.
     */
    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    @Override
    protected void bindData(BaseViewHolder holder, SignInfoBean.SignInfo model, int position) {
        ImageView img_signli_bg = holder.getView(R.id.iv_signli_bg);
        TextView tv_signli_score = holder.getView(R.id.tv_signli_score);
        TextView tv_days = holder.getView(R.id.tv_days);
        // Both texts are set on every bind, so a reused holder never keeps another day's values;
        // e.g. day 3 with score 10 shows 第3天 and +10.
        tv_days.setText("第"+model.getDay()+"天");
        tv_signli_score.setText("+"+model.getScore());
        // Only signed == 1 counts as signed; 0 or any other value gets the unsigned style. Each
        // branch sets the background and both colors, so a recycled row does not keep the other
        // state's styling.
        if(model.getSigned()==1){//签到过的样式
            img_signli_bg.setBackgroundResource(R.mipmap.icon_signin_signed);
            tv_days.setTextColor(context.getResources().getColor(R.color.color_C4C4C4));
            tv_signli_score.setTextColor(context.getResources().getColor(R.color.color_AF7400));
        }else{//未签到的样式
            img_signli_bg.setBackgroundResource(R.mipmap.icon_signin_unsign);
            tv_days.setTextColor(context.getResources().getColor(R.color.color_000000));
            tv_signli_score.setTextColor(context.getResources().getColor(R.color.color_ffffff));
        }
    }
}
