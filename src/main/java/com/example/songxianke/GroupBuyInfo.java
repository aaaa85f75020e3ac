/*
 * Shows the details of one group-buy order passed in by the launching screen, and fills in the
 * product rows and shop name from two server lists. onCreate reads the order, setView fills the
 * fixed fields and wires the call buttons, then two worker threads post JSON requests, parse the
 * replies with getGroupData and getShopList, and signal handler with what 1 or 2. On the main
 * thread the handler matches the fetched products by product ID and the shops by merchant ID
 * against the order. It then updates the list adapter, the join/open panels and the shop label.
 * onDestroy clears queued handler messages.
 */
package com.example.songxianke;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bugtags.library.agent.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.example.Adapter.GroupListAdapter;
import com.example.Applacation.MineApplication;
import com.example.Entity.Fruit;
import com.example.Entity.GroupBuy;
import com.example.Entity.Groups;
import com.example.Entity.Shop;
import com.example.Listener.KeFuListener;
import com.example.Listener.ShopListener;
import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupBuyInfo extends Activity {
	private Intent intent;

	/**
	 * The order from the "group" extra; when it is absent, the date, phone, payment and shop-call
	 * fields stay unset and no fetched product or shop can match.
	 */
	private GroupBuy group;
	private GroupListAdapter adapter;
	/**
	 * Rows shown by the adapter; starts empty and only grows in handler, one Fruit per
	 * product/order match.
	 */
	private List<Fruit> list_fruit;
	private MineApplication application;
	/**
	 * Replaced wholesale by the worker thread with the parsed product list before message 1 is
	 * sent.
	 */
	private List<Groups> allgroup;
	private String url_allTuanData="http://www.shop.example/product/productList.do";
	private String url_shop="http://www.shop.example/merchant/merchantList.do";
	/**
	 * Replaced by the shop thread with the parsed list before message 2 is sent.
	 */
	private List<Shop> shopList;
	/**
	 * Holds the single order, or nothing when group is null; both handler branches loop over it.
	 */
	private List<GroupBuy> orderGroup;
	private ListView groupListview;
	private LinearLayout cantuan_linear;
	private LinearLayout kaituan_linear;
	private Button btn_callShop;
	private Button btn_callService;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_buy_info);
		intent = getIntent();
		group = (GroupBuy)intent.getSerializableExtra("group");
		setView();
		// Both loads run on their own threads, started after setView has made the lists they
		// fill. Their results reach the screen through handler, on the main thread.
		getDataFromInternet();
		getAllShop();

	}
	private void setView() {
		// The adapter comes from a static getter, so it is handed this activity's list and context
		// before the ListView uses it.
		adapter=GroupListAdapter.getAdapterIntence();
		application=(MineApplication)this.getApplication();
		orderGroup = new ArrayList<GroupBuy>();
		if (group!=null) {
			orderGroup.add(group);
		}
		list_fruit=new ArrayList<Fruit>();
		adapter.setDataToList(list_fruit, GroupBuyInfo.this);
		allgroup=new ArrayList<Groups>();
		shopList = new ArrayList<Shop>();
		groupListview=(ListView) findViewById(R.id.group_buy_listview);
		groupListview.setAdapter(adapter);
		tv_shop = (TextView) findViewById(R.id.ordershopname);// 门店


		tv_tradeTime = (TextView) findViewById(R.id.group_tihuoTime);// 交易时间


		tv_payPhoneNum = (TextView) findViewById(R.id.group_phoneNum);// 支付手机号
		tv_tiHuoWay = (TextView) findViewById(R.id.group_tihuoWay);// 提货方式
		tv_paymentWay = (TextView) findViewById(R.id.group_payWay);// 支付方式

		btn_callShop = (Button) findViewById(R.id.myorderfootcallshop);// 联系门店

		btn_callService = (Button) findViewById(R.id.myorderfootcallserver);// 联系客服
		if (group!=null) {
			// createDate holds epoch milliseconds as text; Long.parseLong throws
			// NumberFormatException if it is not numeric, and the result is formatted in the
			// device's default time zone.
			long timer = Long.parseLong(group.getCreateDate());
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String selectDate = format.format(timer);
			tv_tradeTime.setText(selectDate);
			// The phone comes from the logged-in user kept on the application object, so
			// loginSuccessBack must already be set.
			tv_payPhoneNum.setText(application.loginSuccessBack.getPhone());
			tv_tiHuoWay.setText("自提");
			
			// Only the codes "wx" and "alipay" are mapped to labels; any other value leaves the
			// payment field as laid out.
			if (group.getPaymentWay().equals("wx")) {
				tv_paymentWay.setText("微信支付");
			}else if(group.getPaymentWay().equals("alipay")){
				tv_paymentWay.setText("支付宝支付");
			}
		}
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		if (group!=null) {
			// The shop button is only wired when there is an order to take a phone number from;
			// the service button is wired regardless.
			btn_callShop.setOnClickListener(new ShopListener(this, group.getShopPhoneNum()));
		}
		
		btn_callService.setOnClickListener(new KeFuListener(this));
	
	
	
	}
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what==1) {
				
				cantuan_linear=(LinearLayout) findViewById(R.id.groupbuy_completeornot_cantuan);
				kaituan_linear=(LinearLayout) findViewById(R.id.groupbuy_completeornot);
				tv_canTuan=(TextView) findViewById(R.id.orderinfotip_cantuan);
				tv_kaiTuan=(TextView) findViewById(R.id.orderinfotip);
				tv_tiHuoNum=(TextView) findViewById(R.id.myorderpaycode);
				// Every product whose productID equals the order's productNo adds one row; if
				// several match, the panels reflect the last match. Example: with one order and
				// two fetched products where only the second matches, one row is added and the
				// pass over the first does nothing.
				for (int j = 0; j < allgroup.size(); j++) {
					for (int i = 0; i < orderGroup.size(); i++) {
						if (allgroup.get(j).getProductID().equals(orderGroup.get(i).getProductNo())) {
							// When getIsKaiTuan is true the auth code is shown with the kaituan
							// panel and tip; otherwise the cantuan panel and tip are shown and the
							// code is cleared.
							if (orderGroup.get(i).getIsKaiTuan()) {
								tv_tiHuoNum.setText(orderGroup.get(i).getAuthCode());
								cantuan_linear.setVisibility(View.GONE);
								kaituan_linear.setVisibility(View.VISIBLE);
								tv_canTuan.setVisibility(View.GONE);
								tv_kaiTuan.setVisibility(View.VISIBLE);
							}else{
								cantuan_linear.setVisibility(View.VISIBLE);
								kaituan_linear.setVisibility(View.GONE);
								tv_canTuan.setVisibility(View.VISIBLE);
								tv_kaiTuan.setVisibility(View.GONE);
								tv_tiHuoNum.setText("");
							}
							// Row built from the product's ID, name, price, market price and
							// description, with a fixed 1 and blank strings for the other fields.
							Fruit fruit=new Fruit("",
									"", allgroup.get(j).getProductID(), "", allgroup.get(j).getProductName(), allgroup.get(j).getPrice(), 
									allgroup.get(j).getMarketPrice(), 1, allgroup.get(j).getDescription());
							list_fruit.add(fruit);
						}
					}
					
				}
				Log.i("osjgiohsdiog", list_fruit.size()+"");
				// notifyDataSetChanged makes the ListView redraw with the rows added above.
				adapter.setDataToList(list_fruit, GroupBuyInfo.this);
				adapter.notifyDataSetChanged();
			}else if(msg.what==2){
				
				
				// The label takes the name of the shop whose merchantID equals the order's; with
				// no match it keeps its layout text, and with several matches the last wins.
				for (int j = 0; j < shopList.size(); j++) {
					for (int i = 0; i < orderGroup.size(); i++) {
						if (shopList.get(j).getMerchantID().equals(orderGroup.get(i).getMerchantID())) {
							tv_shop.setText(shopList.get(j).getName());
						}
					}
				}
			}
			
		}
	};
	/** 获取所有团购商品 */
	private void getDataFromInternet(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				OkHttpClient mOkHttpClient=new OkHttpClient();
				Gson gson=new Gson();
				Map<String, Integer> map=new HashMap<String, Integer>();
				// Request body is the JSON {"groups":1}, posted as UTF-8 JSON.
				map.put("groups",1);
				String strgson=gson.toJson(map);
				
				Request.Builder builder = new Request.Builder()
				.url(url_allTuanData)
				.post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),strgson));
				Request request;
				// builder's declared type is Request.Builder, so this test never passes for a
				// non-null builder and the request is built through OkHttp2Instrumentation.build.
				if (!(builder instanceof
						Request.
						Builder))
						request = builder.build();
						else
						request = OkHttp2Instrumentation.build(builder);
				try {
					Response response;
					// Likewise mOkHttpClient is always an OkHttpClient here, so the call goes
					// through OkHttp2Instrumentation.newCall; execute blocks this worker thread
					// until the reply arrives.
					if (!(mOkHttpClient instanceof OkHttpClient))
					response =
					mOkHttpClient.newCall(request).execute();
					else
					response = OkHttp2Instrumentation.newCall(mOkHttpClient, request).execute();
					// The whole body is read as one string; a reply that is not JSON makes
					// getGroupData throw JSONException.
					String info=response.body().string();
					Log.i("dsjfhsdjkf", allgroup.size()+"");
					allgroup=getGroupData(info);
					
					// An empty product list sends no message, so the list stays empty.
					if (allgroup.size()!=0) {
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
	/** 获取所有门店信息 */
	private void getAllShop(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				OkHttpClient mOkHttpClient=new OkHttpClient();
				Gson gson=new Gson();
				Map<String, String> map=new HashMap<String, String>();
				// The shop request posts {"a":"b"} as its JSON body.
				map.put("a", "b");
				String strgson=gson.toJson(map);
				
				Request.Builder builder = new Request.Builder()
				.url(url_shop)
				.post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),strgson));
				Request request;
				if (!(builder instanceof
						Request.
						Builder))
						request = builder.build();
						else
						request = OkHttp2Instrumentation.build(builder);
				try {
					Response response;
					if (!(mOkHttpClient instanceof OkHttpClient))
					response =
					mOkHttpClient.newCall(request).execute();
					else
					response = OkHttp2Instrumentation.newCall(mOkHttpClient, request).execute();
					String info=response.body().string();
					shopList=getShopList(info);
					Log.i("dsfsdgdfhdfhfd", info);
					// Unlike the product thread, message 2 is sent even for an empty list; the
					// handler then simply finds no match.
					handler.sendEmptyMessage(2);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	/** 解析门店信息 */
	private List<Shop> getShopList(String string)throws JSONException{
		List<Shop> shopList=new ArrayList<Shop>();
		JSONObject jsonObject = new JSONObject(string);
		JSONArray jsonArray = jsonObject.getJSONArray("data");// 获取到门店数据的数组

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject object = jsonArray.getJSONObject(i);
			
			String address = "";
			if (object.has("address")) {
				address = object.getString("address");
			}
			String name = "";
			if (object.has("merchantName")) {
				name = object.getString("merchantName");
			}
			
			String latitude = "";
			if (object.has("latitude")) {
				latitude = object.getString("latitude");
			}
			String longitude = "";
			if (object.has("longitude")) {
				longitude = object.getString("longitude");
			}
			String isOpen = "";
			if (object.has("isOpen")) {
				isOpen = object.getString("isOpen");
			}
			
			String openingTime="";
			if (object.has("openingTime")) {
				openingTime = object.getString("openingTime");
			}
			
			String MerchantID="";
			if (object.has("merchantID")) {
				MerchantID = object.getString("merchantID");
			}
			
			String StoreContactNumber="";
			if (object.has("contactNumber")) {
				StoreContactNumber = object.getString("contactNumber");
			}
			
			// Empty coordinates become 0; non-numeric text makes Float.parseFloat throw
			// NumberFormatException.
			float lati = 0;
			float loni = 0;
			if (!latitude.equals("")) {
				lati = Float.parseFloat(latitude);
			}
			if (!longitude.equals("")) {
				loni = Float.parseFloat(longitude);
			}
			// Only the exact string "1" marks the shop open; "0", "true" or a missing key give
			// false.
			boolean isopen = false;
			if (isOpen.equals("1")) {
				isopen = true;
			}
			
			Shop shop = new Shop(name, address, lati, loni, isopen,openingTime,MerchantID,StoreContactNumber);
			shopList.add(shop);
		}
		return shopList;
	}
	/** 解析所有团购商品数据 */
	private List<Groups> getGroupData(String infor)throws JSONException{
		List<Groups> list=new ArrayList<Groups>();
		JSONObject jsonobject=new JSONObject(infor);
		JSONArray data=jsonobject.getJSONArray("data");
		int len=data.length();
		for (int i = 0; i < len; i++) {
			JSONObject object=data.getJSONObject(i);
			
			String imgUrl="";// 图片路径
			if (object.has("imgUrl")) {
				imgUrl=object.getString("imgUrl");
			}
			
			String name="";// 商品名
			if (object.has("productName")) {
				name=object.getString("productName");
			}
			
			String sellPrice="";// 售价
			if (object.has("sellPrice")) {
				sellPrice=object.getString("sellPrice");
			}
			
			String marketPrice="";// 市场价
			if (object.has("marketPrice")) {
				marketPrice = object.getString("marketPrice");
			}
			
			// A missing groupNumber gives 0; present but non-numeric text makes Integer.parseInt
			// throw NumberFormatException.
			int default_groupNum=0;// 默认成团人数
			if (object.has("groupNumber")) {
				default_groupNum=Integer.parseInt(object.getString("groupNumber"));
			}
			
			String area="";// 产地
			if (object.has("producingArea")) {
				area=object.getString("producingArea");
			}
			
			String productID="";// 商品ID
			if (object.has("productID")) {
				productID=object.getString("productID");
			}
			String productTypeID="";// 商品类型ID
			if (object.has("productTypeID")) {
				productTypeID=object.getString("productTypeID");
			}
			
			String weight="";// 重量
			if (object.has("weight")) {
				weight=object.getString("weight");
			}
			
			String merchantID="";// 商户ID
			if (object.has("merchantID")) {
				merchantID=object.getString("merchantID");
			}
			
			String merchantName="";// 商户名
			if (object.has("merchantName")) {
				merchantName=object.getString("merchantName");
			}
			
			String description="";// 商品描述
			if (object.has("description")) {
				description=object.getString("description");
			}
			
			String standard="";//商品规格
			if (object.has("standard")) {
				standard=object.getString("standard");
			}
			
			Groups groups=new Groups(standard,description,merchantID,merchantName, imgUrl, name, sellPrice, marketPrice, default_groupNum,area,productID,productTypeID,weight);
			list.add(groups);
			Log.i("sajkfkjfjk", imgUrl+"--"+name+"--"+sellPrice+"--"+marketPrice+"--"+"???-"+default_groupNum+"-???????"+"--"+area+"--"+productID+"--"+productTypeID);
		}
		return list;
	}
	/**
	 * Click handler dispatched by view id: the back id closes the screen, the share id only shows
	 * a toast, and other ids do nothing.
	 */
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.groupbuy_back:
			this.finish();
			break;
		case R.id.share:
			Toast.makeText(this, "分享好友", Toast.LENGTH_SHORT).show();
			break;
		}
	}
	private TextView tv_canTuan;
	private TextView tv_kaiTuan;
	private TextView tv_shop;
	private TextView tv_tiHuoNum;
	private TextView tv_tradeTime;
	private TextView tv_payPhoneNum;
	private TextView tv_tiHuoWay;
	private TextView tv_paymentWay;
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops messages still queued for handler so it does not update this destroyed screen's
		// views from them.
		handler.removeCallbacksAndMessages(null);
	}
	
}
