/*
 * Prize dialog built from one material reward object. onCreate shows the reward's name and loads
 * its picture with Glide. The receive button opens the claim screen with the name, id and picture,
 * then closes the dialog. A null gift leaves the name blank and the picture unloaded, and the
 * receive button then only closes the dialog.
 */
package com.melnerio.jxsh.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bean.SignInTaskBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.util.DisplayUtils;
import com.melnerio.jxsh.util.JumpActivityUtils;

/**
 * 实物奖品弹框：显示签到或任务奖励的实物礼品，“立即领取”进入领取页填写收货地址。
 */
public class EntityGiftDialog extends Dialog {

    private final Context context;
    /**
     * May be null; each use checks for that.
     */
    private final SignInTaskBean.DataDTO.RewardMaterialObjectDTO gift;

    public EntityGiftDialog(Context context, int themeResId, SignInTaskBean.DataDTO.RewardMaterialObjectDTO gift) {
        super(context, themeResId);
        this.context = context;
        this.gift = gift;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_entity_gift, null);
        setContentView(view);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Fixed 290 dp width, centred on screen.
            lp.width = DisplayUtils.dp2px(context, 290f);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        // An outside tap does not close it, so it goes away only through its buttons or the back
        // key.
        setCanceledOnTouchOutside(false);

        ImageView iv_gift = view.findViewById(R.id.iv_gift_EntityGiftDialog);
        TextView tv_name = view.findViewById(R.id.tv_name_EntityGiftDialog);
        // A missing or empty name shows as blank text.
        tv_name.setText(gift == null || TextUtils.isEmpty(gift.getName()) ? "" : gift.getName());
        if (gift != null && !TextUtils.isEmpty(gift.getPic())) {
            // The picture path is relative to the image host.
            Glide.with(context)
                    .asBitmap()
                    .load(HttpRequests.getInstance().imgUrl + gift.getPic())
                    .error(R.drawable.but_bg40)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv_gift);
        }

        // The claim screen is started before dismiss runs; with a null gift only the dismiss
        // happens.
        view.findViewById(R.id.tv_receive_EntityGiftDialog).setOnClickListener(v -> {
            if (gift != null) {
                JumpActivityUtils.openReceiveEntityGiftActivity(context, gift.getName(), gift.getId(), gift.getPic());
            }
            dismiss();
        });
        // The prize stays in the prize record, so it can be claimed later from there.
        view.findViewById(R.id.tv_close_EntityGiftDialog).setOnClickListener(v -> dismiss());
    }
}
