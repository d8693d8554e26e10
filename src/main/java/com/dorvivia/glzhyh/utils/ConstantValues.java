package com.dorvivia.glzhyh.utils;

/**
 * 存放固定值
 */

public class ConstantValues {
    /**
     * 首页
     */
    public static final int HOME_FRAGMENT_INDEX = 0;
    /**
     * 分类
     */
    public static final int CATEGORY_FRAGMENT_INDEX = 1;
    /**
     * 收藏
     */
    public static final int COLLECT_FRAGMENT_INDEX = 2;
    /**
     * 个人中心
     */
    public static final int SETTING_FRAGMENT_INDEX = 3;
}
