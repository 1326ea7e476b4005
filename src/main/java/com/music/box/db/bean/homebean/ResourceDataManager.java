/*
 * Supplies the home page's resource tiles and section titles. init loads the tiles from DBManager
 * and, when the table is empty, builds nine defaults from the text and img arrays and saves them.
 * updateResourceData then swaps a tile's image and posts an UPDATE_RESOURCE event so listeners can
 * refresh.
 */
package com.music.box.db.bean.homebean;

import com.music.box.db.DBManager;
import com.music.box.model.EventModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ResourceDataManager {
    /**
     * Parallel to img: entry i of each array makes tile i, so both arrays need the same length.
     */
    private static final String[] text = {"Top 100 Popular Songs Worldwide", "Global Top 100 Music Videos", "Artist on the Rise",
            "Latest music", "New EDM Songs", "Today's Hits", "Pop music", "OCB Relax Music", "Cafe Music BGM"};
    private static final String[] img = {
            "file:///android_asset/home1.png",
            "file:///android_asset/home2.png",
            "file:///android_asset/home3.png",
            "file:///android_asset/home4.png",
            "file:///android_asset/home5.png",
            "file:///android_asset/home6.png",
            "file:///android_asset/home7.png",
            "file:///android_asset/home8.png",
            "file:///android_asset/home9.png"};
    private static List<String> titleList;
    private static List<ResourceDataBean> list;

    public static void init() {
        initTitleList();
        list = DBManager.getInstance().getAllResourceData();
        if (list.isEmpty()) {//数据库为空，则添加数据
            list = getList();
            DBManager.getInstance().addResourceData(list);
        }
    }

    //更新内存中的图片地址并通知刷新
    public static void updateResourceData(ResourceDataBean resourceDataBean) {
        // Uses the bean's id as a list index, relying on id equal to position as getList assigns
        // it; for example, id 3 updates list.get(3), and an id of 9 or more throws
        // IndexOutOfBoundsException.
        list.get(resourceDataBean.getId()).setImgUrl(resourceDataBean.getImgUrl());
        EventBus.getDefault().post(new EventModel(EventModel.MessageType.UPDATE_RESOURCE));
    }

    private static List<ResourceDataBean> getList() {
        List<ResourceDataBean> list = new ArrayList<>();
        for (int i = 0; i < text.length; i++) {
            ResourceDataBean dataBean = new ResourceDataBean();
            dataBean.setTitle(text[i]);
            dataBean.setImgUrl(img[i]);
            dataBean.setId(i);
            list.add(dataBean);
        }
        return list;
    }

    private static void initTitleList() {
        // Rebuilt on every init, giving three fixed section titles.
        titleList = new ArrayList<>();
        titleList.add("BEST PLAYLISTS");
        titleList.add("HOT VIDEOS");
        titleList.add("LIVE");
    }

    public static List<ResourceDataBean> getDataList(){
        return list;
    }

    public static List<String> getTitleList(){
        return titleList;
    }
}
