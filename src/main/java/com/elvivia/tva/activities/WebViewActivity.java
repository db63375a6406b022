/*
 * Opens the URL from the launch intent's "webUrl" extra in a WebView with JavaScript, DOM storage
 * and media playback without a user gesture enabled. onCreate reads the URL and finds the progress
 * bar before configuring the WebView, because the chrome client writes load progress into that
 * bar. Page scripts can show toasts through an object exposed as "Android". The WebView is made
 * visible and the progress bar removed once loading reaches 100 percent.
 */
package com.elvivia.tva.activities;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.elvivia.tva.R;
import com.elvivia.tva.utils.Logger;
import com.elvivia.tva.custom_widgets.NonLeakingWebView;

import java.lang.reflect.Method;

public class WebViewActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = WebViewActivity.class.getSimpleName();
    private String url;
    private Context context;
    private NonLeakingWebView webView;
    private ProgressBar progressBar;

    /**
     * If the intent carries no extras, getExtras returns null and the resulting exception is
     * caught. url then stays null, and setupWebView loads nothing.
     */
    private void readUrlFromIntent() {
        try {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            url = bundle.getString("webUrl");
            Logger.debug(TAG, "web url : " + url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findProgressBar() {
        progressBar = (ProgressBar) findViewById(R.id.webview_progress);
    }

    private void setupWebView() {
        try {
            webView = (NonLeakingWebView) findViewById(R.id.webview);
            webView.setVerticalScrollBarEnabled(true);
            webView.setHorizontalScrollBarEnabled(true);
            webView.setWebChromeClient(new ProgressChromeClient());
            // Page scripts reach this object as window.Android. Only methods annotated with
            // JavascriptInterface, here showToast, can be called from the page.
            webView.addJavascriptInterface(new JsBridge(this), "Android");
            webView.bringToFront();
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            // This setting is applied only on API 17 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            }
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setAllowFileAccess(true);
            // 8 * 1024 sets an app cache limit of 8192 bytes.
            webSettings.setAppCacheMaxSize(8 * 1024);
            webSettings.setAppCacheEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            // API 21 and later call setMixedContentMode directly. Older versions look it up by
            // reflection, and when the method is absent, getMethod throws and the exception is
            // logged.
            if (Build.VERSION.SDK_INT >= 21) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            } else {
                try {
                    Method m = WebSettings.class.getMethod("setMixedContentMode", int.class);
                    if (m == null) {
                        Log.e("WebSettings", "Error getting setMixedContentMode method");
                    } else {
                        m.invoke(webView.getSettings(), 2); // 2 = MIXED_CONTENT_COMPATIBILITY_MODE
                        Log.i("WebSettings", "Successfully set MIXED_CONTENT_COMPATIBILITY_MODE");
                    }
                } catch (Exception ex) {
                    Log.e("WebSettings", "Error calling setMixedContentMode: " + ex.getMessage(), ex);
                }
            }
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                    Logger.debug(TAG, "on error :" + error);
                    // pages with invalid certificates are not loaded
                    handler.cancel();
                }
            });
            // A null or empty URL skips loading and leaves the page blank.
            if (url != null && !url.isEmpty()) {
                webView.loadUrl(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        webView = null;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.elvivia.tva.activities.WebViewActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        context = this;
        readUrlFromIntent();
        findProgressBar();
        setupWebView();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.elvivia.tva.activities.WebViewActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.elvivia.tva.activities.WebViewActivity");
        super.onStart();
    }

    /**
     * The class is static, so it holds only the context it is given and has no hidden reference to
     * the enclosing activity.
     */
    private static class JsBridge {
        Context context;

        JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The class is an inner class so it can reach progressBar and webView. At 100 percent, GONE
     * removes the bar from the layout rather than just hiding it.
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Logger.debug(TAG, "webview progress : " + newProgress);
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    webView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }
}
