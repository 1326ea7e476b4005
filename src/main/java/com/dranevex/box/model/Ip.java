/*
 * Holds fixed URL strings and builds search and playlist URLs by replacing placeholder tokens in
 * two private templates. getIpUrl fills in the query, the page and a filter token chosen by type;
 * getPlayListUrl fills in a playlist id; getHomeUrl returns one of the preset home URLs by index.
 * All members are static.
 */
package com.dranevex.box.model;

/**
 * 集中管理ip和url
 */
public class Ip {
    /**
     * Nine entries, so getHomeUrl accepts indices 0 to 8 and throws ArrayIndexOutOfBoundsException
     * outside that range.
     */
    private static String[] URL = new String[]{
            "https://www.youtube.com/playlist?list=PL4fGSI1pDJn6puJdseH2Rt9sMvt9E2M4i",
            "https://www.youtube.com/playlist?list=PL4fGSI1pDJn5kI81J1fYWK5eZRl1zJ5kM",
            "https://www.youtube.com/playlist?list=PLFgquLnL59ak5gmnz28ZiMd59ryeTPXjT",
            "https://www.youtube.com/playlist?list=PLFgquLnL59akA2PflFpeQG9L01VFg90wS",
            "https://www.youtube.com/playlist?list=PLw-VjHDlEOgvOVGwxcnhq-M29fCHTKYOB",
            "https://www.youtube.com/playlist?list=PLMC9KNkIncKseYxDN2niH6glGRWKsLtde",
            "https://www.youtube.com/watch?v=TbUqs4d1ZJ0",
            "https://www.youtube.com/watch?v=uJTCMb4yC3U",
            "https://www.youtube.com/watch?v=Dx5qFachd3A",
    };
    /**
     * VIDEOID and VIDEO_NAME each hold three entries.
     */
    public static String[] VIDEOID = new String[]{
            "OXWrNYPOzJw",
            "uJTCMb4yC3U",
            "Dx5qFachd3A"
    };
    public static String[] VIDEO_NAME = new String[]{
            "Sensual Musique",
            "OCB Relax Music",
            "Cafe Music BGM"
    };
    //本周音乐
    public static String THIS_WEEK_MUSIC = "https://www.youtube.com/playlist?list=PLFgquLnL59alW3xmYiWRaoz0oM3H17Lth";
    //新歌2019
    public static String NEW_SONGS_2019 = "https://www.youtube.com/playlist?list=PLvFYFNbi-IBFeP5ALr50hoOmKiYRMvzUq";
    //2019年新的好音乐
    public static String NEW_GOOD_MUSIC_PLAYLIST2019 = "https://www.youtube.com/playlist?list=PLvFYFNbi-IBEzlv32QUnKOdmokcDrP3Oq";
    //本周50强
    public static String TOP_50_THIS_WEEK = "https://www.youtube.com/playlist?list=PLx0sYbCqOb8TBPRdmBHs5Iftvv9TPboYG";
    //热门乐曲MV
    public static String HOT_MUSIC_VIDEO = "https://www.youtube.com/playlist?list=PLFgquLnL59alCl_2TQvOiD5Vgm1hCaGSI";
    //美国当前100强
    public static String Top_100_ARTISTS = "https://www.billboard.com/charts/artist-100";
    //公用
    private static String SEARCH_RESULT = "https://www.youtube.com/results?sp=_SP_&page=_PAGE_&q=_QUERY_+music";
    //搜索播放列表信息
    private static String SEARCH_PLAYLIST = "https://www.youtube.com/playlist?list=_PLAYLISTID_";

    /**
     * @param type 0为默认搜索,1为视频,2为播放列表
     * @param name 搜索关键词
     * @param page 页数(其他类型固定为第1页)
     * @return 搜索结果的url
     */
    public static String getIpUrl(int type, String name, int page) {
        // Each placeholder occurs once in SEARCH_RESULT and String.replace substitutes literally,
        // so name goes in exactly as passed. Example: type 0, name "jazz", page 2 leaves sp empty
        // and gives page=2 and q=jazz+music.
        switch (type) {
            case 0:
                return SEARCH_RESULT.replace("_QUERY_", name).replace("_SP_", "").replace("_PAGE_", page + "");
            case 1:
                // Types 1 and 2 differ only in the fixed filter token put in place of _SP_.
                return SEARCH_RESULT.replace("_QUERY_", name).replace("_SP_", "EgIQAQ%253D%253D").replace("_PAGE_", page + "");
            case 2:
                return SEARCH_RESULT.replace("_QUERY_", name).replace("_SP_", "EgIQAw%253D%253D").replace("_PAGE_", page + "");
            default:
                // Any other type ignores page: type 5 with page 3 still yields page=1 and an empty
                // filter.
                return SEARCH_RESULT.replace("_QUERY_", name).replace("_SP_", "").replace("_PAGE_", 1 + "");
        }
    }

    /**
     * @param id 播放列表id
     * @return url
     */
    public static String getPlayListUrl(String id) {
        // Example: id "abc" replaces _PLAYLISTID_, giving a playlist URL ending in list=abc.
        return SEARCH_PLAYLIST.replace("_PLAYLISTID_", id);
    }

    /**
     * @param page 选择哪个首页播放列表
     * @return url
     */
    public static String getHomeUrl(int page) {
        return URL[page];
    }
}
