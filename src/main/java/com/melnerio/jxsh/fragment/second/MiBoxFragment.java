/*
 * Shows a paged, sortable list of artworks or blind boxes under an image banner and a rotating
 * notice line. Tag clicks and the three sort columns set saleType, art_blind_box and the order
 * strings, then refresh() asks ArtModel or MiBoxModel, picked by art_blind_box, for page one, and
 * loadMore() asks for the next page. Results come back through the ImiBoxView and ImsgView
 * callbacks, which end the SmartRefreshLayout animation and replace or append adapter items. While
 * a refresh is pending, load-more is switched off, and the reverse; the matching result switches
 * the other one back on.
 */
package com.melnerio.jxsh.fragment.second;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.MainActivity;
import com.melnerio.jxsh.activity.second.BlindBoxInfoActivity;
import com.melnerio.jxsh.activity.second.InfoArtActivity;
import com.melnerio.jxsh.activity.second.MsgDialog;
import com.melnerio.jxsh.activity.second.SearchActivity;
import com.melnerio.jxsh.adapter.NativeBannerViewPager;
import com.melnerio.jxsh.adapter.second.BaseRecyclerAdapter;
import com.melnerio.jxsh.adapter.second.MiBoxItemAdapter;
import com.melnerio.jxsh.bases.NormalFragment;
import com.melnerio.jxsh.bean.second.MsgEntity;
import com.melnerio.jxsh.model.art.ArtModel;
import com.melnerio.jxsh.model.message.ImsgView;
import com.melnerio.jxsh.model.message.LoadType;
import com.melnerio.jxsh.model.message.MessageModel;
import com.melnerio.jxsh.model.message.MsgCountEntity;
import com.melnerio.jxsh.model.mibox.ImiBoxView;
import com.melnerio.jxsh.model.mibox.MiBoxEntity;
import com.melnerio.jxsh.model.mibox.MiBoxModel;
import com.melnerio.jxsh.model.mibox.PresaleEntity;
import com.melnerio.jxsh.util.ImageLoader;
import com.melnerio.jxsh.util.LogUtil;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.util.ZoomOutPageTransformer;
import com.melnerio.jxsh.view.CustomTextSwitcher;
import com.melnerio.jxsh.view.TitleBarView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.andresoviedo.util.android.AndroidURLStreamHandlerFactory;

/**
 *
 * 这是 ”盲盒“ 页面
 */
public class MiBoxFragment extends NormalFragment implements View.OnClickListener, ImiBoxView, ImsgView {

    static {
        // The property lists packages where java.net.URL looks for protocol handlers. The factory
        // installed next serves the same purpose, so URLs with those schemes can be opened in this
        // process.
        System.setProperty("java.protocol.handler.pkgs", "org.andresoviedo.util.android");
        try {
            // URL.setURLStreamHandlerFactory may be called only once per JVM; a second call throws
            // an Error, which the catch below absorbs so the class can still load.
            URL.setURLStreamHandlerFactory(new AndroidURLStreamHandlerFactory());
        } catch (Error alreadySet) {
            // Another class loader of this process (a second test sandbox) has installed it already.
        }
    }

