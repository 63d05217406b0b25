package com.melnerio.jxsh.fragment.second;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.second.MsgInfoActivity;
import com.melnerio.jxsh.adapter.second.BaseRecyclerAdapter;
import com.melnerio.jxsh.bases.NormalFragment;
import com.melnerio.jxsh.bean.second.MsgEntity;
import com.melnerio.jxsh.model.message.ImsgView;
import com.melnerio.jxsh.model.message.LoadType;
import com.melnerio.jxsh.model.message.MessageModel;
import com.melnerio.jxsh.model.message.MsgCountEntity;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.TitleBarView;

import java.util.List;

public class MsgFragment extends NormalFragment implements ImsgView, View.OnClickListener {
    private RecyclerView mRvMsg;
    protected final int PAGE_SIZE = 30;
    protected int mPageNumber = 1;
    private MsgAdapter mAdapter;
    private FrameLayout mFlInteractiveMsg, mFlOfficialMsg, mFlSystemMsg, mFlNoticeMsg;
    private TextView mTvInteractive, mTvInteractiveMark, mTvOfficial, mTvOfficialMark, mTvSystem, mTvSystemMark, mTvNotice, mTvNoticeMark;
    private final int INTERACTIVE = 0;//互动
    private final int OFFICIAL = 1;//官方
    private final int SYSTEM = 2;//系统
    private final int NOTICE = 3;//公告
    private int type = OFFICIAL;
    private MessageModel mMessageModel;
    public SmartRefreshLayout mSmartRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    protected void initArguments() {
    }

    @Override
    protected void initView() {
        TitleBarView mTitleBarView = (TitleBarView) findView(R.id.title_bar);
        mTitleBarView.setTitleBackground(getContext().getResources().getColor(R.color.color_00000000));
        mTitleBarView.setTitleTextColor(getContext().getResources().getColor(R.color.color_000000));
        mTitleBarView.setTitleContent("消息");
        mRvMsg = (RecyclerView) findView(R.id.rv_msg);
        mFlInteractiveMsg = (FrameLayout) findView(R.id.fl_interactive_msg);
        mTvInteractiveMark = (TextView) findView(R.id.tv_interactive_mark);
        mFlOfficialMsg = (FrameLayout) findView(R.id.fl_official_msg);
        mTvOfficialMark = (TextView) findView(R.id.tv_official_mark);
        mFlSystemMsg = (FrameLayout) findView(R.id.fl_system_msg);
        mTvSystemMark = (TextView) findView(R.id.tv_system_mark);
        mFlNoticeMsg = (FrameLayout) findView(R.id.fl_notice_msg);
        mTvNoticeMark = (TextView) findView(R.id.tv_notice_mark);
        mTvInteractive = (TextView) findView(R.id.tv_interactive);
        mTvOfficial = (TextView) findView(R.id.tv_official);
        mTvSystem = (TextView) findView(R.id.tv_system);
        mTvNotice = (TextView) findView(R.id.tv_notice);
        mSmartRefreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
    }

    @Override
    protected void initData() {
        mRvMsg.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MsgAdapter(getActivity());
        mRvMsg.setAdapter(mAdapter);
        mMessageModel = new MessageModel();
        mMessageModel.attachView(this);
        mSmartRefreshLayout.autoRefresh();
        mMessageModel.msgAll();
    }

