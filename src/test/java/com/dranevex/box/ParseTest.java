/*
 * Runs DataUtils' page parsers and Ip's search link on small hand-built inputs. page() wraps a
 * JSON fragment as the initial-data script the parsers read, and describe() reduces the parsed
 * beans to title and duration pairs, so each case is one string comparison.
 */
package com.dranevex.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dranevex.box.bean.DataBean;
import com.dranevex.box.model.Ip;
import com.dranevex.box.utils.DataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

/** What the page parser and the search links make of pages and queries that differ from the usual. */
@RunWith(RobolectricTestRunner.class)
public class ParseTest {

    /**
     * A minimal thumbnail list appended to each entry, so every entry carries the thumbnail field.
     */
    private static final String THUMB = "\"thumbnail\":{\"thumbnails\":[{\"url\":\"u\"}]}";

    @Test
    public void playlistPagesKeepEntriesWithoutALengthAndAnOtherShapeGivesNoEntries() {
        // The last %s holds an optional length field: the first entry gets none and is still kept,
        // with 00:00 as its duration.
        String entry = "{\"playlistVideoRenderer\":{\"videoId\":\"%s\",\"title\":{\"simpleText\":\"%s\"},"
                + "\"shortBylineText\":{\"runs\":[{\"text\":\"c\"}]},%s" + THUMB + "}}";
        List<DataBean> list = DataUtils.jsonData(page("{\"twoColumnBrowseResultsRenderer\":{\"tabs\":[{\"tabRenderer\":{\"content\":"
                + "{\"sectionListRenderer\":{\"contents\":[{\"itemSectionRenderer\":{\"contents\":[{\"playlistVideoListRenderer\":"
                + "{\"contents\":[" + String.format(entry, "a", "Live", "") + ","
                + String.format(entry, "b", "Song", "\"lengthText\":{\"simpleText\":\"3:10\"},") + "]}}]}}]}}}}]}}"));
        assertEquals("Live 00:00, Song 3:10", describe(list));

        // Each parser given the other's page shape returns an empty list rather than throwing.
        assertTrue(DataUtils.jsonData(page("{\"twoColumnSearchResultsRenderer\":{}}")).isEmpty());
        assertTrue(DataUtils.jsonSearchData(page("{\"twoColumnBrowseResultsRenderer\":{}}")).isEmpty());
    }

    @Test
    public void searchShelvesSkipItemsThatAreNotVideos() {
        String video = "{\"videoRenderer\":{\"videoId\":\"v\",\"title\":{\"runs\":[{\"text\":\"Song\"}]},"
                + "\"longBylineText\":{\"runs\":[{\"text\":\"c\"}]},\"lengthText\":{\"simpleText\":\"2:00\"}," + THUMB + "}}";
        // The radio item inside the shelf is skipped; the video inside the shelf and the one after
        // the shelf both count, hence two entries.
        List<DataBean> list = DataUtils.jsonSearchData(page("{\"twoColumnSearchResultsRenderer\":{\"primaryContents\":"
                + "{\"sectionListRenderer\":{\"contents\":[{\"itemSectionRenderer\":{\"contents\":[{\"shelfRenderer\":"
                + "{\"content\":{\"verticalListRenderer\":{\"items\":[{\"radioRenderer\":{}}," + video + "]}}}}," + video + "]}}]}}}}"));
        assertEquals("Song 2:00, Song 2:00", describe(list));
    }

    @Test
    public void aDefaultSearchLinkCarriesNoPlaceholder() {
        // With a first argument of 0 no _SP_ text is left in the link; with 9 the sp parameter is
        // empty and music is appended to the query.
        assertFalse(Ip.getIpUrl(0, "jazz", 2).contains("_SP_"));
        assertEquals("https://www.youtube.com/results?sp=&page=1&q=jazz+music", Ip.getIpUrl(9, "jazz", 2));
    }

    private static String page(String contents) {
        return "<script>var ytInitialData = {\"responseContext\":{},\"contents\":" + contents + "};\n</script>";
    }

    private static String describe(List<DataBean> list) {
        return list.stream().map(bean -> bean.getTitle() + " " + bean.getDuration()).collect(Collectors.joining(", "));
    }
}
