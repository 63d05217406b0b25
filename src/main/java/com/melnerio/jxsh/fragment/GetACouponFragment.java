/*
 * Shows a coupon screen made of a tag list and a content list. task sends three model requests,
 * and each answer comes back through successBannerInfo carrying responseType 1, 2 or 3. The first
 * successful answer after task rebuilds the three fixed tags in classifyList, and each answer
 * fills the child list of one tag. Tapping a tag selects it and shows its children; tapping a
 * child opens one of two activities after a login check. The state flag links task and the
 * callbacks: task clears it, and the next successful callback rebuilds the tags and sets it again.
 */
package com.melnerio.jxsh.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.GetACouponContentListAdapter;
import com.melnerio.jxsh.adapter.GetACouponTagListAdapter;
import com.melnerio.jxsh.bases.BaseFragment;
import com.melnerio.jxsh.bean.ClassifyBean;
import com.melnerio.jxsh.bean.HomeBannerBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.model.HomeBanner2Model;
import com.melnerio.jxsh.model.HomeBanner3Model;
import com.melnerio.jxsh.model.HomeBannerModel;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.LoginUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 领券
 */
public class GetACouponFragment extends BaseFragment implements HomeBannerModel.InfoHint, HomeBanner2Model.InfoHint, HomeBanner3Model.InfoHint {
    /**
     * Each of the three models reports back to this fragment through its matching InfoHint
     * callback.
     */
    private HomeBannerModel homeBannerModel;
    private HomeBanner2Model homeBanner2Model;
    private HomeBanner3Model homeBanner3Model;
    private RecyclerView rv_tagList_GetCouponFragment;
    private RecyclerView lrv_contentList_GetCouponFragment;
    private GetACouponTagListAdapter tagListAdapter;
    private GetACouponContentListAdapter contentListAdapter;
    private LinearLayout ll_progress_loading;
    /**
     * Stays false until the first successful response after task has rebuilt the tags.
     */
    private boolean state = false;
    /**
     * After the rebuild it holds three tags: index 0 is filled by responseType 2, index 1 by 3 and
     * index 2 by 1.
     */
    private List<ClassifyBean> classifyList = new ArrayList<>();

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.layout_getacoupon_fragment;
    }

    @Override
    protected void initView(View root) {
        rv_tagList_GetCouponFragment = getViewById(root, R.id.rv_tagList_GetCouponFragment);
        lrv_contentList_GetCouponFragment = getViewById(root, R.id.lrv_contentList_GetCouponFragment);
        ll_progress_loading = getViewById(root, R.id.ll_progress_loading);
    }

    @Override
    protected void initData() {
        // Adapters are built only once; if initData runs again, it reuses them and only reloads
        // the data.
        if (tagListAdapter == null) {
            tagListAdapter = new GetACouponTagListAdapter(getContext(), R.layout.adapter_tag_item);
            tagListAdapter.setManager(rv_tagList_GetCouponFragment, false);
            rv_tagList_GetCouponFragment.setAdapter(tagListAdapter);
        }
        if (contentListAdapter == null) {
            contentListAdapter = new GetACouponContentListAdapter(getContext(), R.layout.adapter_contentlist_item);
            contentListAdapter.setManager(lrv_contentList_GetCouponFragment, true);
            lrv_contentList_GetCouponFragment.setAdapter(contentListAdapter);
        }

        //请求数据
        task(true);
    }

    @Override
    protected void getViewOnClick(View view) {

    }

    @Override
    protected void initListener() {
        // The tapped tag becomes the only one with clickState true. The content list then switches
        // to the child list that the matching response stored in that tag.
        tagListAdapter.setOnItemClickListner((view, position) -> {
            for (int i = 0; i < tagListAdapter.getList().size(); i++) {
                if (i == position) {
                    tagListAdapter.getList().get(i).setClickState(true);
                } else {
                    tagListAdapter.getList().get(i).setClickState(false);
                }
            }
            tagListAdapter.notifyDataSetChanged();
            contentListAdapter.setList(tagListAdapter.getList().get(position).getDataBean());
        });

        contentListAdapter.setOnItemClickListner((view, position) -> {
            // When loginIntent returns false, the tap is ignored.
            if (!LoginUtil.loginIntent(getContext())) {
                return;
            }

            ClassifyBean.ChildDataBean bean = contentListAdapter.getList().get(position);
            // An item whose name equals this fixed string opens a dedicated activity; any other
            // item opens the redemption-details screen with its type, activity id, position,
            // button text and name.
            if (bean.getName().equals("美团优选")) {
                JumpActivityUtils.openMeituanOptimizationActivity(getContext(), bean.getName());
            } else {
                JumpActivityUtils.openTheCouponRedemptionDetailsActivity(getContext(), bean.getType(),
                        bean.getTbActId(), bean.getPosition(), bean.getToastText(), bean.getName());
            }
        });
    }

    /**
     * Models are created lazily and reused on later calls. isLoading only decides whether the
     * spinner is shown; the requests are sent either way.
     */
    private void task(boolean isLoading) {
        if (homeBannerModel == null) {
            homeBannerModel = new HomeBannerModel(this);
        }
        if (homeBanner2Model == null) {
            homeBanner2Model = new HomeBanner2Model(this);
        }
        if (homeBanner3Model == null) {
            homeBanner3Model = new HomeBanner3Model(this);
        }

        if (isLoading) {
            ll_progress_loading.setVisibility(View.VISIBLE);
        }
        // Cleared before the requests so that whichever successful response arrives first rebuilds
        // the tags.
        state = false;
        // The three requests go out back to back. successBannerInfo relies on responseType, not on
        // arrival order, to decide which tag each answer fills.
        homeBannerModel.request(1, "32");
        homeBanner3Model.request(3, "30");
        homeBanner2Model.request(2, "31");
    }

    @Override
    public void successBannerInfo(HomeBannerBean data, int responseCode, String responseText, String responseTime, int responseType) {
        // The spinner hides on the first response of any kind, even if the other requests have not
        // answered yet.
        ll_progress_loading.setVisibility(View.GONE);
        // A response with any code other than 200 leaves the tags and the lists unchanged.
        if (responseCode == 200) {
            //标签
            if (!state) {
                classifyList.clear();
                classifyList.add(0, new ClassifyBean(
                        "美团", 1, true));
                classifyList.add(1, new ClassifyBean(
                        "饿了么", 2, false));
                classifyList.add(2, new ClassifyBean(
                        "出行", 3, false));
                state = true;
            }

            //控制显示
            if (responseType == 1) {//出行
                List<ClassifyBean.ChildDataBean> dataList = new ArrayList<>();
                for (int i = 0; i < data.getData().getRows().size(); i++) {
                    HomeBannerBean.DataBean.RowsBean rowsBean = data.getData().getRows().get(i);
                    if (rowsBean.getId().equals("42")) {
                        dataList.add(new ClassifyBean.ChildDataBean(HttpRequests.getInstance().imgUrl + rowsBean.getFilePath(),
                                3, rowsBean.getActiveId(), "15", "立即领券", rowsBean.getBannerName()));
                    } else if (rowsBean.getId().equals("41")) {
                        dataList.add(new ClassifyBean.ChildDataBean(HttpRequests.getInstance().imgUrl + rowsBean.getFilePath(),
                                3, rowsBean.getActiveId(), "16", "立即领券", rowsBean.getBannerName()));
                    } else if (rowsBean.getId().equals("40")) {
                        dataList.add(new ClassifyBean.ChildDataBean(HttpRequests.getInstance().imgUrl + rowsBean.getFilePath(),
                                3, rowsBean.getActiveId(), "13", "立即领券", rowsBean.getBannerName()));
                    } else if (rowsBean.getId().equals("39")) {
                        dataList.add(new ClassifyBean.ChildDataBean(HttpRequests.getInstance().imgUrl + rowsBean.getFilePath(),
                                3, rowsBean.getActiveId(), "14", "立即领券", rowsBean.getBannerName()));
                    } else if (rowsBean.getId().equals("38")) {
                        dataList.add(new ClassifyBean.ChildDataBean(HttpRequests.getInstance().imgUrl + rowsBean.getFilePath(),
                                3, rowsBean.getActiveId(), "36", "立即领券", rowsBean.getBannerName()));
                    } else {
                        dataList.add(new ClassifyBean.ChildDataBean(HttpRequests.getInstance().imgUrl + rowsBean.getFilePath(),
                                3, rowsBean.getActiveId(), "", "立即领券", rowsBean.getBannerName()));
                    }


                }
                // Replaces the tag's whole child list, so a repeated response does not duplicate
                // rows.
                classifyList.get(2).setDataBean(dataList);
            } else if (responseType == 2) {//美团
                List<ClassifyBean.ChildDataBean> dataList = new ArrayList<>();
                for (int i = 0; i < data.getData().getRows().size(); i++) {
                    HomeBannerBean.DataBean.RowsBean rowsBean = data.getData().getRows().get(i);
                    if (rowsBean.getId().equals("30")) {
                        dataList.add(new ClassifyBean.ChildDataBean(HttpRequests.getInstance().imgUrl + rowsBean.getFilePath(),
                                1, rowsBean.getActiveId(), "28", "立即领券", rowsBean.getBannerName()));
                    } else if (rowsBean.getId().equals("29")) {
                        dataList.add(new ClassifyBean.ChildDataBean(HttpRequests.getInstance().imgUrl + rowsBean.getFilePath(),
                                1, rowsBean.getActiveId(), "33", "立即领券", rowsBean.getBannerName()));
                    } else if (rowsBean.getId().equals("28")) {
                        dataList.add(new ClassifyBean.ChildDataBean(HttpRequests.getInstance().imgUrl + rowsBean.getFilePath(),
                                1, rowsBean.getActiveId(), "26", "立即领券", rowsBean.getBannerName()));
                    } else if (rowsBean.getId().equals("27")) {
                        dataList.add(new ClassifyBean.ChildDataBean(HttpRequests.getInstance().imgUrl + rowsBean.getFilePath(),
                                1, rowsBean.getActiveId(), "25", "领优惠 点外卖", rowsBean.getBannerName()));
                    } else {
                        dataList.add(new ClassifyBean.ChildDataBean(HttpRequests.getInstance().imgUrl + rowsBean.getFilePath(),
                                1, rowsBean.getActiveId(), "", "立即领券", rowsBean.getBannerName()));
                    }
                }
                classifyList.get(0).setDataBean(dataList);
            } else if (responseType == 3) {//饿了么
                List<ClassifyBean.ChildDataBean> dataList = new ArrayList<>();
                for (int i = 0; i < data.getData().getRows().size(); i++) {
                    HomeBannerBean.DataBean.RowsBean rowsBean = data.getData().getRows().get(i);
                    if (rowsBean.getId().equals("37")) {
                        dataList.add(new ClassifyBean.ChildDataBean(HttpRequests.getInstance().imgUrl + rowsBean.getFilePath(),
                                2, rowsBean.getActiveId(), "34", "领券", rowsBean.getBannerName()));
                    } else if (rowsBean.getId().equals("36")) {
                        dataList.add(new ClassifyBean.ChildDataBean(HttpRequests.getInstance().imgUrl + rowsBean.getFilePath(),
                                2, rowsBean.getActiveId(), "23", "领券", rowsBean.getBannerName()));
                    } else if (rowsBean.getId().equals("35")) {
                        dataList.add(new ClassifyBean.ChildDataBean(HttpRequests.getInstance().imgUrl + rowsBean.getFilePath(),
                                2, rowsBean.getActiveId(), "34", "领券", rowsBean.getBannerName()));
                    } else if (rowsBean.getId().equals("34")) {
                        dataList.add(new ClassifyBean.ChildDataBean(HttpRequests.getInstance().imgUrl + rowsBean.getFilePath(),
                                2, rowsBean.getActiveId(), "35", "领券", rowsBean.getBannerName()));
                    } else if (rowsBean.getId().equals("33")) {
                        dataList.add(new ClassifyBean.ChildDataBean(HttpRequests.getInstance().imgUrl + rowsBean.getFilePath(),
                                2, rowsBean.getActiveId(), "21", "领券", rowsBean.getBannerName()));
                    } else if (rowsBean.getId().equals("32")) {
                        dataList.add(new ClassifyBean.ChildDataBean(HttpRequests.getInstance().imgUrl + rowsBean.getFilePath(),
                                2, rowsBean.getActiveId(), "20", "领券", rowsBean.getBannerName()));
                    } else if (rowsBean.getId().equals("31")) {
                        dataList.add(new ClassifyBean.ChildDataBean(HttpRequests.getInstance().imgUrl + rowsBean.getFilePath(),
                                2, rowsBean.getActiveId(), "19", "领优惠 点外卖", rowsBean.getBannerName()));
                    } else {
                        dataList.add(new ClassifyBean.ChildDataBean(HttpRequests.getInstance().imgUrl + rowsBean.getFilePath(),
                                2, rowsBean.getActiveId(), "22", "领券", rowsBean.getBannerName()));
                    }
                }
                classifyList.get(1).setDataBean(dataList);
            }

            // Every successful response republishes all tags and resets the content list to the
            // children of tag 0, whichever tag the response filled.
            tagListAdapter.setList(classifyList);
            contentListAdapter.setList(classifyList.get(0).getDataBean());
        }
    }

    @Override
    public void failedBannerInfo(String info) {
        // Only hides the spinner; the tags and lists keep whatever they already held.
        ll_progress_loading.setVisibility(View.GONE);
    }
}
