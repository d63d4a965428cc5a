/*
 * Wraps an Android WebView owned by an Activity and adds a status view for errors, a progress bar
 * and listener callbacks. Callers first use the fluent setters, then call initWebView, which
 * applies the settings and installs a WebViewClient and a WebChromeClient. They then load content
 * with loadUrl, loadTextHtml or loadUrlOrTextHtml. The last URL and HTML passed in are kept so the
 * status view's reload button can replay them. The client callbacks share the isError flag and
 * swap visibility between the WebView and the status view.
 */
package com.dranerio.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.util.Base64;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.dranerio.common.widget.statusview.ZKStatusView;
import com.dranerio.core.http.httpbase.NetworkUtil;
import com.dranerio.core.log.ZKLog;

import org.apache.commons.lang3.StringUtils;

import java.nio.charset.Charset;

public class ZKWebViewUtils {

    private String TAG = "  -----XWebViewUtils";

    private Activity activity;
    private WebView webView;

    private ZKStatusView mStatusView;
    private ProgressBar progressBar;
    private boolean isShowingLoading = false;

    private boolean isSupportZoom = false;

    /**
     * Last requested URL. The reload button replays it, and onReceivedError compares failing
     * request URLs against it to tell a main-page failure from a failed subresource.
     */
    private String mUrlWebView = "";
    private String mTextHtmlWebView = "";

    WebViewListener mWebViewListener;

    /**
     * Set by onReceivedError when a failure counts as fatal. onPageFinished reads it once to show
     * the error view, then clears it so the next load starts clean.
     */
    private boolean isError = false;

    public ZKWebViewUtils(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public ZKWebViewUtils setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
        return this;
    }

