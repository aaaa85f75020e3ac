/*
 * Shows the signed-in buyer's group-buy orders in one list, built by a chain of four background
 * HTTP POSTs whose results come back to the main thread through a single Handler. The first
 * request fetches orders with usable "1" and the second fetches orders with usable "0". Both sets
 * are appended to listAllGroup. A product list then fills in each order's price and image by
 * product number, and a merchant list fills in the shop phone number by merchant ID. Only after
 * that last step is the combined list sorted and bound to the adapter, and tapping a row opens
 * GroupBuyInfo with that order.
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

import com.example.Adapter.AdapterGroupBuyList;
import com.example.Applacation.MineApplication;
import com.example.Entity.GroupBuy;
import com.example.Entity.Groups;
import com.example.Entity.Shop;
import com.google.gson.Gson;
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

/**
 * 我的团购列表
 */
public class GroupBuyActivity extends Activity{

	private TextView topText;// 顶部文本标题
	
	private ListView groupBuyListView;
	

	// 团购开团列表网址
	private final static String groupOrderUrl = "http://www.shop.example/group/findSuosOrder.do";

	/**
	 * Orders from the usable "1" request, all built with a leading true; written on a worker
	 * thread and read on the main thread when message 0 is handled.
	 */
	private List<GroupBuy> groupBuyKaiTuanList;
	/**
	 * Orders from the usable "0" request, all built with a leading false; written by the worker
	 * just before message 2.
	 */
	private List<GroupBuy> groupBuyCanTuanList;
	/**
	 * Combined list behind the list view; the first worker creates it before sending message 0, so
	 * the handler never sees it null while the views are alive.
	 */
	private List<GroupBuy> listAllGroup;
	
	/**
	 * Product records from url_allTuanData; replaced by the worker before message 1 and used to
	 * fill in order prices and images.
	 */
	private List<Groups> group;
	private final static String url_allTuanData = "http://www.shop.example/product/productList.do";
	
	/**
	 * Starts as the empty list from setView and is replaced only when the merchant reply's
	 * statecode is "1"; otherwise message 3 matches nothing and no phone numbers are set.
	 */
	private List<Shop> shopList;
	private final static String ziti_url = "http://www.shop.example/merchant/merchantList.do";
	
	private DisplayMetrics metrics;
	
	private String statecode;
	
