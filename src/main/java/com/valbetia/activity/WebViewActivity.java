/*
 * Opens the link passed as the linkUrl extra in a WebView and keeps every clicked link inside it.
 * The page title is mirrored into the header. Fullscreen video is handled by taking the WebView
 * out of its parent, showing the page's custom view in fullVideoFl, and putting the WebView back
 * when the video ends or back is pressed. For links matching a live-page pattern, a share button
 * opens a share dialog. The url field is shared state: it is set from the extra, replaced with the
 * current page's original URL on each title change, and read by the share button. threadShared,
 * created only when the share button is shown, receives this activity's new intents and results.
 */
package com.valbetia.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.valbetia.KKApplication;
import com.valbetia.Utils.ThreadShared;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.KBean;
import com.valbetia.databinding.ActivityWebViewBinding;
import com.valbetia.widget.ShareDialog;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

/**
 * @description: Web浏览器
 */
public class WebViewActivity extends BaseActivity<ActivityWebViewBinding> {
    private ViewGroup parent;
    private View myView;
    private String url;  //H5链接
    private ThreadShared threadShared;

    /**
     * Puts the link under linkUrl, the key initData reads.
     */
    public static void startActivity(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("linkUrl", url);
        ActivityUtils.startActivity(bundle, WebViewActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText("");
        mBinding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("当前url:" + url);
                // Loads each navigated URL in this same view and returns true, so no outside app
                // is asked to handle it.
                view.loadUrl(url);
                return true;
            }
        });

        WebSettings webSettings = mBinding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode scales pages to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A fixed 100% text zoom keeps page text from following the system font size.
        webSettings.setTextZoom(100);
        mBinding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // The parent is kept so the WebView can be put back in the same container when
                // fullscreen ends.
                parent = (ViewGroup) mBinding.webView.getParent();
                parent.removeView(mBinding.webView);
                mBinding.fullVideoFl.addView(view);
                mBinding.fullVideoFl.setVisibility(View.VISIBLE);
                // A non-null myView marks fullscreen mode for onHideCustomView and the back key.
                myView = view;
                showCustomView();
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Acts only while fullscreen, so a repeat call cannot add the WebView to its
                // parent a second time.
                if (myView != null) {
                    mBinding.fullVideoFl.removeAllViews();
                    mBinding.fullVideoFl.setVisibility(View.GONE);
                    parent.addView(mBinding.webView);
                    myView = null;
                    hideCustomView();
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Runs on each new page title, refreshing both the header and the url field.
                LogUtils.d("当前:" + view.getOriginalUrl() , view.getUrl());
                //显示标题
                onWebViewGoBack();
            }
        });
    }

    private void showCustomView() {
        // 设置全屏参数
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 设置横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void hideCustomView() {
        // 清楚全屏参数
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        // Fullscreen is cleared from the window attributes and the layout-no-limits flag is
        // dropped, then the screen goes back to portrait.
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attr);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // 竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    //显示Webview 标题
    private void onWebViewGoBack() {
        // Tracks the page now shown, so sharing uses it rather than the first link.
        url = mBinding.webView.getOriginalUrl();  //当前H5链接
        WebHistoryItem webBackForwardList = mBinding.webView.copyBackForwardList().getCurrentItem();
        // The current item is null when the history is empty; the header then keeps its old text.
        if (webBackForwardList != null) {
            LogUtils.d("webViewTitle:" + webBackForwardList.getTitle());
            mBinding.title.titleTv.setText(webBackForwardList.getTitle());
        }
    }

    @Override
    protected void setListener() {
        mBinding.title.backIv.setOnClickListener(v -> finish());
        mBinding.shareIv.setOnClickListener(v -> {
            // The narrower video pattern is checked first because such links also match the
            // broader one. The last path segment is used as the live id, so a link ending in
            // "/video/42" gives "42".
            if (url.contains("h5.musicapp.example/live/#/live/video")) {
                String liveId = url.substring(url.lastIndexOf("/") + 1);
                getLiveInfo(liveId);
            } else if (url.contains("h5.musicapp.example/live/#/")) {
                // Other matching pages share the application-wide poster and do nothing when it is
                // absent.
                if (KKApplication.kBean != null) {
                    String thumb = KKApplication.kBean.getPosterImage();
                    showShareDialog(url, thumb);
                }
            }
        });
    }

    //获取直播-内容详细信息
    private void getLiveInfo(String id) {
        RetrofitClient.getInstance().getApiService()
                .getKLiveInfo(id)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<KBean>>() {
                    @Override
                    public void onNext(ResponseBean<KBean> responseBean) {
                        super.onNext(responseBean);
                        // The dialog opens only for a successful response with data; failures are
                        // only logged.
                        if (responseBean.isSuccess() && responseBean.data != null) {
                            showShareDialog(url, responseBean.data.getPosterImage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.e(e.toString());
                    }
                });
    }

    @Override
    protected void initData() {
        Bundle bundleWebView = getIntent().getExtras();
        if (bundleWebView != null) {
            if (bundleWebView.containsKey("linkUrl")) {
                url = bundleWebView.getString("linkUrl");
                // The rewritten address is loaded, but url keeps the link as passed, and the
                // pattern check runs on that.
                mBinding.webView.loadUrl(network.ServerRedirect.rewrite(url));
                if (url != null && url.contains("h5.musicapp.example/live/#")) {
                    mBinding.shareIv.setVisibility(View.VISIBLE);
                    threadShared = new ThreadShared(this);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves fullscreen, then steps back in the page history, and finishes only
        // when there is no history; the key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (myView != null) {
                mBinding.fullVideoFl.removeAllViews();
                mBinding.fullVideoFl.setVisibility(View.GONE);
                parent.addView(mBinding.webView);
                myView = null;
                hideCustomView();
            } else {
                if (mBinding.webView.canGoBack()) {
                    mBinding.webView.goBack();
                } else {
                    finish();
                }
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base class tears down the activity.
        mBinding.webView.destroy();
        super.onDestroy();
    }

    private void showShareDialog(final String h5Url, final String thumb) {
        ShareDialog.Builder builder = new ShareDialog.Builder(this);
        // The title is read once, when the dialog is built, so later title changes do not affect
        // it.
        final String shareTitle = mBinding.title.titleTv.getText().toString();
        builder.setShareDialogListener(new ShareDialog.Builder.ShareDialogListener() {
            @Override
            public void shareType(int position) {
                // Each of the four codes calls one ThreadShared share method with the page, title
                // and poster; the last takes no description argument, and any other code does
                // nothing.
                switch (position) {
                    case 273:
                        threadShared.shareFriends(h5Url, shareTitle, "", thumb);
                        break;
                    case 274:
                        threadShared.shareWeichat(h5Url, shareTitle, "", thumb);
                        break;
                    case 275:
                        threadShared.shareQQ(h5Url, shareTitle, "", thumb);
                        break;
                    case 276:
                        threadShared.shareWeibo(h5Url, shareTitle, thumb);
                        break;
                    default:
                        break;
                }
            }
        });

        builder.create().show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the intent on so the share helper can handle results returned to this activity.
        threadShared.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        threadShared.onActivityResult(requestCode, resultCode, data);
    }
}
