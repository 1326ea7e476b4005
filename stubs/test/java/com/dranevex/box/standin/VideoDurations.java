// Stands in for the durations YouTube's player reports: reads them from the stand-in catalog
// (catalog.json beside this class, or the file the standin.catalog system property names).
package com.dranevex.box.standin;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VideoDurations {
    public static final String CATALOG_PROPERTY = "standin.catalog";
    public static final float DEFAULT_SECONDS = 200;

    private VideoDurations() {
    }

    public static float seconds(String videoId) {
        try {
            JSONArray videos = new JSONObject(readCatalog()).optJSONArray("videos");
            for (int i = 0; videos != null && i < videos.length(); i++) {
                JSONObject video = videos.getJSONObject(i);
                if (videoId.equals(video.optString("id"))) {
                    return parse(video.optString("duration"));
                }
            }
        } catch (Exception e) {
            // an unreadable catalog or duration counts as an unknown video
        }
        return DEFAULT_SECONDS;
    }

    private static float parse(String duration) {
        float seconds = 0;
        for (String part : duration.trim().split(":")) {
            seconds = seconds * 60 + Float.parseFloat(part.trim());
        }
        return seconds > 0 ? seconds : DEFAULT_SECONDS;
    }

    private static String readCatalog() throws Exception {
        String path = System.getProperty(CATALOG_PROPERTY);
        if (path != null) {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        }
        try (InputStream in = VideoDurations.class.getResourceAsStream("catalog.json")) {
            if (in == null) {
                return "{}";
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
