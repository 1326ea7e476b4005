/*
 * Holds fixed page addresses and builds search and playlist URLs by plain text substitution into
 * template strings. getIpUrl fills a query into the search-results template and, for types 1 and
 * 2, also fills the _SP_ placeholder with a fixed filter value. getPlayListUrl fills a playlist id
 * into the playlist template. getHomeUrl picks an entry from the private URL array by index.
 */
package com.music.box.model;

public class Ip {

    /**
     * getHomeUrl indexes this array directly, so valid positions are 0 to 8 and any other position
     * throws ArrayIndexOutOfBoundsException.
     */
    private static String[] URL = {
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

    public static String[] VIDEOID = {
            "OXWrNYPOzJw",
            "uJTCMb4yC3U",
            //Cafe Music
            "Dx5qFachd3A"
    };

    public static String[] VIDEO_NAME = {"Sensual Musique", "OCB Relax Music", "Cafe Music BGM"};


    public static String THIS_WEEK_MUSIC = "https://www.youtube.com/playlist?list=PLFgquLnL59alW3xmYiWRaoz0oM3H17Lth";

    public static String NEW_SONGS_2019 = "https://www.youtube.com/playlist?list=PLvFYFNbi-IBFeP5ALr50hoOmKiYRMvzUq";

    public static String NEW_GOOD_MUSIC_PLAYLIST2019 = "https://www.youtube.com/playlist?list=PLvFYFNbi-IBEzlv32QUnKOdmokcDrP3Oq";

    public static String TOP_50_THIS_WEEK = "https://www.youtube.com/playlist?list=PLx0sYbCqOb8TBPRdmBHs5Iftvv9TPboYG";

    public static String HOT_MUSIC_VIDEO = "https://www.youtube.com/playlist?list=PLFgquLnL59alCl_2TQvOiD5Vgm1hCaGSI";

    public static String Top_100_ARTISTS = "https://www.billboard.com/charts/artist-100";

    //_QUERY_ 关键字 _SP_ 分类
    private static String SEARCH_RESULT = "https://www.youtube.com/results?sp=_SP_&page=1&q=_QUERY_+music";

    private static String SEARCH_PLAYLIST = "https://www.youtube.com/playlist?list=_PLAYLISTID_";

    /**
     * String.replace swaps every occurrence of a placeholder, and the query goes in as given with
     * no encoding. For example, query "jazz" ends the URL with "&q=jazz+music". Type 0 and any
     * unrecognised type return the same string, with _SP_ still in place. A null query makes
     * replace throw NullPointerException.
     */
    public static String getIpUrl(int type, String query) {
        switch (type) {
            case 0:
                return SEARCH_RESULT.replace("_QUERY_", query);
            case 1:
                return SEARCH_RESULT.replace("_QUERY_", query).replace("_SP_", "EgIQAQ%253D%253D");
            case 2:
                return SEARCH_RESULT.replace("_QUERY_", query).replace("_SP_", "EgIQAw%253D%253D");
            default:
                return SEARCH_RESULT.replace("_QUERY_", query);
        }
    }

    /**
     * The id is inserted unchanged after "list=", and a null id makes replace throw
     * NullPointerException.
     */
    public static String getPlayListUrl(String playlistId) {
        return SEARCH_PLAYLIST.replace("_PLAYLISTID_", playlistId);
    }

    public static String getHomeUrl(int position) {
        return URL[position];
    }

}