    /**
     * Both streams are used only by saveToFile, which opens them and closes them in its finally
     * block.
     */
    private InputStream mInputStream;
    private FileOutputStream mOutputStream;
    private RecyclerView mRvMsg;
    private CustomTextSwitcher mTvDownUpTextSwitcher;
    private View mTvMsgMore;
    private LinearLayout mLlPrice;
    private LinearLayout mLlHot;
    private LinearLayout mLlTime;
    private NativeBannerViewPager mBanner;
    /**
     * Reused by each launch of a detail screen; it is rebuilt on every launch, so no extras carry
     * over from one launch to the next.
     */
    private Intent mIntent;
    private ImageView mIvPriceUp;
    private ImageView mIvPriceDown, mIvHotUp, mIvHotDown, mIvTimeUp, mIvTimeDown;
    private TextView mTvTag1NewProduct;
    private TextView mTvTag1PresaleCalendar;
    private TextView mTvTag1Store;
    private TextView mTvTag2Artwork;
    private TextView mTvTag2MysteryBox;
    private TextView mTvTag3Price;
    private TextView mTvTag3Hot;
    private TextView mTvTag3Time;
    private TextView mTvSearch;
    /**
     * Public, so other classes can reach it, but its refresh and load-more switches are driven by
     * refresh(), loadMore() and the result callbacks below.
     */
    public SmartRefreshLayout mSmartRefreshLayout;
    private MiBoxItemAdapter mBoxItemAdapter;
    private MiBoxModel mBoxModel;
    private MessageModel mMessageModel;
    private ArtModel mArtModel;
    /**
     * The page that loadMore() asks for next. refresh() resets it to 1 and loadMore() adds one
     * before each request.
     */
    private int pageNum = 1;
    //每页几条
    private int pageSize = 20;
    /**
     * The two values saleType can hold. They are sent with list requests and passed to the
     * adapter, and the presale value also switches resultString to the grouped parse.
     */
    private final int SALE_TYPE_NEW = 1;//新品上架
    private final int SALE_TYPE_PRESALE = 2;//预售日历
    private int saleType = SALE_TYPE_NEW;//默认 新品上架
    private final int STATUS = 3;
    /**
     * The two values of art_blind_box. This field picks ArtModel or MiBoxModel for every request
     * and picks the detail screen opened from an item.
     */
    private final int ART = 0;//艺术品
    private final int BLIND_BOX = 1;//盲盒
    private int art_blind_box = ART;//默认 艺术品
    private String[] msgData;
    /**
     * The three sort strings sent with each list request: "" means no sort on that column, and "1"
     * or "0" follow the arrow that onClick selects. Until the first click on a column its string
     * is null.
     */
    private String priceOrder;
    private String heatOrder;
    private String publishTimeOrder;
    private String keyword;
    /**
     * Created on the thread that builds the fragment. It runs the delayed start of the notice
     * switcher, and onDestroyView removes anything still queued.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mi_box;
    }

    @Override
    protected void initArguments() {

    }


    /**
     * Only looks up views and sets the switcher animations. Adapters, listeners and data requests
     * are set up later in initData and initListener.
     */
    @Override
    protected void initView() {
        initTitleBar();
        mRvMsg = (RecyclerView) findView(R.id.rv_art);
        mTvSearch = (TextView) findView(R.id.tv_search);
        mBanner = (NativeBannerViewPager) findView(R.id.banner);
        mTvTag1NewProduct = (TextView) findView(R.id.tv_tag1_new_product);
        mTvTag1PresaleCalendar = (TextView) findView(R.id.tv_tag1_presale_calendar);
        mTvTag1Store = (TextView) findView(R.id.tv_tag1_store);

        mTvTag2Artwork = (TextView) findView(R.id.tv_tag2_artwork);
        mTvTag2MysteryBox = (TextView) findView(R.id.tv_tag2_mystery_box);

        mTvTag3Price = (TextView) findView(R.id.tv_tag3_price);
        mIvPriceUp = (ImageView) findView(R.id.iv_price_up);
        mIvPriceDown = (ImageView) findView(R.id.iv_price_down);

        mTvTag3Hot = (TextView) findView(R.id.tv_tag3_hot);
        mIvHotUp = (ImageView) findView(R.id.iv_hot_up);
        mIvHotDown = (ImageView) findView(R.id.iv_hot_down);

        mTvTag3Time = (TextView) findView(R.id.tv_tag3_time);
        mIvTimeUp = (ImageView) findView(R.id.iv_time_up);
        mIvTimeDown = (ImageView) findView(R.id.iv_time_down);

        mLlPrice = (LinearLayout) findView(R.id.ll_price);
        mLlHot = (LinearLayout) findView(R.id.ll_hot);
        mLlTime = (LinearLayout) findView(R.id.ll_time);

        mSmartRefreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);


        mTvMsgMore = findView(R.id.tv_msg_more);
        mTvDownUpTextSwitcher = (CustomTextSwitcher) findView(R.id.tvDownUpTextSwitcher);

