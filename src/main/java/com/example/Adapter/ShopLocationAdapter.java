/*
 * Lists shops with their distance from the user's position, using one shared adapter instance.
 * setDataForAdapter supplies the user's latitude and longitude, the map objects and the shop list,
 * and it must run before the list is shown. The context must be a LocationActivity whose
 * application is a MineApplication, because both are cast. For each row, getView sizes views as
 * shares of the screen and computes the great-circle distance with gps2m. It shows that distance
 * in kilometres, starts a FindMyLocation for the shop, and makes the shop image open StoreActivity
 * with the shop and the distance text.
 */
package com.example.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.example.Applacation.MineApplication;
import com.example.Biz.FindMyLocation;
import com.example.Biz.GetNavigationBarHeight;
import com.example.Entity.Shop;
import com.example.songxianke.LocationActivity;
import com.example.songxianke.R;
import com.example.songxianke.StoreActivity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 点击列表，为店铺列表提供数据
 * 其中包括显示与我的距离，显示店铺的位置，
 * 
 */
public class ShopLocationAdapter extends BaseAdapter {
	/**
	 * 单例对象
	 */
	public static ShopLocationAdapter adapter;

	/**
	 * 我的经纬度 纬度
	 */
	private double latitude;

	/**
	 * 我的经纬度 经度
	 */
	private double longitude;

	/**
	 * 上下文环境
	 */
	private Context context;
	/**
	 * 手机屏幕参数
	 */
	private DisplayMetrics metrics;
	/**
	 * 地图view
	 */
	private AMap mLocationMap;
	private MapView mLocationView;

	private List<Shop> shopList;

	/**
	 * 地球半径
	 */
	private final double EARTH_RADIUS = 6378137.0;

	private MineApplication mAppApplication;

	/*
	 * 单例模式 隐藏构造函数 使对象唯一
	 */
	private ShopLocationAdapter() {
	}

	/**
	 * 得到单例对象
	 * 
	 * @return 返回单例对象
	 */
	public static ShopLocationAdapter getAdapterIntence() {
		// The instance is created once and shared by every caller.
		if (adapter == null) {
			adapter = new ShopLocationAdapter();
		}
		return adapter;
	}

