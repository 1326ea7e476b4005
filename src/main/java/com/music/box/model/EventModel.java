/*
 * Message object posted on the event bus, carrying a MessageType plus whatever payload that type
 * needs. Each constructor fills only its own fields and leaves the rest at null or zero. The two
 * list constructors choose the type themselves: VIDEOLIST without a progress value and
 * FIRSTVIDEOLIST with one. The url/title/id constructor serves search messages such as
 * SEARCH_SINGLE. Getters return the fields exactly as stored, so a receiver must read only the
 * fields that match the message type.
 */
package com.music.box.model;

import com.music.box.bean.DataBean;

import java.util.List;

public class EventModel {

	private MessageType messageType;
	private DataBean dataBean;
	private String searchUrl;
	private String playlistTitle;
	private List<DataBean> list;
	private int position;
	/**
	 * Starts at 0, so every event not built by the FIRSTVIDEOLIST constructor reports 0 from
	 * getPrograss.
	 */
	private int prograss = 0;
	private int id;

	public EventModel(MessageType messageType) {
		this.messageType = messageType;
	}

	public EventModel(MessageType messageType, DataBean dataBean) {
		this.messageType = messageType;
		this.dataBean = dataBean;
	}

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

	/**
	 * The url and title are kept as searchUrl and playlistTitle and come back through getUrl and
	 * getTitle.
	 */
	public EventModel(MessageType messageType, String url, String title,int id) {
		this.messageType = messageType;
		this.searchUrl = url;
		this.playlistTitle = title;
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

	public enum MessageType{
		//切换首页界面
		VIDEOLIST,
		//首次进入界面
		FIRSTVIDEOLIST,
		//播放上一首歌
		PLAY_PREVIOUS,
		//播放下一首歌
		PLAY_NEXT,
		//正在播放
		PLAYING,
		//暂停暂停播放
		PAUSE,
		//搜索单个分类
		SEARCH_SINGLE,
		//搜索全部分类
		SEARCH_ALL,
		//按了返回按钮设置
		BACK,
		//更新页面播放列表
		UPDATE_RESOURCE,
		//添加歌曲到列表
		ADD_VIDEOLIST,
		//添加到下一首播放
		ADD_NEXT_PLAY,
		//添加歌曲到喜欢的列表
		ADD_LIKE,
		LIBRARY_ITEM_HISTORY,
		LIBRARY_ITEM_LIKE,
		LIKE,
		LOCK_SCREEN
	}
}
