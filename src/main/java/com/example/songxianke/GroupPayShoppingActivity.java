/*
 * Runs the checkout screen for a single group-buy product, paid by WeChat or Alipay. onCreate
 * reads the Groups object from the intent, then init builds a ListView with a header (pickup shop
 * and payment choice) and a footer, and fills in the price and discount. The pay button starts
 * PaymentTask, which posts the product, buyer, merchant and channel to the server and gets a
 * charge string back. The charge is handed to the payment SDK's PaymentActivity, and
 * onActivityResult maps its result to the Pay_Or_Not screen. The chosen channel lives in the
 * static pay_code, which onDestroy resets.
 */
package com.example.songxianke;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bugtags.library.agent.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.example.Adapter.PayGroupFruitAdapter;
import com.example.Applacation.MineApplication;
import com.example.Biz.GetNavigationBarHeight;
import com.example.Entity.Groups;
import com.example.Entity.LoginSuccessBack;
import com.example.Entity.Shop;
import com.google.gson.Gson;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.PingppLog;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼团 购物中心 支付界面  可支付宝 微信
 */
public class GroupPayShoppingActivity extends Activity implements View.OnClickListener {

	private static final String url="https://www.fruitshop.example/order/toStartGroup.do";
	/**
	 * Channel codes sent to the server as paymentWay; payWay holds one of them.
	 */
	private static final String CHANNEL_WECHAT = "wx";
	private static final String CHANNEL_ALIPAY = "alipay";
	/**
	 * Request code passed to startActivityForResult; onActivityResult only handles results that
	 * carry it.
	 */
	private static final int REQUEST_CODE_PAYMENT = 1;

	private ListView listView;
	private ImageView img_back;//支付返回按钮
	private Button btn_zhifu;//支付付款按钮

	private View footView;//底部View
	private View handView;//头View

	private ImageView img_wx_selectOrNo,img_apily_selectOrNo;//支付宝微信选择标志
	private LinearLayout heandView_linear_wx;//微信布局控制
	private LinearLayout heandView_linear_apily;//支付宝布局控制
	private LinearLayout linear_head;//head 布局
	private LinearLayout heandView_tiHuoAdderss;//获取取货地址布局控制
	private LinearLayout linear_mainInfor;//查看流程布局(底布局中)

	private TextView tv_shop;
	private TextView tv_jiedaoAddress;
	private TextView tv_totalMoney;//当前总金额
	private TextView tv_youHuiMoney;
	private DisplayMetrics metrics;

