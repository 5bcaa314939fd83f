// Plain stand-in of the Baidu map overlay options: each kind builds the overlay that keeps its values.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
