/*
 * Supplies the home screen's tiles and section titles. init builds the fixed section title list
 * and then loads tiles from DBManager. When nothing is stored yet, it builds nine default tiles
 * from the paired text and img arrays and saves them. updateResourceData changes a tile's image in
 * the cached list and posts UPDATE_RESOURCE on EventBus. init must run before the getters or
 * updateResourceData, which otherwise return or dereference null.
 */
package com.dranevex.box.db.bean.homebean;

import com.dranevex.box.db.DBManager;
import com.dranevex.box.model.EventModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ResourceDataManager {
    /**
     * Paired by index with img: getList reads img[i] for each text[i], so both arrays must keep
     * the same length.
     */
    private static final String[] text = new String[]{"Top 100 Popular Songs Worldwide",
            "Global Top 100 Music Videos", "Artist on the Rise", "Latest music", "New EDM Songs",
            "Today's Hits", "Pop music", "OCB Relax Music", "Cafe Music BGM"};

    private static final String[] img = new String[]{"file:///android_asset/home1.png",
            "file:///android_asset/home2.png",
            "file:///android_asset/home3.png",
            "file:///android_asset/home4.png",
            "file:///android_asset/home5.png",
            "file:///android_asset/home6.png",
            "file:///android_asset/home7.png",
            "file:///android_asset/home8.png",
            "file:///android_asset/home9.png"};

    private static List<ResourceDataBean> list;
    private static List<String> titleList;

    public static void init() {
        initTitleList();
        list = DBManager.getInstance().getAllResourceData();
        // Empty only while nothing is stored, so the defaults are built and saved once and later
        // launches reuse the stored tiles.
        if (list.isEmpty()) {
            list = getList();
            DBManager.getInstance().addResourceData(list);
        }
    }

    public static void updateResourceData(ResourceDataBean bean) {
        // Uses the bean's id as a list index, relying on ids matching positions as getList sets
        // them (id 3 sits at index 3); an id outside 0 to size minus one throws
        // IndexOutOfBoundsException. Only imgUrl is copied across.
        list.get(bean.getId()).setImgUrl(bean.getImgUrl());
        EventBus.getDefault().post(new EventModel(EventModel.MessageType.UPDATE_RESOURCE));
    }

    private static List<ResourceDataBean> getList() {
        List<ResourceDataBean> list = new ArrayList<>();
        for (int i = 0; i < text.length; i++) {
            ResourceDataBean bean = new ResourceDataBean();
            bean.setTitle(text[i]);
            bean.setImgUrl(img[i]);
            // Id set to the loop index, giving ids 0 to 8 for the nine tiles.
            bean.setId(i);
            list.add(bean);
        }
        return list;
    }

    private static void initTitleList() {
        titleList = new ArrayList<>();
        titleList.add("BEST PLAYLISTS");
        titleList.add("HOT VIDEOS");
        titleList.add("LIVE");
    }

    public static List<ResourceDataBean> getDataList() {
        return list;
    }

    public static List<String> getTitleList() {
        return titleList;
    }
}
