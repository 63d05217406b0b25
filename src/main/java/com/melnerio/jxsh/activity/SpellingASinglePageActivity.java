/*
 * Shows one group-buy product page. initData reads goodsId and catId from the launching intent,
 * attaches three list adapters and calls task, which sends an orders request and a detail request
 * through two models, with this activity as the callback for both. The detail callback fills the
 * image banner, thumbnail strip, prices, description and detail images. The orders callback fills
 * the count and list of open groups. Each purchase or share tap checks login first, and each
 * purchase route opens the same order confirmation screen with a buy mode and a group id that may
 * be empty.
 */
package com.melnerio.jxsh.activity;

import android.graphics.Bitmap;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.PDBannerViewPager;
import com.melnerio.jxsh.adapter.PDCommodityDetailsAdapter;
import com.melnerio.jxsh.adapter.PDImageListAdapter;
import com.melnerio.jxsh.adapter.ShareTheBillListAdapter;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bean.GroupGoodsDetailBean;
import com.melnerio.jxsh.bean.GroupGoodsOrdersBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.model.GroupGoodsDetailModel;
import com.melnerio.jxsh.model.GroupGoodsOrdersModel;
import com.melnerio.jxsh.util.ImageLoader;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.LoginUtil;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.util.ZoomOutPageTransformer;
import com.melnerio.jxsh.view.LoadRecyclerView;
import com.melnerio.jxsh.view.ZYShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both model callback interfaces, so the success and failed methods below are where the
 * network results arrive.
 */
public class SpellingASinglePageActivity extends BaseActivity implements GroupGoodsDetailModel.InfoHint,GroupGoodsOrdersModel.InfoHint{
    private ImageView img_finish;
    private LinearLayout ll_shareView,ll_xiadan,ll_canyuPindan,ll_spdetailView,ll_progress_loading;
    private PDBannerViewPager vp_pd_SpellingASinglePageActivity;
    private TextView tv_position,tv_money,tv_tag,tv_name,tv_js,tv_count,tv_fanMoney,tv_zhuanMoney,tv_shareToast,tv_spdetailToast,tv_goodsDetailText,tv_fqpd,tv_ddgm;
    private RecyclerView rv_imgList,rv_titleIconList;
    private PDImageListAdapter pDImageListAdapter;
    private LoadRecyclerView rv_detailsIconList;
    private ShareTheBillListAdapter shareTheBillListAdapter;
    private PDCommodityDetailsAdapter pdCommodityDetailsAdapter;
    /**
     * Both come only from the intent extras and stay null if the caller did not pass them; the two
     * purchase buttons check goodsId for null, while the other paths pass it on as it is.
     */
    private String goodsId,catId;
    private GroupGoodsDetailModel groupGoodsDetailModel;
    private GroupGoodsOrdersModel groupGoodsOrdersModel;
    private GroupGoodsDetailBean groupGoodsDetailBean;

    @Override
    protected void initView() {
        // Each view is looked up by id here; initData and initListener dereference these fields,
        // so this has to run before them.
        vp_pd_SpellingASinglePageActivity=getViewById(R.id.vp_pd_SpellingASinglePageActivity);
        tv_position=getViewById(R.id.tv_position);
        rv_imgList=getViewById(R.id.rv_imgList);
        rv_titleIconList=getViewById(R.id.rv_titleIconList);
        rv_detailsIconList=getViewById(R.id.rv_detailsIconList);
        ll_progress_loading=getViewById(R.id.ll_progress_loading);
        tv_money=getViewById(R.id.tv_money);
        tv_tag=getViewById(R.id.tv_tag);
        tv_name=getViewById(R.id.tv_name);
        tv_js=getViewById(R.id.tv_js);
        ll_shareView=getViewById(R.id.ll_shareView);
        tv_goodsDetailText=getViewById(R.id.tv_goodsDetailText);
        ll_xiadan=getViewById(R.id.ll_xiadan);
        ll_canyuPindan=getViewById(R.id.ll_canyuPindan);
        tv_count=getViewById(R.id.tv_count);
        tv_fanMoney=getViewById(R.id.tv_fanMoney);
        tv_zhuanMoney=getViewById(R.id.tv_zhuanMoney);
        tv_shareToast=getViewById(R.id.tv_shareToast);
        tv_spdetailToast=getViewById(R.id.tv_spdetailToast);
        ll_spdetailView=getViewById(R.id.ll_spdetailView);
        img_finish=getViewById(R.id.img_finish);
        tv_fqpd=getViewById(R.id.tv_fqpd);
        tv_ddgm=getViewById(R.id.tv_ddgm);
    }

