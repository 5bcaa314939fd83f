/*
 * Wraps a VehicleInfo list; the getter returns the field itself, which is null until assigned.
 */
package com.evrelia.dangerous.entity;

import java.util.List;

public class VehicleList {
    List<VehicleInfo> list;

    public List<VehicleInfo> getList() {
        return list;
    }
}
