/*
 * Carries one EventBus message: a MessageType plus whichever payload the chosen constructor fills.
 * The two list constructors fix the type themselves, VIDEOLIST or FIRSTVIDEOLIST, while the others
 * take it from the caller. Fields a constructor does not set keep their defaults, null for objects
 * and 0 for numbers, so a reader should use the getters that match the type.
 */
package com.dranevex.box.model;

import com.dranevex.box.bean.DataBean;

import java.util.List;

public class EventModel {
    private MessageType messageType;
    /**
     * Only the FIRSTVIDEOLIST constructor sets this; every other message reads 0.
     */
    private int prograss = 0;
    private List<DataBean> list;
    private int position;
    private DataBean dataBean;
    private String name;
    private String searchUrl;
    private String playlistTitle;
    private int id;

    public EventModel(List<DataBean> list, int position) {
        this.messageType = MessageType.VIDEOLIST;
        this.list = list;
        this.position = position;
    }

    public EventModel(List<DataBean> list, int position, int prograss) {
        this.messageType = MessageType.FIRSTVIDEOLIST;
        this.list = list;
        this.position = position;
        this.prograss = prograss;
    }

    public EventModel(MessageType messageType) {
        this.messageType = messageType;
    }

    public EventModel(MessageType messageType, DataBean dataBean) {
        this.messageType = messageType;
        this.dataBean = dataBean;
    }

    /**
     * Read back through getName; the created-playlist fragment uses this form for LIBRARY_ITEM
     * with the row title.
     */
    public EventModel(MessageType messageType, String name) {
        this.messageType = messageType;
        this.name = name;
    }

    /**
     * The library and style fragments use this form for SEARCH_SINGLE, passing -999 as id.
     */
    public EventModel(MessageType messageType, String searchUrl, String playlistTitle, int id) {
        this.messageType = messageType;
        this.searchUrl = searchUrl;
        this.playlistTitle = playlistTitle;
        this.id = id;
    }

    public List<DataBean> getList() {
        return list;
    }

    public int getPosition() {
        return position;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    /**
     * getUrl and getTitle return searchUrl and playlistTitle, which only the four-argument
     * constructor sets.
     */
    public String getUrl() {
        return searchUrl;
    }

    public String getTitle() {
        return playlistTitle;
    }

    public int getId() {
        return id;
    }

    public DataBean getDataBean() {
        return dataBean;
    }

    public int getPrograss() {
        return prograss;
    }

    public String getName() {
        return name;
    }

    public enum MessageType {
        VIDEOLIST, FIRSTVIDEOLIST, PLAY_PREVIOUS, PLAY_NEXT, PLAYING, PAUSE, SEARCH_SINGLE, SEARCH_ALL, BACK, UPDATE_RESOURCE,
        ADD_VIDEOLIST, ADD_NEXT_PLAY, ADD_LIKE, LIBRARY_ITEM, LIKE, LOCK_SCREEN, UPDATE_CREAT_PLAYLIST, UPDATE_FAVORITE_PLAYLIST,
        UPDATE_HISTORY, UPDATE_LIKE
    }
}