    @Override
    protected void initData() {
        goodsId=getIntent().getStringExtra("goodsId");
        catId=getIntent().getStringExtra("catId");
        // Each adapter is created only while its field is null, so a repeated initData reuses the
        // existing adapter and its list instead of attaching a new one.
        if(pDImageListAdapter==null) {
            pDImageListAdapter=new PDImageListAdapter(this,R.layout.adapter_pdimg_item);
            pDImageListAdapter.setManager(rv_imgList,false);
            rv_imgList.setAdapter(pDImageListAdapter);
        }
        if(shareTheBillListAdapter==null) {
            shareTheBillListAdapter=new ShareTheBillListAdapter(this,R.layout.adapter_sharethebill_item);
            shareTheBillListAdapter.setManager(rv_titleIconList,1);
            rv_titleIconList.setAdapter(shareTheBillListAdapter);
        }
        if(pdCommodityDetailsAdapter==null) {
            pdCommodityDetailsAdapter=new PDCommodityDetailsAdapter(this,R.layout.adapter_pdcommoditydetails_item);
            pdCommodityDetailsAdapter.setManager(rv_detailsIconList,true);
            rv_detailsIconList.setAdapter(pdCommodityDetailsAdapter);
        }
        // Passing true shows the loading overlay until a response arrives.
        task(true);
    }

