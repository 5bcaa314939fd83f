/*
 * Marks a time as a start (1) or an end (2).
 */
package com.evrelia.dangerous.model;

/**
 * 此接口定义时间开始和结束
 */
public interface DateType {

    int TYPE_BEGIN = 1;
    int TYPE_END = TYPE_BEGIN << 1;

}
