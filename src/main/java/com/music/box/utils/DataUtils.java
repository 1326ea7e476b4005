/*
 * Fetches web pages and turns the JSON object embedded in them into DataBean lists. getData sends
 * an asynchronous GET with a desktop-browser User-Agent and hands the response to the caller's
 * OkHttp Callback. jsonData parses a playlist page and jsonSearchData parses search results. Both
 * cut out the object that starts at {"responseContext": with match, walk a fixed path of renderer
 * keys to an item array, and map each item to a DataBean. Search results can also yield shelf
 * videos and playlist entries flagged with setPlayList(true).
 */
package com.music.box.utils;

import android.text.TextUtils;

import com.music.box.bean.DataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataUtils {
    /**
     * 获取输入url的网页数据
     *
     * @param url
     * @param callback 请求结果回调
     */
    public static void getData(String url, Callback callback) {

        // Each call builds its own OkHttpClient with default settings.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/70.0.3538.77 Safari/537.36")
                .get()
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once. The callback's onResponse or onFailure runs later on an OkHttp
        // background thread, so UI work there has to be posted to the main thread.
        call.enqueue(callback);
    }

    public interface LoadListener {

        /**
         * 数据请求成功
         *
         * @param data 请求的数据
         */
        public void loadFinish(List<DataBean> data);

        /**
         * 数据加载失败
         */
        public void loadError();
    }


    /**
     * 过滤选然后得到需要的Json数据
     *
     * @param data 原始未做处理的数据
     * @return 初始歌单中的歌曲信息
     */
    public static List<DataBean> jsonData(String data) {
        // Created before matching, so the no-match exit and the parse-failure exit both return a
        // list, never null.
        List<DataBean> dataBeans = new ArrayList<>();
        // The greedy .* does not cross line breaks, so the match runs from the first
        // {"responseContext": to the last "}}};" on that same line.
        String json = match("\\{\"responseContext\":.*\\}\\}\\};", data, 1);
        if (TextUtils.isEmpty(json)) {
            return dataBeans;
        }
        // A missing key makes an opt call return null and the next call throw
        // NullPointerException. That and JSONException are caught here, so beans added before the
        // failure are still returned.
        try {
            //过滤后生成原始json数据
            JSONObject allInfo = new JSONObject(json);
            //筛选视频信息的JSONArr
            JSONArray videoInfoJSONArr = allInfo.optJSONObject("contents")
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
            // An entry whose title lacks simpleText gives "" and is skipped. An entry missing
            // playlistVideoRenderer, title, shortBylineText or thumbnail instead ends the whole
            // loop through the caught exception.
            for (int i = 0; i < videoInfoJSONArr.length(); i++) {
                JSONObject allVideoInfo = videoInfoJSONArr.optJSONObject(i)
                        .optJSONObject("playlistVideoRenderer");
                String videoId = allVideoInfo.optString("videoId");
                String title = allVideoInfo.optJSONObject("title").optString("simpleText");
                if (TextUtils.isEmpty(title)) {
                    continue;
                }
                // The channel name is the first run of shortBylineText.
                String name = allVideoInfo.optJSONObject("shortBylineText").optJSONArray("runs").optJSONObject(0).optString("text");
                // has() is checked first, so optJSONObject cannot return null here; a missing
                // length becomes "00:00".
                String duration = allVideoInfo.has("lengthText") ? allVideoInfo.optJSONObject("lengthText").optString("simpleText") : "00:00";
                // Only the first thumbnail's URL is kept.
                String imgUrl = allVideoInfo.optJSONObject("thumbnail")
                        .optJSONArray("thumbnails").optJSONObject(0).optString("url");
                DataBean allInfoBean = new DataBean();
                allInfoBean.setVideoId(videoId);
                allInfoBean.setDuration(duration);
                allInfoBean.setImgUrl(imgUrl);
                allInfoBean.setName(name);
                allInfoBean.setTitle(title);
                dataBeans.add(allInfoBean);
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return dataBeans;
    }

    /**
     * @param searchType 搜索类型，决定匹配JSON结尾的方式
     * @param data    原始未经处理的网页数据
     * @return 对应歌单中的所有歌曲信息
     */
    public static List<DataBean> jsonSearchData(int searchType, String data) {
        List<DataBean> dataBeans = new ArrayList<>();
        String json;
        // Search type 0 expects the JSON to end in "]};" and other search types in "}}};".
        if (searchType==0) {
            json = match("\\{\"responseContext\":.*\\]\\};", data, 1);
        }else {
            json = match("\\{\"responseContext\":.*\\}\\}\\};", data, 1);
        }
        // With no match, an empty list is returned right after logging.
        if (TextUtils.isEmpty(json)) {
            CLog.e("null");
            return dataBeans;
        }
        try {
            JSONObject allInfo = new JSONObject(json);
            JSONArray videoInfoJSONArray = allInfo.optJSONObject("contents")
                    .optJSONObject("twoColumnSearchResultsRenderer")
                    .optJSONObject("primaryContents")
                    .optJSONObject("sectionListRenderer")
                    .optJSONArray("contents")
                    .optJSONObject(0)
                    .optJSONObject("itemSectionRenderer")
                    .optJSONArray("contents");
            // A videoRenderer item gives one bean. Otherwise shelfRenderer and playlistRenderer
            // are both checked, so an item holding both adds the shelf videos first and then the
            // playlist entry. Items with neither are ignored.
            for (int i = 0; i < videoInfoJSONArray.length(); i++) {
                if (videoInfoJSONArray.optJSONObject(i).has("videoRenderer")) {
                    DataBean videoInfo = jsonVideoInfo(videoInfoJSONArray.optJSONObject(i)
                            .optJSONObject("videoRenderer"));
                    dataBeans.add(videoInfo);
                } else {
                    if (videoInfoJSONArray.optJSONObject(i).has("shelfRenderer")) {
                        JSONObject shelfRenderer = videoInfoJSONArray.optJSONObject(i).optJSONObject("shelfRenderer");
                        jsonshelfRenderer(dataBeans, shelfRenderer);
                    }
                    if (videoInfoJSONArray.optJSONObject(i).has("playlistRenderer")) {
                        JSONObject playlistRenderer = videoInfoJSONArray.optJSONObject(i).optJSONObject("playlistRenderer");
                        jsonplaylistRenderer(dataBeans, playlistRenderer);
                    }
                }
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return dataBeans;
    }

    /**
     * 不建议随意调用，这个方法的相关处理，在上一个方法 {@link DataUtils#jsonSearchData(int, String)} 中已经做了
     *
     * @param dataBeans        所有需要返回的歌单歌曲信息
     * @param shelfRendererObj 当次获取的需要处理的shelfRendererObj json对象
     */
    private static void jsonshelfRenderer(List<DataBean> dataBeans, JSONObject shelfRendererObj) {
        // A missing content, verticalListRenderer or items key throws NullPointerException, which
        // the try in jsonSearchData catches, ending the search loop.
        JSONObject verticalList = shelfRendererObj.optJSONObject("content").optJSONObject("verticalListRenderer");
        JSONArray items = verticalList.optJSONArray("items");
        for (int j = 0; j < items.length(); j++) {
            // Shelf items of any other kind than videoRenderer are skipped.
            JSONObject videoRenderer = items.optJSONObject(j).optJSONObject("videoRenderer");
            if (videoRenderer == null) {
                continue;
            }
            DataBean videoInfo = jsonVideoInfo(videoRenderer);
            dataBeans.add(videoInfo);
        }
    }

    /**
     * 该方法为提取歌单中所有歌曲的信息的封装
     *
     * @param videoRenderer 视频的基本属性
     * @return 当前视频的属性封装为 {@link DataBean} ，进而去完成整个播放的过程
     */
    private static DataBean jsonVideoInfo(JSONObject videoRenderer) {
        String videoId = videoRenderer.optString("videoId");
        // Title and channel name come from the first run of each. A missing title or
        // longBylineText throws NullPointerException for the caller's try to catch.
        String title = videoRenderer.optJSONObject("title").optJSONArray("runs")
                .optJSONObject(0).optString("text");
        String name = videoRenderer.optJSONObject("longBylineText").optJSONArray("runs")
                .optJSONObject(0).optString("text");
        JSONObject timeObj = videoRenderer.optJSONObject("lengthText");
        //处理由于视频时间为空时的应急方案
        String duration = timeObj == null ? "00:00" : timeObj.optString("simpleText");
        // Only the first thumbnail's URL is used.
        String imgUrl = videoRenderer.optJSONObject("thumbnail").
                optJSONArray("thumbnails").optJSONObject(0).optString("url");
        DataBean videoBean = new DataBean();
        videoBean.setVideoId(videoId);
        videoBean.setDuration(duration);
        videoBean.setImgUrl(imgUrl);
        videoBean.setName(name);
        videoBean.setTitle(title);
        return videoBean;
    }

    /**
     * 不建议随意调用，这个方法的相关处理，在上一个方法 {@link DataUtils#jsonSearchData(int, String)} 中已经做了
     *
     * @param dataBeans         所有需要返回的歌单歌曲信息
     * @param playlistRendererObj 当次获取的需要处理的playlistRenderer json对象
     */
    private static void jsonplaylistRenderer(List<DataBean> dataBeans, JSONObject playlistRendererObj) {
        //获取歌单ID
        String playlistId = playlistRendererObj.optString("playlistId");
        String title = playlistRendererObj.optJSONObject("title").optString("simpleText");
        JSONArray countRuns = playlistRendererObj.optJSONObject("videoCountText").optJSONArray("runs");
        // Joins the first two runs of videoCountText: runs "12" and " videos" give "12 videos".
        // With fewer than two runs, optJSONObject(1) is null and the NullPointerException ends the
        // search loop.
        String count = countRuns.optJSONObject(0).optString("text") + countRuns.optJSONObject(1).optString("text");
        String imgUrl = playlistRendererObj.optJSONArray("thumbnails").optJSONObject(0)
                .optJSONArray("thumbnails").optJSONObject(0).optString("url");
        DataBean videoBean = new DataBean();
        // DataBean's video fields are reused: videoId carries the playlist ID and name carries the
        // count text, while duration is left unset.
        videoBean.setVideoId(playlistId);
        videoBean.setImgUrl(imgUrl);
        videoBean.setName(count);
        videoBean.setTitle(title);
        //一定要添加一个歌单标识
        videoBean.setPlayList(true);
        dataBeans.add(videoBean);
    }

    /**
     * 正则处理结果
     *
     * @param regStr 正则pattern
     * @param source 未处理的数据
     * @param number 未使用
     * @return 第一个完整匹配，无匹配时为空字符串
     */
    private static String match(String regStr, String source, int number) {
        // The pattern is compiled on every call, and the break means the loop body runs at most
        // once.
        Pattern pattern = Pattern.compile(regStr);
        Matcher matcher = pattern.matcher(source);
        StringBuilder stringBuilder = new StringBuilder();
        while (matcher.find()) {
            stringBuilder.append(matcher.group(0));
            break;
        }
        return stringBuilder.toString();
    }
}