    @Override
    protected void initListener() {
        mFlInteractiveMsg.setOnClickListener(this);
        mFlOfficialMsg.setOnClickListener(this);
        mFlSystemMsg.setOnClickListener(this);
        mFlNoticeMsg.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        initTag();
        setSelectTag(mTvOfficial);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long id) {
                MsgEntity.Data data = mAdapter.getItem(position);
                if (data != null){
                    String link = data.link;
                    if (!TextUtils.isEmpty(link)){
                        Intent intent = new Intent(getActivity(), MsgInfoActivity.class);
                        intent.putExtra("LINK",link);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    // 加载更多
    private void loadMore() {
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mPageNumber++;
        mMessageModel.msgList(mPageNumber, PAGE_SIZE, type, LoadType.LOAD_MORE);
    }

    //刷新
    private void refresh() {
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(true);
        mPageNumber = 1;
        mMessageModel.msgList(mPageNumber, PAGE_SIZE, type, LoadType.RE_FRESH);
    }

    @Override
    public void onClick(View v) {
        initTag();
        switch (v.getId()) {
            case R.id.fl_interactive_msg:
                setSelectTag(mTvInteractive);
                mTvInteractiveMark.setVisibility(View.INVISIBLE);
                type = INTERACTIVE;
                break;
            case R.id.fl_notice_msg:
                setSelectTag(mTvNotice);
                mTvNoticeMark.setVisibility(View.INVISIBLE);
                type = NOTICE;
                break;
            case R.id.fl_official_msg:
                setSelectTag(mTvOfficial);
                mTvOfficialMark.setVisibility(View.INVISIBLE);
                type = OFFICIAL;
                break;
            case R.id.fl_system_msg:
                setSelectTag(mTvSystem);
                mTvSystemMark.setVisibility(View.INVISIBLE);
                type = SYSTEM;
                break;
            default:
        }
        mMessageModel.msgRead(type);
        refresh();
    }

    private void initTag() {
        mTvInteractive.setTextColor(Color.parseColor("#454545"));
        mTvInteractive.getPaint().setFakeBoldText(false);
        mTvOfficial.setTextColor(Color.parseColor("#454545"));
        mTvOfficial.getPaint().setFakeBoldText(false);
        mTvSystem.setTextColor(Color.parseColor("#454545"));
        mTvSystem.getPaint().setFakeBoldText(false);
        mTvNotice.setTextColor(Color.parseColor("#454545"));
        mTvNotice.getPaint().setFakeBoldText(false);
    }

    private void setSelectTag(TextView textView) {
        textView.setTextColor(Color.parseColor("#000000"));
        textView.getPaint().setFakeBoldText(true);
    }

    private void initTag(TextView textView) {
        textView.setTextColor(Color.parseColor("#454545"));
        textView.getPaint().setFakeBoldText(false);
    }

    @Override
    public void resultAll(MsgCountEntity entity) {
        if (entity != null) {
            if (403 == entity.code) {
                ToastUtils.show("暂未登录，请先登录");
            }
            MsgCountEntity.Data data = entity.data;
            if (data != null) {
                if (data._$0 > 0) {
                    mTvInteractiveMark.setText(String.valueOf(data._$0));
                    mTvInteractiveMark.setVisibility(View.VISIBLE);
                } else {
                    mTvInteractiveMark.setVisibility(View.GONE);
                }
                if (data._$1 > 0) {
                    mTvOfficialMark.setText(String.valueOf(data._$1));
                    mTvOfficialMark.setVisibility(View.VISIBLE);
                } else {
                    mTvOfficialMark.setVisibility(View.GONE);
                }
                if (data._$2 > 0) {
                    mTvSystemMark.setText(String.valueOf(data._$2));
                    mTvSystemMark.setVisibility(View.VISIBLE);
                } else {
                    mTvSystemMark.setVisibility(View.GONE);
                }
                if (data._$3 > 0) {
                    mTvNoticeMark.setText(String.valueOf(data._$3));
                    mTvNoticeMark.setVisibility(View.VISIBLE);
                } else {
                    mTvNoticeMark.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void resultMsgList(List<MsgEntity.Data> list, LoadType type) {
        if (list != null && list.size() > 0) {
            switch (type) {
                case RE_FRESH:
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.setEnableLoadMore(true);
                    mAdapter.resetItem(list);
                    break;
                case LOAD_MORE:
                    mSmartRefreshLayout.finishLoadMore();
                    mSmartRefreshLayout.setEnableRefresh(true);
                    mAdapter.addAll(list);
                    break;
                default:
            }
        } else {
            ToastUtils.show("没有获取到数据");
            switch (type) {
                case RE_FRESH:
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.setEnableLoadMore(true);
                    mAdapter.clear();
                    break;
                case LOAD_MORE:
                    mSmartRefreshLayout.finishLoadMore();
                    mSmartRefreshLayout.setEnableRefresh(true);
                    break;
                default:
            }
        }
    }

    public class MsgAdapter extends BaseRecyclerAdapter<MsgEntity.Data> {

        public MsgAdapter(Context context) {
            super(context);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_msg, parent, false);
            return new MsgHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
            MsgHolder msgHolder = (MsgHolder) holder;
            MsgEntity.Data data = getItem(position);
            if (data != null) {
                msgHolder.mTvMsgTitle.setText(data.title);
                msgHolder.mTvCreateTime.setText(data.createTime);
                msgHolder.mContent.setText(data.content);
                if (TextUtils.isEmpty(data.link)) {
                    msgHolder.mTvInfo.setVisibility(View.GONE);
                } else {
                    msgHolder.mTvInfo.setVisibility(View.VISIBLE);
                }
                msgHolder.mTvInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null){
                            onItemClickListener.onItemClick(position,v.getId());
                        }
                    }
                });
            }
        }

        public class MsgHolder extends RecyclerView.ViewHolder {
            private final TextView mTvMsgTitle, mTvCreateTime, mContent, mTvInfo;

            public MsgHolder(View itemView) {
                super(itemView);
                mTvMsgTitle = (TextView) itemView.findViewById(R.id.tv_msg_title);
                mTvCreateTime = (TextView) itemView.findViewById(R.id.tv_createTime);
                mContent = (TextView) itemView.findViewById(R.id.tv_content);
                mTvInfo = (TextView) itemView.findViewById(R.id.tv_info);
            }
        }
    }
}
