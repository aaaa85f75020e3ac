/*
 * Lets the user pick a pickup shop, region by region, on a map. onCreate sets up the MapView,
 * reads a last known position, starts AMap location updates and fetches the region list on a
 * worker thread. Worker threads reach the UI only through the Handler h: message 10 fills the
 * region list, message 2 fills the shop list and markers, and message 1 shows a network toast.
 * Clicking a region fetches its shops. Clicking a shop focuses the map and opens a dialog whose
 * confirm button stores the choice in MineApplication and closes the screen.
 */
package com.example.songxianke;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.example.Adapter.AreaAdapter;
import com.example.Adapter.ShopLocationAdapter;
import com.example.Applacation.MineApplication;
import com.example.Biz.LocationMark;
import com.example.Entity.Shop;
import com.example.Entity.ShopArea;
import com.google.gson.Gson;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店显示界面
 */
public class LocationActivity extends Activity implements
		LocationSource.OnLocationChangedListener {
	/**
	 * 控件对象
	 */
	private ListView shopListView;
	private ListView areaListView;
	private MapView mLocationView;

	/**
	 * 地图控制器
	 */
	private AMap mLocationMap;

	/**
	 * 相机对象，用来控制地图的显示中心
	 */
	CameraPosition cpNew;
	CameraUpdate cu;
	private Marker marker;

	/**
	 * 手机分辨率
	 */
	private DisplayMetrics metrics;

	/**
	 * 当前位置坐标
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
	 * 获取商店信息地址
	 */
	private static final String ziti_url = "http://www.freshshop.example/merchant/merchantList.do";

	/**
	 * Region list endpoint; ziti_url above returns the shops of one region. Both take a JSON POST
	 * body and answer with a "statecode" field, where "1" means success and "data" holds the
	 * array.
	 */
	private static final String map_url = "http://www.freshshop.example/merchant/regionMerchant.do";
	/**
	 * 适配器对象
	 */
	private ShopLocationAdapter adapter;
	private AreaAdapter areaAdapter;

	/**
	 * gson对象， 用于解析json数据
	 */

	private Gson gson;

	/**
	 * 区域集合
	 */
	private List<ShopArea> shopAreaList;

	/**
	 * 门店集合
	 */
	private List<Shop> shopList;

	/**
	 * application对象
	 */
	private MineApplication appApplication;

	/**
	 * 定位客户端
	 */
	private AMapLocationClient mlocationClient;

	/**
	 * 定位选项
	 */
	private AMapLocationClientOption mLocationOption;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);

		appApplication = (MineApplication) getApplication();

		/**
		 * 获得手机的分辨率，设置marker的偏移量
		 */
		metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// 设置、获取mapView
		initMapView(savedInstanceState);
		// 初始化相关view
		initView();
		// 设置定位服务
		init();

		// 加载门店区域信息
		getRegionDataFromInternet();
	}

	/**
	 * 设置定位服务
	 */
	private void init() {
		// The listener is set and the option applied before startLocation, so the first result
		// already uses high-accuracy mode.
		mlocationClient = new AMapLocationClient(this);

		mLocationOption = new AMapLocationClientOption();

		// 设置定位监听
		mlocationClient.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation aMapLocation) {
				// A null result or a nonzero error code is ignored, which leaves the camera where
				// it was.
				if (aMapLocation != null) {
					if (aMapLocation.getErrorCode() == 0) {
						// 可在其中解析amapLocation获取相应内容。
						// 定位类型
						aMapLocation.getLocationType();

						// 纬度
						latitude = aMapLocation.getLatitude();
						// 经度
						longitude = aMapLocation.getLongitude();

						// 精度
						aMapLocation.getAccuracy();

						// 将显示当前经纬度的中心在屏幕中间，设置缩放为11
						cpNew = CameraPosition.fromLatLngZoom(new LatLng(
								latitude, longitude),
								11.0F);
						// This runs for each location result, so each one recenters the camera on
						// the user at zoom 11.
						cu = CameraUpdateFactory.newCameraPosition(cpNew);
						mLocationMap.moveCamera(cu);
					}
				}
			}
		});

		// 设置定位方式
		mLocationOption
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

		// 设置定位间隔
		mLocationOption.setInterval(50000);
		// The interval is in milliseconds, so 50000 asks for a fix about every 50 seconds.
		mlocationClient.setLocationOption(mLocationOption);

		// 开启定位
		mlocationClient.startLocation();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		mLocationView.onDestroy();
		// Destroying the location client here stops its updates together with the map.
		mlocationClient.onDestroy();

		// 清除缓存
		areaAdapter = null;
		// Dropping queued messages keeps handleMessage from touching views or adapters after
		// destroy. The null token matches every pending callback and message.
		h.removeCallbacksAndMessages(null);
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
	 * 在地图上显示所有门店位置
	 */
	private void setMark() {
		Log.i("LOGHHHHHH", shopList.size() + "");
		// Clearing first removes the markers of a previously shown region, so the map shows only
		// the current shopList.
		mLocationMap.clear();
		// For an empty list the map is only cleared and no zoom happens. Otherwise the zoom is set
		// to 12 on each pass, and marker ends up holding the last shop's marker.
		for (int i = 0; i < shopList.size(); i++) {
			Shop mShop = shopList.get(i);
			marker = new LocationMark(metrics, this, mShop.getName(),
					mShop.getStreetAndNumber(), mShop.getisCreating())
					.setMarks(new LatLng(mShop.getLocationLatitude(), mShop
							.getLocationLongitude()), mLocationMap);
			Log.i ("mShop.getisCreating()", "setMark " + mShop.getisCreating());

			
			// 门店名称位置
			mLocationMap.moveCamera(CameraUpdateFactory.zoomTo(12.0F));
		}
	}

	/**
	 * 在地图上显示所选门店位置
	 */
	private void setMarkerToShop(int index) {
		// Only the entry whose index equals index is drawn, and an index outside the list leaves
		// marker unchanged. The map is not cleared here, so this marker is added on top of the
		// ones from setMark.
		for (int j = 0; j < shopList.size(); j++) {
			if (index == j) {
				Shop mShop = shopList.get(j);
				marker = new LocationMark(metrics, this, mShop.getName(),
						mShop.getStreetAndNumber(), mShop.getisCreating())
						.setMarks(new LatLng(mShop.getLocationLatitude(), mShop
								.getLocationLongitude()), mLocationMap);
				Log.i("mShop.getisCreating()", "setMark " + mShop.getisCreating());
				
				mLocationMap.moveCamera(CameraUpdateFactory.zoomTo(16.0F));
			}
		}
	}

	/**
	 * listview点击事件，包括移动地图，修改marker的图标
	 */
	private void setListener() {
		shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// 点击 后显示当前点击门店位置图和门店名称
				cpNew = CameraPosition.fromLatLngZoom(
						new LatLng(shopList.get(position)
								.getLocationLatitude(), shopList.get(
								position).getLocationLongitude()),
						16.0F);
				cu = CameraUpdateFactory.newCameraPosition(cpNew);
				mLocationMap.moveCamera(cu);

				// setMarkerToShop replaces the marker field, so the next line opens the info
				// window of the shop that was just clicked.
				setMarkerToShop(position);

				marker.showInfoWindow();

				// 提示框中显示所选自提点
				AlertDialog.Builder builder = new AlertDialog.Builder(
						new ContextThemeWrapper(LocationActivity.this,
								R.style.MyTheme));
				builder.setTitle("已选定自提点为：" + shopList.get(position).getName());
				builder.setPositiveButton("取消", null);
				// The button labelled 确定 is registered as the negative button and is the one that
				// saves the choice. The positive button labelled 取消 has no listener and only
				// dismisses the dialog.
				builder.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The choice is written into fields of the MineApplication object,
								// so it outlives this activity after finish.
								appApplication.shopName = shopList
										.get(position).getName();
								appApplication.streetName = shopList
										.get(position).getStreetAndNumber();
								appApplication.shop = shopList.get(position);
								appApplication.shopPosition = position;
								finish();
							}
						});
				builder.create();
				builder.show();
			}

		});
	}

	/**
	 * 初始化相关view
	 */
	private void initView() {
		// 获得分辨率
		metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		shopListView = (ListView) findViewById(R.id.shop_name);
		areaListView = (ListView) findViewById(R.id.shop_area);
		areaListView.setDividerHeight(0);

		shopAreaList = new ArrayList<ShopArea>();
		shopList = new ArrayList<Shop>();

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
		// getBestProvider with true considers only enabled providers and returns null when none
		// fits, hence the guard.
		String provider = loctionManager.getBestProvider(criteria, true);
		location = provider == null ? null : loctionManager.getLastKnownLocation(provider);
		// Without a last known location, latitude and longitude stay 0 until the AMap listener in
		// init reports a fix. Whatever values are current when message 2 arrives are passed to
		// ShopLocationAdapter.
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}

	}

	/**
	 * 设置、获取mapView
	 * 
	 * @param savedInstanceState
	 */
	private void initMapView(Bundle savedInstanceState) {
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
	 * Closes the screen for whatever view is wired to it; the clicked view is ignored.
	 */
	public void doClick(View view) {
		finish();
	}

	/**
	 * 获取服务器的门店区域信息
	 */
	public void getRegionDataFromInternet() {
		// The network call runs off the main thread, and results go back only through h.
		new Thread(new Runnable() {

			@Override
			public void run() {
				OkHttpClient mOkHttpClient = new OkHttpClient();
				gson = new Gson();
				Map<String, String> map = new HashMap<String, String>();
				// Gson turns this map into the body {"A":"2"}.
				map.put("A", "2");
				String strgson = gson.toJson(map);
				Request request = new Request.Builder()
						.url(map_url)
						.post(RequestBody.create(
								MediaType.parse("application/json;charset=UTF-8"),
								strgson)).build();

				Call call = mOkHttpClient.newCall(request);
				Response response;
				try {
					response = call.execute();
					String result = response.body().string();
					JSONObject jsonObject = new JSONObject(result);
					String status = jsonObject.getString("statecode");
					Log.i("LOGHUHU", status);
					if (status.equals("1")) {
						// shopAreaList is assigned before message 10 is sent, so the handler reads
						// the new list on the main thread.
						shopAreaList = getShopAreaList(result);
						h.sendEmptyMessage(10);
					} else {
						h.sendEmptyMessage(1);
					}
				} catch (IOException e) {
					// Both a statecode other than "1" and an IOException lead to message 1. A
					// JSONException only prints its stack trace and sends nothing.
					h.sendEmptyMessage(1);
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	/**
	 * 获取服务器的门店信息
	 */
	private void getShopFromInternet(final String region) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				OkHttpClient mOkHttpClient = new OkHttpClient();

				gson = new Gson();
				Map<String, String> map = new HashMap<String, String>();
				// For example, region "North" becomes the body {"region":"North"}, which is posted
				// to ziti_url.
				map.put("region", region);
				String strgson = gson.toJson(map);
				Request request = new Request.Builder()
						.url(ziti_url)
						.post(RequestBody.create(
								MediaType.parse("application/json;charset=UTF-8"),
								strgson)).build();
				Call call = mOkHttpClient.newCall(request);
				Response response;
				try {
					response = call.execute();
					String result = response.body().string();
					Log.i("LOGHFGH", result);
					JSONObject jsonObject = new JSONObject(result);
					String responseCode = jsonObject
							.getString("statecode");
					if (responseCode.equals("1")) {
						// The parsed list travels in msg.obj, so the shopList field is replaced
						// only on the main thread.
						h.obtainMessage(2, getShopList(result)).sendToTarget();
					} else {
						h.sendEmptyMessage(1);
					}
				} catch (IOException e) {
					h.sendEmptyMessage(1);
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * 解析区域信息
	 * 
	 * @param str
	 * @return
	 * @throws JSONException
	 */
	private List<ShopArea> getShopAreaList(String str) throws JSONException {
		List<ShopArea> regionList = new ArrayList<ShopArea>();
		JSONObject jsonobject = null;
		jsonobject = new JSONObject(str);
		JSONArray datas = jsonobject.getJSONArray("data");

		for (int i = 0; i < datas.length(); i++) {
			// Each element of data must have a "region" string. Otherwise getString throws a
			// JSONException and the whole list is lost.
			String region = datas.getJSONObject(i).getString("region");
			regionList.add(new ShopArea(region));
		}

		return regionList;
	}

	/**
	 * 解析门店的数据
	 * 
	 * @param string
	 * @return
	 * @throws JSONException
	 */
	private List<Shop> getShopList(String string) throws JSONException {
		List<Shop> shopList = new ArrayList<Shop>();
		JSONObject jsonobject = null;
		jsonobject = new JSONObject(string);
		JSONArray datas = jsonobject.getJSONArray("data");

		for (int j = 0; j < datas.length(); j++) {

			JSONObject obj = datas.getJSONObject(j);
			// Every field falls back to an empty string when its key is absent.
			String address = "", name = "", la = "", sa = "", shopOrNot = "", openingTime = "", MerchantID = "", strContactNumber = "";
			name = obj.has("merchantName") ? obj
					.getString("merchantName") : "";
			address = obj.has("address") ? obj
					.getString("address") : "";
			la = obj.has("latitude") ? obj.getString("latitude")
					: "";

			// A missing or empty latitude becomes "0", so such a shop is placed at coordinate 0
			// and the parse does not fail.
			if (la.equals("")) {
				la = "0";
			}

			sa = obj.has("longitude") ? obj.getString("longitude")
					: "";

			if (sa.equals("")) {
				sa = "0";
			}

			shopOrNot = obj.has("isOpen") ? obj.getString("isOpen")
					: "";
			openingTime = obj.has("openingTime") ? obj
					.getString("openingTime") : "";
			MerchantID = obj.has("merchantID") ? obj
					.getString("merchantID") : "";

			strContactNumber = obj.has("contactNumber") ? obj.getString("contactNumber") :"";
			// Coordinates are parsed as float; for example, "12.5" gives 12.5f.
			float latitude = la.equals("") ? 0 : Float.parseFloat(la);
			float slongitude = sa.equals("") ? 0 : Float.parseFloat(sa);
			// Only the exact string "1" marks the shop open; "0", "true" or a missing key all give
			// false.
			boolean isOrNotOpen = shopOrNot.equals("1") ? true : false;
			Shop shop = new Shop(name, address, latitude, slongitude,
					isOrNotOpen, openingTime, MerchantID, strContactNumber);

			shopList.add(shop);
		}
		return shopList;

	}

	/**
	 * 消息处理机制
	 */
	private Handler h = new Handler() {
		// h is created while the activity is being constructed on the main thread, so it binds to
		// the main looper. handleMessage therefore runs on the UI thread even for messages sent
		// from the worker threads.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 10) {
				areaAdapter = AreaAdapter.getAdapterIntence();
				areaAdapter.setDataForAdapter(shopAreaList, LocationActivity.this,
						metrics);

				areaListView.setAdapter(areaAdapter);

				areaAdapter.notifyDataSetChanged();

				// 区域中某一项点击事件
				areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The clicked position is stored in selectIndex before redrawing. The
						// region name from that item is then sent to getShopFromInternet.
						areaAdapter.selectIndex = position;
						areaAdapter.notifyDataSetChanged();

						ShopArea bean = (ShopArea) areaAdapter.getItem(position);
						String regionStr = bean.getAreaName();
						Log.i("LOGGGG", regionStr);
						getShopFromInternet(regionStr);
					}

				});
			} else if (msg.what == 1) {
				Toast.makeText(LocationActivity.this, "请检查您的网络！", Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 2) {
				// Replacing shopList makes setMark, the list click listener and the dialog all
				// index the new region's shops.
				shopList = (List<Shop>) msg.obj;
				adapter = ShopLocationAdapter.getAdapterIntence();
				adapter.setDataForAdapter(latitude, longitude,
						LocationActivity.this, metrics, mLocationMap,
						mLocationView, shopList);

				shopListView.setAdapter(adapter);

				setMark();

				// The item click listener is set again each time a region loads, and
				// setOnItemClickListener replaces the previous one.
				setListener();

			}
		}

	};

	@Override
	public void onLocationChanged(Location location) {
		// This only logs; centering on the user comes from the AMapLocationClient listener in
		// init.
		Log.i("sdiufghsdioug", "000000000000000000000000000");
	}
}
