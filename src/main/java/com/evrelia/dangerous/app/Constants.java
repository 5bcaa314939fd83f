package com.evrelia.dangerous.app;

import android.os.Environment;

/**
 * 程序中使用的一些常量
 */
public class Constants {
    /**
     * 一页显示的条数
     */
    public static final int PAGE_SIZE = 10;

    /**
     * 外部存储目录
     */
    public static final String BASE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TIZA/";

    /**
     * 缓存目录
     */
    public static final String CACHE_DIR = BASE_DIR + ".cache/";

    /**
     * 缓存过期间隔
     */
    public static final long CACHE_EXPIRE_OND_DAY = 1 * 1000 * 60 * 60;

    /**
     * 图片保存路径
     */
    public static final String IMAGE_SAVE_PAHT = BASE_DIR + "download_images";

    /**
     * 标记是否是手输
     */
    public static boolean isShouShu = false;

    /**
     * 更新品名
     */
    public final static String TAG_UPDATE_POISONINFO = "TAG_UPDATE_POISONINFO";
}
