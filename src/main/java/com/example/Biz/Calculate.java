/*
 * Returns the straight-line distance between two LatLng points using
 * AMapUtils.calculateLineDistance.
 */
package com.example.Biz;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;

public class Calculate {

	/**
	 * A method, not a constructor, because it declares a float return type.
	 */
	public float Calculate(LatLng starLatLng,LatLng endLatLng){
		AMapUtils util = new AMapUtils();
		float distance = util.calculateLineDistance(starLatLng, endLatLng);
		return distance;
	}
}
