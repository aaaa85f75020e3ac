/*
 * A click listener that keeps a LocationActivity and a ziTiShop string given at construction. Its
 * onClick takes no action.
 */
package com.example.Util;

import android.view.View;

import com.example.songxianke.LocationActivity;

public class LocationDialog implements View.OnClickListener {

    private LocationActivity activity;
    private String ziTiShop;

    public LocationDialog(LocationActivity activity, String ziTiShop) {
        this.activity = activity;
        this.ziTiShop = ziTiShop;
    }

    @Override
    public void onClick(View v) {
    }
}
