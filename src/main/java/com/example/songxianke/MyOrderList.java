/*
 * Shows the logged-in buyer's orders in a list, with each order given its shop's contact number
 * before display. onCreate measures the screen and wires the list in setView, then getData runs
 * the order query on a worker thread and parses the reply with getjson. A non-empty result sends
 * message 0, and the main-thread handler then starts getShopFromInternet. That second worker
 * fetches every merchant, parses them with getShopList and sends message 1. Message 1 joins shops
 * to orders by merchant ID, sorts the orders and hands them to the adapter, so the list appears
 * only after both requests succeed.
 */
package com.example.songxianke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bugtags.library.agent.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.example.Adapter.OrderListAdapter;
import com.example.Applacation.MineApplication;
import com.example.Entity.Mine_Order;
import com.example.Entity.Shop;
import com.example.Entity.orderList;
import com.google.gson.Gson;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderList extends Activity{

	private TextView topText;
	private ListView orderListView;
	/**
	 * Written by the order worker thread and read on the main thread by the handler and the click
	 * listener; setView starts it as an empty list.
	 */
	private List<Mine_Order> myorder;
	/**
	 * Replaced by the shop worker just before it sends message 1, so the merge in the handler sees
	 * the freshly parsed list.
	 */
	private List<Shop> shopList;
	private OrderListAdapter orderListAdapter;
	/**
	 * Filled in setView before getData starts, and passed to the adapter when the merged list is
	 * shown.
	 */
	private DisplayMetrics metrics;
	private Gson gson;
	private MineApplication application;
	private String url="https://www.shop.example/order/orderList.do";
	//网络数据字段
	private String merchantID,authcode,createDate,skuPrice,productId,amount,productName,address,totalPrice,paymentWay;
	private List<orderList> orderLists;
	//商家列表地址
	private final String ziti_url="https://www.shop.example/merchant/merchantList.do";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_message);
		// setView must run first because it creates myorder, shopList and metrics, which the later
		// handler steps read.
		setView();
		getData();
		
	}
	private void getData() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				OkHttpClient client =new OkHttpClient();

				gson =new Gson();
				Map<String,String> map =new HashMap<String, String>();
				application =(MineApplication) getApplication();
				String buyerid=application.loginSuccessBack.getBuyerID();
				map.put("orderType", "0");
				map.put("buyerID", buyerid);
				map.put("isPaiy", "1");
				map.put("state", "0");
				// Gson turns the map into a flat JSON object of string values with the four keys
				// above; key order follows the HashMap, not the put order.
				String json=gson.toJson(map);
				Request.Builder  mbuilder=new Request.Builder()
						.url(url)
						.post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json));
				// 请求经由 Bugtags 的 OkHttp 插桩构建与发送
				Request request = !(mbuilder instanceof Request.Builder) ? mbuilder.build()
	                    : OkHttp2Instrumentation.build(mbuilder);;
	                    
	            try {
					Call call =!(client instanceof OkHttpClient) ? client.newCall(request): OkHttp2Instrumentation
		                    .newCall(client, request);
					
					// execute blocks until the reply arrives, which is why the request runs on
					// this worker thread rather than the main thread.
					Response response=call.execute();
					// Any other status sends no message, and neither does a 200 reply with no
					// orders, so in both cases the list is never given an adapter.
					if(response.code()==200){
						String data=response.body().string();
						Log.i("dfhgfdsgdfhdhfdhdfeg", "data111111="+data);
						myorder=getjson(data);						
						// Posted only once myorder holds the parsed list, which the merge reads.
						if(!myorder.isEmpty()){
							handler.sendEmptyMessage(0);
						}
						Log.i("asdf", "myorder======"+myorder);
					}else{
						Log.i("TAG22222", "info=访问失败！");
						response.body().close();
					}
					
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
		}).start();
		
	}
	
	/**
	 * Builds one Mine_Order per element of the top-level "data" array, turning each absent key
	 * into an empty string. Values pass through the instance fields, and every iteration
	 * overwrites all of them, so nothing carries over from one element to the next. On a
	 * JSONException, such as a missing "data" array, the orders collected so far are returned,
	 * possibly none.
	 */
	private List<Mine_Order> getjson(String data) {
		List<Mine_Order> order =new ArrayList<Mine_Order>();
		try {
			JSONObject jsonObject =new JSONObject(data);
			JSONArray array =jsonObject.getJSONArray("data");
			Log.i("asdf", "array====="+array.length());
				for (int i = 0; i < array.length(); i++) {
					JSONObject json=array.getJSONObject(i);
					if(json.has("merchantID")){
						merchantID=json.getString("merchantID");
					}else{
						merchantID="";
					}
					if(json.has("authCode")){
						authcode=json.getString("authCode");
					}else{
						authcode="";
					}
					
					if(json.has("createDate")){
						createDate=json.getString("createDate");
					}else{
						createDate="";
					}
				
					if(json.has("skuPrice")){
						skuPrice=json.getString("skuPrice");
					}else{
						skuPrice="";
					}
					Log.i("dfgiohfiodshfiousdfo",""+skuPrice);
					if(json.has("merchantName")){
						address=json.getString("merchantName");
					}else{
						address="";
					}
					if(json.has("paymentWay")){
						paymentWay=json.getString("paymentWay");
						// Known codes are swapped for a display label: "alipay" for the Alipay
						// text and "wx" for the WeChat text. Any other value is kept as sent.
						if(paymentWay.equals("alipay")){
							paymentWay="支付宝支付";
						}else if(paymentWay.equals("wx")){
							paymentWay="微信支付";
						}
					}else{
						paymentWay="";
					}
					if(json.has("totalPrice")){
						totalPrice=json.getString("totalPrice");
						
					}else{
						totalPrice="";
					}
					if(json.has("productNo")){
						productId=json.getString("productNo");
						
					}else{
						productId="";
					}
					if(json.has("amount")){
						amount=json.getString("amount");
						
					}else{
						amount="";
					}
					if(json.has("productName")){
						productName=json.getString("productName");
						
					}else{
						productName="";
					}
				
				order.add(new Mine_Order(merchantID, "", authcode, createDate, skuPrice, totalPrice, address, paymentWay, productId, amount, productName));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return order;
		
	}
	/**
	 * Created on the main thread while the activity is constructed, so handleMessage runs on the
	 * UI thread for messages posted from both workers. Message 0 starts the shop fetch, and
	 * message 1 does the merge and display.
	 */
	public Handler handler =new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==0){
				getShopFromInternet();
			}else if(msg.what==1){
				// Compares every shop with every order. Each order whose merchant ID matches gets
				// that shop's contact number, and a later shop with the same ID overwrites an
				// earlier one. Orders with no match are left as they were.
				for (int i = 0; i < shopList.size() ; i++) {
					for (int j = 0; j < myorder.size(); j++) {
						if(shopList.get(i).getMerchantID().
								equals(myorder.get(j).getMerchantID())){
							myorder.get(j).setShopPhoneNum(
							shopList.get(i).getStoreContactNumber());
						}
					}
				}
				// Sorting uses Mine_Order's own ordering and happens before display, so
				// onItemClick reads positions from this sorted list.
				Collections.sort(myorder);
				orderListAdapter =OrderListAdapter.getAdapterIntence();
				orderListAdapter.setDataForAdapter(myorder, MyOrderList.this, metrics);
				orderListView.setAdapter(orderListAdapter);
			}
		}
	};

	/*
	 * 获取所有的商家的信息
	 */
	private void getShopFromInternet() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				OkHttpClient mOkHttpClient = new OkHttpClient();
				gson=new Gson();
				Map<String, String> map=new HashMap<String,String>();
				// The body is a fixed one-entry object, and no buyer data is sent.
				map.put("a", "b");
				String strgson=gson.toJson(map);
				Request.Builder mbuilder = new Request.Builder()
						.url(ziti_url)
						.post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strgson));
				// 请求经由 Bugtags 的 OkHttp 插桩构建与发送
				Request request = !(mbuilder instanceof Request.Builder) ? mbuilder.build()
	                    : OkHttp2Instrumentation.build(mbuilder);;
				try {
					Call call =!(mOkHttpClient instanceof OkHttpClient) ? mOkHttpClient.newCall(request): OkHttp2Instrumentation
		                    .newCall(mOkHttpClient, request);
					Response response=call.execute();
					String info=response.body().string();
					Log.i("LOGHFGH", info);
					JSONObject jsonObject=new JSONObject(info);
					// Message 1 is sent only when statecode is "1". A missing statecode throws
					// JSONException, which is logged like an IO failure, and then no merge
					// happens.
					if(jsonObject.getString("statecode").equals("1")){
						shopList=getShopList(info);
						handler.sendEmptyMessage(1);
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}
	/**
	 * Parses the "data" array into Shop objects, with absent text fields becoming empty strings.
	 * isOpen maps to true only for "1"; any other value, or none, gives false.
	 */
	private List<Shop> getShopList(String string) throws JSONException {
		String merchantName, address, latitude, longitude, isOpen, openingTime, MerchantID,StoreContactNumber;
		List<Shop> shopList = new ArrayList<Shop>();
		JSONObject jsonObject = new JSONObject(string);
		JSONArray array = jsonObject.getJSONArray("data");
		for (int i = 0; i < array.length(); i++) {
			JSONObject childJSONObject = array.getJSONObject(i);
			if (childJSONObject.has("address")) {
				address = childJSONObject.getString("address");
			} else {
				address = "";
			}
			if (childJSONObject.has("merchantName")) {
				merchantName = childJSONObject.getString("merchantName");
			} else {
				merchantName = "";
			}
			if (childJSONObject.has("latitude")) {
				latitude = childJSONObject.getString("latitude");
			} else {
				// A missing coordinate defaults to "0", and an empty, null or non-numeric one
				// becomes 0 below.
				latitude = "0";
			}
			if (childJSONObject.has("longitude")) {
				longitude = childJSONObject.getString("longitude");
			} else {
				longitude = "0";
			}
			if (childJSONObject.has("isOpen")) {
				isOpen = childJSONObject.getString("isOpen");
			} else {
				isOpen = "";
			}
			if (childJSONObject.has("openingTime")) {
				openingTime = childJSONObject.getString("openingTime");
			} else {
				openingTime = "";
			}
			if (childJSONObject.has("merchantID")) {
				MerchantID = childJSONObject.getString("merchantID");
			} else {
				MerchantID = "";
			}
			if(childJSONObject.has("contactNumber")){
				StoreContactNumber= childJSONObject.getString("contactNumber");
			}else{
				StoreContactNumber= "";
			}
			float lati=0,loni=0;
			if(!latitude.equals("")){
				// optDouble reads the raw value again, so a numeric string such as "31.23" becomes
				// 31.23f after the float cast.
				lati=(float) childJSONObject.optDouble("latitude", 0);
			}
			if(!longitude.equals("")){
				loni=(float) childJSONObject.optDouble("longitude", 0);
			}
			boolean open=false;
			if(isOpen.equals("1")){
				open=true;
			}
			
			shopList.add(new Shop(merchantName, address, lati,loni
					, open, openingTime, MerchantID, StoreContactNumber));
		}

		return shopList;
	}

	private void setView() {
		metrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		topText=(TextView)findViewById(R.id.mine_thecond_menu_top);
		topText.setText("我的订单");
		orderListView=(ListView)findViewById(R.id.mine_thecond_menu_listview);
        // Empty lists let the handler and click listener run before any data arrives without
        // hitting a null reference.
        myorder =new ArrayList<Mine_Order>();
		shopList =new ArrayList<Shop>();
		
		orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyOrderList.this, MyOrder.class);
				Mine_Order order=myorder.get(position);
				// The tapped Mine_Order travels as the "order" extra to MyOrder.
				intent.putExtra("order", order);
				startActivity(intent);
			}
		});
	}

	public void doClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Discards any message 0 or 1 still queued when the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
	}
}
