/*
 * Builds a cached list of style entries by pairing each title in the style_style string array with
 * the asset image at the same index. It then hands out fixed slices of that list as the style,
 * scene, mood and language groups. init must run once before any getter, because the getters read
 * the cached static list directly.
 */
package com.dranevex.box.db.bean.stylebean;

import android.content.Context;

import com.dranevex.box.R;

import java.util.ArrayList;
import java.util.List;

public class StyleDataManager {
    /**
     * Image paths are matched to titles by position only: title i gets STYLEIMG[i], so the string
     * array may hold no more than these 38 entries.
     */
    private final static String[] STYLEIMG = {
            "file:///android_asset/style1.png",
            "file:///android_asset/style2.png",
            "file:///android_asset/style3.png",
            "file:///android_asset/style4.png",
            "file:///android_asset/style5.png",
            "file:///android_asset/style6.png",
            "file:///android_asset/style7.png",
            "file:///android_asset/style8.png",
            "file:///android_asset/style9.png",
            "file:///android_asset/style10.png",
            "file:///android_asset/style11.png",
            "file:///android_asset/style12.png",
            "file:///android_asset/style13.png",
            "file:///android_asset/style14.png",
            "file:///android_asset/style15.png",
            "file:///android_asset/style16.png",
            "file:///android_asset/style17.png",
            "file:///android_asset/style18.png",
            "file:///android_asset/style19.png",
            "file:///android_asset/style20.png",
            "file:///android_asset/style21.png",
            "file:///android_asset/style22.png",
            "file:///android_asset/style23.png",
            "file:///android_asset/style24.png",
            "file:///android_asset/style25.png",
            "file:///android_asset/style26.png",
            "file:///android_asset/style27.png",
            "file:///android_asset/style28.png",
            "file:///android_asset/style29.png",
            "file:///android_asset/style30.png",
            "file:///android_asset/style31.png",
            "file:///android_asset/style32.png",
            "file:///android_asset/style33.png",
            "file:///android_asset/style34.png",
            "file:///android_asset/style35.png",
            "file:///android_asset/style36.png",
            "file:///android_asset/style37.png",
            "file:///android_asset/style38.png"};

    /**
     * Shared by all callers; stays null until init runs.
     */
    private static List<StyleResource> styleResourceList;

    public static void init(Context context) {
        // The null check means only the first call builds the list; later calls, even with another
        // Context, keep that first list.
        if (styleResourceList == null) {
            styleResourceList = getStyleList(context);
        }
    }

    private static List<StyleResource> getStyleList(Context context) {
        String[] style_type = context.getResources().getStringArray(R.array.style_style);
        List<StyleResource> res = new ArrayList<>();

        for (int i = 0; i < style_type.length; i++) {
            StyleResource s = new StyleResource();
            s.setImgUrl(STYLEIMG[i]);
            s.setTitle(style_type[i]);
            res.add(s);
        }
        return res;
    }

    /**
     * Entries 0 to 14, fifteen items; subList returns a view backed by the cached list rather than
     * a copy, and needs at least 15 entries.
     */
    public static List<StyleResource> getStyleResourceList() {
        return styleResourceList.subList(0, 15);
    }

    /**
     * Entries 15 to 23, nine items.
     */
    public static List<StyleResource> getScenceResourceList() {
        return styleResourceList.subList(15, 24);
    }

    /**
     * Entries 24 to 31, eight items.
     */
    public static List<StyleResource> getMoodResourceList() {
        return styleResourceList.subList(24, 32);
    }

    /**
     * Entries 32 to 37, the last six of the 38.
     */
    public static List<StyleResource> getLanguageResourceList() {
        return styleResourceList.subList(32, 38);
    }
}
