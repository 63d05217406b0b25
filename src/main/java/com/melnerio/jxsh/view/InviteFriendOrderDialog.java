/*
 * A bottom-anchored dialog that lists order avatars in a RecyclerView and can show an invite
 * button. The caller passes the avatar list, whether inviting is allowed and a click callback at
 * construction. onCreate inflates the layout, sizes the window, fills the list through the adapter
 * and wires the button to the callback.
 */
package com.melnerio.jxsh.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.InviteFriendOrderAdapter;
import com.melnerio.jxsh.bean.OrderDetailsBean;
import com.melnerio.jxsh.util.DisplayUtils;

import java.util.List;

public class InviteFriendOrderDialog extends Dialog {
    private Context context;
    List<OrderDetailsBean.Avatars> list;
    private OnDialogClick onClick;
    private boolean isCanInvite;
    public InviteFriendOrderDialog(Context context, int themeResId,boolean isCanInvite, List<OrderDetailsBean.Avatars> list,OnDialogClick onClick) {
        super(context, themeResId);
        this.context=context;
        this.onClick=onClick;
        this.list=list;
        this.isCanInvite=isCanInvite;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view=View.inflate(context, R.layout.dialog_invite_friend_order,null);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full screen width, a fixed 330 dp tall, pinned to the bottom of the screen.
        params.height = DisplayUtils.dp2px(context,330.0F);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
        RecyclerView recyclerView=view.findViewById(R.id.rv_list);
        Button click=view.findViewById(R.id.btn_click);
        // The invite button appears only when the caller allowed inviting; GONE also removes its
        // space from the layout.
        if (isCanInvite) {
            click.setVisibility(View.VISIBLE);
        }else {
            click.setVisibility(View.GONE);
        }
        InviteFriendOrderAdapter adapter=new InviteFriendOrderAdapter(context,R.layout.item_team_);
        adapter.setManager(recyclerView,true);
        adapter.setList(list);
        recyclerView.setAdapter(adapter);
        // The callback is read at tap time, so one set later by setOnClick still takes effect;
        // with none, the tap does nothing and the dialog stays open.
        click.setOnClickListener(v -> {
            if (onClick!=null)
            onClick.onTopClick();
        });
    }
    public void setOnClick(OnDialogClick onClick) {
        this.onClick=onClick;
    }
    public interface OnDialogClick{
        void onTopClick();
    }
}
