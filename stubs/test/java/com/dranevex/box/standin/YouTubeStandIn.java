// Stands in for YouTube's web pages (https://www.youtube.com/playlist?list=… and /results?sp=…&page=…&q=…)
// in tests: an HTTPS page server on the address the test hosts file gives www.youtube.com, port 443,
// serving pages from catalog.json beside this class, or from the file named by -Dstandin.catalog.
package com.dranevex.box.standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class YouTubeStandIn extends Dispatcher {
    private static final String CATALOG_PROPERTY = "standin.catalog";
    /**
     * Set once the server runs. A system property rather than a static field, so that test classes
     * loaded again by another Robolectric sandbox do not start a second server on the same port.
     */
    private static final String STARTED_PROPERTY = "standin.youtube";
    private static final String TRUST_PASSWORD = "changeit";
    private static final String VIDEOS_ONLY = "EgIQAQ==";
    private static final String PLAYLISTS_ONLY = "EgIQAw==";
    private static final int PAGE_SIZE = 10;
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final Map<String, JSONObject> videos = new LinkedHashMap<>();
    private final Map<String, JSONObject> playlists = new LinkedHashMap<>();

    /**
     * Starts the server once per JVM; later calls do nothing. Call it before the app builds its
     * first OkHttpClient: it points the JVM's default trust store at the stand-in's own root.
     */
    public static synchronized void start() {
        if (System.getProperty(STARTED_PROPERTY) != null) {
            return;
        }
        try {
            YouTubeStandIn pages = new YouTubeStandIn(readCatalog());

            HeldCertificate root = new HeldCertificate.Builder()
                    .certificateAuthority(0)
                    .commonName("stand-in root")
                    .build();
            HeldCertificate leaf = new HeldCertificate.Builder()
                    .commonName("www.youtube.com")
                    .addSubjectAlternativeName("www.youtube.com")
                    .signedBy(root)
                    .build();
            HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                    .heldCertificate(leaf, root.certificate())
                    .build();

            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("stand-in-root", root.certificate());
            File trustFile = File.createTempFile("standin-trust", ".p12");
            trustFile.deleteOnExit();
            try (OutputStream out = new FileOutputStream(trustFile)) {
                trust.store(out, TRUST_PASSWORD.toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", trustFile.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", TRUST_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

            SERVER_LOG.setLevel(Level.WARNING);
            MockWebServer server = new MockWebServer();
            server.useHttps(serverCertificates.sslSocketFactory(), false);
            server.setDispatcher(pages);
            server.start(InetAddress.getByName("www.youtube.com"), 443);
            System.setProperty(STARTED_PROPERTY, server.getHostName() + ":" + server.getPort());
        } catch (IOException | GeneralSecurityException | JSONException e) {
            throw new IllegalStateException("YouTube page stand-in did not start", e);
        }
    }

    private static JSONObject readCatalog() throws IOException, JSONException {
        String path = System.getProperty(CATALOG_PROPERTY);
        try (InputStream in = path != null ? new FileInputStream(path) : YouTubeStandIn.class.getResourceAsStream("catalog.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private YouTubeStandIn(JSONObject catalog) {
        JSONArray videoArray = catalog.optJSONArray("videos");
        for (int i = 0; i < videoArray.length(); i++) {
            videos.put(videoArray.optJSONObject(i).optString("id"), videoArray.optJSONObject(i));
        }
        JSONArray playlistArray = catalog.optJSONArray("playlists");
        for (int i = 0; i < playlistArray.length(); i++) {
            playlists.put(playlistArray.optJSONObject(i).optString("id"), playlistArray.optJSONObject(i));
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        if (path.equals("/playlist")) {
            return playlistPage(url.queryParameter("list"));
        }
        if (path.equals("/results")) {
            return resultsPage(url);
        }
        if (path.startsWith("/thumb/")) {
            return thumbnail(path);
        }
        return notFound();
    }

    /**
     * Every video of the playlist, in the catalog's order. An unknown id gets a page without any
     * embedded data, which the app's parser turns into an empty list.
     */
    private MockResponse playlistPage(String id) {
        JSONObject playlist = id == null ? null : playlists.get(id);
        if (playlist == null) {
            return notFound();
        }
        JSONArray ids = playlist.optJSONArray("videos");
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject video = videos.get(ids.optString(i));
            rows.add("{\"playlistVideoRenderer\":{\"videoId\":" + text(video, "id")
                    + ",\"thumbnail\":{\"thumbnails\":[{\"url\":" + text(video, "thumbnail") + ",\"width\":120,\"height\":90}]}"
                    + ",\"title\":{\"simpleText\":" + text(video, "title") + "}"
                    + ",\"index\":{\"simpleText\":\"" + (i + 1) + "\"}"
                    + ",\"shortBylineText\":{\"runs\":[{\"text\":" + text(video, "channel") + "}]}"
                    + ",\"lengthText\":{\"simpleText\":" + text(video, "duration") + "}}}");
        }
        return htmlPage("{\"responseContext\":{}"
                + ",\"contents\":{\"twoColumnBrowseResultsRenderer\":{\"tabs\":[{\"tabRenderer\":{\"selected\":true,\"content\":"
                + "{\"sectionListRenderer\":{\"contents\":[{\"itemSectionRenderer\":{\"contents\":[{\"playlistVideoListRenderer\":"
                + "{\"contents\":[" + String.join(",", rows) + "],\"playlistId\":" + text(playlist, "id") + "}}]}}]}}}}]}}"
                + ",\"header\":{\"playlistHeaderRenderer\":{\"playlistId\":" + text(playlist, "id")
                + ",\"title\":{\"simpleText\":" + text(playlist, "title") + "}"
                + ",\"numVideosText\":{\"runs\":[{\"text\":\"" + ids.length() + "\"},{\"text\":\" videos\"}]}}}}");
    }

    /**
     * A hit has any query word other than "music" in its title (or a video's channel), case
     * ignored; a query of "music" alone hits everything. sp EgIQAQ== keeps videos, EgIQAw==
     * playlists, any other value both, with a playlist after every four videos. Pages of ten, from
     * page 1; a page past the end is an empty list.
     */
    private MockResponse resultsPage(HttpUrl url) {
        // Matching is a plain substring test on the title or channel, with case ignored, and hits
        // keep catalog order, whereas YouTube ranks search results by its own relevance.
        List<String> words = new ArrayList<>();
        for (String word : String.valueOf(url.queryParameter("q")).toLowerCase(Locale.ROOT).split("[\\s+]+")) {
            if (!word.isEmpty() && !word.equals("music")) {
                words.add(word);
            }
        }
        String sp = String.valueOf(url.queryParameter("sp")).replace("%3D", "=");
        List<String> videoHits = new ArrayList<>();
        List<String> playlistHits = new ArrayList<>();
        if (!sp.equals(PLAYLISTS_ONLY)) {
            for (JSONObject video : videos.values()) {
                if (matches(words, video.optString("title"), video.optString("channel"))) {
                    videoHits.add(videoRenderer(video));
                }
            }
        }
        if (!sp.equals(VIDEOS_ONLY)) {
            for (JSONObject playlist : playlists.values()) {
                if (matches(words, playlist.optString("title"))) {
                    playlistHits.add(playlistRenderer(playlist));
                }
            }
        }
        List<String> hits = new ArrayList<>();
        int nextPlaylist = 0;
        for (int i = 0; i < videoHits.size(); i++) {
            hits.add(videoHits.get(i));
            if (i % 4 == 3 && nextPlaylist < playlistHits.size()) {
                hits.add(playlistHits.get(nextPlaylist++));
            }
        }
        hits.addAll(playlistHits.subList(nextPlaylist, playlistHits.size()));

        int page;
        try {
            // Paging here reads a page number from the query, whereas YouTube's results page loads
            // further results through continuation requests.
            page = Math.max(1, Integer.parseInt(url.queryParameter("page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int from = Math.min(hits.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(hits.size(), from + PAGE_SIZE);
        // estimatedResults is the exact hit count here, not an estimate.
        return htmlPage("{\"responseContext\":{},\"estimatedResults\":\"" + hits.size() + "\""
                + ",\"contents\":{\"twoColumnSearchResultsRenderer\":{\"primaryContents\":{\"sectionListRenderer\":"
                + "{\"contents\":[{\"itemSectionRenderer\":{\"contents\":[" + String.join(",", hits.subList(from, to)) + "]}}]}}}}}");
    }

    private static boolean matches(List<String> words, String... fields) {
        if (words.isEmpty()) {
            return true;
        }
        for (String field : fields) {
            String lower = field.toLowerCase(Locale.ROOT);
            for (String word : words) {
                if (lower.contains(word)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String videoRenderer(JSONObject video) {
        return "{\"videoRenderer\":{\"videoId\":" + text(video, "id")
                + ",\"thumbnail\":{\"thumbnails\":[{\"url\":" + text(video, "thumbnail") + ",\"width\":360,\"height\":202}]}"
                + ",\"title\":{\"runs\":[{\"text\":" + text(video, "title") + "}]}"
                + ",\"longBylineText\":{\"runs\":[{\"text\":" + text(video, "channel") + "}]}"
                + ",\"lengthText\":{\"simpleText\":" + text(video, "duration") + "}}}";
    }

    private String playlistRenderer(JSONObject playlist) {
        JSONArray ids = playlist.optJSONArray("videos");
        JSONObject first = videos.get(ids.optString(0));
        return "{\"playlistRenderer\":{\"playlistId\":" + text(playlist, "id")
                + ",\"title\":{\"simpleText\":" + text(playlist, "title") + "}"
                + ",\"thumbnails\":[{\"thumbnails\":[{\"url\":" + text(first, "thumbnail") + ",\"width\":336,\"height\":188}]}]"
                + ",\"videoCount\":\"" + ids.length() + "\""
                + ",\"videoCountText\":{\"runs\":[{\"text\":\"" + ids.length() + "\"},{\"text\":\" videos\"}]}}}";
    }

    private static String text(JSONObject object, String key) {
        return JSONObject.quote(object.optString(key));
    }

    /**
     * The data sits on one line as `window["ytInitialData"] = {...};` followed by a line break,
     * which is what the app's pattern looks for.
     */
    private static MockResponse htmlPage(String initialData) {
        return new MockResponse()
                .setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<!DOCTYPE html><html><head><title>YouTube</title></head><body><script>\n"
                        + "    window[\"ytInitialData\"] = " + initialData + ";\n"
                        + "</script></body></html>\n");
    }

    private static MockResponse notFound() {
        return new MockResponse()
                .setResponseCode(404)
                .setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<!DOCTYPE html><html><head><title>404 Not Found</title></head><body>This page isn't available.</body></html>\n");
    }

    /**
     * A plain 120x90 PNG in a colour taken from the path, for the catalog's thumbnail URLs.
     */
    private static MockResponse thumbnail(String path) {
        int[] pixels = new int[120 * 90];
        Arrays.fill(pixels, 0xff000000 | (path.hashCode() & 0x7f7f7f) | 0x303030);
        BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 120, 90, pixels, 0, 120);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse()
                .setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(png.toByteArray()));
    }
}