    /**
     * A null argument leaves any earlier status view in place. The reload click hides the view and
     * calls loadUrlOrTextHtml with both stored values, so a stored URL always wins over stored
     * HTML.
     */
    public ZKWebViewUtils setErrorView(final ZKStatusView mStatusView) {
        if (mStatusView == null) return this;

        this.mStatusView = mStatusView;
        this.mStatusView.setStatusType(3);
        this.mStatusView.setReLoadClickListener(v -> {
            mStatusView.hide();
            loadUrlOrTextHtml(mUrlWebView, mTextHtmlWebView);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        return this;
    }

    public ZKWebViewUtils setShowingLoading(boolean showingLoading) {
        this.isShowingLoading = showingLoading;
        return this;
    }

    public ZKWebViewUtils setSupportZoom(boolean supportZoom) {
        this.isSupportZoom = supportZoom;
        return this;
    }

    /**
     * isSupportZoom is read only here, so setSupportZoom must come first. The progress bar, status
     * view and listener are read inside the callbacks, so those setters still take effect after
     * this call.
     */
    public ZKWebViewUtils initWebView() {
        webView.setVisibility(View.VISIBLE);

        if (mStatusView != null) {
            mStatusView.hide();
        }

        WebSettings webSettings = webView.getSettings();
        //设置支持Js
        webSettings.setJavaScriptEnabled(true);
        //调整到适合webview大小
        webSettings.setUseWideViewPort(true);
        //使页面自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        //设置是否能用手势缩放
        webSettings.setSupportZoom(isSupportZoom);
        webSettings.setBuiltInZoomControls(isSupportZoom); //设置内置的缩放控件
        //设置是否显示控制控件
        webSettings.setDisplayZoomControls(isSupportZoom);

        //支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //设置允许访问文件数据
        webSettings.setAllowFileAccess(true);

        //加载图片,放在onPageFinished方法之前，确保网页上的图片加载
        webSettings.setLoadsImagesAutomatically(true);
        //设置编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // setMixedContentMode exists only from API 21, so older devices keep the platform default.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //设置支持DomStorage
        webSettings.setDomStorageEnabled(true);
        //设置支持数据库
        webSettings.setDatabaseEnabled(true);
        //增加UA
        webSettings.setUserAgentString("Mozilla/5.0 (Linux; Android 8.1.0; NX606J Build/OPM1.171019.026; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/61.0.3163.98 Mobile Safari/537.36");
        webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
        webView.requestFocusFromTouch();
        //设置字体大小
        webSettings.setDefaultFontSize(16);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap icon) {
                super.onPageStarted(view, url, icon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Flag set during this load: show the error view and reset the flag. Otherwise
                // make sure the page, not the status view, is visible.
                if (isError) {
                    showErrorView();
                    isError = false;
                } else {
                    showContentView();
                }

                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.toLowerCase().startsWith("http://")
                        || url.toLowerCase().startsWith("https://")) {
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                // The listener only observes the key event; it returns nothing, so the default
                // decision of the superclass stands.
                if (mWebViewListener != null) {
                    mWebViewListener.shouldOverrideKeyEvent(view, event);
                }
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                String url = request.getUrl().toString();
                // A failure sets the flag only when the device has no network or the failing
                // request is the page passed to a load method. For example, a broken image on a
                // reachable page does not set it.
                if (isError == false) {
                    if (!NetworkUtil.isNetworkAvailable(webView.getContext()) || mUrlWebView.equals(url)) {
                        isError = true;
                        showErrorView();
                    }
                }

                ZKLog.d(TAG + "   -----  " + error.getDescription() + "    " +error.getErrorCode());
                // Besides the flag logic, any code other than -1, -2, -6, -10 or -15 shows the
                // error view at once. That path leaves isError unset, so a later onPageFinished
                // shows the content again.
                switch (error.getErrorCode()){
                    case -1:
                        break;
                    case -2:
                        break;
                    case -6:
                        break;
                    case -10:
                        break;
                    case -15:
                        break;
                    default:
                        showErrorView();
                        break;

                }

            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                if (mWebViewListener != null) {
                    mWebViewListener.onLoadResource(url);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                ZKLog.d(TAG + "   getTitle  " + title);
                if (mWebViewListener != null){
                    mWebViewListener.getWebViewTitle(title);
                }
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (progressBar != null) {
                    // Hidden once progress reaches 100, visible at any lower value.
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);

                    progressBar.setProgress(newProgress);
                }

                // Fires on every progress update at or above 90. Updates of 90, 95 and 100 give
                // three calls for one page.
                if (mWebViewListener != null && newProgress >= 90) {
                    mWebViewListener.onWebViewLoadFinish();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is kept in a public field. The activity must read it through
                // getUploadCallBack in its result handler for request code 1 and pass the chosen
                // URIs to it.
                mUploadCallbackAboveL = filePathCallback;

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Only images are offered, whatever accept types the page requested in
                // fileChooserParams.
                intent.setType("image/*");
                activity.startActivityForResult(Intent.createChooser(intent, "File Browser"), 1);
                return true;
            }
        });
        if (Build.VERSION.SDK_INT >= 23) {
            webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    webView.getContentHeight();
                    webView.getScale();
                    webView.getHeight();
                    webView.getScrollY();
                    webView.getScrollY();
                }
            });
        }

        return this;
    }

    /**
     * Null until the page first opens a file chooser. Each new chooser request replaces it.
     */
    public ValueCallback<Uri[]> getUploadCallBack() {
        return mUploadCallbackAboveL;
    }

    public void loadUrl(String url) {
        // Stored even when empty, so an empty URL clears the value the reload button would replay.
        // The stored HTML is left unchanged.
        mUrlWebView = url;
        if (StringUtils.isNotEmpty(url)) {
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
    }

    private void showErrorView() {
        if (mStatusView != null) {
            mStatusView.show();
        }
        webView.setVisibility(View.GONE);

    }

    private void showContentView() {
        if (mStatusView != null) {
            mStatusView.hide();
        }
        webView.setVisibility(View.VISIBLE);

    }

    /**
     * 加载文本
     *
     * @param textHtml
     */
    public void loadTextHtml(String textHtml) {
        // mUrlWebView is left as it was, so if a URL was loaded earlier, the reload button reloads
        // that URL rather than this HTML.
        mTextHtmlWebView = textHtml;
        if (StringUtils.isNotEmpty(textHtml)) {
            // The charset travels in the MIME type. The data is passed base64-encoded.
            webView.loadData(Base64.encodeToString(textHtml.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP), "text/html;charset=UTF-8", "base64");
            SensorsDataAutoTrackHelper.loadData2(webView, textHtml, "text/html;charset=UTF-8", null);
        }
    }

    public void loadUrlOrTextHtml(String url, String textHtml) {
        mUrlWebView = url;
        mTextHtmlWebView = textHtml;
        // Both values are stored first, so a later reload repeats the same choice: the URL if it
        // is non-empty, otherwise the HTML.
        if (StringUtils.isNotEmpty(url)) {
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        } else if (StringUtils.isNotEmpty(textHtml)) {
            // Turns plain-text line breaks into HTML breaks, for example "a\nb" becomes "a<br
            // />b". The converted text is what gets encoded and loaded.
            String html = textHtml.replaceAll("\n", "<br />");
            webView.loadData(Base64.encodeToString(html.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP), "text/html;charset=UTF-8", "base64");
            SensorsDataAutoTrackHelper.loadData2(webView, html, "text/html;charset=UTF-8", null);
        }
    }

    public void destroy() {
        // Loads a blank page before destroying the view, which ends the current page's content.
        // The WebView must not be used after this call.
        webView.loadUrl("about:blank");
        SensorsDataAutoTrackHelper.loadUrl2(webView, "about:blank");
        webView.destroy();
    }

    public static String textHtmlTest = "<p><img src=\"https://media.example/upload/image/202106/58977944-a255-49bb-a30e-d3ab1df8a974.jpg\" style=\"width: 100%; height: auto;\"></p><p>陕西省渭北黄土高原有机苹果预订政策：</p><p>一、为所有客户提供直径8公分以上大果。保证色颜，果脆，味道酸甜可口。</p><p>二、统一每箱十斤&lt;含果箱，这是邮递规定&gt;</p><p>三、供应时间8月中旬至11月中旬为鲜果。其它时间不算鲜果，故不供应。</p><p>四、苹果品种分早熟嘎啦和晚熟红富士。8月中旬至9月中旬为早熟嘎啦，9月中旬至11月中旬为晚熟红富士。</p><p>五、预订方案：从现在起至8月中旬前为预订期。225元可以预订5箱苹果。8月中旬以后按照客户要求发货。可一次也可多次，早熟数量和晚熟数量由客户决定。</p><p>8月中旬至11月中旬为现货销售期，随时接单，每箱70元，增送等额积分。</p><p>六、水果因人工挑选，不合格果难免出现。出现问题及时沟通联系，我尽力保证客户权益。具体以实际情况决定。</p>";

    /**
     * Optional callbacks for the page title, load progress reaching 90, each loaded resource and
     * key events. All are invoked only when a listener is set.
     */
    public interface WebViewListener {

        void getWebViewTitle(String title);

        void onWebViewLoadFinish();

        void onLoadResource(String url);

        void shouldOverrideKeyEvent(WebView view, KeyEvent event);

    }

    public ZKWebViewUtils setWebViewListener(WebViewListener webViewListener) {
        this. mWebViewListener = webViewListener;
        return this;
    }

    /**
     * Written by onShowFileChooser and returned by getUploadCallBack.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;

}
