package com.dranevex.box.manager;

/**
 * 数据管理类
 */
public class DataManager {
}
