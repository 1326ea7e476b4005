/*
 * Builds, once, a list of style entries that pairs each title from the style_style string array
 * with the asset image at the same index. It then exposes four fixed slices of that list as style,
 * scene, mood and language groups. init must be called with a Context before any getter, because
 * the getters read the static list and throw NullPointerException while it is null.
 */
package com.music.box.db.bean.stylebean;

import android.content.Context;

import com.dranevex.box.db.bean.stylebean.StyleResource;
import com.music.box.R;

import java.util.ArrayList;
import java.util.List;

public class StyleDataManager {
    private static List<StyleResource> styleResourceList;
    /**
     * There are 38 asset image URLs, matched by position to the titles array, so index i pairs
     * with titles[i].
     */
    private static final String[] STYLEIMG = new String[]{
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
            "file:///android_asset/style38.png",
    };
    public static void init(Context context){
        // The null check makes repeated init calls cheap and keeps the list built on the first
        // call.
        if(styleResourceList==null){
            styleResourceList = getStyleList(context);
        }
    }

    private static List<StyleResource> getStyleList(Context context){
        String[] titles = context.getResources().getStringArray(R.array.style_style);
        List<StyleResource> styleResources = new ArrayList<>();
        // The titles array must have no more than 38 entries, or STYLEIMG[i] throws
        // ArrayIndexOutOfBoundsException.
        for(int i=0;i<titles.length;i++){
            StyleResource resource = new StyleResource();
            resource.setImgUrl(STYLEIMG[i]);
            resource.setTitle(titles[i]);
            styleResources.add(resource);
        }
        return styleResources;
    }

    public static List<StyleResource> getStyleResourceList(){
        // Each getter returns a subList view backed by the shared list, not a copy. The bounds
        // split 38 entries into 15, 9, 8 and 6, so the list must hold at least 38 items or subList
        // throws IndexOutOfBoundsException.
        return styleResourceList.subList(0,15);
    }
    public static List<StyleResource> getScenceResourceList(){
        // Indices 15 to 23, nine entries.
        return styleResourceList.subList(15,24);
    }
    public static List<StyleResource> getMoodResourceList(){
        // Indices 24 to 31, eight entries.
        return styleResourceList.subList(24,32);
    }
    public static List<StyleResource> getLanguageResourceList(){
        // Indices 32 to 37, six entries, ending at the last asset image.
        return styleResourceList.subList(32,38);
    }
}
