package com.dranevex.box.manager;

/**
 * 播放管理类
 */
public class PlayManager {
}
