// Plain stand-in of an item drawn on the Baidu map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
