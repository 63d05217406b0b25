/*
 * Shows daily task rows: each DataDTO supplies a name, two reward flags, a daily cap and today's
 * totals, and its id chooses the action button label. Clicks are reported through
 * onItemClickListner2 with a code saying what was tapped: 4 for the task name, 3 for the action
 * button. Id 35 is the exception, as its row and button are handed to AdvertisingJiLiUtil instead.
 * Closed tasks swap the button's text and handler for a toast.
 */
package com.melnerio.jxsh.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.SignInTaskListBean;
import com.melnerio.jxsh.util.AdvertisingJiLiUtil;
import com.melnerio.jxsh.util.ToastUtils;

import java.util.List;

public class SignTaskListAdapter extends BaseRecyclerViewAdapter<SignInTaskListBean.DataDTO> {

    public SignTaskListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setList(List<SignInTaskListBean.DataDTO> list) {
        setBaseList(list);
    }

    public void setManager(RecyclerView rv, boolean isGridLayout) {
        setLayoutManager(rv, isGridLayout);
    }

    public void setManager(RecyclerView rv, int spanCount) {
        setLayoutManager(rv, spanCount);
    }

    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    @Override
    protected void bindData(BaseViewHolder holder, SignInTaskListBean.DataDTO model, int position) {
        RelativeLayout item_layout = holder.getView(R.id.item_layout);
        TextView tv_task_name = holder.getView(R.id.tv_task_name);
        TextView tv_task_score = holder.getView(R.id.tv_task_score);
        TextView tv_content = holder.getView(R.id.tv_content);
        ImageView iv_type_golden = holder.getView(R.id.iv_type_golden);
        ImageView iv_type_mdou = holder.getView(R.id.iv_type_mdou);
        TextView tv_click = holder.getView(R.id.tv_click);
        tv_task_name.setText(model.getName());
        // Each reward icon shows only when its flag is exactly 1; setting GONE otherwise clears a
        // visible icon left by a recycled row.
        iv_type_golden.setVisibility((model.getRewardScore() == 1)? View.VISIBLE:View.GONE);
        iv_type_mdou.setVisibility((model.getRewardMcoin() == 1)? View.VISIBLE:View.GONE);
        // A cap of 0 or less shows no cap text, and the else branch blanks it so a reused row
        // drops the previous task's cap; e.g. dayScoreMax 50 shows 最高50金币.
        if(model.getDayScoreMax()>0){
            tv_task_score.setText("最高"+model.getDayScoreMax()+"金币");
        }else{
            tv_task_score.setText("");
        }
        // Both of today's totals are always shown, even when zero; e.g. totalScore 20 and
        // totalMcoin 3 fill the two numbers in that order.
        tv_content.setText("今日已获得"+model.getTotalScore()+"金币，已解锁"+model.getTotalMcoin()+"M豆");
        // Ids with no case, such as 34, leave the button text as it was last set on this view.
        switch (model.getId()){
            case 27:
                tv_click.setText("领任务");
                break;
            case 28:
                tv_click.setText("看视频");
                break;
            case 29:
                tv_click.setText("搜一下");
                break;
            case 30:
                tv_click.setText("去看看");
                break;
            case 31:
                tv_click.setText("去购物");
                break;
            case 32:
                tv_click.setText("去邀请");
                break;
            case 33:
                tv_click.setText("看收藏");
                break;
            case 35:
                tv_click.setText("去互动");
                // Only id 35 passes item_layout and tv_click to AdvertisingJiLiUtil.initBXM, and
                // this runs again on every bind of that row.
                AdvertisingJiLiUtil.initBXM(item_layout,tv_click);
                break;
            case 36:
                tv_click.setText("做任务");
                break;
        }
        // The button is visible only when isClose is exactly 0. This runs before the isClose
        // branch below, so for isClose == 1 it is already hidden when its text and handler are
        // replaced.
        tv_click.setVisibility((model.getIsClose()==0)?View.VISIBLE:View.GONE);
        // Sends code 4 with the row's root view and the position given to this bind; nothing
        // happens when no listener is registered.
        tv_task_name.setOnClickListener(v->{
            if (onItemClickListner2 != null) {
                onItemClickListner2.onItemClickListner2(holder.getRootView(),position,4);
            }
        });
        if(model.getIsClose()==1){
            tv_click.setText("已完成");
            tv_click.setOnClickListener(v->{
                ToastUtils.show("任务已完成");
            });
        }else{
            tv_click.setOnClickListener(v->{
                // For open tasks, every id but 35 sends code 3 to the listener; id 35 calls
                // AdvertisingJiLiUtil.bindListener instead, and the listener is not told.
                if(model.getId()!=35){
                    if (onItemClickListner2 != null) {
                        onItemClickListner2.onItemClickListner2(holder.getRootView(),position,3);
                    }
                }else{
                    AdvertisingJiLiUtil.bindListener();
                }
            });
        }
    }
}
