/*
 * Order detail screen that shows one order passed in through the intent extra "order" as a list
 * with a header and a footer. onCreate first starts a background POST for the full product list.
 * It then reads the order and fills the header with the shop and pickup code, and the footer with
 * time, phone, pickup and pay method. When the product list is parsed, message 0 builds Fruit rows
 * from the order's ids, names and amounts, prices them from the product list, and shows the total.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bugtags.library.agent.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.example.Adapter.payFruitAdapter;
import com.example.Applacation.MineApplication;
import com.example.Entity.Fruit;
import com.example.Entity.LoginSuccessBack;
import com.example.Entity.Mine_Order;
import com.example.Entity.ShouYeFruit;
import com.example.Listener.KeFuListener;
import com.example.Listener.ShopListener;
import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单——订单详情界面
 */
public class MyOrder extends Activity {

	private ListView myOrderList;
	private MineApplication mApplication;//获取个人信息界面的实体类数据
	private Intent intent;
	private TextView myOrderTotalMoney;//应付金额
	private TextView myOrderHadYouHuiMoney;//已优惠金额
	private Mine_Order myorder;//从我的订单界面传过来的实体数据
	View headView;
	View footView;
	private TextView orderShopName;//店号
	private TextView orderPayCode;//提货码
	private DisplayMetrics metrics;//获取屏幕的宽高
	List<Fruit> list;//如果多笔订单则需要用此list装入数据
	private payFruitAdapter adapter;
	private Button callShop;//联系店铺
	private Button callServerce;//联系客服
	private LinearLayout changeShopLayout;
	private List<ShouYeFruit> list_allFruit;
	/**
	 * Endpoint posted to by getAllFruitData; its JSON must hold a "data" array that
	 * parseAllFruitData reads.
	 */
	private final String url = "http://www.fresh-market.example/product/productList.do";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		
		// Started before myorder is read. Message 0 is handled on the main thread only after
		// onCreate returns, so myorder and the views from setView are set by then.
		getAllFruitData();
		
