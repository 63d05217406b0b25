/*
 * Shows one physical prize and its delivery address, taken from the serialized PrizeInfo passed in
 * the launching intent under "OBJ_BEAN". initContentView reads that extra before inflating the
 * layout. initData fills the views only when the extra was present and leaves them untouched
 * otherwise.
 */
package com.melnerio.jxsh.activity;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseBindingActivity;
import com.melnerio.jxsh.bean.EntityListean;
import com.melnerio.jxsh.databinding.ActivityEntityDetailBinding;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.view.TitleBarView;

/*实体奖品详情页
 * */
public class EntityPrizeDetailActivity extends BaseBindingActivity {
    private ActivityEntityDetailBinding binding;
    private EntityListean.PrizeInfo prizeInfo;

    @Override
    protected void initContentView() {
        prizeInfo = (EntityListean.PrizeInfo) getIntent().getSerializableExtra("OBJ_BEAN");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_entity_detail);
    }

    @Override
    protected void initView() {
        TitleBarView titleBarView = getViewById(R.id.title_bar);
        titleBarView.setLeftImage(R.mipmap.finish, false);
        titleBarView.setTitleContent("奖品详情");
        titleBarView.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> finish());
    }

    @Override
    protected void initData() {
        if (prizeInfo != null) {
            binding.entityName.setText("恭喜您获得奖品" + prizeInfo.getPrizeName());
            // The prize's image path is appended to the shared image base URL from HttpRequests,
            // and Glide caches both the original and the transformed image on disk.
            Glide.with(this).asBitmap()   //强制添加asBitmap();
                    .load(HttpRequests.getInstance().imgUrl + prizeInfo.getPrizeImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.iv);
            insertAddress();
        }
    }

    /**
     * Called only from initData after the null check, so prizeInfo is non-null here. Province,
     * city and area are joined with single spaces on one line.
     */
    void insertAddress() {
        binding.tvCity.setText(prizeInfo.getProvince() + " " + prizeInfo.getCity() + " " + prizeInfo.getArea());
        binding.tvDetailsSite.setText(prizeInfo.getDetailAddress());
        binding.tvUserName.setText(prizeInfo.getAddressee());
        binding.tvPhoneNumber.setText(prizeInfo.getMobile());
    }
}
