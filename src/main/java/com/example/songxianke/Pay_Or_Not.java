/*
 * Shows the outcome of a payment: the launching intent's payOrNot flag picks the success or
 * failure layout, and payWay picks the label for the payment method. setView first sizes several
 * rows from the full screen height. init then fills in the buyer's phone from MineApplication and
 * the time the screen was opened. Both the back control and the main button simply close the
 * screen.
 */
package com.example.songxianke;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.Applacation.MineApplication;
import com.example.Biz.GetNavigationBarHeight;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Pay_Or_Not extends Activity {
	private TextView tv_title_payOrNot;			//title ,"支付完成"或"支付失败"
	private ImageView payOrNot_img;				//绿色＂对勾＂或红色"叉叉"
	private TextView tv_payOrNotInfor;			//没成功支付的提示信息
	private Button btn_payOrNot;					//“查看订单”和“关闭”切换
	private TextView tv_payPhoneNum;				//购买者手机号码
	private TextView tv_payTime;					//购买时间
	private TextView tv_payState;					//支付状态
	private TextView tv_paymentWay;				//支付方式
	
	private ImageView payCompleteOrNot;
	private LinearLayout getPayOrNotLayout;		//动态设置此列的高度
	private LinearLayout payOrNot;
	private LinearLayout kong;
	
	private Intent intent;
	private boolean pay_or_not;
	private MineApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay__or__not);
		setView();
		init();
	}
	
	private void init(){
		intent = getIntent();
		// A missing flag reads as false, so the screen shows failure unless the sender sets
		// payOrNot to true.
		pay_or_not = intent.getBooleanExtra("payOrNot", false);
		application = (MineApplication) getApplication();
		tv_title_payOrNot = (TextView) findViewById(R.id.pay_completeornot_text);	
		payOrNot_img = (ImageView) findViewById(R.id.pay_completeornot_img);
		tv_payOrNotInfor =(TextView) findViewById(R.id.pay_completeornot_text_info);
		btn_payOrNot = (Button) findViewById(R.id.pay_complete_btn);
		tv_payPhoneNum = (TextView) findViewById(R.id.the_number_of_goods);
		tv_payTime = (TextView) findViewById(R.id.buy_time);
		tv_payState =(TextView)findViewById(R.id.pay_completeornot);
		tv_paymentWay =(TextView) findViewById(R.id.tpay_way);
		
		// Reads loginSuccessBack from the application, so the logged-in user's data must be
		// present before this screen opens.
		tv_payPhoneNum.setText(application.loginSuccessBack.getPhone());//得到购买者手机号码 
		// The time shown is the device clock when this screen opens, with two spaces between date
		// and time.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		String payTime = simple.format(date);
		tv_payTime.setText(payTime);
		
		// Success keeps the layout's own title, image, text and button label and only sets the
		// state text; failure overrides all of them.
		if(pay_or_not){//支付成功，显示的信息
			tv_payState.setText("支付完成");
		}else{
			tv_title_payOrNot.setText("支付失败");
			tv_title_payOrNot.setTextColor(Color.GRAY);
			tv_payState.setText("未完成支付");
			payOrNot_img.setBackgroundResource(R.mipmap.pay_shibai);
			tv_payOrNotInfor.setText("支付出错了，重新选购心仪的商品吧！");
			btn_payOrNot.setText("关闭");
		}
		// The payWay extra must be present, since equals is called on it directly. A value other
		// than wx or alipay leaves the layout's payment text unchanged.
		if(intent.getStringExtra("payWay").equals("wx")){
			tv_paymentWay.setText("微信");
		}else if(intent.getStringExtra("payWay").equals("alipay")){
			tv_paymentWay.setText("支付宝");
		}
	}
	
	private void setView(){
		// Same view id as payOrNot_img in init: this reference only sets the height, while the
		// other sets the failure image.
		payCompleteOrNot = (ImageView) findViewById(R.id.pay_completeornot_img);
		getPayOrNotLayout = (LinearLayout) findViewById(R.id.payornotlayout);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		GetNavigationBarHeight getNavigationBarHeight=new GetNavigationBarHeight();
		int NheightPixels=getNavigationBarHeight.getNavigationBarHeight(this);
		payOrNot = (LinearLayout) findViewById(R.id.payornotempty);
		kong = (LinearLayout) findViewById(R.id.kong);
		
		// Heights follow a 1920-pixel design. With a total height of 1920 the rows are 16, 72, 72
		// and 280 px; on 1280 they become 10, 48, 48 and 186 through integer division.
		kong.getLayoutParams().height = (metrics.heightPixels+NheightPixels) * 16 / 1920;
		getPayOrNotLayout.getLayoutParams().height = (metrics.heightPixels+NheightPixels) * 72 / 1920;
		payCompleteOrNot.getLayoutParams().height = (metrics.heightPixels+NheightPixels) * 72 / 1920;
		payOrNot.getLayoutParams().height = (metrics.heightPixels + NheightPixels) * 280/ 1920;
		Log.i("uuuuuuuuuuuuuuuu","setView "+(metrics.heightPixels + NheightPixels) * 300/ 1920);
		
	}
	
	public void doClick(View v){
		switch (v.getId()) {
		case R.id.pay_complete_back:
			finish();
			break;
		// Whichever label the button shows, its default or the failure label set in init, the tap
		// closes this screen.
		case R.id.pay_complete_btn:
			finish();
			break;

		default:
			break;
		}
	}
}
