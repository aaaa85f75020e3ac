/*
 * Shows whether the logged-in buyer has coupons by switching between an empty layout and a
 * non-empty layout. onCreate sizes and hides both views in init. If a network is available, it
 * runs getYouhuiFromInternet on a worker thread; with no network the empty view shows at once. The
 * worker posts the buyer ID, stores the reply's statecode and always sends message 0. The
 * main-thread handler then shows the non-empty view only for a statecode of "1".
 */
package com.example.songxianke;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bugtags.library.agent.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.example.Applacation.MineApplication;
import com.example.Biz.GetNavigationBarHeight;
import com.google.gson.Gson;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的优惠券Activity
 */
public class MyYouHuiActivity extends Activity implements View.OnClickListener {
	private ImageView img_five, img_back;
	private static String youHuiUrl = "https://www.shop.example/buyerdiscountCoupon/buyerdiscountCouponList.do";
	/**
	 * Written on the worker thread and read by the handler; it stays null until a reply has been
	 * parsed.
	 */
	private String statecode;
	private LinearLayout linear_youhuiEmpty;
	private LinearLayout linear_youhuiNotEmpty;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				// The null check comes first, so a failed request, which leaves statecode null,
				// falls into the empty view.
				if (statecode == null || !statecode.equals("1")) {
					linear_youhuiEmpty.setVisibility(View.VISIBLE);
					linear_youhuiNotEmpty.setVisibility(View.GONE);
				} else {
					linear_youhuiEmpty.setVisibility(View.GONE);
					linear_youhuiNotEmpty.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_you_hui);
		init();
		// getActiveNetworkInfo returns null when no network is active, and the test below checks
		// for that before calling isAvailable.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		/**
		 * 获取网络的用户的优惠券信息
		 */
		if ((networkInfo != null) && networkInfo.isAvailable()) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					getYouhuiFromInternet();

				}
			}).start();
		} else {
			linear_youhuiEmpty.setVisibility(View.VISIBLE);
			linear_youhuiNotEmpty.setVisibility(View.GONE);
		}

	}

	private void init() {
		linear_youhuiEmpty = (LinearLayout) findViewById(R.id.linear_youhui_empty);
		linear_youhuiNotEmpty = (LinearLayout) findViewById(R.id.linear_youhui_notempty);
		img_five = (ImageView) findViewById(R.id.myYouHuiQue_img_five);
		img_back = (ImageView) findViewById(R.id.message_back);
		img_back.setOnClickListener(this);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		GetNavigationBarHeight getNavigationBarHeight = new GetNavigationBarHeight();
		int navigationBarHeight = getNavigationBarHeight.getNavigationBarHeight(this);
		// Heights scale with the full screen height, navigation bar included, against a 1920-pixel
		// reference. With 1776 pixels plus a 144-pixel bar, the image gets 1920*417/1920 = 417 px
		// and the empty layout 109 px. Multiplying before dividing keeps integer precision.
		img_five.getLayoutParams().height = (metrics.heightPixels + navigationBarHeight) * 417 / 1920;
		linear_youhuiEmpty.getLayoutParams().height = (metrics.heightPixels + navigationBarHeight) * 109 / 1920;
		// Both result views start hidden, so neither shows until the handler or the no-network
		// branch picks one.
		linear_youhuiEmpty.setVisibility(View.GONE);
		linear_youhuiNotEmpty.setVisibility(View.INVISIBLE);
	}

	/* 网络获取用户的优惠券信息 */
	private void getYouhuiFromInternet() {
		// 网络获取用户的优惠券信息
		OkHttpClient mOkHttpClient = new OkHttpClient();
		Gson gson = new Gson();
		Map<String, String> map = new HashMap<String, String>();
		MineApplication application = (MineApplication) getApplication();
		String buyerID = application.loginSuccessBack.getBuyerID();
		map.put("buyerID", buyerID);
		String json = gson.toJson(map);
		Request.Builder mBuilder = new Request.Builder().url(youHuiUrl)
				.post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json));
		// 请求经由 Bugtags 的 OkHttp 插桩构建与发送
		Request request = !(mBuilder instanceof Request.Builder) ? mBuilder.build() : OkHttp2Instrumentation.build(mBuilder);

		try {
			Call call = !(mOkHttpClient instanceof OkHttpClient) ? mOkHttpClient.newCall(request)
					: OkHttp2Instrumentation.newCall(mOkHttpClient, request);
			Response response = call.execute();
			String info = response.body().string();
			Log.i("sadfhfgjfdsdfsaefczvdf", info);
			JSONObject jsonObject = new JSONObject(info);
			// getString throws when statecode is absent, so only a reply that carries the key sets
			// the field.
			statecode = jsonObject.getString("statecode");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// statecode is written on the worker thread and read on the main thread only after
		// this message. On an IO or JSON failure it stays null, and the empty view shows.
		handler.sendEmptyMessage(0);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_back:
			this.finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes a message 0 still in the queue when the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

}
