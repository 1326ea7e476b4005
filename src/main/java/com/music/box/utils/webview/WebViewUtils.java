/*
 * Loads a URL in an off-screen WebView with JavaScript and DOM storage on and a desktop browser
 * user agent, then pulls the rendered page back into Java through a JavaScript bridge named
 * HTMLOUT. When loading reaches 100%, the page's html inner HTML goes to processHTML, which cuts
 * an embedded JSON object out of it with a regex, walks a fixed path to a playlist's video entries
 * and turns each one into a DataBean. The list, or a main-frame load error, goes to the listener
 * given to getHtmlData, and then the WebView is destroyed on its own thread. The listener and
 * WebView are held in fields, so a second getHtmlData call on the same instance replaces both.
 */
package com.music.box.utils.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.music.box.bean.DataBean;
import com.music.box.utils.CLog;
import com.music.box.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewUtils {
    /**
     * The WebView of the current load; created in getHtmlData and set back to null once it is
     * destroyed.
     */
    private WebView webView;
    /**
     * Receives the parsed list or the error; assigned before the WebView exists, so the bridge
     * callbacks find it set.
     */
    DataUtils.LoadListener loadListener;

    /**
     * Returns a new instance on every call rather than a shared one, so separate loads keep their
     * own WebView and listener.
     */
    public static WebViewUtils getInstance() {
        return new WebViewUtils();
    }

    /**
     * Returns at once; loadListener hears back only later, after the page finishes loading or the
     * main frame fails.
     */
    public void getHtmlData(Context context, String url, DataUtils.LoadListener loadListener) {
        this.loadListener = loadListener;
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // MIXED_CONTENT_ALWAYS_ALLOW (value 0) lets http resources still load on an https page.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Presents the WebView as desktop Chrome on Windows, so the server sends the page it would
        // send a desktop browser.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/70.0.3538.77 Safari/537.36");
        // Exposes a MyJavaScriptInterface object to page scripts as window.HTMLOUT; the
        // javascript: URLs below call its annotated methods through this name.
        webView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
                // loads the page the request leads to, such as a redirect's target
                view.loadUrl(requestUrl);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Nothing is extracted here; extraction is started from onProgressChanged instead.
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.e("TGA", "load error");
                // The error is routed through the bridge so that loadError reaches the listener
                // and the WebView is destroyed. This overload also fires for failed sub-resources,
                // which the page can do without, so only the main page's error counts.
                if (request.isForMainFrame()) {
                    webView.loadUrl("javascript:window.HTMLOUT.loadError();");
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                CLog.e("p=" + newProgress + "%");
                // At 100% the DOM is rendered, so the html element's inner HTML is handed to
                // processHTML through the bridge.
                if (newProgress >= 100) {
                    webView.loadUrl("javascript:window.HTMLOUT.processHTML(document.getElementsByTagName('html')[0].innerHTML);");
                }
            }
        });
        // Loading starts only after both clients and the bridge are set, so no progress or error
        // event is missed.
        webView.loadUrl(url);
    }


    class MyJavaScriptInterface {
        @JavascriptInterface
        public void processHTML(String html) {
            List<DataBean> dataBeans = jsonData(html);
            // Called on the bridge thread with an empty list when nothing was found, so a listener
            // that updates views has to move to the UI thread itself.
            loadListener.loadFinish(dataBeans);
            destoryWebView();
        }

        @JavascriptInterface
        public void loadError() {
            loadListener.loadError();
            destoryWebView();
        }

        /**
         * Returns the video entries in page order: empty when no JSON is found, and partial when
         * an entry breaks the walk.
         */
        private List<DataBean> jsonData(String contents) {
            List<DataBean> dataBeanList = new ArrayList<>();
            // Takes the text from the first {"responseContext": to the last }}}; on that line,
            // because .* is greedy and does not cross line breaks; the match keeps the closing
            // semicolon.
            String json = match("\\{\"responseContext\":.*\\}\\}\\};", contents, 1);
            // No match yields "" from match, so the empty list returns without any JSON parsing.
            if (TextUtils.isEmpty(json)) {
                return dataBeanList;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Only the first tab, first section and first item section are read. An opt call
                // returns null for an absent key or index, so a missing level ends the parse with
                // the items read so far.
                JSONArray jsonArray = jsonObject.optJSONObject("contents")
                        .optJSONObject("twoColumnBrowseResultsRenderer")
                        .optJSONArray("tabs").optJSONObject(0)
                        .optJSONObject("tabRenderer")
                        .optJSONObject("content")
                        .optJSONObject("sectionListRenderer")
                        .optJSONArray("contents").optJSONObject(0)
                        .optJSONObject("itemSectionRenderer")
                        .optJSONArray("contents").optJSONObject(0)
                        .optJSONObject("playlistVideoListRenderer")
                        .optJSONArray("contents");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each entry needs playlistVideoRenderer with title, shortBylineText and
                    // thumbnail objects; the list ends at one without, such as a trailing
                    // continuation item. A missing lengthText gives "00:00" and a missing videoId
                    // "" through optString.
                    JSONObject renderer = jsonArray.optJSONObject(i).optJSONObject("playlistVideoRenderer");
                    String videoId = renderer.optString("videoId");
                    String title = renderer.optJSONObject("title").optString("simpleText");
                    String name = renderer.optJSONObject("shortBylineText")
                            .optJSONArray("runs").optJSONObject(0).optString("text");
                    String duration = renderer.has("lengthText") ? renderer.optJSONObject("lengthText").optString("simpleText") : "00:00";
                    String imgUrl = renderer.optJSONObject("thumbnail").optJSONArray("thumbnails").optJSONObject(0).optString("url");
                    Log.e("TGA", "playUrl=" + videoId + "\nimg=" + imgUrl + "\nduration=" + duration + "\ntitle=" + title + "\nname=" + name + "\n-------------------------------" + (i + 1));
                    DataBean dataBean = new DataBean();
                    dataBean.setVideoId(videoId);
                    dataBean.setDuration(duration);
                    dataBean.setImgUrl(imgUrl);
                    dataBean.setName(name);
                    dataBean.setTitle(title);
                    dataBeanList.add(dataBean);
                }
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
            return dataBeanList;
        }

        /**
         * Compiles the pattern on every call and returns the whole first match, group 0, or ""
         * when nothing matches.
         */
        private String match(String regex, String content, int group) {
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(content);
            if (m.find()) {
                return m.group(0);
            } else {
                return "";
            }
        }

        /**
         * Posts the teardown to the WebView's thread because callers run on the bridge thread; it
         * clears find matches, form data and the cache including disk files, then destroys the
         * view and drops the field.
         */
        private void destoryWebView() {
            if (webView != null) {
                webView.post(
                        () -> {
                            webView.clearMatches();
                            webView.clearFormData();
                            webView.clearCache(true);
                            webView.removeAllViews();
                            webView.destroy();
                            webView = null;
                        }
                );
            }
        }
    }
}
