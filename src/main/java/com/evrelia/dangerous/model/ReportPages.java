/*
 * Ids and event tags for the report screens; the ids run 1 to 4, with MILEAGE_LIST derived as 1 <<
 * 1 = 2.
 */
package com.evrelia.dangerous.model;

public interface ReportPages {

    int SPEED_LIST = 1;         /* 异常速度列表 */
    int MILEAGE_LIST = SPEED_LIST << 1; /* 行驶里程列表 */
    int FORM_LIST = 3;/* 电子表格列表 */
    int ALL_LOCATION = 4;/* 全网定位 */


    String TAG_SPEED_LIST = "TAG_REPORT_SPEED_LIST"; /* 异常速度列表 */
    String TAG_MILEAGE_LIST = "TAG_REPORT_MILEAGE_LIST"; /* 行驶里程列表 */
    String TAG_FORM_LIST = "TAG_REPORT_FORM_LIST"; /* 电子表格列表 */
    String TAG_ALL_LOCATION = "TAG_REPORT_ALL_LOCATION";/* 全网定位 */

}
