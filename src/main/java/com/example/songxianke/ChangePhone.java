/*
 * Lets the user replace their phone number in two server steps: first request a verification code
 * for the new number, then submit the number and code together with the buyer ID. Each request
 * runs on a background thread, stores the server's statecode in a field and sends message 1 or 2
 * to the handler. The handler reads that field on the main thread to show errors, start the resend
 * countdown, or return the new number to the caller. Each field is written before its message is
 * sent, so the handler sees the result of the request that triggered it.
 */
package com.example.songxianke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bugtags.library.agent.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.example.Applacation.MineApplication;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhone extends Activity implements View.OnClickListener{

	private ImageView back_img;
	private EditText et_phoneNum,et_yaZhengNum;
	private Button btn_getYzNum,btn_finish;
	private String getYzNum_url = "http://www.shop.example/buyer/sendVerificationCode.do";
	private String complate_url = "http://www.shop.example/buyer/updateBuyer.do";
	private String YanZhengStateCode;
	private String complateStateCode;
	private String newPhone;
	private MineApplication application;
	private TimeCount time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_phone);
		init();

	}
	private void init() {
		application = (MineApplication) getApplication();
		back_img = (ImageView) findViewById(R.id.imageView2);
		et_phoneNum = (EditText) findViewById(R.id.change_phone_number);
		et_yaZhengNum = (EditText) findViewById(R.id.change_phone_code);
		btn_getYzNum = (Button) findViewById(R.id.button);
		btn_finish = (Button) findViewById(R.id.button2);
		back_img.setOnClickListener(this);
		btn_getYzNum.setOnClickListener(this);
		btn_finish.setOnClickListener(this);
	}
	/**
	 * Message 1 reports the code request and message 2 reports the update; a null state code means
	 * the request or its JSON parsing threw.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				if(YanZhengStateCode!=null){
					// Only 200 starts the 60-second countdown with one-second ticks; 414 shows a
					// failure message and any other code shows nothing.
					if(YanZhengStateCode.equals("200")){
						time = new TimeCount(60000, 1000);
						time.start();
					}else if(YanZhengStateCode.equals("414")){
						Toast.makeText(ChangePhone.this, "发送验证码失败", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(ChangePhone.this, "没有网络，请检查您的网络", Toast.LENGTH_SHORT).show();
				}
			}else if(msg.what==2){
				if(complateStateCode!=null){
					if(complateStateCode.equals("200")){
						// On success the shared login record gets the new number, and the caller
						// receives result code 1 with that number under the newPhone extra before
						// this screen closes.
						application.loginSuccessBack.setPhone(newPhone);
						Intent intent=new Intent(ChangePhone.this,PersonalInformation.class);
						intent.putExtra("newPhone", newPhone);
						setResult(1,intent);
						finish();
					}else{
						Toast.makeText(ChangePhone.this, "修改手机号失败", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(ChangePhone.this, "没有网络，请检查您的网络", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	@Override
	public void onClick(View v) {
		// Both fields are read up front on every click, including the back icon.
		String phoneNum = et_phoneNum.getText().toString();
		String yanZhengNum = et_yaZhengNum.getText().toString();
		switch (v.getId()) {
		case R.id.imageView2:
			finish();
			break;
		case R.id.button:
			// Requesting a code needs a non-empty number that passes isCorrectPhoneNum.
			if(!phoneNum.equals("")){
				if(isCorrectPhoneNum(phoneNum)){
					//验证手机格式是否正确
					//去获取验证码
					getYanZhengNumFromInternt(phoneNum);
				}else{
					Toast.makeText(ChangePhone.this, "手机号码不正确", Toast.LENGTH_SHORT).show();
					
				}
			}else{
				Toast.makeText(ChangePhone.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.button2:
			// Submitting needs both fields filled and a valid number; the code itself is only
			// checked by the server.
			if(!phoneNum.equals("")&&!yanZhengNum.equals("")){
				if(isCorrectPhoneNum(phoneNum)){
					upDatePhoneNumFromInternet(phoneNum,yanZhengNum);
					
				}else{
					Toast.makeText(ChangePhone.this, "手机号码不正确", Toast.LENGTH_SHORT).show();
					
				}
			}else{
				Toast.makeText(ChangePhone.this, "请将以上信息填写完整", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		
	}
	private void getYanZhengNumFromInternt(final String phoneNum) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				OkHttpClient mOkHttpClient = new OkHttpClient();
				Gson gson = new Gson();
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("phone", phoneNum);
				String strgson = gson.toJson(map);
				Request.Builder builder = new Request.Builder().url(getYzNum_url)
						.post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strgson));
						Request request = null;
						if(!(builder instanceof Request.Builder)){
							request = builder.build();
						}else{
							request = OkHttp2Instrumentation.build(builder);
						}
				
				// Cleared before the call so that a failed request reaches the handler as null
				// rather than as an earlier result.
				YanZhengStateCode = null;
				try {
					Call c = null;
					if(!(mOkHttpClient instanceof OkHttpClient)){
						 c=mOkHttpClient.newCall(request);
					}else{
						 c=OkHttp2Instrumentation.newCall(mOkHttpClient, request);
					}
					Response response = c.execute();
					String info = response.body().string();
					Log.i("Lofjljjd", info);
					JSONObject jsonobj = new JSONObject(info);
					// optString yields an empty string when statecode is missing, which the
					// handler treats as neither success nor 414.
					YanZhengStateCode = jsonobj.optString("statecode");
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Reached after success or after a caught IOException or JSONException, so the
				// handler hears back in each of those cases.
				handler.sendEmptyMessage(1);
			}
		}).start();
	}
	//从网络更新电话号码
	private void upDatePhoneNumFromInternet(final String newPhoneNum,final String yanZhengNum) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The request itself runs on this inner thread; the outer thread only starts it.
				new Thread(new Runnable() {
					@Override
					public void run() {
						OkHttpClient mOkHttpClient = new OkHttpClient();
						Gson gson = new Gson();
						Map<String, Object> map = new HashMap<String, Object>();
						// The buyer ID comes from the application's login record, which must
						// already be non-null.
						map.put("buyerID", application.loginSuccessBack.getBuyerID());
						map.put("phone", newPhoneNum);
						map.put("code", yanZhengNum);
						String strgson = gson.toJson(map);
						Request.Builder builder = new Request.Builder().url(complate_url)
								.post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strgson));
								Request request = null;
								if(!(builder instanceof Request.Builder)){
									request = builder.build();
								}else{
									request = OkHttp2Instrumentation.build(builder);
								}

						try {
							Call c = null;
							if(!(mOkHttpClient instanceof OkHttpClient)){
								 c=mOkHttpClient.newCall(request);
							}else{
								 c=OkHttp2Instrumentation.newCall(mOkHttpClient, request);
							}
							Response response = c.execute();
							String info = response.body().string();
							Log.i("LoGHUUHUHH", info);
							JSONObject jsonobj = new JSONObject(info);
							complateStateCode = jsonobj.optString("statecode");
							if(complateStateCode!=null){
								if(complateStateCode.equals("200")){
									// newPhone is taken from the server's data object and is only
									// set when that object has a phone key.
									if(jsonobj.getJSONObject("data").has("phone")){
										newPhone = jsonobj.getJSONObject("data").getString("phone");
									}
								}
							}
						} catch (IOException e) {
							// Resetting to null makes the handler show the no-network message for
							// both transport and parse failures.
							complateStateCode = null;
							e.printStackTrace();
						} catch (JSONException e) {
							complateStateCode = null;
							e.printStackTrace();
						}
						handler.sendEmptyMessage(2);
					}
				}).start();
			}
		}).start();
	}
	//判断手机号码格式是否正确
	public boolean isCorrectPhoneNum(String phoneNum){
		// Accepts 11 digits: 13 followed by any digit, 15 followed by any digit except 4, or 18
		// followed by 0 or 5 to 9, then eight more digits. For example, 13812345678 passes, while
		// 15412345678 and 1381234567 fail.
		String regExp = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(phoneNum);
		// Because the pattern is anchored with ^ and $, find only succeeds when the whole string
		// matches.
		boolean b =  m.find();
		return b;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops result messages that are already queued, and cancelling the timer stops further
		// ticks from updating the button.
		handler.removeCallbacksAndMessages(null);
		if(time!=null) time.cancel();
	}
	// 倒记时
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_getYzNum.setText("获取验证码");
			btn_getYzNum.setTextColor(getResources().getColor(R.color.gggg));
			btn_getYzNum.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_getYzNum.setClickable(false);
			btn_getYzNum.setTextColor(getResources().getColor(R.color.gggg));
			// Integer division truncates, so 45300 ms remaining shows 45.
			btn_getYzNum.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}
	}
}
