package com.evrelia.dangerous.model;

/**
 * 管理引用的界面id和tag
 */
public interface MenuPages {

    /**
     * Page ids run from 1 to 7 and must stay unique. TAG_LOVE_LIST matches the tag
     * VehicleSearchFragment subscribes to in onSearch.
     */
    int TRUCK_LIST = 1;         /* 车辆列表 */
    int LOVE_LIST = 2; /* 收藏或品牌列表 */
    int SPEED_LIST = 3; /* 异常速度列表 */
    int MILEAGE_LIST = 4; /* 行驶里程列表 */
    int FORM_LIST = 5;/* 电子表格列表 */
    int ALL_LOCATION = 6;/* 全网定位 */

    int COMPLEX_INFO = 7; // 车辆详细信息

    String TAG_TRUCK_LIST = "TAG_TRUCK_LIST"; /* 车辆列表 */
    String TAG_LOVE_LIST = "TAG_LOVE_LIST"; /* 收藏或品牌列表 */
    String TAG_SPEED_LIST = "TAG_SPEED_LIST"; /* 异常速度列表 */
    String TAG_MILEAGE_LIST = "TAG_MILEAGE_LIST"; /* 行驶里程列表 */
    String TAG_FORM_LIST = "TAG_FORM_LIST"; /* 电子表格列表 */
    String TAG_ALL_LOCATION = "TAG_ALL_LOCATION";/* 全网定位 */


    String TAG_COMPLEX_INFO = "TAG_COMPLEX_INFO";// 车辆详细信息

}