    /**
     * Rebuilds the banner from the product icon list. shop must not be null, because its size is
     * read at once and again in both listeners; an empty list gives a counter of "1/0".
     */
    private void initViewPager(List<GroupGoodsDetailBean.DataDTO.GoodsIconsDTO> shop){
        tv_position.setText("1/" + shop.size());
        // Clears child views left from an earlier call before the banner is configured again.
        vp_pd_SpellingASinglePageActivity.removeAllViews();
        vp_pd_SpellingASinglePageActivity.setIndicatorDrawableChecked(R.drawable.enable);//这是选中的点的颜色
        vp_pd_SpellingASinglePageActivity.setIndicatorDrawableUnchecked(R.drawable.disable);//没选中的点的颜色
        vp_pd_SpellingASinglePageActivity.setAutoPlay(true);//是否自动切换
        vp_pd_SpellingASinglePageActivity.setDotMargin(10);//点的间隔
        vp_pd_SpellingASinglePageActivity.setPageTransformer(new ZoomOutPageTransformer());//设置切换动画
        vp_pd_SpellingASinglePageActivity.setIndicatorEnable(true);//是否显示点
        vp_pd_SpellingASinglePageActivity.setIndicatorGravity(Gravity.CENTER);//设置点的位置
        vp_pd_SpellingASinglePageActivity.setIndicatorBackground(0);//设置点布局后面的背景颜色
        vp_pd_SpellingASinglePageActivity.setIndicatorPadding(0, 0, 0, 8);//设置背景布局的四周的间隔
        vp_pd_SpellingASinglePageActivity.setBannerUrl(shop);
        vp_pd_SpellingASinglePageActivity.setADLoader(new ImageLoader());//自定义图片初始化操作
        vp_pd_SpellingASinglePageActivity.startPlay(10000);
        vp_pd_SpellingASinglePageActivity.addADViewPagerListener(new PDBannerViewPager.OnCurrentPageListener() {
            @Override
            public void onPageSelected(int i) {
                // Page i is zero-based, so the counter shows i + 1; for example the second of four
                // pages gives i = 1 and "2/4".
                tv_position.setText((i + 1) + "/" + shop.size());
                // Marks only the thumbnail at the banner index as clicked and clears every other
                // one; for i = 1 with four thumbnails, items 0, 2 and 3 are cleared. The loop
                // walks the adapter's own list, which successGroupGoodsDetailInfo sets to the same
                // icon list the banner gets.
                for(int a=0;a<pDImageListAdapter.getList().size();a++){
                    if(a==i) {
                        pDImageListAdapter.getList().get(a).setClick(true);
                    }else{
                        pDImageListAdapter.getList().get(a).setClick(false);
                    }
                }
                // A full refresh is used because two rows change at once, the old selection and
                // the new one.
                pDImageListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onClickPage(List<GroupGoodsDetailBean.DataDTO.GoodsIconsDTO> list, List<String> list1, int i) {
                // Builds absolute image URLs by prefixing the shared imgUrl to each icon path,
                // then opens the full-screen viewer at the tapped index. It reads from shop, not
                // from the lists passed to the listener.
                ArrayList<String> arrayList=new ArrayList<>();
                for(int a=0;a<shop.size();a++){
                    arrayList.add(HttpRequests.getInstance().imgUrl+shop.get(a).getUrl());
                }
                JumpActivityUtils.openViewPagerImageActivity(SpellingASinglePageActivity.this,arrayList,i);
            }
        });
    }

    @Override
    protected void initListener() {
       // Uses pDImageListAdapter and shareTheBillListAdapter, which initData creates, so initData
       // must have run first or these calls throw.
       ll_xiadan.setOnClickListener(this);
       ll_canyuPindan.setOnClickListener(this);
       ll_shareView.setOnClickListener(this);
       img_finish.setOnClickListener(this);
       pDImageListAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
           @Override
           public void onItemClickListner(View view, int i) {
               // Tapping a thumbnail moves the banner to the same index.
               vp_pd_SpellingASinglePageActivity.setPosition(i);
           }
       });
       shareTheBillListAdapter.setOnItemClickListner((view,i)->{
           // When loginIntent returns false the tap ends here, so a group is only joined by a
           // logged-in user.
           if (!LoginUtil.loginIntent(this)) return;
           // Joins an existing group: mode 2 together with the tapped row's group id, turned into
           // a string by appending an empty string.
           JumpActivityUtils.openConfirmANOrderActivity(this,goodsId,shareTheBillListAdapter.getList().get(i).getGroupId()+"",2,catId);
       });
    }

    @Override
    protected void getViewOnClick(View view) {
        switch (view.getId()){
            case R.id.ll_xiadan:
                //isAloneBuy值： 1: 单独购买 2: 拼单
                if (!LoginUtil.loginIntent(this)) return;
                // Uses mode 2 like a list row but with an empty group id. The null check covers a
                // missing intent extra and shows a toast instead of opening the order screen.
                if(goodsId!=null){
                    JumpActivityUtils.openConfirmANOrderActivity(this,goodsId,"",2,catId);
                }else{
                    ToastUtils.show("商品参数异常");
                }
                break;
            case R.id.ll_canyuPindan:
                if (!LoginUtil.loginIntent(this)) return;
                if(goodsId!=null){
                    // Same order screen, but with mode 1 and an empty group id.
                    JumpActivityUtils.openConfirmANOrderActivity(this,goodsId,"",1,catId);
                }else{
                    ToastUtils.show("商品参数异常");
                }
                break;
            case R.id.ll_shareView:
                if (!LoginUtil.loginIntent(this)) return;
                // A new share dialog for this goodsId is built on each tap.
                new ZYShareDialog(this, R.style.Dialog,goodsId,"",1, new ZYShareDialog.OnDialogClick() {
                    @Override
                    public void onWechatClick(Bitmap shareImageBitmap) {

                    }

                    @Override
                    public void onQQClick(Bitmap shareImageBitmap) {

                    }
                }).show();
                break;
            case R.id.img_finish:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spelling_a_single_page_layout;
    }

    /**
     * Each model is created once and reused on later calls; type only decides whether the loading
     * overlay is shown. Both requests go out back to back with the same goodsId, and each response
     * hides the overlay, so it disappears when the first one returns, whichever that is.
     */
    private void task(boolean type){
        if(groupGoodsDetailModel==null){
            groupGoodsDetailModel=new GroupGoodsDetailModel(this);
        }
        if(groupGoodsOrdersModel==null){
            groupGoodsOrdersModel=new GroupGoodsOrdersModel(this);
        }
        if(type){
            ll_progress_loading.setVisibility(View.VISIBLE);
        }
        groupGoodsOrdersModel.request(goodsId);
        groupGoodsDetailModel.request(goodsId);
    }

    @Override
    public void successGroupGoodsDetailInfo(GroupGoodsDetailBean groupGoodsDetailBean, int code, String msg, String stage) {
        // The overlay is hidden before the code is checked, so it also goes away on a non-200
        // result.
        ll_progress_loading.setVisibility(View.GONE);
        // Only code 200 with a non-null icon list updates the page; any other result leaves the
        // earlier content as it is.
        if(code==200){
            if(groupGoodsDetailBean.getData().getGoodsIcons()!=null){
                this.groupGoodsDetailBean=groupGoodsDetailBean;
                if(groupGoodsDetailBean.getData().getGoodsIcons()!=null){
                    initViewPager(groupGoodsDetailBean.getData().getGoodsIcons());
                    // The first icon is flagged before the list reaches the adapter, so the first
                    // thumbnail starts highlighted, matching the banner's starting counter "1/n".
                    if(groupGoodsDetailBean.getData().getGoodsIcons().size()>0){
                        groupGoodsDetailBean.getData().getGoodsIcons().get(0).setClick(true);
                    }
                    pDImageListAdapter.setList(groupGoodsDetailBean.getData().getGoodsIcons());
                }
                // The group price button, displayed price and group rebate line are set only when
                // the sale price is present; the solo price and solo rebate lines below are
                // written in every case.
                if(groupGoodsDetailBean.getData().getSalePrice()!=null){
                    tv_fqpd.setText("发起拼单("+groupGoodsDetailBean.getData().getSalePrice()+"元)");
                    tv_money.setText(groupGoodsDetailBean.getData().getSalePrice()+"");
                    tv_fanMoney.setText("最高返"+groupGoodsDetailBean.getData().getProfit()+"M豆");
                }
                tv_ddgm.setText("单独购买("+groupGoodsDetailBean.getData().getAlonePrice()+"元)");
                tv_zhuanMoney.setText("最高返("+groupGoodsDetailBean.getData().getAloneProfit()+")M豆");
                tv_name.setText(groupGoodsDetailBean.getData().getItemName());
                if(groupGoodsDetailBean.getData().getItemDesc()!=null){
                    // Html.fromHtml renders the description markup; without a description, both
                    // the description block and its heading are hidden.
                    tv_goodsDetailText.setText(Html.fromHtml(groupGoodsDetailBean.getData().getItemDesc()));
                    ll_spdetailView.setVisibility(View.VISIBLE);
                    tv_spdetailToast.setVisibility(View.VISIBLE);
                }else{
                    ll_spdetailView.setVisibility(View.GONE);
                    tv_spdetailToast.setVisibility(View.GONE);
                }
                // The detail image list is handed over as returned, without a null check here.
                pdCommodityDetailsAdapter.setList(groupGoodsDetailBean.getData().getGoodsDes());
            }
        }
    }

    @Override
    public void failedGroupGoodsDetailInfo(String msg) {
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successGroupGoodsOrdersInfo(GroupGoodsOrdersBean groupGoodsOrdersBean, int code, String msg, String stage) {
        ll_progress_loading.setVisibility(View.GONE);
        if(code==200){
            int size=0;
            // Counts participants by summing the avatar list sizes of all open groups; for
            // example, groups with 3 and 2 avatars give "5". Each group's avatar list must be
            // non-null.
            for(int a=0;a<groupGoodsOrdersBean.getData().size();a++){
               size+= groupGoodsOrdersBean.getData().get(a).getAllUserAvatarUr().size();
            }
            // With no open groups, the count and the list are hidden and the adapter keeps
            // whatever list it had before.
            if(groupGoodsOrdersBean.getData().size()>0){
                tv_count.setText(size+"人正在拼单");
                shareTheBillListAdapter.setList(groupGoodsOrdersBean.getData());
                tv_count.setVisibility(View.VISIBLE);
                rv_titleIconList.setVisibility(View.VISIBLE);
            }else{
                tv_count.setVisibility(View.GONE);
                rv_titleIconList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void failedGroupGoodsOrdersInfo(String msg) {
        // A failure only hides the overlay; no message is shown and the page keeps its current
        // content.
        ll_progress_loading.setVisibility(View.GONE);
    }
}