	private Intent intent;
	/**
	 * Static, so the choice is shared by every instance of this screen until onDestroy resets it
	 * to WeChat.
	 */
	private static int  pay_code=0;//0表示微信  1表示支付宝
	private PayGroupFruitAdapter adapter;//拼团适配器
	private List<Groups> groupsList;//拼团水果对象
	private Groups groups;//拼团信息
	private MineApplication application;//全局变量
	/**
	 * Set by the pay button before PaymentTask starts, because doInBackground and onActivityResult
	 * read this field instead of pay_code.
	 */
	private String payWay=CHANNEL_WECHAT;//获取进入时支付方式（）

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay__for_shopping);
		intent=getIntent();
		groups=(Groups) intent.getSerializableExtra("groups");//单点拼团信息
		init();
		clickListenser();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the pickup shop each time the screen returns, so a shop picked in
		// LocationActivity shows up here; it repeats the address parsing done in init.
		Shop shop=application.shop;
		if (shop!=null) {
			tv_shop.setText(shop.getName());
			// The address part follows a semicolon, e.g. "Area;No. 5 Street" shows "No. 5 Street".
			// If there is no ASCII ';', the full-width '；' is tried; if that is missing too,
			// indexOf gives -1 and substring(0) shows the whole string.
			int fenhaoIndex=shop.getStreetAndNumber().indexOf(";");
			if (fenhaoIndex!=-1) {
				String shopDetialsAddress=shop.getStreetAndNumber().substring(fenhaoIndex+1, shop.getStreetAndNumber().length());
				tv_jiedaoAddress.setText(shopDetialsAddress);
			}else{//有可能转化为分好
				int fenhaoIndex_1=shop.getStreetAndNumber().indexOf("；");
				String shopDetialsAddress=shop.getStreetAndNumber().substring(fenhaoIndex_1+1, shop.getStreetAndNumber().length());
				tv_jiedaoAddress.setText(shopDetialsAddress);
			}

		}else{
			tv_shop.setText("提货点：");
			tv_jiedaoAddress.setText("具体地址：");
		}
	}

	/**
	 * Must run before clickListenser, which attaches listeners to the views found here.
	 */
	private void init() {
		application=(MineApplication) getApplication();//获取全局变量
		groupsList=new ArrayList<Groups>();//创建集合
		// The adapter gets a one-element list that holds only the product passed in the intent.
		groupsList.add(groups);//将水果对象添加
		img_back=(ImageView) findViewById(R.id.pay_back);
		btn_zhifu=(Button) findViewById(R.id.pay_for_all);
		listView=(ListView) findViewById(R.id.pay_list);
		tv_totalMoney=(TextView) findViewById(R.id.pay_sell);
		tv_youHuiMoney=(TextView) findViewById(R.id.pay_selloff);
		btn_zhifu=(Button) findViewById(R.id.pay_for_all);

		//初始化头布局
		handView=LayoutInflater.from(this).inflate(R.layout.grouporder_head_order, null);//获取头布局
		footView=LayoutInflater.from(this).inflate(R.layout.grouporderfoot_order,null);//获取底布局

		heandView_tiHuoAdderss=(LinearLayout) handView.findViewById(R.id.order_choiseshop);
		heandView_linear_wx=(LinearLayout) handView.findViewById(R.id.order_headview_wechatpay);//控制微信支付
		heandView_linear_apily=(LinearLayout) handView.findViewById(R.id.order_headview_taobaopay);//控制支付宝支付

		img_wx_selectOrNo=(ImageView) handView.findViewById(R.id.order_headview_wechatpayimg);//微信选中 显示√
		img_apily_selectOrNo=(ImageView) handView.findViewById(R.id.order_headview_taobaopayimg);//支付宝选中显示√

		tv_shop=(TextView) handView.findViewById(R.id.groupbuy_orderinfo_shopname);//提货店名称
		tv_jiedaoAddress=(TextView) handView.findViewById(R.id.groupbuy_orderinfo_streetname);//提货地址

		linear_mainInfor=(LinearLayout) footView.findViewById(R.id.lin_xiangqing);
		//控制头信息和底信息的显示
		if (application.shop!=null) {
			tv_shop.setText(application.shop.getName());
			int fenhaoIndex=application.shop.getStreetAndNumber().indexOf(";");
			if (fenhaoIndex!=-1) {
				String shopDetialsAddress=application.shop.getStreetAndNumber().substring(fenhaoIndex+1, application.shop.getStreetAndNumber().length());
				tv_jiedaoAddress.setText(shopDetialsAddress);
			}else{//有可能转化为分好
				int fenhaoIndex_1=application.shop.getStreetAndNumber().indexOf("；");
				String shopDetialsAddress=application.shop.getStreetAndNumber().substring(fenhaoIndex_1+1, application.shop.getStreetAndNumber().length());
				tv_jiedaoAddress.setText(shopDetialsAddress);
			}

		}else{
			tv_shop.setText("提货点：");
			tv_jiedaoAddress.setText("具体地址：");
		}

		//获取设备的信息
		metrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		//获取导航栏的高度
		GetNavigationBarHeight getNavigationBarHeight=new GetNavigationBarHeight();//自定义类
		int navigationBarHeight=getNavigationBarHeight.getNavigationBarHeight(GroupPayShoppingActivity.this);//获取高度

		//初始化头布局的各个数据
		LinearLayout headViewLayout=(LinearLayout) handView.findViewById(R.id.order_headview);
		LinearLayout footViewLayout=(LinearLayout) footView.findViewById(R.id.order_footview);
		linear_head=(LinearLayout) handView.findViewById(R.id.order_headview);


		// Scales header and footer to the screen using a 1920-pixel reference. For example,
		// heightPixels 1280 gives 725*1280/1920 = 483, and heightPixels 1794 with a 126-pixel
		// navigation bar gives a footer of 429. Multiplying before dividing keeps the integer
		// result from being truncated early.
		headViewLayout.getLayoutParams().height=725*(metrics.heightPixels)/1920;//初始化头布局的高度
		footViewLayout.getLayoutParams().height=429*(metrics.heightPixels+navigationBarHeight)/1920;//初始化底部布局的高度

		//给listView 添加头和底
		listView.addHeaderView(handView);//添加头
		listView.addFooterView(footView);//添加底

		//初始化适配器
		adapter=PayGroupFruitAdapter.getAdapterIntence();//获取到适配器单例
		// The shared adapter instance gets this screen's context and metrics before it is attached
		// to the list and given data.
		adapter.addDataForAdapter(GroupPayShoppingActivity.this,metrics);//初始化上下文 屏幕信息	
		listView.setAdapter(adapter);//设置适配器
		adapter.addDataToList(groupsList);//将拼团集合添加到适配器中
		adapter.notifyDataSetChanged();//数据更新

		tv_totalMoney.setText("¥"+groups.getPrice());

		//设置优惠
		BigDecimal big_totalMoney=new BigDecimal(groups.getPrice().trim());
		BigDecimal big_MarkeyMoney=new BigDecimal(groups.getMarketPrice().trim());
		// The discount is market price minus group price, e.g. "12.50" - "9.90" shows 2.60;
		// BigDecimal keeps the decimal places exact.
		BigDecimal big_youHuiMoney=big_MarkeyMoney.subtract(big_totalMoney);

		tv_youHuiMoney.setText("(已优惠: "+big_youHuiMoney+")");

		// 开启Debug模式
		PingppLog.DEBUG =true;

	}

	//添加监听事件
	private void clickListenser() {
		img_back.setOnClickListener(this);//支付返回按钮

		btn_zhifu.setOnClickListener(this);//支付按钮

		heandView_tiHuoAdderss.setOnClickListener(this);//提货地址监听

		heandView_linear_wx.setOnClickListener(this);//微信支付方式监听
		heandView_linear_apily.setOnClickListener(this);//支付宝支付方式监听

		linear_mainInfor.setOnClickListener(this);//查看流程监听
	}

	//控制按钮事件
	@Override
	public void onClick(View v) {
		// Handles the back button, the pay button, the shop picker, the two payment-method rows
		// and the flow-info footer. All of them were registered in clickListenser.
		switch (v.getId()) {
		case R.id.pay_back://支付返回
			finish();
			break;

		case R.id.pay_for_all://支付付款

			Shop shop=application.shop;//获取shop对象
			// Payment needs a pickup shop; without one a toast asks for it and no request is sent.
			if (pay_code==1) {//支付宝
				payWay=CHANNEL_ALIPAY;
				if (shop!=null) {//分单点提货店判断是否为空和组团提货店判断是否为空
					new PaymentTask().execute(new PaymentRequest(CHANNEL_ALIPAY, 20));
				}else{//分单点提货店判断是否为空和组团提货店判断是否为空
					Toast.makeText(GroupPayShoppingActivity.this, "请选择提货点", Toast.LENGTH_SHORT).show();
				}
			}else if (pay_code==0) {//微信
				payWay=CHANNEL_WECHAT;
				if (shop!=null) {//分单点提货店判断是否为空和组团提货店判断是否为空
					new PaymentTask().execute(new PaymentRequest(CHANNEL_WECHAT, 16));
				}else{//分单点提货店判断是否为空和组团提货店判断是否为空
					Toast.makeText(GroupPayShoppingActivity.this, "请选择提货点", Toast.LENGTH_SHORT).show();
				}
			}
			break;

		case R.id.order_choiseshop://选择提货地址
			Intent choseShopIntent=new Intent(GroupPayShoppingActivity.this,LocationActivity.class);
			startActivity(choseShopIntent);
			break;

		case R.id.order_headview_wechatpay://微信
			pay_code=0;
			img_wx_selectOrNo.setVisibility(View.VISIBLE);
			img_apily_selectOrNo.setVisibility(View.GONE);
			break;

		case R.id.order_headview_taobaopay://支付宝
			pay_code=1;
			img_wx_selectOrNo.setVisibility(View.GONE);
			img_apily_selectOrNo.setVisibility(View.VISIBLE);
			break;
		case R.id.lin_xiangqing://查看流程
			Intent intent=new Intent(GroupPayShoppingActivity.this, GroupFlowStepActivity.class);
			startActivity(intent);
			break;

		}
	}

	/**
	 * Re-attaches the payment-method listeners that PaymentTask.onPreExecute removed, so switching
	 * works again after the payment screen returns.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//微信支付监听
		heandView_linear_wx.setOnClickListener(this);
		//设置支付宝的监听
		heandView_linear_apily.setOnClickListener(this);

		// 支付页面返回处理
		if (requestCode == REQUEST_CODE_PAYMENT) {
			// Only a RESULT_OK return is read, and only then does the screen close. A "success"
			// result opens Pay_Or_Not with payOrNot true, "fail" or "cancel" opens it with false,
			// and any other string opens nothing but still closes.
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				/* 处理返回值
				 * "success" - 支付成功
				 * "fail"    - 支付失败
				 * "cancel"  - 取消支付
				 */
				if(result.equals("success")){
					//支付成功界面
					Intent i=new Intent(GroupPayShoppingActivity.this, Pay_Or_Not.class);
					i.putExtra("payWay", payWay);
					i.putExtra("payOrNot", true);
					startActivity(i);
				}else if(result.equals("fail")||result.equals("cancel")){
					//支付失败界面
					Intent i=new Intent(GroupPayShoppingActivity.this, Pay_Or_Not.class);
					i.putExtra("payWay", payWay);
					i.putExtra("payOrNot", false);
					startActivity(i);
				}
				finish();
			}
		}
	}

	//获取charge失败时，发送Alert对话框显示错误信息
	private void showMsg(String title, String msg1, String msg2) {
		// Joins the title and the non-empty messages with newlines into one dialog body; null or
		// empty parts are skipped.
		String str = title;
		if (null != msg1 && msg1.length() != 0) {
			str += "\n" + msg1;
		}
		if (null != msg2 && msg2.length() != 0) {
			str += "\n" + msg2;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(GroupPayShoppingActivity.this);
		builder.setMessage(str);
		builder.setTitle("提示");
		builder.setPositiveButton("OK", null);
		builder.create().show();
	}


	/*** 
	 * 解析json，获得charge 
	 */
	public static String praseIntoCharge(String json) throws JSONException {
		// optString returns an empty string when "data" is absent, so this returns null only if
		// the request or parsing throws first.
		JSONObject object = new JSONObject(json);
		String charge = object.optString("data");
		return charge;
	}
	/**
	 * Runs synchronously and must be called off the main thread; PaymentTask.doInBackground calls
	 * it. It posts the four fields as a JSON object and returns the "data" value of the reply, or
	 * null on an IO or JSON error.
	 */
	private static String postJson(String pay_url,String productNo,String buyerID,String merchantID,String paymentWay) {
		OkHttpClient mOkHttpClient=new OkHttpClient();
		//首先配置Gson
		Gson gson=new Gson();

		//用map保存需要传递的参数数据
		Map map= new HashMap<String, Object>();
		map.put("productNo", productNo);
		map.put("buyerID", buyerID);
		map.put("merchantID", merchantID);
		map.put("paymentWay", paymentWay);

		//将数据转换为JSON（String）格式
		String json=gson.toJson(map);//将map类型数据转换为json类型的数据
		// The body is sent as application/json with UTF-8.
		Request.Builder builder = new Request.Builder()
				.url(pay_url)//请求的URL
				.post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json));
		//将gson转换过的json格式数据放在 RequestBody中

		//对builder进行判断解析
		Request request = !(builder instanceof Request.Builder) ?
				builder.build() : OkHttp2Instrumentation.build(builder);
				//如果判断失败，直接builder.build()否则进行转换和创建
				Response response= null;
				// builder and mOkHttpClient always match their instanceof checks, so the request
				// is always built and executed through OkHttp2Instrumentation.
				String info=null;
				String charge=null;
				try {
					response = (!(mOkHttpClient instanceof OkHttpClient) ? mOkHttpClient.newCall(request) : OkHttp2Instrumentation.newCall(mOkHttpClient, request)).execute();
					info = response.body().string();//将response中的数据传递到info中
					charge=praseIntoCharge(info);
					Log.i("Log__YYuhjhj", charge);
					Log.i("KOJOJOOOOJO", info);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Returns null when either exception was caught, which onPostExecute reports as an
				// error dialog.
				return charge;//返回解析出的charge
	}

	//重写onDestroy方法  退出后清空状态
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared channel to WeChat so the next checkout starts with the default choice.
		pay_code=0;
	}

	/***
	 * 
	 * 请求参数实例
	 *
	 */
	class PaymentRequest {
		/**
		 * Holds the channel and amount for one payment; doInBackground reads the channel from
		 * payWay, not from this object.
		 */
		String channel;//支付方式
		int amount;//支付金额

		public PaymentRequest(String channel, int amount) {
			this.channel = channel;
			this.amount = amount;
		}
	}

	/**
	 * Fetches the charge off the main thread and opens the payment screen on success; the
	 * payment-method rows stay disabled from start until the result is handled.
	 */
	class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {
		@Override
		protected void onPreExecute() {
			// Stops the channel from being switched while a request is in flight, because payWay
			// is read later.
			heandView_linear_wx.setOnClickListener(null);
			heandView_linear_apily.setOnClickListener(null);
		}
		@Override
		protected String doInBackground(PaymentRequest... pr) {
			String data = null;
			try {
				// A missing login or shop makes a call below throw; the catch turns this into a
				// null result and an error dialog.
				LoginSuccessBack loginSuccessBack=application.loginSuccessBack;//获取登录用户对象
				Shop shop=application.shop;//获取店铺对象
				String buyerId=loginSuccessBack.getBuyerID();//买家ID
				buyerId=buyerId.trim();
				String userPhone=loginSuccessBack.getPhone();
				userPhone=userPhone.trim();
				String merchantID=shop.getMerchantID();//店铺ID
				Log.i("sadhuisdjugduw", url+"^^^^"+groups.getProductID()+"^^^^"+buyerId+"^^^"+""+merchantID+"^^^"+payWay);
				// Sends the product ID from the intent's Groups object together with the buyer,
				// the merchant and the channel chosen on this screen.
				data = postJson(url,groups.getProductID(),buyerId,merchantID,payWay);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return data;
		}

		@Override
		protected void onPostExecute(String data) {
			// On a null result the payment-method listeners are restored here, since
			// onActivityResult will not run.
			if (data == null) {
				//恢复支付方式的切换
				heandView_linear_wx.setOnClickListener(GroupPayShoppingActivity.this);
				heandView_linear_apily.setOnClickListener(GroupPayShoppingActivity.this);
				showMsg("请求出错", "请检查URL", "URL无法获取charge");
				return;
			}
			// The charge is passed under the key the payment SDK reads, and the result comes back
			// through onActivityResult with REQUEST_CODE_PAYMENT.
			Intent intent = new Intent(GroupPayShoppingActivity.this, PaymentActivity.class);
			intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", data);
			startActivityForResult(intent, REQUEST_CODE_PAYMENT);
		}
	}

}
