/*
 * Web view that turns page events and JavaScript calls into Handler messages. The clients and the
 * bridge all go through send, which drops messages while no handler is set. A handler set after
 * loading starts therefore misses the early progress and load messages.
 */
package com.dtf.face.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The guide page's web view. It tells the handler what the page does: loading progress (921,
 * arg1 the percentage), page loaded (920), a failed page load (908) and the page's own calls
 * through the JavaScript interface "dtfGuide": authorize (905), authorize in suitable mode (915),
 * close (906) and log (907, obj the text).
 */
public class ToygerWebView extends WebView {
    public static final String JS_NAME = "dtfGuide";
    public Handler handler;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public ToygerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // JavaScript must be enabled for the page to call the bridge.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                send(920, 0, null);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures count; a failed image or script does not report 908.
                if (request.isForMainFrame()) {
                    send(908, 0, null);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                send(921, newProgress, null);
            }
        });
        // The bridge appears to the page under JS_NAME, and only methods marked
        // @JavascriptInterface are callable.
        addJavascriptInterface(new GuideBridge(), JS_NAME);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void send(int what, int arg1, Object obj) {
        if (handler != null) {
            // arg2 is always 0; obj is null except for log.
            handler.sendMessage(Message.obtain(handler, what, arg1, 0, obj));
        }
    }

    /**
     * What the guide page calls; each call becomes a message to the handler.
     */
    public class GuideBridge {
        /**
         * Bridge methods are called from a WebView background thread, not the UI thread; the
         * handler's looper decides where the messages are handled.
         */
        @JavascriptInterface
        public void authorize() {
            send(905, 0, null);
        }

        @JavascriptInterface
        public void authorizeSuitable() {
            send(915, 0, null);
        }

        @JavascriptInterface
        public void close() {
            send(906, 0, null);
        }

        @JavascriptInterface
        public void log(String text) {
            // The page's text travels as obj, and arg1 stays 0.
            send(907, 0, text);
        }
    }
}
