package com.belnezo.ecwebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnezo.ecwebview.util.ThreadUtils;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Method;

/**
 * The app's WebView. Page script reaches the JsBridge set with setJsBridge through the object
 * "ecBridge": {@code ecBridge.call(name, JSON.stringify(arg), callbackName)} runs the bridge's
 * {@link JavascriptInterface} method of that name with the parsed argument (an object arrives as
 * JSONObject, a string as String) and returns its result as a string; a method that takes a
 * {@link ResultCallback} answers later by calling the page function callbackName with the result.
 * Links the page opens go to the OnUrlClickListener, which may take them over.
 */
public class ECWebView extends WebView {

    private OnUrlClickListener onUrlClickListener;

    public ECWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public ECWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return onUrlClickListener != null && onUrlClickListener.onUrlClick(url);
            }
        });
    }

    @SuppressLint("AddJavascriptInterface")
    public void setJsBridge(JsBridge jsBridge) {
        addJavascriptInterface(new PageCalls(jsBridge), "ecBridge");
    }

    public void setOnUrlClickListener(OnUrlClickListener onUrlClickListener) {
        this.onUrlClickListener = onUrlClickListener;
    }

    public void reloadPage() {
        reload();
    }

    /**
     * The page asks the app to take over a link: it goes to the OnUrlClickListener. Null while no
     * listener is set.
     */
    public HomePageInterceptListener getHomePageInterceptListener() {
        if (onUrlClickListener == null) {
            return null;
        }
        return new HomePageInterceptListener() {
            @Override
            public boolean intercept(String url) {
                return onUrlClickListener.onUrlClick(url);
            }
        };
    }

    public interface HomePageInterceptListener {
        boolean intercept(String url);
    }

    /**
     * What page script calls: finds the bridge's method by name and runs it.
     */
    public class PageCalls {
        private final JsBridge jsBridge;

        PageCalls(JsBridge jsBridge) {
            this.jsBridge = jsBridge;
        }

        @JavascriptInterface
        public String call(String name, String argJson, final String callbackName) throws Exception {
            Object arg = argJson == null ? null : new JSONTokener(argJson).nextValue();
            for (Method method : JsBridge.class.getDeclaredMethods()) {
                if (!method.getName().equals(name) || !method.isAnnotationPresent(JavascriptInterface.class)) {
                    continue;
                }
                Object result;
                if (method.getParameterTypes().length == 0) {
                    result = method.invoke(jsBridge);
                } else if (method.getParameterTypes().length == 1) {
                    result = method.invoke(jsBridge, arg);
                } else {
                    result = method.invoke(jsBridge, arg, new ResultCallback<Object>() {
                        @Override
                        public void onResult(final Object answer) {
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    evaluateJavascript(callbackName + "(" + JSONObject.quote(String.valueOf(answer)) + ")", null);
                                }
                            });
                        }
                    });
                }
                return result == null ? null : String.valueOf(result);
            }
            throw new NoSuchMethodException("JsBridge." + name);
        }
    }
}
