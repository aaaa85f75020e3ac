/*
 * Places a scaled shop icon marker on an AMap map and renders its info window from the marker's
 * title and snippet. setMarks adds the marker, registers this object as the map's info window
 * adapter, and stores title, snippet and the isCreating flag on the marker. When the map later
 * asks for the window, getInfoWindow inflates location_markwindow and render fills it from that
 * marker.
 */
package com.example.Biz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.example.songxianke.R;

public class LocationMark implements AMap.InfoWindowAdapter {
	private DisplayMetrics displayMetrics;
	private Context context;
	private String title, snippet;
	private boolean isOpen, isCreating;

	public LocationMark(DisplayMetrics dm, Context context, String title, String snippet, boolean isCreating) {
		this.displayMetrics = dm;
		this.context = context;
		this.title = title;
		this.snippet = snippet;
		this.isCreating = isCreating;
		Log.i("isCreating11111", "LocationMark " + isCreating);
	}

	public Marker setMarks(LatLng latLng, AMap aMap) {
		MarkerOptions markerOptions = new MarkerOptions();
		Bitmap bitmap3 = BitmapDescriptorFactory.fromResource(R.drawable.shop_location_iscreating).getBitmap();
		Matrix matrix = new Matrix();
		// Scale factors are 1080 over screen width and 1920 over screen height: 720x1280 gives 1.5
		// on both axes, 1080x1920 leaves the icon unchanged, and 1440x2560 shrinks it to 0.75.
		matrix.postScale(1080f / displayMetrics.widthPixels, 1920f / displayMetrics.heightPixels);
		Bitmap bmp3 = Bitmap.createBitmap(bitmap3,
				0, 0, bitmap3.getWidth(), bitmap3.getHeight(), matrix, true);
		markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bmp3));
		markerOptions.position(latLng);
		Marker marker = aMap.addMarker(markerOptions);
		// The adapter is set on the whole map, so the most recently created LocationMark renders
		// the windows for every marker on it. render reads each marker's own title and snippet, so
		// each window still shows its own text.
		aMap.setInfoWindowAdapter(this);
		marker.setTitle(title);
		marker.setSnippet(snippet);
		// The isCreating flag travels with the marker as its object, readable through
		// marker.getObject().
		marker.setObject(isCreating);
		return marker;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		GetNavigationBarHeight getNavigationBarHeight = new GetNavigationBarHeight();
		getNavigationBarHeight.getNavigationBarHeight(context);
		View infoWindow = View.inflate(context,
				R.layout.location_markwindow, null);
		render(marker, infoWindow);
		return infoWindow;
	}

	@Override
	public View getInfoContents(Marker marker) {
		View infoContent = View.inflate(context,
				R.layout.location_markwindow, null);
		return null;
	}

	private void render(Marker marker, View view) {
		GetNavigationBarHeight getNavigationBarHeight = new GetNavigationBarHeight();
		getNavigationBarHeight.getNavigationBarHeight(context);
		String title = marker.getTitle();
		TextView titleUi = ((TextView) view.findViewById(R.id.mark_title));
		// A null title clears the field instead of leaving the layout's default text.
		if (title != null) {
			SpannableString titleText = new SpannableString(title);
			// Colors the whole title with the fixed color #696270.
			titleText.setSpan(new ForegroundColorSpan(Color.parseColor("#696270")), 0, titleText.length(), 0);
			titleUi.setText(titleText);

		} else {
			titleUi.setText("");
		}
		String snippet = marker.getSnippet();
		TextView snippetUi = ((TextView) view.findViewById(R.id.mark_snippet));
		if (snippet != null) {
			SpannableString snippetText = new SpannableString(snippet);
			snippetText.setSpan(new ForegroundColorSpan(Color.parseColor("#696270")), 0, snippetText.length(), 0);
			String address = snippetText.toString();
			// Shows only the text after the first semicolon, checking the ASCII ';' before the
			// full-width '；'. For example, "Store 3;North Gate" displays "North Gate", and text
			// with neither is shown whole.
			if (snippetText.toString().indexOf(";") != -1) {
				address = snippetText.toString().substring(snippetText.toString().indexOf(";") + 1, snippetText.toString().length());
			} else if (snippetText.toString().indexOf("；") != -1) {
				address = snippetText.toString().substring(snippetText.toString().indexOf("；") + 1,
						snippetText.toString().length());
			}
			snippetUi.setText(address);
		} else {
			snippetUi.setText("");
		}
	}
}
