/*
 * Shows how far the device is from one shop. StartFindMyLocation reads the last known fix from the
 * platform location service and turns it into a LatLng. It then has Calculate measure the metres
 * to the shop coordinate kept since construction, and writes the result in kilometres into the
 * given text view.
 */
package com.example.Biz;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;

import java.text.DecimalFormat;

/**
 * Finds the user's position once and shows the distance to one shop in the given view. The map
 * and map view are accepted for the callers' sake; the device's last known fix needs neither.
 */
public class FindMyLocation {
	private Context context;
	private LatLng shopLatLng;
	private TextView distanceView;

	public FindMyLocation(AMap aMap, MapView mapView, Context context, LatLng shopLatLng, TextView distanceView) {
		this.context = context;
		this.shopLatLng = shopLatLng;
		this.distanceView = distanceView;
	}

	/**
	 * Takes the last known fix, GPS first, then network, and writes the distance as "x.xx km"
	 * (metres from Calculate, shown in kilometres). Without a fix the view keeps its text.
	 */
	public void StartFindMyLocation() {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (location == null) {
			return;
		}
		LatLng myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
		float distance = new Calculate().Calculate(myLatLng, shopLatLng);
		// Worked example: 1534.6 m becomes 1.5346. The pattern "0.00 " rounds it to two decimals
		// and adds a trailing space, giving "1.53 ", and appending "km" yields "1.53 km".
		distanceView.setText(new DecimalFormat("0.00 ").format((double) distance / 1000) + "km");
	}
}