	private AdapterGroupBuyList mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The request starts before the layout exists, but its result goes through the main-thread
		// Handler, which cannot run until onCreate returns, so setView has already found both
		// views by then.
		getTuanGouListData();
		setContentView(R.layout.activity_mine_message);
		setView();
		setListener();
	}
	private void setListener() {
		groupBuyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//跳转页面
				Intent intent=new Intent(GroupBuyActivity.this,GroupBuyInfo.class);
				// position indexes listAllGroup directly; it is the same list instance, already
				// sorted, that message 3 hands to the adapter.
				intent.putExtra("group", GroupBuyActivity.this.listAllGroup.get(position));
				GroupBuyActivity.this.startActivity(intent);
				
			}
		});
		
	}

	private void setView() {
		// Empty lists are set here so the handler loops still have something to iterate if a
		// request never replaces them.
		group = new ArrayList<Groups>();
		shopList = new ArrayList<Shop>(); 
		metrics = new DisplayMetrics();  
		
		// Fills metrics with the screen's display metrics; they are passed to the adapter in
		// message 3.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);  
		topText=(TextView) findViewById(R.id.mine_thecond_menu_top);
		topText.setText("我的送鲜团");
		
		groupBuyListView=(ListView) findViewById(R.id.mine_thecond_menu_listview);
	}

	//退出界面
	public void doClick(View view)
	{
		finish();
	}
	
	// 获取开团列表数据
		private void getTuanGouListData() {
			// Runs on a new thread because execute() blocks. On an IOException or JSONException no
			// message is sent, so the whole chain stops and the list is never bound.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// 1.创建一个okhttpClient对象
					OkHttpClient mOkHttpClient = new OkHttpClient();
					// 3.创建一个request
					Gson g = new Gson();
					Map<String, String> openTuanMap = new HashMap<String, String>();
					MineApplication application=(MineApplication) getApplication();
					openTuanMap.put("buyerID", application.loginSuccessBack.getBuyerID());
					// The body is a JSON object with buyerID and usable "1"; canTuanListData sends
					// the same object with usable "0" to the same URL.
					openTuanMap.put("usable", "1");
					String gson = g.toJson(openTuanMap);

					Request request = new Request.Builder()
							.url(groupOrderUrl)
							.post(RequestBody.create(
									MediaType.parse("application/json;charset=UTF-8"), gson))
							.build();
					// 4.执行请求
					Response response;
					try {
						response = mOkHttpClient.newCall(request).execute();
						// 5.输出结果
						String info = response.body().string();
						groupBuyKaiTuanList = preaseKaiTuanDataToList(info);
						// Created here, before message 0, so the handler's addAll has a target
						// list.
						listAllGroup=new ArrayList<GroupBuy>();
						handler.sendEmptyMessage(0);
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
		/**
		 * Second step, started only from message 0; it reports through message 2.
		 */
		private void canTuanListData() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// 1.创建一个okhttpClient对象
					OkHttpClient mOkHttpClient = new OkHttpClient();
					// 3.创建一个request
					Gson g = new Gson();
					Map<String, String> openTuanMap = new HashMap<String, String>();
					MineApplication application=(MineApplication) getApplication();
					openTuanMap.put("buyerID", application.loginSuccessBack.getBuyerID());
					openTuanMap.put("usable", "0");
					String gson = g.toJson(openTuanMap);

					Request request = new Request.Builder()
							.url(groupOrderUrl)
							.post(RequestBody.create(
									MediaType.parse("application/json;charset=UTF-8"), gson))
							.build();
					// 4.执行请求
					Response response;
					try {
						response = mOkHttpClient.newCall(request).execute();
						// 5.输出结果
						String info = response.body().string();
						Log.i("hjjsadhgjh", info);
						groupBuyCanTuanList = preaseCanTuanDataToList(info);
						handler.sendEmptyMessage(2);
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
		/**
		 * If statecode is present and equals "301", returns an empty list without reading data.
		 * Otherwise data must be an array, or getJSONArray throws a JSONException. A missing field
		 * becomes an empty string, and groupOrderID, number and endDate are always empty.
		 */
		private List<GroupBuy> preaseKaiTuanDataToList(String info) throws JSONException {
			List<GroupBuy> list=new ArrayList<GroupBuy>();			
			
			JSONObject object=new JSONObject(info);
			// For example, {"statecode":"301"} gives an empty list, while {"data":[]} with no
			// statecode is parsed and also gives an empty list.
			if(!object.has("statecode")||!object.getString("statecode").equals("301"))
			{
				JSONArray array=object.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj=array.getJSONObject(i);
					String amount = "";if(obj.has("amount")){
						amount = obj.getString("amount");
					}
					String authCode = "";if(obj.has("authCode")){
						authCode = obj.getString("authCode");
					}
					String createDate = "";if(obj.has("createDate")){
						createDate = obj.getString("createDate");
					}
					String merchantID = "";if(obj.has("merchantID")){
						merchantID = obj.getString("merchantID");
					}
					String orderID = "";if(obj.has("orderID")){
						orderID = obj.getString("orderID");
					}
					String paymentWay = "";if(obj.has("paymentWay")){
						paymentWay = obj.getString("paymentWay");
					}
					String productName = "";if(obj.has("productName")){
						productName = obj.getString("productName");
					}
					String productNo = "";if(obj.has("productNo")){
						productNo = obj.getString("productNo");
					}
					String skuPrice = "";if(obj.has("skuPrice")){
						skuPrice = obj.getString("skuPrice");
					}
					String totalPrice = "";if(obj.has("totalPrice")){
						totalPrice = obj.getString("totalPrice");
					}
					String groupOrderID = "";
					String number = "";
					String endDate = "";
					list.add(new GroupBuy(true, amount, authCode, createDate, merchantID, orderID, paymentWay, productName, productNo, skuPrice, totalPrice, groupOrderID, number, endDate));
				}
			}
			
			return list;
		}
		/**
		 * Same parsing as preaseKaiTuanDataToList; the only difference is the leading false passed
		 * to every GroupBuy.
		 */
		private List<GroupBuy> preaseCanTuanDataToList(String info) throws JSONException {
			List<GroupBuy> list=new ArrayList<GroupBuy>();			
			
			JSONObject object=new JSONObject(info);
			if(!object.has("statecode")||!object.getString("statecode").equals("301"))
			{
				JSONArray array=object.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj=array.getJSONObject(i);
					String amount = "";if(obj.has("amount")){
						amount = obj.getString("amount");
					}
					String authCode = "";if(obj.has("authCode")){
						authCode = obj.getString("authCode");
					}
					String createDate = "";if(obj.has("createDate")){
						createDate = obj.getString("createDate");
					}
					String merchantID = "";if(obj.has("merchantID")){
						merchantID = obj.getString("merchantID");
					}
					String orderID = "";if(obj.has("orderID")){
						orderID = obj.getString("orderID");
					}
					String paymentWay = "";if(obj.has("paymentWay")){
						paymentWay = obj.getString("paymentWay");
					}
					String productName = "";if(obj.has("productName")){
						productName = obj.getString("productName");
					}
					String productNo = "";if(obj.has("productNo")){
						productNo = obj.getString("productNo");
					}
					String skuPrice = "";if(obj.has("skuPrice")){
						skuPrice = obj.getString("skuPrice");
					}
					String totalPrice = "";if(obj.has("totalPrice")){
						totalPrice = obj.getString("totalPrice");
					}
					String groupOrderID = "";
					String number = "";
					String endDate = "";
					list.add(new GroupBuy(false, amount, authCode, createDate, merchantID, orderID, paymentWay, productName, productNo, skuPrice, totalPrice, groupOrderID, number, endDate));
				}
			}
			
			return list;
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			if(topText!=null){
				topText =null;
			}
			if(groupBuyListView!=null){
				groupBuyListView=null;
			}
			if(groupBuyKaiTuanList!=null){
				groupBuyKaiTuanList=null;
			}
			if(groupBuyCanTuanList!=null){
				groupBuyCanTuanList=null;
			}
			if(listAllGroup!=null){
				listAllGroup=null;
			}
			if(shopList!=null){
				shopList=null;
			}
			if(metrics!=null){
				metrics=null;
			}
			if(statecode!=null){
				statecode=null;
			}
			if(group!=null){
				group=null;
			}
			if(mAdapter!=null){
				mAdapter=null;
			}
			Runtime.getRuntime().gc();
			System.gc();
			// Drops queued messages. Workers that are still running may post later, and the
			// groupBuyListView check in the handler ignores those.
			handler.removeCallbacksAndMessages(null);
		}
		/**
		 * Created while the activity is constructed on the main thread, so every branch runs on
		 * the UI thread, one message at a time. The order is: 0 starts the usable "0" request and
		 * appends the first list; 2 appends the second list and starts the product request; 1
		 * starts the merchant request and fills prices; 3 fills phones, sorts and binds.
		 */
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(groupBuyListView==null){//onDestroy已清空界面和列表，不再处理后台请求的结果
					return;
				}
				if(msg.what==0)
				{
					// Starting the next request before addAll does no harm: its reply arrives as
					// message 2, which cannot be handled until this branch returns.
					canTuanListData();
					listAllGroup.addAll(groupBuyKaiTuanList);
				}
				if(msg.what==1){
					// The merchant request starts first, but message 3 waits in the queue until
					// these loops finish, so prices and images are set before sorting.
					getAllShopDataFromInternet();
					for(int i=0;i<group.size();i++){
						for(int j=0;j<listAllGroup.size();j++){
							// Every order whose productNo equals a product's productID is updated,
							// and a later product with the same ID overwrites an earlier one. For
							// example, products [P1] and orders [P1, P2] give only the first order
							// a cell price and image.
							if(group.get(i).getProductID().equals(listAllGroup.get(j).getProductNo())){
								listAllGroup.get(j).setCellPrice(group.get(i).getPrice().toString());
								listAllGroup.get(j).setImgUrl(group.get(i).getImgUrl());
							}
						}
					}
				}else if(msg.what==2){
						// The second list is appended after the first, so until sorting, usable
						// "1" orders come before usable "0" orders.
						listAllGroup.addAll(groupBuyCanTuanList);
						getDataFromInternet();
				}else if(msg.what==3){
					//从所有中取出店铺电话号码
					for(int i=0;i<shopList.size();i++){
						for(int j=0;j<listAllGroup.size();j++){
							// Orders without a matching merchantID keep whatever phone number they
							// already had.
							if(shopList.get(i).getMerchantID().equals(listAllGroup.get(j).getMerchantID())){
								listAllGroup.get(j).setShopPhoneNum(shopList.get(i).getStoreContactNumber());
							}
						}
					}
					Log.i("asfjsdklgjrjlk", listAllGroup.size()+"");
					// Collections.sort needs GroupBuy to be Comparable; both sets are sorted
					// together by that ordering.
					Collections.sort(listAllGroup);
					mAdapter=AdapterGroupBuyList.getAdapterIntence();
					mAdapter.setDataForAdapter(listAllGroup,GroupBuyActivity.this,metrics);
					groupBuyListView.setAdapter(mAdapter);
				}
			}
		};
		
		/**
		 * Third step, started from message 2. If it fails, message 1 is never sent, so prices,
		 * shop phones and the adapter are never set.
		 */
		private void getDataFromInternet(){
			new Thread(new Runnable() {
				@SuppressWarnings("unchecked")
				@Override
				public void run() {
					// 1.创建一个okhttpClient对象
					OkHttpClient mOkHttpClient = new OkHttpClient();
					// 3.创建一个request
					Gson g = new Gson();
					Map<Object, Object> obj = new HashMap<Object, Object>();
					// Gson writes this as {"groups":1}, with a number and not a string.
					obj.put("groups", 1);
					String gson = g.toJson(obj);

					Request request = new Request.Builder()
							.url(url_allTuanData)
							.post(RequestBody.create(
									MediaType.parse("application/json;charset=UTF-8"), gson))
							.build();
					// 4.执行请求
					Response response;
					String info = "";
					try {
						response = mOkHttpClient.newCall(request).execute();
						// 5.输出结果
						info = response.body().string();
						Log.i("dsjfhsdjkf", info);
						group=getGroupData(info);
						handler.sendEmptyMessage(1);
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}	
				}
			}).start();		
		}
		
		/**
		 * Fourth step, started from message 1. Unlike the other steps, its finally block sends
		 * message 3 on every path, so the list is still bound.
		 */
		private void getAllShopDataFromInternet() {
			new Thread(new Runnable(){

				@SuppressWarnings("unchecked")
				@Override
				public void run() {
					OkHttpClient mOkHttpClient = new OkHttpClient();
					// 3.创建一个request
					Gson g = new Gson();
					Map<Object, Object> obj = new HashMap<Object, Object>();
					obj.put("a", "b");
					String gson = g.toJson(obj);

					Request request = new Request.Builder()
							.url(ziti_url)
							.post(RequestBody.create(
									MediaType.parse("application/json;charset=UTF-8"), gson))
							.build();
					// 4.执行请求
					Response response;
					String info = "";
					try {
						response = mOkHttpClient.newCall(request).execute();
						// 5.输出结果
						info = response.body().string();
						Log.i("LOGHFGH", info);
						
						JSONObject object=new JSONObject(info);
						String code=object.getString("statecode");
						Log.i("LOGHUHU", code);
						// shopList is replaced only on statecode "1"; any other code leaves the
						// earlier list in place.
						if(code.equals("1"))
						{
							shopList = getShopList(info);
						}
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						//店铺获取失败时订单照常显示，只是没有店铺电话
						handler.sendEmptyMessage(3);
					}
				}
				
			}).start();
		}
		/**
		 * Turns each entry of data into a Shop. contactNumber becomes the store phone used in
		 * message 3, and isopen is true only when isOpen is exactly "1".
		 */
		private List<Shop> getShopList(String string) throws JSONException {
			List<Shop> shopList=new ArrayList<Shop>();			
			
			JSONObject object=new JSONObject(string);
			JSONArray array=object.getJSONArray("data");
			for(int i=0;i<array.length();i++)
			{
				JSONObject obj=array.getJSONObject(i);
				//获取每一个店铺的信息
				String address = "";if(obj.has("address")){
					address = obj.getString("address");
				}
				String merchantName = "";if(obj.has("merchantName")){
					merchantName = obj.getString("merchantName");
				}
				String latitude = "0";if(obj.has("latitude")){
					latitude = obj.getString("latitude");
				}
				String longitude = "0";if(obj.has("longitude")){
					longitude = obj.getString("longitude");
				}
				String isOpen = "";if(obj.has("isOpen")){
					isOpen = obj.getString("isOpen");
				}
				String openingTime = "";if(obj.has("openingTime")){
					openingTime = obj.getString("openingTime");
				}
				String MerchantID = "";if(obj.has("merchantID")){
					MerchantID = obj.getString("merchantID");
				}
				String StoreContactNumber = "";if(obj.has("contactNumber")){
					StoreContactNumber = obj.getString("contactNumber");
				}
				// Absent coordinates default to "0" and an empty string also maps to 0. For
				// example, "" gives 0, absent gives 0.0f and "31.2" gives 31.2f.
				float lati = latitude.equals("")?0:Float.parseFloat(latitude);
				float loni = longitude.equals("")?0:Float.parseFloat(longitude);
				boolean isopen = isOpen.equals("1")?true:false;
				Shop shop = new Shop(merchantName, address, lati ,loni, isopen, openingTime, MerchantID, StoreContactNumber);
				shopList.add(shop);
			}
			return shopList;
		}
		/**
		 * Reads data without checking statecode, so a reply with no data array throws a
		 * JSONException and message 1 is never sent. sellPrice is stored as the price that message
		 * 1 copies into each order.
		 */
		private List<Groups> getGroupData(String infor) throws JSONException{
			List<Groups> list=new ArrayList<Groups>();			
			
			JSONObject object=new JSONObject(infor);
			JSONArray array=object.getJSONArray("data");
			for(int i=0;i<array.length();i++)
			{
				JSONObject obj=array.getJSONObject(i);
				String imgUrl = "";if(obj.has("imgUrl")){
					imgUrl = obj.getString("imgUrl");
				}
				String productName = "";if(obj.has("productName")){
					productName = obj.getString("productName");
				}
				String price = "";if(obj.has("sellPrice")){
					price = obj.getString("sellPrice");
				}
				String marketPrice = "";if(obj.has("marketPrice")){
					marketPrice = obj.getString("marketPrice");
				}
				int groupNum = 0; if(obj.has("groupNumber")){
					// groupNumber is read as a string and parsed with Integer.parseInt, so it must
					// be a decimal integer; it is 0 when absent.
					groupNum = Integer.parseInt(obj.getString("groupNumber"));
				}
				String producingArea = "";if(obj.has("producingArea")){
					producingArea = obj.getString("producingArea");
				}
				String productID = "";if(obj.has("productID")){
					productID = obj.getString("productID");
				}
				String productTypeID = ""; if(obj.has("productTypeID")){
					productTypeID = obj.getString("productTypeID");
				}
				String weight = "";if(obj.has("weight")){
					weight= obj.getString("weight");
				}
				String merchantID = "";if(obj.has("merchantID")){
					merchantID = obj.getString("merchantID");
				}
				String merchantName = "";if(obj.has("merchantName")){
					merchantName = obj.getString("merchantName");
				}
				String description = "";if(obj.has("description")){
					description = obj.getString("description");
				}
				String standard = "";if(obj.has("standard")){
					standard = obj.getString("standard");
				}
				Groups group=new Groups(standard, description,merchantID, merchantName, imgUrl, productName, price, marketPrice, groupNum, producingArea, productID, productTypeID, weight);
				list.add(group);		
				Log.i("sajkfkjfjk", imgUrl+"--"+productName+"--"+price+"--"+marketPrice+"--"+"???-"+groupNum+"-???????"+"--"+producingArea+"--"+productID+"--"+productTypeID);
				}
			return list;
		}
}
