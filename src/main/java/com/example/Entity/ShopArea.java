/*
 * Wraps a single area name, set in the constructor and read back through getAreaName.
 */
package com.example.Entity;

public class ShopArea {
    private String areaName;

    public ShopArea(String areaNmae) {
        areaName = areaNmae;
    }

    @Override
    public String toString() {
        return "ShopArea{" +
                "areaNmae='" + areaName + '\'' +
                '}';
    }

    public String getAreaName() {
        return areaName;
    }
}
