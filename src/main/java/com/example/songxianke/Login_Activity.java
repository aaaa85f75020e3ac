/*
 * Signs a buyer in either with a phone number and password or through QQ or WeChat. For the
 * password path, onClick checks the fields and the network, and then Login posts them as JSON on a
 * worker thread. On a "200" reply, Login stores the parsed profile in MineApplication, starts the
 * coupon query and posts message 2 to the field handler. Both worker threads share the LoginCode,
 * phone and statecode fields with that handler, which reads them on the main thread. The handler
 * sets the isLogin and isUsed application flags that other screens read. For the social path,
 * authorize goes through ShareSDK, whose callbacks are relayed by UIHandler to
 * handleMessage(Message) to show toasts or open PersonalInformation.
 */
package com.example.songxianke;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bugtags.library.agent.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.example.Applacation.MineApplication;
import com.example.Biz.GetNavigationBarHeight;
import com.example.Entity.LoginSuccessBack;
import com.example.MyView.RoundImageView;
import com.google.gson.Gson;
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

public class Login_Activity extends Activity implements Handler.Callback, View.OnClickListener, PlatformActionListener {
	/**
	 * Codes 1 to 5 go through UIHandler to handleMessage(Message); they are unrelated to the 0 to
	 * 2 codes that the field handler receives.
	 */
	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_LOGIN = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR= 4;
	private static final int MSG_AUTH_COMPLETE = 5;
	private ImageView loginQQ,loginWECHAT;
	private RoundImageView loginLogo;
	private TextView User_Name_tv,Pass_Word_tv;
	private MineApplication application;
	/**
	 * Set on the login worker thread from the parsed profile once the server answers "200".
	 */
	String phone;
	private String url = "https://www.songxianke.com/buyer/login.do";
	private SharedPreferences.Editor Login_edit;
	/**
	 * Holds the "statecode" of the last password login and is written on the worker thread; it is
	 * set to null in the catch blocks so the handler can tell a failed request from a refused one.
	 */
	private String LoginCode;
	private static String youHuiUrl = "https://www.songxianke.com/buyerdiscountCoupon/buyerdiscountCouponList.do";
	/**
	 * This is created in a field initializer while the activity is built on the main thread, so
	 * toasts and finish() run on that thread. 0 means the coupon reply arrived, 1 means login was
	 * refused or failed, and 2 means login succeeded.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				// The coupon thread assigns statecode before it posts message 0, so the value is
				// in place when this branch runs.
				if (statecode.equals("0")) {
					application.isUsed = true;
					Log.i("LAGKSJKS", ""+application.isUsed);
				}
			} else if (msg.what == 1) {
				// A non-null code that is neither "201" nor "202" (for example "" when the key is
				// absent) matches no branch here, so no toast is shown.
				if (LoginCode != null) {
					if (LoginCode.equals("201")) {

						Toast.makeText(Login_Activity.this, "用户名或密码错误！", Toast.LENGTH_SHORT).show();
					} else if (LoginCode.equals("202")) {
						Toast.makeText(Login_Activity.this, "没有该用户，请注册！", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(Login_Activity.this, "没有网络连接，请检查您的网络", Toast.LENGTH_SHORT).show();
				}
			}
			else if(msg.what == 2){
				if (LoginCode != null) {
					Toast.makeText(Login_Activity.this, "登录成功", Toast.LENGTH_SHORT).show();
					// MineDiscountCoupon reads isLogin to decide between the coupon list and the
					// empty layout.
					MineApplication loginApplication = ((MineApplication)getApplication());
					loginApplication.isLogin = true;
					finish();
				}
			}
		}
	};
	private String statecode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before ShareSDK.getPlatform is called in onClick; onDestroy undoes it with
		// stopSDK.
		ShareSDK.initSDK(this);
		application=(MineApplication)getApplication();
		setContentView(R.layout.activity_login_activity);
		// The QQ and WeChat buttons share this activity's onClick, which picks the platform by
		// view id.
		findViewById(R.id.QQ_login).setOnClickListener(this);
		findViewById(R.id.WEchat_login).setOnClickListener(this);
		initView();       
	}

	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		super.onDestroy();
		// Drops messages that are already queued, so a queued login reply can no longer toast or
		// call finish() after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	private void initView() {
		loginLogo=(RoundImageView) findViewById(R.id.loginlogo);
		loginQQ=(ImageView) findViewById(R.id.logoQQ);
		loginWECHAT=(ImageView) findViewById(R.id.loginWECHAT);
		DisplayMetrics metrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		GetNavigationBarHeight getNavigationBarHeight=new GetNavigationBarHeight();
		int navigationBarHeight = getNavigationBarHeight.getNavigationBarHeight(this);
		LinearLayout emptyLayout=(LinearLayout) findViewById(R.id.loginemptylayout);
		// Heights scale with the full screen height, including the navigation bar, over 1920. For
		// example, with heightPixels 1776 and a 144 px bar, the logo gets (1776+144)*264/1920 =
		// 264 px.
		loginLogo.getLayoutParams().height=(metrics.heightPixels+navigationBarHeight)*264/1920;
		loginQQ.getLayoutParams().height=(metrics.heightPixels+navigationBarHeight)*129/1920;
		loginWECHAT.getLayoutParams().height=(metrics.heightPixels+navigationBarHeight)*129/1920;
		// Unlike the lines above, the navigation bar height is subtracted after scaling:
		// 1776*240/1920 = 222, and 222 - 144 gives 78 px.
		emptyLayout.getLayoutParams().height=metrics.heightPixels*240/1920-navigationBarHeight;
		Log.i("cccccccccccccccc", "initView "+(metrics.heightPixels*240/1920-navigationBarHeight)+metrics.heightPixels);
		
		User_Name_tv=(TextView) findViewById(R.id.login_username_et);
		Pass_Word_tv=(TextView) findViewById(R.id.Login_Password_et);
		LinearLayout loginViewLyout=(LinearLayout) findViewById(R.id.loginviewlayout);
		loginViewLyout.getLayoutParams().height=metrics.heightPixels;
		sethint();
	}

	private void sethint() {
			
			// On gaining focus the hint is stored in the view's tag and cleared; on losing focus
			// it is restored from that tag. The cast requires both views to be EditTexts.
			User_Name_tv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					EditText et = (EditText) v;  
		            if (!hasFocus){  
		                et.setHint(et.getTag().toString());  
		            }else{  
		                String hint = et.getHint().toString();  
		                et.setTag(hint);  
		                et.setHint(null);  
		            }  
					
				}
			});
			Pass_Word_tv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					EditText et = (EditText) v;  
		            if (!hasFocus){  
		                et.setHint(et.getTag().toString());  
		            }else{  
		                String hint = et.getHint().toString();  
		                et.setTag(hint);  
		                et.setHint(null);  
		            }  
				}
			});
			
					
	}

	private void authorize(Platform plat) {
		// When the platform already holds a stored, non-empty user id, no new authorization is
		// requested and login is reported at once.
		if(plat.isValid()) {
			Log.i("wechat_authorize", "authorize");
			String userId = plat.getDb().getUserId();
			if(!TextUtils.isEmpty(userId)) {
				UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
				login(plat.getName(),userId, null);
				return;
			}
		}
		// Otherwise this activity becomes the listener and showUser starts a user-info request,
		// whose result comes back in onComplete, onError or onCancel.
		plat.setPlatformActionListener(this);
		plat.SSOSetting(false);
		plat.showUser(null);
	}
	/**
	 * Ignores userId and userInfo: it only posts MSG_LOGIN with the platform name for the toast
	 * and marks the application as logged in.
	 */
	private void login(String plat,String userId, HashMap<String, Object> userInfo) {
		Message msg=new Message();
		msg.what=MSG_LOGIN;
		msg.obj=plat;
		UIHandler.sendMessage(msg, this);
		((MineApplication)getApplication()).isLogin=true;
	}
	
	
	/**
	 * Runs the password login off the main thread; its results reach the UI only through handler
	 * messages 1 and 2.
	 */
	private void Login(final String phoneNum, final String pwd) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				OkHttpClient mOkHttpClient=new OkHttpClient();
				Gson gson = new Gson();
				Map<String,Object>map=new HashMap<String, Object>();
				map.put("phone", phoneNum);
				map.put("pwd", pwd);
				// Sends a JSON object with the two keys "phone" and "pwd".
				String strgson = gson.toJson(map);
				Request.Builder builder = new Request.Builder()
				.url(url)
				.post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strgson));
				Request request;
				// The builder is declared as a Request.Builder, so this test always sends the
				// request through OkHttp2Instrumentation.build.
				if(!(builder instanceof Request.Builder)) {
					request = builder.build();
				} else {
					request = OkHttp2Instrumentation.build(builder);
				}

				try {
					Response response;
					// In the same way, the call is always made through
					// OkHttp2Instrumentation.newCall.
					if(!(mOkHttpClient instanceof OkHttpClient)) {
						 response = mOkHttpClient.newCall(request).execute();
					} else {
						 response = OkHttp2Instrumentation.newCall(mOkHttpClient, request).execute();
					}
						String info = response.body().string();
						Log.i("LOGINSUCCESS", info);
						JSONObject object = new JSONObject(info);
						// optString returns "" when the key is missing, so once the body parses,
						// LoginCode is never null.
						LoginCode = object.optString("statecode");
						Log.i("dsgdftjufdtewgds", LoginCode);
						if (LoginCode.equals("200")) {
							
							// getLoginInfor throws JSONException when "data" or "buyerID" is
							// missing; the catch below then reports the failure through message 1.
							application.loginSuccessBack = getLoginInfor(info);
							phone = application.loginSuccessBack.getPhone();
							// This must run after loginSuccessBack is set, because the coupon
							// thread reads the buyerID from it.
							getYouhuiFromInternet();
							handler.sendEmptyMessage(2);
						} else {
							handler.sendEmptyMessage(1);
						}
						Log.i("TAG9090", "info=" + info);
					
						
						
				} catch (IOException e) {
						// On an I/O or JSON failure, including a bad "data" object after "200",
						// message 1 is posted with no code, which shows the no-network toast.
						LoginCode = null;
						handler.sendEmptyMessage(1);
						e.printStackTrace();
					}
				catch (JSONException e) {
					LoginCode = null;
					handler.sendEmptyMessage(1);
					e.printStackTrace();
				}

			}
		}).start();
		

		

	}
	/**
	 * Asks for the buyer's coupons on its own thread and posts message 0 with the reply code. On
	 * an I/O or JSON error it posts nothing, so application.isUsed keeps its earlier value.
	 */
	private void getYouhuiFromInternet() {
		new Thread(new Runnable() {	
			@Override
			public void run() {
				OkHttpClient mOkHttpClient=new OkHttpClient();
				Gson gson = new Gson();
				Map<String,Object>map=new HashMap<String, Object>();
				map.put("buyerID", application.loginSuccessBack.getBuyerID());
				String strgson = gson.toJson(map);
				Request.Builder builder = new Request.Builder()
				.url(youHuiUrl)
				.post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strgson));
				Request request;
				if(!(builder instanceof Request.Builder)) {
					request = builder.build();
				} else {
					request = OkHttp2Instrumentation.build(builder);
				}
				try {
					Response response;
					if(!(mOkHttpClient instanceof OkHttpClient)) {
						 response = mOkHttpClient.newCall(request).execute();
					} else {
						 response = OkHttp2Instrumentation.newCall(mOkHttpClient, request).execute();
					}
						String info = response.body().string();
						JSONObject object = new JSONObject(info);
						// getString throws JSONException when "statecode" is absent, so no message
						// is posted in that case.
						statecode = object.getString("statecode");
						handler.sendEmptyMessage(0);
					
						
				} catch (IOException e) {
						e.printStackTrace();
					}
				catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}
	/**
	 * Parses the "data" object of a login reply. "buyerID" is required; the other fields are
	 * optional and stay null when absent. The server's "gender" key fills the sex field.
	 */
	private LoginSuccessBack getLoginInfor(String info) throws JSONException {
		JSONObject object = new JSONObject(info);
		JSONObject dataobject = object.getJSONObject("data");
		String buyerID=dataobject.getString("buyerID");
		String phone=null,birthday=null,sex=null,professional=null,userName = null;
		if(dataobject.has("phone")) 
			phone=dataobject.getString("phone");
		if(dataobject.has("birthday")) 
			birthday=dataobject.getString("birthday");
		if(dataobject.has("gender"))
			sex=dataobject.getString("gender");
		if(dataobject.has("professional"))
			professional=dataobject.getString("professional"); 
		if(dataobject.has("userName")) 
			userName = dataobject.getString("userName");
		LoginSuccessBack login=new LoginSuccessBack(buyerID, phone, birthday, sex, professional, userName);
		Log.i("LOHHHHH", buyerID);
		Log.i("LOHHHHH", ""+phone);
		return login;
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what) {
		case MSG_USERID_FOUND: {
			Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
		}
		break;
		case MSG_LOGIN: {
			String text = getString(R.string.logining, msg.obj);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			System.out.println("---------------");
		}
		break;
		case MSG_AUTH_CANCEL: {
			Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
			System.out.println("-------MSG_AUTH_CANCEL--------");

		}
		break;
		case MSG_AUTH_ERROR: {
			Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
			System.out.println("-------MSG_AUTH_ERROR--------");

		}
		break;
		case MSG_AUTH_COMPLETE:

			Intent qqIntent = new Intent(Login_Activity.this,PersonalInformation.class);
			startActivity(qqIntent);
			Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
			System.out.println("--------MSG_AUTH_COMPLETE-------");

			break;

		default:
			break;
		}

		// Returning false in every case reports the message as not consumed.
		return false;
	}
	@Override
	public void onClick(View v) {
		// Both fields are read on every click, including the clicks that only open another screen.
		String User_Name=User_Name_tv.getText().toString();
		String Pass_Word=Pass_Word_tv.getText().toString();
		Intent Login_Intent = new Intent();
		switch (v.getId()) {
		case R.id.login_btn:
			// Only empty strings are rejected, so a value of spaces passes this check.
			if(!User_Name.equals("")&&!Pass_Word.equals("")){
				//检查网络
				ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				// getActiveNetworkInfo returns null when there is no active network, so that case
				// falls to the no-network toast.
				if (networkInfo != null && networkInfo.isAvailable()) {
					Login(User_Name, Pass_Word);

				} else {
					Toast.makeText(this, "没有网络连接，请检查您的网络", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, "请将以上信息填写完整！", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.Login_Register_password:
			Login_Intent.setClass(this, Register_user.class);
			startActivity(Login_Intent);
			break;
		case R.id.Login_Find_password:
			Login_Intent.setClass(this, Find_RegisterUser_activity.class);
			startActivity(Login_Intent);
			break;
		case R.id.QQ_login:
			authorize(ShareSDK.getPlatform(QQ.NAME));
			break;
		case R.id.WEchat_login:
			authorize(ShareSDK.getPlatform(Wechat.NAME));
			break;
			}
		}


		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			// Only the user-info action started by showUser is relayed; results for other actions
			// are just printed.
			if(action==Platform.ACTION_USER_INFOR){
				UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
				login(platform.getName(),platform.getDb().getUserId(), res);

			}
			System.out.println(res);
			System.out.println("------User Name ---------" +platform.getDb().getUserName());
			System.out.println("------User ID ---------" + platform.getDb().getUserId());
		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {
			// An error during user-info loading shows the auth-error toast, and the stack trace is
			// printed for every action.
			if(action==Platform.ACTION_USER_INFOR){
				UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
			}
			t.printStackTrace();
		}

		@Override
		public void onCancel(Platform platform, int action) {
			if(action==Platform.ACTION_USER_INFOR){
				UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
			}
		}

	}
