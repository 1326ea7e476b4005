/*
 * Fetches pages over HTTP and turns the JSON embedded in the page text into DataBean lists.
 * jsonData and jsonSearchData each cut out the object that starts with "responseContext" through
 * match, walk a fixed key path to an item array and build one DataBean per usable item. The search
 * path also reads shelf and playlist entries through the private helpers. Both return an empty
 * list when the regex finds nothing. When parsing fails partway, they return the beans built
 * before the failure.
 */
package com.dranevex.box.utils;

import android.text.TextUtils;

import com.dranevex.box.bean.DataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataUtils {
    /**
     * Builds a new OkHttpClient on every call. enqueue returns at once, and the callback runs
     * later on an OkHttp background thread, not on the main thread.
     */
    public static void getData(String url, Callback callback) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/70.0.3538.77 Safari/537.36")
                .get()
                .build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    public static List<DataBean> jsonData(String data) {
        List<DataBean> list = new ArrayList<DataBean>();
        // Without DOTALL, the greedy .* stays on one line. The match therefore runs from the first
        // {"responseContext": to the last "};" followed by whitespace on that line, and group(0)
        // includes the ";" and that whitespace.
        String initData = match("\\{\"responseContext\":.*(\\])?\\};\\s", data, 1);
        // match returns an empty string when nothing is found, and the method then returns the
        // empty list without parsing.
        if (TextUtils.isEmpty(initData)) return list;
        try {
            JSONObject jsonObject = new JSONObject(initData);
            // optJSONObject and optJSONArray return null for a missing key. Any missing step
            // throws NullPointerException, caught below with JSONException.
            JSONArray jsonArray = jsonObject.optJSONObject("contents")
                    .optJSONObject("twoColumnBrowseResultsRenderer")
                    .optJSONArray("tabs")
                    .optJSONObject(0)
                    .optJSONObject("tabRenderer")
                    .optJSONObject("content")
                    .optJSONObject("sectionListRenderer")
                    .optJSONArray("contents")
                    .optJSONObject(0)
                    .optJSONObject("itemSectionRenderer")
                    .optJSONArray("contents")
                    .optJSONObject(0)
                    .optJSONObject("playlistVideoListRenderer")
                    .optJSONArray("contents");
            // The catch sits outside the loop, so a failure on the fifth item ends parsing and
            // returns at most the four beans already added.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject info = jsonArray.optJSONObject(i).optJSONObject("playlistVideoRenderer");
                String videoId = info.optString("videoId");
                String title = info.optJSONObject("title").optString("simpleText");
                // Entries with an empty simple-text title are skipped before any other field is
                // read.
                if (TextUtils.isEmpty(title)) continue;
                String name = info.optJSONObject("shortBylineText").optJSONArray("runs").optJSONObject(0).optString("text");
                // A missing lengthText key gives the fixed duration "00:00".
                String duration = info.has("lengthText") ? info.optJSONObject("lengthText").optString("simpleText") : "00:00";
                // Only the first thumbnail's url is kept.
                String imgUrl = info.optJSONObject("thumbnail").optJSONArray("thumbnails").optJSONObject(0).optString("url");
                DataBean dataBean = new DataBean();
                dataBean.setVideoId(videoId);
                dataBean.setDuration(duration);
                dataBean.setImgUrl(imgUrl);
                dataBean.setName(name);
                dataBean.setTitle(title);
                list.add(dataBean);
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        return list;
    }


    public static List<DataBean> jsonSearchData(String data) {
        List<DataBean> list = new ArrayList<DataBean>();
        String initData = match("\\{\"responseContext\":.*(\\])?\\};\\s", data, 1);
        if (TextUtils.isEmpty(initData)) return list;
        try {
            JSONObject jsonObject = new JSONObject(initData);
            JSONArray jsonArray = jsonObject.optJSONObject("contents")
                    .optJSONObject("twoColumnSearchResultsRenderer")
                    .optJSONObject("primaryContents")
                    .optJSONObject("sectionListRenderer")
                    .optJSONArray("contents")
                    .optJSONObject(0)
                    .optJSONObject("itemSectionRenderer")
                    .optJSONArray("contents");
            // An entry with videoRenderer becomes one bean. Otherwise shelfRenderer and
            // playlistRenderer are checked separately, so one entry can add beans from both, and
            // an entry with neither adds nothing.
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.optJSONObject(i).has("videoRenderer")) {
                    list.add(jsonVideoInfo(jsonArray.optJSONObject(i).optJSONObject("videoRenderer")));
                } else {
                    if (jsonArray.optJSONObject(i).has("shelfRenderer")) {
                        jsonshelfRenderer(list, jsonArray.optJSONObject(i).optJSONObject("shelfRenderer"));
                    }
                    if (jsonArray.optJSONObject(i).has("playlistRenderer")) {
                        jsonplaylistRenderer(list, jsonArray.optJSONObject(i).optJSONObject("playlistRenderer"));
                    }
                }
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * A playlist entry stores its playlistId in the bean's videoId field and is flagged with
     * setPlayList(true). No duration is set.
     */
    private static void jsonplaylistRenderer(List<DataBean> list, JSONObject info) {
        String videoId = info.optString("playlistId");
        String title = info.optJSONObject("title").optString("simpleText");
        JSONArray array = info.optJSONObject("videoCountText").optJSONArray("runs");
        // Joins the texts of the first two runs, so "A" and "B" give "AB". With fewer than two
        // runs this throws NullPointerException, which jsonSearchData catches, ending its loop.
        String name = array.optJSONObject(0).optString("text") + array.optJSONObject(1).optString("text");
        // Takes the first entry of the outer thumbnails array, then that entry's first inner
        // thumbnail.
        String imgUrl = info.optJSONArray("thumbnails").optJSONObject(0).optJSONArray("thumbnails").optJSONObject(0).optString("url");
        DataBean dataBean = new DataBean();
        dataBean.setVideoId(videoId);
        dataBean.setImgUrl(imgUrl);
        dataBean.setName(name);
        dataBean.setTitle(title);
        dataBean.setPlayList(true);
        list.add(dataBean);
    }

    /**
     * Builds one bean from a videoRenderer object. A missing title, byline or thumbnail throws
     * NullPointerException to the caller.
     */
    private static DataBean jsonVideoInfo(JSONObject info) {
        String videoId = info.optString("videoId");
        // Unlike jsonData, the title comes from the first text run rather than simpleText, and an
        // empty title is not skipped.
        String title = info.optJSONObject("title").optJSONArray("runs").optJSONObject(0).optString("text");
        String name = info.optJSONObject("longBylineText").optJSONArray("runs").optJSONObject(0).optString("text");
        String duration;
        JSONObject object = info.optJSONObject("lengthText");
        if (object == null)
            duration = "00:00";
        else
            duration = object.optString("simpleText");
        String imgUrl = info.optJSONObject("thumbnail").optJSONArray("thumbnails").optJSONObject(0).optString("url");
        DataBean dataBean = new DataBean();
        dataBean.setVideoId(videoId);
        dataBean.setDuration(duration);
        dataBean.setImgUrl(imgUrl);
        dataBean.setName(name);
        dataBean.setTitle(title);
        return dataBean;
    }

    private static void jsonshelfRenderer(List<DataBean> list, JSONObject info) {
        // Expects content.verticalListRenderer.items. A missing level throws NullPointerException
        // to jsonSearchData.
        JSONObject jsonObject = info.optJSONObject("content").optJSONObject("verticalListRenderer");
        JSONArray jsonArray = jsonObject.optJSONArray("items");
        for (int i = 0; i < jsonArray.length(); i++) {
            // Shelf items of any other kind are skipped.
            if (jsonArray.optJSONObject(i).has("videoRenderer")) {
                list.add(jsonVideoInfo(jsonArray.optJSONObject(i).optJSONObject("videoRenderer")));
            }
        }
    }


    private static String match(String regex, String input, int flags) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        // Returns the whole text of the first match, or an empty string when there is none.
        return matcher.find() ? matcher.group(0) : "";
    }

    /**
     * Callback pair for handing over either a parsed list or a failure.
     */
    public interface LoadListener {
        void loadFinish(List<DataBean> list);

        void loadError();
    }
}