	/**
	 * 为适配器设置数据源
	 * 
	 */
	public void setDataForAdapter(double latitude, double longitude, Context context, DisplayMetrics metrics,
			AMap mLocationMap, MapView mLocationView, List<Shop> shopList) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.context = context;
		this.metrics = metrics;
		this.mLocationMap = mLocationMap;
		this.mLocationView = mLocationView;
		this.shopList = shopList;
		// The application object must be a MineApplication, or this cast throws
		// ClassCastException.
		mAppApplication = (MineApplication) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		return shopList.size();
	}

	@Override
	public Object getItem(int position) {
		return shopList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHodler hodler = null;
		// The context passed to setDataForAdapter must be a LocationActivity, or this cast throws
		// on every bind. mAppApplication is refreshed on each call.
		LocationActivity mLocationActivity = (LocationActivity) context;
		mAppApplication = (MineApplication) mLocationActivity.getApplication();

		if (convertView == null) {
			hodler = new ViewHodler();
			GetNavigationBarHeight getNavigationBarHeight = new GetNavigationBarHeight();
			int heigh = getNavigationBarHeight.getNavigationBarHeight(context);
			convertView = View.inflate(context, R.layout.adapter_shop, null);

			hodler.emptylayoutgray = (LinearLayout) convertView.findViewById(R.id.emptylayoutgray);
			// On a 1080 px wide screen this gives 12 px.
			hodler.emptylayoutgray.getLayoutParams().width = metrics.widthPixels * 12 / 1080;
			hodler.emptylayoutright = (LinearLayout) convertView.findViewById(R.id.emptylayoutright);
			// This width uses 1920 as its divisor. On a 1080 px screen it gives 1080 × 30 / 1920 =
			// 16 px after integer truncation.
			hodler.emptylayoutright.getLayoutParams().width = (metrics.widthPixels) * 30 / 1920;

			// 店铺图片
			hodler.listimag = (ImageView) convertView.findViewById(R.id.listimg);
			hodler.listimag.getLayoutParams().width = (metrics.widthPixels) * 90 / 1080;
			hodler.listimag.getLayoutParams().height = (metrics.heightPixels + heigh) * 90 / 1920;
			// 店铺状态
			hodler.listIsCreating = (ImageView) convertView.findViewById(R.id.listiscreating);
			hodler.listIsCreating.getLayoutParams().width = (metrics.widthPixels) * 153 / 1080;
			hodler.listIsCreating.getLayoutParams().height = (metrics.heightPixels + heigh) * 39 / 1920;

			// 空白layout
			hodler.emptyLayoutBetween = (LinearLayout) convertView.findViewById(R.id.emptylayoutbetween);
			// This also divides by 1920. On a 1080 px width it gives 38 px.
			hodler.emptyLayoutBetween.getLayoutParams().width = (metrics.widthPixels) * 69 / 1920;

			// 整个item_Layout
			hodler.adapterShopLayout = (LinearLayout) convertView.findViewById(R.id.adaptershoplayout);
			// The row height is 156 px when the screen height plus the navigation bar is 1920 px.
			hodler.adapterShopLayout.getLayoutParams().height = (metrics.heightPixels + heigh) * 156 / 1920;

			// 商户名字
			hodler.tvName = (TextView) convertView.findViewById(R.id.listshopname);
			// 距离
			hodler.tvDistence = (TextView) convertView.findViewById(R.id.listdistence);

			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}

		final Shop mShop = shopList.get(position);

		// The shop's coordinates are floats, so they carry about seven significant digits before
		// they are widened to double for gps2m.
		float locationLatitude = mShop.getLocationLatitude();
		float locationLongitude = mShop.getLocationLongitude();

		double distence = gps2m(latitude, longitude, locationLatitude, locationLongitude);
		// The distance in metres is divided by 1000 and formatted with two decimals. The pattern
		// ends in a literal space. For example, 1234.5678 m becomes "1.23 ", which is shown as
		// "1.23 km".
		final String strFloat = new DecimalFormat("0.00 ").format(distence / 1000);
		Log.i("LOGBBB", "" + distence / 1000);
		hodler.tvName.setText(mShop.getName());
		hodler.tvDistence.setText(strFloat + "km");

		// A new FindMyLocation is built and started on every bind, including recycled rows. It
		// receives the shop's position and this row's distance TextView.
		new FindMyLocation(mLocationMap, mLocationView, context, new LatLng(locationLatitude, locationLongitude),
				hodler.tvDistence).StartFindMyLocation();

		hodler.listimag.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent shopInfoIntenet = new Intent(context, StoreActivity.class);
				// The shop is read from the list when the image is clicked. The distance extra is
				// the formatted string, including its trailing space.
				shopInfoIntenet.putExtra("shopInfo", shopList.get(position));
				shopInfoIntenet.putExtra("distence", strFloat);
				context.startActivity(shopInfoIntenet);
			}
		});

		return convertView;
	}

	/**
	 * 计算AB点的距离
	 */
	private double gps2m(double lat_a, double lng_a, double lat_b, double lng_b) {
		// Computes the haversine great-circle distance in metres. For two points one degree of
		// latitude apart on the same meridian, a ≈ 0.017453 rad and b = 0, so s ≈ 0.017453 ×
		// 6378137 ≈ 111319.49 m.
		double radLat1 = (lat_a * Math.PI / 180.0);
		double radLat2 = (lat_b * Math.PI / 180.0);
		double a = radLat1 - radLat2;
		double b = (lng_a - lng_b) * Math.PI / 180.0;
		double s = 2
				* Math.asin(
						Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// The result is rounded to four decimal places of a metre.
		s = Math.round(s * 10000) / 10000.0;
		return s;
	}

	class ViewHodler {
		LinearLayout adapterShopLayout;
		LinearLayout emptyLayoutBetween;
		LinearLayout emptylayoutright;
		LinearLayout emptylayoutgray;

		ImageView listimag;
		ImageView listIsCreating;
		TextView tvName;
		TextView tvDistence;

	}
}
