/*
 * Lets the user share an invitation: it shows their invite code and a QR code of their invite page
 * URL. It also copies the code or URL to the clipboard, and shares a snapshot of rl_shareView
 * through the system chooser. task() creates three models once but requests only the user data and
 * the invite-friends data. successUserDataInfo fills inviteCode and yqUrl, which the copy actions
 * need; until then they stay null and tapping shows a refresh toast. initListener registers the
 * activity itself as click listener on four views, and getViewOnClick switches on the view id.
 */
package com.melnerio.jxsh.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.ConfigGetAllBean;
import com.melnerio.jxsh.bean.MyUserDataBean;
import com.melnerio.jxsh.bean.VersionBean;
import com.melnerio.jxsh.model.InviteFriendsModel;
import com.melnerio.jxsh.model.MyModel;
import com.melnerio.jxsh.model.VersionModel;
import com.melnerio.jxsh.util.BitmapUtil;
import com.melnerio.jxsh.util.EncodingUtils;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.TitleBarView;

import java.io.File;

/**
 * 邀请好友页面
 */
public class InviteFriendsActivity extends BaseActivity implements InviteFriendsModel.InfoHint, MyModel.InfoHint, VersionModel.InfoHint {

    /**
     * The layout drawn into the bitmap that gets shared.
     */
    private RelativeLayout rl_shareView;
    private TextView tv_YQCode, tv_copy;
    private ImageView img_QRCode;
    private LinearLayout ll_wxShare, ll_wxPYQ, ll_progress_loading, ll_copyUrl;
    private InviteFriendsModel inviteFriendsModel;
    private MyModel myModel;
    private VersionModel versionModel;
    /**
     * Null until successUserDataInfo receives code 200.
     */
    private String inviteCode, yqUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends_layout;
    }

    @Override
    protected void initView() {
        initTitleBar();
        img_QRCode = getViewById(R.id.img_QRCode);
        tv_YQCode = getViewById(R.id.tv_YQCode);
        tv_copy = getViewById(R.id.tv_copy);
        ll_wxShare = getViewById(R.id.ll_wxShare);
        ll_wxPYQ = getViewById(R.id.ll_wxPYQ);
        ll_copyUrl = getViewById(R.id.ll_copyUrl);
        ll_progress_loading = getViewById(R.id.ll_progress_loading);
        rl_shareView = getViewById(R.id.rl_shareView);
    }

    private void initTitleBar() {
        TitleBarView titleBar = getViewById(R.id.title_bar);
        titleBar.setTitleContent("邀请好友");
        titleBar.setLeftImage(R.mipmap.finish_white, false);
        titleBar.setTitleBackground(getResources().getColor(R.color.color_00ffffff));
        titleBar.setLineVisiable(false);
        titleBar.setTitleTextColor(getResources().getColor(R.color.color_ffffff));
        titleBar.setOnButtonClickListener(
                (TitleBarView.OnLeftButtonClickListener) view -> finish()
        );
    }

    @Override
    protected void getViewOnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wxShare:
                // A null bitmap means the view could not be captured, and the share stops with a
                // toast.
                Bitmap bitmap = BitmapUtil.getViewBitmap(rl_shareView);
                if (bitmap == null) {
                    ToastUtils.show("获取资源失败,请刷新!");
                    return;
                }

                // On API 23 and above, if the storage permission is not granted, request code 101
                // is raised and this tap ends; the share runs only on a tap made while the
                // permission is granted.
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    for (int i = 0; i < permissions.length; i++) {
                        if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(permissions, 101);
                            return;
                        }
                    }
                }

                        //调用系统分享界面
                        File file = BitmapUtil.compressImage(bitmap);
                        // compressImage writes the bitmap to a file, and FileProvider turns it
                        // into a content URI. The authority string must match a provider declared
                        // in the manifest, or getUriForFile throws.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // These flags grant the receiving app temporary access to the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);//临时授权访问URI
                        Uri uri = FileProvider.getUriForFile(InviteFriendsActivity.this, "com.melnerio.jxsh.fileprovider", file);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setType("image/*");
                        startActivity(Intent.createChooser(intent, "share"));
                break;
            case R.id.ll_copyUrl:
                ClipboardManager cmb1 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Without the guard, setText would be handed a null URL before the user data has
                // loaded.
                if (yqUrl == null) {
                    ToastUtils.show("获取资源失败,请刷新!");
                    break;
                }
                cmb1.setText(yqUrl);
                ToastUtils.show("复制连接成功");
                break;

            case R.id.tv_copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (inviteCode == null) {
                    ToastUtils.show("获取资源失败,请刷新!");
                    break;
                }
                cmb.setText(inviteCode);
                ToastUtils.show("复制邀请码成功");
                break;
        }
    }

    @Override
    protected void initData() {
        task(true);
    }

    @Override
    protected void initListener() {
        ll_wxShare.setOnClickListener(this);
        ll_wxPYQ.setOnClickListener(this);
        ll_copyUrl.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
    }

    /**
     * isNeedRefresh only shows the loading view; versionModel is created here but not requested.
     */
    private void task(boolean isNeedRefresh) {
        if (inviteFriendsModel == null)
            inviteFriendsModel = new InviteFriendsModel(this);

        if (myModel == null) {
            myModel = new MyModel(this);
        }

        if (versionModel == null) {
            versionModel = new VersionModel(this);
        }

        if (isNeedRefresh)
            ll_progress_loading.setVisibility(View.VISIBLE);

        // successUserDataInfo does not hide the loading view, so on success it is hidden by the
        // invite-friends callbacks.
        myModel.request();
        inviteFriendsModel.request();
    }

    @Override
    public void successInviteFriendsInfo(ConfigGetAllBean configGetAllBean, int code, String data, String msg) {
        // Only hides the loading view; the config bean is not read.
        ll_progress_loading.setVisibility(View.GONE);


    }

    @Override
    public void failedInviteFriendsInfo(String msg) {
        ll_progress_loading.setVisibility(View.GONE);

    }

    @Override
    public void successUserDataInfo(MyUserDataBean myUserDataBean, int code, String msg) {
        // On a non-200 code, inviteCode and yqUrl stay null and the copy buttons keep showing the
        // refresh toast.
        if (code == 200) {
            inviteCode = myUserDataBean.getData().getInviteCode();
            yqUrl = myUserDataBean.getData().getInvitePageUrl();
            tv_YQCode.setText("我的邀请码:" + myUserDataBean.getData().getInviteCode());
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            // Encodes yqUrl into a 1000×1000 QR bitmap and passes the app logo bitmap along to it.
            img_QRCode.setImageBitmap(EncodingUtils.createQRCode(yqUrl, 1000, 1000, bitmap));
        }
    }

    @Override
    public void failedUserDataInfo(String msg) {
        // Hides the loading view; the code and URL stay null.
        ll_progress_loading.setVisibility(View.GONE);

    }

    @Override
    public void versionSuccessInfo(VersionBean versionBean, int code, String msg) {
        // Only hides the loading view; task() never requests version data.
        ll_progress_loading.setVisibility(View.GONE);


    }
}
