/*
 * Shows one shop on a full-screen 2D map. onCreate reads the Shop passed in the "shopInfor" extra
 * and measures the display. It then creates the MapView and builds the camera and the marker. The
 * lifecycle overrides pass each Activity callback on to the MapView, which needs them to create,
 * draw and release its map. Tapping the back area finishes the activity.
 */
package com.example.songxianke;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.example.Biz.LocationMark;
import com.example.Entity.Shop;

/**
 * 周边门店大地图显示界面
 */
public class LargestShopMap extends Activity implements View.OnClickListener {
	/**
	 * 控件对象
	 */
	private MapView mLocationView;
	private LinearLayout linear_back;

	/**
	 * 地图控制器
	 */
	private AMap mLocationMap;

	private Marker marker;

	/**
	 * 手机分辨率
	 */
	private DisplayMetrics metrics;

	/**
	 * 当前位置经纬度
	 */
	private double latitude;
	private double longitude;

	/**
	 * 当前位置信息
	 */
	Location location;
	String contextService = Context.LOCATION_SERVICE;

	/**
	 * 位置管理者
	 */
	LocationManager loctionManager;

	/**
	 * 门店对象
	 */
	private Shop shop;

	/**
	 * intent对象，用于activity之间传递数据
	 */
	private Intent intent;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_largest_shop_map);

		/**
		 * 接收所传递的数据
		 */
		intent = getIntent();
		// setMark uses shop without a null check, so the starting Intent must carry a Shop under
		// "shopInfor".
		shop = (Shop) intent.getSerializableExtra("shopInfor");

		/**
		 * 获得手机的分辨率，设置marker的偏移量
		 */
		metrics = new DisplayMetrics();
		// These metrics are handed to LocationMark when the shop marker is built.
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		//设置、获取mapView
		initMapView(savedInstanceState);
		//初始化相关view
		initView();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocationView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		mLocationView.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

		mLocationView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		mLocationView.onSaveInstanceState(outState);
	}

	/**
	 * 设置、获取mapView
	 * 
	 * @param savedInstanceState
	 */
	private void initMapView(Bundle savedInstanceState) {
		// The MapView must receive onCreate with the saved state before getMap is called, which is
		// why initMapView runs before initView.
		mLocationView = (MapView) findViewById(R.id.Location_View);

		// 创建地图
		mLocationView.onCreate(savedInstanceState);
		mLocationMap = mLocationView.getMap();

		// 设置与用户交互
		UiSettings mUiSettings = mLocationMap.getUiSettings();
		mUiSettings.setScrollGesturesEnabled(true);
		mUiSettings.setZoomControlsEnabled(true);
		mUiSettings.setZoomGesturesEnabled(true);

	}

	/**
	 * 初始化相关view
	 */
	private void initView() {
		linear_back = (LinearLayout) findViewById(R.id.linear_large_map_back);
		linear_back.setOnClickListener(this);

		// 获得分辨率
		metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// 获取最新的位置信息
		loctionManager = (LocationManager) this
				.getSystemService(contextService);
		Criteria criteria = new Criteria();
		// 获得较好的精度
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);

		// 设置较低的电池损耗
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		String provider = loctionManager.getBestProvider(criteria, true);
		// getBestProvider with true considers only enabled providers and returns null when none
		// matches, hence the guard before getLastKnownLocation.
		location = provider == null ? null : loctionManager.getLastKnownLocation(provider);

		// The camera first goes to these fixed coordinates at zoom 11. setMark then moves it to
		// the shop, so the shop view is what stays on screen.
		latitude = 38.04228;
		longitude = 114.51440;

		// 将显示当前经纬度的中心在屏幕中间，设置缩放为（11，17）是地图的显示
		mLocationMap.getCameraPosition();
		CameraPosition cpNew = CameraPosition.fromLatLngZoom(new LatLng(
				latitude, longitude),
				11.0F);
		CameraUpdate cu = CameraUpdateFactory.newCameraPosition(cpNew);

		mLocationMap.moveCamera(cu);
		
		setMark();

	}

	/**
	 * 在地图上显示门店位置
	 */
	private void setMark() {
		// 获取位置
		mLocationMap.getCameraPosition();
		// Centers on the shop's stored latitude and longitude at zoom 17.
		CameraPosition cpNew = CameraPosition.fromLatLngZoom(new LatLng(
				shop.getLocationLatitude(), shop
						.getLocationLongitude()),
				17.0F);
		CameraUpdate cu = CameraUpdateFactory.newCameraPosition(cpNew);

		mLocationMap.moveCamera(cu);

		
			// LocationMark builds the marker from the name, the street and the isCreating flag and
			// adds it to mLocationMap at the shop's coordinates. The returned Marker is kept so
			// its info window can be opened.
			marker = new LocationMark(metrics, LargestShopMap.this,
					shop.getName(), shop.getStreetAndNumber(),
					shop.getisCreating()).setMarks(new LatLng(shop
					.getLocationLatitude(), shop.getLocationLongitude()),
					mLocationMap);
			Log.i ("mShop.getisCreating()", "setMark " + shop.getisCreating());

			
			// 门店名称位置
			mLocationMap.moveCamera(CameraUpdateFactory.zoomTo(17.0F));

			// Opens the info window straight away, so the shop details show without a tap.
			marker.showInfoWindow();
		
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		// Only the back area is registered with this listener, so any other id matches no case and
		// does nothing.
		switch (v.getId()) {
		case R.id.linear_large_map_back:
			finish();
			break;
		}
	}

}