		intent = getIntent();
		myorder = (Mine_Order) intent.getSerializableExtra("order");
		mApplication = (MineApplication) getApplication();
		setView();
	}

	private void setView() {
		
		myOrderTotalMoney = (TextView) findViewById(R.id.shoping_cart_sell);
		myOrderHadYouHuiMoney = (TextView) findViewById(R.id.shoping_cart_selloff);
		myOrderList = (ListView) findViewById(R.id.myorderlistview);
		headView = View.inflate(this, R.layout.myorder_head, null);
		footView = View.inflate(this, R.layout.myorder_foot, null);
		tv_shop = (TextView) headView.findViewById(R.id.ordershopname);
		tv_tiHuoNum = (TextView) headView.findViewById(R.id.myorderpaycode);
		tv_totalMoney = (TextView) footView.findViewById(R.id.totlaMoney);
		tv_tradeTime = (TextView) footView.findViewById(R.id.tradeTime);
		tv_tradePhoneNum = (TextView) footView.findViewById(R.id.tradePhoneNum);
		tv_tiHuoWay = (TextView) footView.findViewById(R.id.tihuoWay);
		tv_payWay = (TextView) footView.findViewById(R.id.payWay);
		
		if(myorder != null){
			String shop = "";
			// Keeps the text before the first full-width semicolon, else before the first ASCII
			// one, else the whole string. For example, "X；Y" shows "X".
			int fenhaoIndex = myorder.getShop().indexOf("；");
			if(fenhaoIndex != -1){//找到汉字的；
				shop = myorder.getShop().substring(0, fenhaoIndex);
			}else{
				int fenhaoIndex1 = myorder.getShop().indexOf(";");
				if(fenhaoIndex1 != -1){//找到英文符号的；
					shop = myorder.getShop().substring(0, fenhaoIndex1);
				}else{//没有分号就直接使用整个字段
					shop = myorder.getShop();
				}
			}
			tv_shop.setText(shop);
			tv_tiHuoNum.setText(myorder.getAuthCode());
			
			SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// createDate must be a numeric string of epoch milliseconds, otherwise parseLong
			// throws.
			long time = Long.parseLong(myorder.getCreateDate());
			String time1 = simple.format(time);
			tv_tradeTime.setText(time1);
			// Reads the logged-in account from MineApplication for the phone number field.
			LoginSuccessBack login = mApplication.loginSuccessBack;
			tv_tradePhoneNum.setText(login.getPhone());
			tv_tiHuoWay.setText("自提");
			tv_payWay.setText(myorder.getPayWay());
		}
		
		/*
		 * 动态设置headerView高度
		 */
		LinearLayout headLayout = (LinearLayout) headView.findViewById(R.id.myorderheadview);
		LinearLayout footLayout = (LinearLayout) footView.findViewById(R.id.myorderfootview);
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Heights scale from a 1920-pixel-tall design. On a 1280-pixel screen the header gets
		// 1280*248/1920 = 165 px and the footer 1280*1054/1920 = 702 px, with integer division
		// dropping the fraction.
		headLayout.getLayoutParams().height =metrics.heightPixels*248/1920;
		footLayout.getLayoutParams().height =metrics.heightPixels*1054/1920;
		
		// Header and footer are added here, before setAdapter is called in the handler, which
		// older ListView versions require.
		myOrderList.addHeaderView(headView);
		myOrderList.addFooterView(footView);
		
		// The adapter comes from payFruitAdapter's static getter; its rows are supplied later in
		// message 0.
		adapter = payFruitAdapter.getAdapterIntence();
		adapter.setDataForAdapter(this, metrics);
		
		list = new ArrayList<Fruit>();
		
		callShop = (Button) footView.findViewById(R.id.myorderfootcallshop);
		callServerce = (Button) footView.findViewById(R.id.myorderfootcallserver);
		
		callShop.setOnClickListener(new ShopListener(MyOrder.this, myorder.getShopPhoneNum()));
		callServerce.setOnClickListener(new KeFuListener(MyOrder.this));
	}

	/**
	 * 点击操作
	 * 
	 * @param view
	 */
	public void doClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.myorderinfo_back:
			finish();
			break;
		}
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// list_allFruit was filled on the worker thread just before this message was sent.
			if(msg.what == 0){
				//确定这单订单是单品还是多品
				if(!myorder.getAmount().contains(",")){//说明是单品
					// Single-product order. Only the first product whose id matches is used; its
					// prices come from the product list and the amount is parsed as an int. With
					// no match the list stays empty.
					for(int i=0;i<list_allFruit.size();i++){
						if(list_allFruit.get(i).getProductID().equals(myorder.getProductID())){
							Fruit f = new Fruit("", "", myorder.getProductID(), "", myorder.getProductName(), list_allFruit.get(i).getSellPrice()+"", list_allFruit.get(i).getMarketPrice()+"", Integer.parseInt(myorder.getAmount()), list_allFruit.get(i).getDescription());
							list.add(f);
							break;
						}
					}
				}else{
					// Multi-product order: amounts, ids and names are parallel comma-separated
					// strings split into arrays.
					String[] str_amout = myorder.getAmount().split(",");
					String[] str_product = myorder.getProductID().split(",");
					String[] str_productName = myorder.getProductName().split(",");
					for(int i=0;i<str_amout.length;i++){
						for(int j=0;j<str_product.length;j++){
							for(int k=0;k<str_productName.length;k++){
								Log.i("dfhsfgshdfh", str_amout[i]+"*****"+str_product[j]+"*********"+str_productName[k]);
								Fruit fs = new Fruit("", "", str_product[j], "", str_productName[k], "", "", Integer.parseInt(str_amout[i]), "");//将下单的数据设置给实体类
								list.add(fs);
								i++;
								j++;
							}
						}
					}
					// Each row whose id matches a product gets that product's sell and market
					// prices; rows with no match keep the empty price strings given above.
					for(int i=0;i<list_allFruit.size();i++){
						for(int j=0;j<list.size();j++){
							if(list_allFruit.get(i).getProductID().equals(list.get(j).getFruit_id())){
								list.get(j).setPrice(list_allFruit.get(i).getSellPrice()+"");
								list.get(j).setPrice_market(list_allFruit.get(i).getMarketPrice()+"");
							}
						}
					}
				}
				
				// totalPrice is divided by 100 for display. For example, "1250" shows ¥12.5; the
				// division by 100 always ends, so no rounding mode is needed.
				BigDecimal big_totalPrice = new BigDecimal(myorder.getTotalPrice());
				tv_totalMoney.setText("¥"+big_totalPrice.divide(new BigDecimal("100")));
				myOrderTotalMoney.setText("¥"+big_totalPrice.divide(new BigDecimal("100")));
				
				// Rows reach the adapter only now, after the product list has arrived.
				adapter.addDataToList(list);//这样就给adapter重新set数据
				myOrderList.setAdapter(adapter);
			}
		}
	};
	private TextView tv_shop;//取货点
	private TextView tv_tiHuoNum;//提货码
	private TextView tv_totalMoney;//支付总金额（即应付金额）
	private TextView tv_tradeTime;//下单时间
	private TextView tv_tradePhoneNum;//下单账号（手机号）
	private TextView tv_tiHuoWay;//取货方式(固定为自提)
	private TextView tv_payWay;//支付方式
	
	/**
	 * 请求服务器接口获取销售的蔬果信息
	 * 使用OkHttp加载数据
	 * 必须打开子线程，否则崩溃
	 */
	private void getAllFruitData() {
		// Network calls may not run on the main thread, so the request runs on its own thread and
		// hands results back through the handler.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				OkHttpClient mOkHttpClient = new OkHttpClient();
				Gson gson = new Gson();
				Map<String,String> map = new HashMap<String,String>();
				// The request body is the JSON object {"a":"b"} built by Gson.
				map.put("a", "b");
				String strgson = gson.toJson(map);
				
				RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strgson);
				Request.Builder builder = new Request.Builder();
				builder.url(url).post(mRequestBody);
				Request mReq;
				// builder is always a Request.Builder here, so the request is built through
				// OkHttp2Instrumentation.
				if (!(builder instanceof Request.Builder)) {
				   mReq = builder.build();
				} else {
				   mReq = OkHttp2Instrumentation.build(builder);
				}
				
				Response response;
				try {
					if (!(mOkHttpClient instanceof OkHttpClient)) {
				        response = mOkHttpClient.newCall(mReq).execute();
				    } else {
				        response = OkHttp2Instrumentation.newCall(mOkHttpClient, mReq).execute();
				    }
					// Only status 200 is parsed. Any other code is just logged and its body closed,
					// message 0 is never sent, and the order list stays empty.
					if(response.code() == 200){
						// string() reads the whole body and closes it.
						String info = response.body().string();
						//解析返回的JSON
						list_allFruit = parseAllFruitData(info);
						//通知主线程更新界面
						handler.sendEmptyMessage(0);
					}else{
						Log.i("TAG22222", "info=访问失败！");
						response.body().close();
					}
				} catch (IOException e) {
					// On an I/O or JSON failure the trace is printed, no message is sent, and
					// list_allFruit stays null.
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * 解析服务器返回的蔬果列表
	 */
	private List<ShouYeFruit> parseAllFruitData(String data) throws JSONException{
		List<ShouYeFruit> list_fruit = new ArrayList<ShouYeFruit>();
		JSONObject object = new JSONObject(data);
		// getJSONArray throws JSONException when "data" is missing or not an array.
		JSONArray array = object.getJSONArray("data");
		for(int i=0;i<array.length();i++){
			JSONObject obj = array.getJSONObject(i);
			// Missing keys keep these defaults; prices and weight default to "0" so
			// Double.parseDouble still succeeds when a price key is absent.
			String fruit_icon = "",marketPrice="0",producingArea="",productID ="",productName ="",weight="0",description="",sellPrice="0",standard="";
			if(obj.has("imgUrl")){
				fruit_icon = obj.getString("imgUrl");
			}
			if(obj.has("marketPrice")){
				marketPrice = obj.getString("marketPrice");
			}
			if(obj.has("producingArea")){
				producingArea = obj.getString("producingArea");
			}
			if(obj.has("productID")){
				productID = obj.getString("productID");
			}
			if(obj.has("productName")){
				productName = obj.getString("productName");
			}
			if(obj.has("weight")){
				weight = obj.getString("weight");
			}
			if(obj.has("description")){
				description = obj.getString("description");
			}
			if(obj.has("sellPrice")){
				sellPrice = obj.getString("sellPrice");
			}
			if(obj.has("standard")){
				standard = obj.getString("standard");
			}
			//加入list
			list_fruit.add(new ShouYeFruit(standard, description, fruit_icon, Double.parseDouble(marketPrice), producingArea, productID, productName, Double.parseDouble(sellPrice), weight));
		}
		
		// Entries keep the server's order; an empty "data" array yields an empty list.
		return list_fruit;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending message 0 so the views are not filled after the screen is gone.
		handler.removeCallbacksAndMessages(null);
	}
	
}
