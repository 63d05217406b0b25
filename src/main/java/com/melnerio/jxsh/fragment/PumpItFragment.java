/*
 * Shows the web page named by MainActivity.refuelUrl inside an AgentWeb view and decides, link by
 * link, whether the page or the fragment handles a navigation. initData builds the view inside
 * cl_web, which initView must have bound first, then sets the WebView options and installs
 * CommentWebViewClient. Each navigation goes to openApp: links with a non-web scheme are handed to
 * an installed app, and web links containing "download" open a confirm dialog that launches the
 * link, asking for storage permissions first when write access is missing. The uri field carries
 * the link from that dialog to onRequestPermissionsResult, and the lifecycle callbacks forward
 * pause, resume and destroy to AgentWeb.
 */
package com.melnerio.jxsh.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.MainActivity;
import com.melnerio.jxsh.application.MApplication;
import com.melnerio.jxsh.bases.BaseFragment;
import com.melnerio.jxsh.view.TitleBarView;
import com.melnerio.jxsh.view.ToastDialog;

public class PumpItFragment extends BaseFragment {
    private LinearLayout ll_progress_loading;
    private LinearLayout cl_web;
    private RelativeLayout title_leftFinish_PumpItFragment;
    private WebView webView;
    private AgentWeb mAgentWeb;
    /**
     * Requested together under code 1000. Only WRITE_EXTERNAL_STORAGE is checked afterwards, both
     * before asking in the dialog and again in onRequestPermissionsResult.
     */
    private static final String[] storagePermissions = new String[]{
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.REQUEST_INSTALL_PACKAGES
    };
    /**
     * Holds the last URL parsed by openApp. The download dialog opens the link it was shown for and
     * puts it back here when it asks for write access; the permission callback opens this value.
     */
    private Uri uri;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.layout_pumpit_fragment;
    }

    @Override
    protected void initView(View view) {
        ll_progress_loading = getViewById(view, R.id.ll_progress_loading);
        cl_web = getViewById(view, R.id.cl_web);
        title_leftFinish_PumpItFragment = getViewById(view, R.id.title_leftFinish_PumpItFragment);
    }

    @Override
    protected void initData() {
        // The static URL is read once, here, so a later change to MainActivity.refuelUrl does not
        // reload this page.
        String refuel_url = MainActivity.refuelUrl;
        // -1 is MATCH_PARENT for both width and height, so the web view fills cl_web. cl_web must
        // already be bound, or the parent is null.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(cl_web, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件
                .useDefaultIndicator()// 使用默认进度条
                .createAgentWeb()
                .ready()
                .go(refuel_url);
        // Taken from AgentWeb so the settings below apply to the same WebView that is already
        // loading the page.
        webView = mAgentWeb.getWebCreator().getWebView();
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // The mixed content setting only exists from API 21 on, hence the version guard.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setUseWideViewPort(true);
        // Replaces the client AgentWeb set up, so every link the page follows goes through
        // openApp.
        webView.setWebViewClient(new CommentWebViewClient());
        initTitleBar(getRootView());
    }

    //判断应用是否安装
    private boolean isInstall(Intent intent) {
        // True when at least one activity matches with MATCH_DEFAULT_ONLY, so startActivity is
        // never called for an intent that nothing can handle.
        return MApplication.getInstance().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * Returns true when the fragment took the link and the WebView must not load it, and false to
     * let the WebView load it. An empty url gives false. Any exception while parsing or starting
     * an activity is swallowed and also gives false.
     */
    private boolean openApp(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            uri = Uri.parse(url);
            //非http/https/ftp链接，尝试打开外部app
            if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
                String host = uri.getHost();
                String scheme = uri.getScheme();
                if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(scheme)) {
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing component and selector leaves the intent to resolve by action,
                    // category and data alone.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    if (isInstall(intent)) {
                        startActivity(intent);
                        return true;
                    }
                }
                //------------------------------------------
            } else if (url.contains("download")) {
                // A final local is used so the confirm button opens the link this dialog was shown
                // for, even if a later openApp call has overwritten uri.
                final Uri downloadUri = uri;
                ToastDialog toastDialog = new ToastDialog(getContext(), "请先下载美团APP",
                        0, "暂不下载", "确认",
                        R.style.Dialog, true, new ToastDialog.OnDialogClick() {
                    @Override
                    public void onSubmitClick() {
                        //判断sd卡是否存在
                        if (Environment.getExternalStorageState()
                                .equals(Environment.MEDIA_MOUNTED)) {
                            //验证是否许可权限
                            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                Intent intent = new Intent("android.intent.action.VIEW", downloadUri);
                                startActivity(intent);
                            } else {
                                uri = downloadUri;
                                ActivityCompat.requestPermissions(getActivity(), storagePermissions, 1000);
                            }
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                toastDialog.show();
                // Returns true at once, so the WebView does not load the link while the dialog is
                // open.
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //通过requestCode来识别是否同一个请求
        if (requestCode == 1000 && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            startActivity(intent);
        }
    }

    //处理WebViewClient帮助WebView去处理一些页面控制和请求通知
    public class CommentWebViewClient extends WebViewClient {
        @Override
        //主要处理解析，拦截跳转。
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Older callback that passes only the URL string. It shares the same decision as the
            // request-based overload below.
            return openApp(url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels the load on every SSL error, so a page with a certificate problem is not
            // shown.
            handler.cancel();
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return openApp(request.getUrl().toString());
            }
            return openApp(request.toString());
        }
    }

    /**
     * 初始化标题栏
     *
     * @param rootView 根view
     */
    private void initTitleBar(View rootView) {
        TitleBarView mTbvTitleBar = getViewById(rootView, R.id.title_bar);
        mTbvTitleBar.setTitleContent(getResources().getString(R.string.app_name));

    }

    @Override
    protected void initListener() {
        title_leftFinish_PumpItFragment.setOnClickListener(this);
    }

    @Override
    protected void getViewOnClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftFinish_PumpItFragment:
                // The back button only steps back through web history. On the first page it does
                // nothing.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
        }
    }

    //--------------------------生命周期---------------------------------------
    @Override
    public void onPause() {
        // The null check covers a pause before initData has built mAgentWeb. The same guard is
        // used for resume and destroy.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
