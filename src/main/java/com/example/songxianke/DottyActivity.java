/*
 * Shows product categories in a grid and opens NameOfGoodsActivity for the one that is tapped.
 * onCreate prepares the grid, starts a background POST for the category list and sets the click
 * listener. The worker parses the JSON reply into goods_categoryList and sends message 0; the
 * handler then hands that list to the shared gvadapter instance and attaches it to the grid.
 * Clicks index the same list by position, so a tap maps to the category shown in that cell.
 */
package com.example.songxianke;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bugtags.library.agent.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.example.Adapter.gvadapter;
import com.example.Applacation.MineApplication;
import com.example.Entity.Get_Goods_Category;
import com.example.Entity.Goods_Category;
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

public class DottyActivity extends Activity {
	private GridView Goods_Category_GV;
	private gvadapter adapter;
	private List<Goods_Category> goods_categoryList;
	private Gson gson;
	private final String url = "http://www.shop.example/product/productTypeList.do";
	private Get_Goods_Category get_goods_category;
	private DisplayMetrics metrics;
    MineApplication application;
    
	/**
	 * Runs on the main thread, so the adapter is only touched there. Nothing is sent when the
	 * request fails or the server answers with a code other than 200, which leaves the grid
	 * without an adapter.
	 */
	public Handler h = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			if (msg.what == 0) {
				// setDataForAdapter also receives the display metrics measured in setviews, along
				// with this activity.
				adapter = gvadapter.getAdapterIntence();
				adapter.setDataForAdapter(DottyActivity.this,
						goods_categoryList, metrics, DottyActivity.this);
				Goods_Category_GV.setAdapter(adapter);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dotty);
		setviews();
		getDataFromInternet();
		setGridviewListener();
	}

	private void setGridviewListener() {

		Goods_Category_GV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent goodCategoryIntent = new Intent(DottyActivity.this,
						NameOfGoodsActivity.class);
				// 把商品list里通过position
				// 拿到Goods_Category里的goodId,goodName
				goodCategoryIntent.putExtra("productId", goods_categoryList.get(position).getGood_Id());
				
				goodCategoryIntent.putExtra("productName", goods_categoryList.get(position).getGood_Name());

				startActivity(goodCategoryIntent);
			}
		});
	}

	private void setviews() {
		application = (MineApplication) getApplication();
		application.activityList.add(this);

		LayoutInflater.from(this).inflate(R.layout.activity_dotty, null);
		Goods_Category_GV = (GridView) findViewById(R.id.Goods_Category_GV);

		Goods_Category_GV.setSelector(new ColorDrawable(Color.TRANSPARENT));
		goods_categoryList = new ArrayList<Goods_Category>();
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int with = metrics.widthPixels;
		// Spacing scales against a 1080x1920 reference; a 720-pixel-wide screen gets 720*57/1080 =
		// 38 pixels between columns.
		Goods_Category_GV.setHorizontalSpacing(with * 57 / 1080);
		// Likewise, a 1280-pixel-tall screen gets 1280*66/1920 = 44 pixels between rows.
		Goods_Category_GV.setVerticalSpacing(height * 66 / 1920);
		Log.i("size11111", "" + height + "and" + with);
		Goods_Category_GV.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * Closes the screen whatever view is passed in.
	 */
	public void doClick(View v) {
		finish();
	}

	public void onBackPressed() {
		finish();
	}

	/**
	 * Posts the JSON body {"a":"1"} to the category endpoint on a new thread.
	 */
	public void getDataFromInternet() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				OkHttpClient mOkHttpClient = new OkHttpClient();
				gson = new Gson();
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("a", "1");
				String strgson = gson.toJson(map);
				Request.Builder builder = new Request.Builder()
						.url(url)
						.post(RequestBody.create(MediaType
								.parse("application/json;charset=UTF-8"),
								strgson));
				Request request = null;
				if (!(builder instanceof Request.Builder)) {
					request = builder.build();
				} else {
					request = OkHttp2Instrumentation.build(builder);
				}
				try {
					Call c = null;
					if (!(mOkHttpClient instanceof OkHttpClient)) {
						c = mOkHttpClient.newCall(request);
					} else {
						c = OkHttp2Instrumentation.newCall(mOkHttpClient, request);
					}
					Response response = c.execute();

					// Only a 200 response is parsed; otherwise the body is closed and nothing
					// reaches the handler.
					if (response.code() == 200) {
						String info = response.body().string();
						// The list is replaced before the message is sent, so the handler reads
						// the new data.
						goods_categoryList = getList(info);
						h.sendEmptyMessage(0);
						Log.i("TAGabcd", "info=" + info);
					} else {
						response.body().close();
						Log.i("TAGzasm", "info=访问失败！");
					}

				} catch (IOException e) {
					// A network failure is only logged, and the grid stays without data.
					e.printStackTrace();
				}

			}
		}).start();
	}

	/**
	 * Builds one Goods_Category per element of the data array from its imgUrl, typeName and
	 * productTypeID strings. A JSONException, such as a missing data key or field, stops parsing
	 * and returns the entries read so far, so an error on the third element yields a list of two.
	 */
	public List<Goods_Category> getList(String strJson) {
		List<Goods_Category> list = new ArrayList<Goods_Category>();

		String icon;
		String typeName;
		String productTypeID;
		try {
			JSONObject jsonObjs = new JSONObject(strJson);
			JSONArray jsonObjArray = jsonObjs.getJSONArray("data");
			Log.i("shiyang", "" + jsonObjArray.length());
			for (int i = 0; i < jsonObjArray.length(); i++) {
				JSONObject jsonObj = jsonObjArray.getJSONObject(i);
				icon = jsonObj.getString("imgUrl");
				typeName = jsonObj.getString("typeName");
				productTypeID = jsonObj.getString("productTypeID");
				// The constructor takes the name first, then the icon URL, then the ID.
				Goods_Category goods_Category = new Goods_Category(typeName,
						icon, productTypeID);
				list.add(goods_Category);
			}
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
		return list;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The shared adapter holds this screen; the next screen gets a new one.
		gvadapter.adapter = null;
	}
}