        // setInAnimation returns the switcher itself, which is why setOutAnimation can be chained.
        mTvDownUpTextSwitcher.setInAnimation(R.anim.animation_down_up_in_animation)
                .setOutAnimation(R.anim.animation_down_up_out_animation);


    }


    /**
     * Creates mBoxItemAdapter, which the listeners in initListener use, so this method must run
     * before initListener. The tags start on new products and artwork, matching the default
     * saleType and art_blind_box.
     */
    @Override
    protected void initData() {
        List<Integer> data = new ArrayList<>();
        data.add(R.drawable.banner1);
        data.add(R.drawable.banner2);


        mRvMsg.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBoxItemAdapter = new MiBoxItemAdapter(getActivity());
        mRvMsg.setAdapter(mBoxItemAdapter);


        initTag1();
        initTag2();
        initTag3();

        selectTag1(mTvTag1NewProduct);
        selectTag2(mTvTag2Artwork);

        initViewPager(data);

        // All three models are attached before autoRefresh. Its refresh callback calls refresh(),
        // which needs mArtModel or mBoxModel.
        mBoxModel = new MiBoxModel();
        mBoxModel.attachView(this);
        mArtModel = new ArtModel();
        mArtModel.attachView(this);
        mMessageModel = new MessageModel();
        mMessageModel.attachView(this);
        // Sets the artwork tab again so the first automatic refresh goes to ArtModel, matching the
        // artwork tag that was selected above.
        art_blind_box = ART;
        mSmartRefreshLayout.autoRefresh();
        // Starts the notice request; its result comes back in resultMsgList.
        mMessageModel.msgList(1, 10, 1, LoadType.RE_FRESH);

    }

    private void initTitleBar() {
        TitleBarView titleBarView = (TitleBarView) findView(R.id.title_bar);
        titleBarView.setTitleBackground(getContext().getResources().getColor(R.color.color_00000000));
        titleBarView.setTitleTextColor(getContext().getResources().getColor(R.color.color_000000));
        titleBarView.setTitleContent("密盒");
    }


    /**
     * Puts all three first-row tags back to 16 with normal weight. Each tag handler calls this
     * before selectTag1, so exactly one tag stays enlarged and bold.
     */
    private void initTag1() {
        mTvTag1NewProduct.setTextSize(16);
        mTvTag1NewProduct.getPaint().setFakeBoldText(false);
        mTvTag1PresaleCalendar.setTextSize(16);
        mTvTag1PresaleCalendar.getPaint().setFakeBoldText(false);
        mTvTag1Store.setTextSize(16);
        mTvTag1Store.getPaint().setFakeBoldText(false);
    }

    private void selectTag1(TextView view) {
        view.setTextSize(18);
        view.getPaint().setFakeBoldText(true);
    }

    /**
     * Clears the colour and background of both second-row tags; selectTag2 then highlights one of
     * them.
     */
    private void initTag2() {
        mTvTag2Artwork.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_000000));
        mTvTag2Artwork.setBackground(null);
        mTvTag2MysteryBox.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_000000));
        mTvTag2MysteryBox.setBackground(null);
    }

    private void selectTag2(TextView view) {
        view.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_F9F9F9));
        view.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_mi_box));
    }

    /**
     * Resets all three sort columns to grey text with both arrows unselected. Only initData calls
     * it; onClick restyles one column at a time.
     */
    private void initTag3() {
        mTvTag3Price.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
        mIvPriceUp.setImageResource(R.drawable.ic_price_up);
        mIvPriceDown.setImageResource(R.drawable.ic_price_down);

        mTvTag3Hot.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
        mIvHotUp.setImageResource(R.drawable.ic_price_up);
        mIvHotDown.setImageResource(R.drawable.ic_price_down);

        mTvTag3Time.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
        mIvTimeUp.setImageResource(R.drawable.ic_price_up);
        mIvTimeDown.setImageResource(R.drawable.ic_price_down);
    }

    /**
     * Only darkens the label. The arrow images are set by the branch in onClick, which turns the
     * label grey again on the "no sort" step.
     */
    private void selectTag3(TextView view) {
        view.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_000000));
    }


    @Override
    protected void initListener() {

        mTvDownUpTextSwitcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the switcher's current child is a TextView and shows its text in a
                // dialog.
                MsgDialog msgDialog = MsgDialog.newInstance(((TextView) mTvDownUpTextSwitcher.getCurrentView()).getText().toString());
                msgDialog.show(getChildFragmentManager(), "xe");
            }
        });

        mTvMsgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the host's bottom bar by calling setButBg(1) only when the host is
                // MainActivity; under any other host the click does nothing.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setButBg(1);
                }

            }
        });


        // Each tag handler follows the same order: set the mode field, restyle the tags, tell the
        // adapter the new saleType and art_blind_box pair, then refresh. The adapter therefore
        // knows the mode before the new items arrive.
        mTvTag1NewProduct.setOnClickListener(v -> {
            saleType = SALE_TYPE_NEW;
            initTag1();
            selectTag1(mTvTag1NewProduct);
            mBoxItemAdapter.setDouble(saleType, art_blind_box);
            refresh();
        });
        mTvTag1PresaleCalendar.setOnClickListener(v -> {
            saleType = SALE_TYPE_PRESALE;
            initTag1();
            selectTag1(mTvTag1PresaleCalendar);
            mBoxItemAdapter.setDouble(saleType, art_blind_box);
            refresh();
        });
        // Uses the same saleType as the new-product tag, so its requests and its parsing match
        // that tag; only the highlighted label differs.
        mTvTag1Store.setOnClickListener(v -> {
            saleType = SALE_TYPE_NEW;
            initTag1();
            selectTag1(mTvTag1Store);
            mBoxItemAdapter.setDouble(saleType, art_blind_box);
            refresh();
        });


        mTvTag2Artwork.setOnClickListener(v -> {
            art_blind_box = ART;
            initTag2();
            selectTag2(mTvTag2Artwork);
            mBoxItemAdapter.setDouble(saleType, art_blind_box);
            refresh();
        });
        mTvTag2MysteryBox.setOnClickListener(v -> {
            art_blind_box = BLIND_BOX;
            initTag2();
            selectTag2(mTvTag2MysteryBox);
            mBoxItemAdapter.setDouble(saleType, art_blind_box);
            refresh();
        });

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });


        // The three sort columns share this fragment's onClick, which chooses the column by view
        // id.
        mLlPrice.setOnClickListener(this);
        mLlHot.setOnClickListener(this);
        mLlTime.setOnClickListener(this);


        mBoxItemAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                MiBoxEntity.DataBean item = mBoxItemAdapter.getItem(position);
                // A click whose itemId is the like button's id toggles the like state. Any other
                // click opens the detail screen for that item.
                if (itemId == R.id.tv_like) {


                    // isLike 0 means not yet liked, so a like is sent; any other value sends a
                    // dislike. The clicked position goes with the request and comes back to
                    // resultLike or resultDisLike.
                    if (item.isLike == 0) {
                        if (art_blind_box == ART)
                            mArtModel.like(item.id, position);
                        else
                            mBoxModel.like(item.id, position);
                    } else {
                        if (art_blind_box == ART)
                            mArtModel.disLike(item.id, position);
                        else
                            mBoxModel.disLike(item.id, position);
                    }
                } else {
                    if (art_blind_box == ART)
                        mIntent = new Intent(getActivity(), InfoArtActivity.class);
                    else mIntent = new Intent(getActivity(), BlindBoxInfoActivity.class);
                    // The item id travels under the "ID" extra to whichever detail activity was
                    // chosen above.
                    mIntent.putExtra("ID", item.id);
                    startActivity(mIntent);
                }
            }
        });
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });


    }

    /**
     * Builds a detail intent for the current tab. It puts the URI string under both "uri" and "id"
     * and passes the background colour and immersive flag as strings.
     */
    private void launchModelRendererActivity(Uri uri) {

        if (art_blind_box == ART)
            mIntent = new Intent(getActivity(), InfoArtActivity.class);
        else mIntent = new Intent(getActivity(), BlindBoxInfoActivity.class);


        mIntent.putExtra(
                "uri",
                uri.toString());
        mIntent.putExtra(
                "id",
                uri.toString());
        mIntent.putExtra(
                "backgroundColor",
                "0.00 0.00 0.00 1");
        mIntent.putExtra(
                "immersiveMode",
                "true");


        startActivity(mIntent);

    }


    /**
     * A null list leaves the banner untouched. Otherwise the banner is cleared first, so a
     * repeated call does not stack old pages, and then it is configured and started.
     */
    private void initViewPager(List<Integer> mPics) {

        if (mPics != null) {
            //每次开启都先清空所有view,再重新加载
            mBanner.removeAllViews();
            //设置滑动的指示器选中一点 需要设置的Drawable
            mBanner.setIndicatorDrawableChecked(R.drawable.enable);
            //设置滑动的指示器未选中一点 Drawable
            mBanner.setIndicatorDrawableUnchecked(R.drawable.disable);
            //设置自动播放
            mBanner.setAutoPlay(true);
            //设置指示器之间点点的距离
            mBanner.setDotMargin(10);
            //设置滑动的动画
            mBanner.setPageTransformer(new ZoomOutPageTransformer());
            //设置是否需要指示器
            mBanner.setIndicatorEnable(true);
            //设置指示器的位置
            mBanner.setIndicatorGravity(Gravity.CENTER);
            //设置指示器背景为透明
            mBanner.setIndicatorBackground(Color.TRANSPARENT);
            // The last argument gives the indicator dots 24 of bottom padding and no padding on
            // the other sides.
            mBanner.setIndicatorPadding(0, 0, 0, 24);
            mBanner.setBannerUrl(mPics);
            //设置广告加载器
            mBanner.setADLoader(new ImageLoader());
            //开始轮播
            mBanner.startPlay(6000);

        }
    }

    /**
     * Copies the bundled asset Jimi_2_box.obj into the app's private storage. The copy happens
     * only when the 3d_resource directory already exists; the call that finds it missing only
     * creates it.
     */
    private void saveToFile() {
        File filesDir = getActivity().getFilesDir();
        File file = new File(filesDir.getAbsolutePath() + "/3d_resource");
        if (!file.exists()) {
            file.mkdirs();
        } else {
            AssetManager assets = getActivity().getAssets();
            try {
                mInputStream = assets.open("Jimi_2_box.obj");
                //saveToFile是在内部存储中写入文件
                mOutputStream = getActivity().openFileOutput("Jimi_2_box.obj", Context.MODE_PRIVATE);
                byte[] buffer = new byte[1024];
                int len = 0;
                // read returns -1 at end of stream, and only len bytes are written because the
                // last chunk can be short. For example, a 2500-byte asset is written as 1024, 1024
                // and then 452 bytes.
                while ((len = mInputStream.read(buffer)) != -1) {
                    mOutputStream.write(buffer, 0, len);
                }
                LogUtil.e("Main","========================读取assets 结束");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed only if it was opened, so an asset that is missing does
                // not cause a null dereference here.
                try {
                    if (mInputStream != null) {
                        mInputStream.close();
                    }
                    if (mOutputStream != null) {
                        mOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void resultList(List<MiBoxEntity.DataBean> data, LoadType loadType) {
        // A non-null list replaces the items on refresh or is appended on load-more. Each path
        // ends its own animation and switches the other gesture back on after refresh() or
        // loadMore() turned it off.
        if (data != null) {
            switch (loadType) {
                case RE_FRESH:
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.setEnableLoadMore(true);
                    mBoxItemAdapter.resetItem(data);
                    break;
                case LOAD_MORE:

                    mSmartRefreshLayout.finishLoadMore();
                    mSmartRefreshLayout.setEnableRefresh(true);
                    mBoxItemAdapter.addAll(data);
                    break;
                default:
                    break;
            }
        } else {
            // A null result clears the list on refresh but keeps what is shown on load-more, where
            // it only stops the footer animation.
            switch (loadType) {
                case RE_FRESH:
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.setEnableLoadMore(true);
                    mBoxItemAdapter.clear();
                    break;
                case LOAD_MORE:
                    mSmartRefreshLayout.finishLoadMore();
                    mSmartRefreshLayout.setEnableRefresh(true);
                    break;
            }
        }
    }

    /**
     * The JSON shape is chosen by saleType as it is when the response arrives, so it must still
     * match the tab that sent the request.
     */
    @Override
    public void resultString(String data, LoadType loadType) {

        List<MiBoxEntity.DataBean> dataBeans2 = new ArrayList<>();
        if (SALE_TYPE_PRESALE == saleType) {
            PresaleEntity presaleEntity = new Gson().fromJson(data, PresaleEntity.class);
            if (presaleEntity != null && presaleEntity.data != null) {
                // Flattens the presale groups into one list. Each group adds a header bean whose
                // itemType holds the group's startTime, followed by that group's items. For
                // example, groups of 2 and 3 items give 7 entries: header, 2, header, 3.
                for (PresaleEntity.Data datum : presaleEntity.data) {
                    String startTime = datum.startTime;
                    List<MiBoxEntity.DataBean> data1 = datum.data;
                    MiBoxEntity.DataBean dataBean = new MiBoxEntity.DataBean();
                    dataBean.itemType = startTime;
                    dataBeans2.add(dataBean);
                    if (data1 != null) {
                        dataBeans2.addAll(data1);
                    }
                }
            }
        } else {
            MiBoxEntity miBoxEntity = new Gson().fromJson(data, MiBoxEntity.class);
            // When Gson returns null or the data is missing, the list stays empty, so a refresh
            // shows nothing and a load-more adds nothing.
            if (miBoxEntity != null && miBoxEntity.data != null) {
                dataBeans2.addAll(miBoxEntity.data);

            }
        }
        // The finishing steps mirror resultList, except that an empty refresh still goes through
        // resetItem, with an empty list.
        switch (loadType) {
            case RE_FRESH:
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.setEnableLoadMore(true);
                mBoxItemAdapter.resetItem(dataBeans2);
                break;
            case LOAD_MORE:
                mSmartRefreshLayout.finishLoadMore();
                mSmartRefreshLayout.setEnableRefresh(true);
                mBoxItemAdapter.addAll(dataBeans2);
                break;
            default:
                break;
        }
    }

    @Override
    public void resultAll(MsgCountEntity data) {

    }

    /**
     * Edits the item at the position sent with the request. The list must not have been replaced
     * in between, or a different item would be marked. The item is passed as the payload, so the
     * adapter can do a partial rebind.
     */
    @Override
    public void resultLike(int position) {
        MiBoxEntity.DataBean item = mBoxItemAdapter.getItem(position);
        item.isLike = 1;
        item.likes++;
        mBoxItemAdapter.notifyItemChanged(position, item);
        ToastUtils.show("已喜欢");
    }

    /**
     * Reverses resultLike: it clears the like flag and takes one from the count.
     */
    @Override
    public void resultDisLike(int position) {
        MiBoxEntity.DataBean item = mBoxItemAdapter.getItem(position);
        item.isLike = 0;
        item.likes--;
        mBoxItemAdapter.notifyItemChanged(position, item);
        ToastUtils.show("已取消喜欢");
    }


    /**
     * Turns off load-more until the RE_FRESH result turns it back on, so a next-page request
     * cannot overlap page one. The request passes 1 directly, and pageNum is reset so the next
     * load-more asks for page 2.
     */
    private void refresh() {
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(true);
        pageNum = 1;
        if (art_blind_box == ART)
            mArtModel.artListX(heatOrder, keyword, 1, pageSize, priceOrder, publishTimeOrder, saleType, LoadType.RE_FRESH);
        else
            mBoxModel.boxListX(heatOrder, keyword, 1, pageSize, priceOrder, publishTimeOrder, saleType, LoadType.RE_FRESH);
    }

    /**
     * Turns off pull-to-refresh until the LOAD_MORE result turns it back on. pageNum goes up
     * before the request, so after a refresh the first load-more asks for page 2, and then page 3.
     */
    private void loadMore() {
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(true);
        pageNum++;
        if (art_blind_box == ART)
            mArtModel.artListX(heatOrder, keyword, pageNum, pageSize, priceOrder, publishTimeOrder, saleType, LoadType.LOAD_MORE);
        else
            mBoxModel.boxListX(heatOrder, keyword, pageNum, pageSize, priceOrder, publishTimeOrder, saleType, LoadType.LOAD_MORE);
    }

    /**
     * Click counters, one for each sort column. Their value modulo 3 gives that column's state,
     * and none of them is reset when another column is clicked, so several sorts can be sent
     * together.
     */
    int priceOrderN = 0;
    int heatOrderN = 0;
    int publishTimeOrderN = 0;

    @Override
    public void onClick(View v) {

        // Each click moves a column through a cycle of three. Click 1 gives "1" with the down
        // arrow selected, click 2 gives "0" with the up arrow, and click 3 gives "" with grey
        // text. Click 4 starts the cycle again.
        switch (v.getId()) {
            case R.id.ll_price:
                priceOrderN++;
                selectTag3(mTvTag3Price);
                if (priceOrderN % 3 == 0) {//无 箭头
                    priceOrder = "";
                    mTvTag3Price.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
                    mIvPriceUp.setImageResource(R.drawable.ic_price_up);
                    mIvPriceDown.setImageResource(R.drawable.ic_price_down);
                } else if (priceOrderN % 3 == 1) {//下选中
                    priceOrder = "1";
                    mIvPriceUp.setImageResource(R.drawable.ic_price_up);
                    mIvPriceDown.setImageResource(R.drawable.ic_price_down_select);

                } else {//上选中
                    priceOrder = "0";
                    mIvPriceUp.setImageResource(R.drawable.ic_price_up_select);
                    mIvPriceDown.setImageResource(R.drawable.ic_price_down);

                }


                break;
            case R.id.ll_hot:
                heatOrderN++;

                selectTag3(mTvTag3Hot);
                if (heatOrderN % 3 == 0) {//无 箭头
                    heatOrder = "";
                    mTvTag3Hot.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
                    mIvHotUp.setImageResource(R.drawable.ic_price_up);
                    mIvHotDown.setImageResource(R.drawable.ic_price_down);
                } else if (heatOrderN % 3 == 1) {//下选中
                    mIvHotUp.setImageResource(R.drawable.ic_price_up);
                    mIvHotDown.setImageResource(R.drawable.ic_price_down_select);
                    heatOrder = "1";

                } else {//上选中
                    mIvHotUp.setImageResource(R.drawable.ic_price_up_select);
                    mIvHotDown.setImageResource(R.drawable.ic_price_down);
                    heatOrder = "0";

                }


                break;
            // Only ll_price, ll_hot and ll_time are registered with this listener, so this branch
            // handles the time column.
            default:
                publishTimeOrderN++;
                selectTag3(mTvTag3Time);
                if (publishTimeOrderN % 3 == 0) {//无 箭头
                    publishTimeOrder = "";
                    mTvTag3Time.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
                    mIvTimeUp.setImageResource(R.drawable.ic_price_up);
                    mIvTimeDown.setImageResource(R.drawable.ic_price_down);
                } else if (publishTimeOrderN % 3 == 1) {//下选中
                    mIvTimeUp.setImageResource(R.drawable.ic_price_up);
                    mIvTimeDown.setImageResource(R.drawable.ic_price_down_select);
                    publishTimeOrder = "1";
                } else {//上选中
                    mIvTimeUp.setImageResource(R.drawable.ic_price_up_select);
                    mIvTimeDown.setImageResource(R.drawable.ic_price_down);
                    publishTimeOrder = "0";
                }
                break;
        }
        // Every sort click, including a return to "no sort", reloads from page one with all three
        // current order strings.
        refresh();

    }

    @Override
    public void resultMsgList(List<MsgEntity.Data> data, LoadType loadType) {
        // Each notice's content becomes one line of the switcher. A null or empty list gives a
        // single placeholder line, so bindData always receives at least one string.
        if (data != null && data.size() > 0) {
            msgData = new String[data.size()];
            for (int i = 0; i < data.size(); i++) {
                MsgEntity.Data data1 = data.get(i);
                msgData[i] = data1.content;
            }
        } else {
            msgData = new String[]{"暂无公告"};
        }
        //延迟3s执行
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // msgData is read when the runnable runs, so the latest array is used if a newer
                // result has replaced it. 2000 is passed as the switch interval.
                mTvDownUpTextSwitcher.bindData(msgData).startSwitch(2000);
            }
        }, 3000);

    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending callback and message on this handler, including the
        // delayed start of the notice switcher.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
