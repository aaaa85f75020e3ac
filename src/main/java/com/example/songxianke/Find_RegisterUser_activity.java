/*
 * Lets a user reset a forgotten password by phone. The screen collects a phone number, an SMS
 * verification code and a new password, and posts them as JSON to two server endpoints. Each
 * button click copies the three fields on the UI thread, then runs validation and the blocking
 * HTTP call on a new worker thread. That thread gets its own Looper so it can show Toasts. The
 * server's statecode string decides the outcome, and success is passed to the UI-thread handler h,
 * which either starts a 60-second countdown that disables the code button or closes the screen.
 */
package com.example.songxianke;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bugtags.library.agent.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.example.Biz.GetNavigationBarHeight;
import com.google.gson.Gson;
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

//找回密码
public class Find_RegisterUser_activity extends Activity implements View.OnClickListener{
    private EditText edit_phoneNum;         //手机号码
    private EditText edit_yzNum;            //验证码
    private EditText edit_pwd;              //新密码
    private Button btn_getYzNum;            //获取验证码
    private Button btn_complate;            //完成
    private TextView tv_login;              //登录
    private TextView tv_serviceItem;        //服务条款
    private LinearLayout findViewLayout;   //布局

    private final String url_getYzNum = "http://shop.example/buyer/sendVerificationCode.do";       //获取验证码的路径
    private final String url_complate = "http://shop.example/buyer/updateBuyerPwd.do";             //修改密码的路径


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find__register_user_activity);
        // Order matters: setView and init look up views in the layout, so setContentView must run
        // first, and listenser needs the buttons that init assigns.
        setView();      //设置View的布局
        init();         //初始化控件
        listenser();    //添加监听事件
    }

    private void setView(){
        GetNavigationBarHeight gh = new GetNavigationBarHeight();
        int scalH = gh.getNavigationBarHeight(Find_RegisterUser_activity.this);
        findViewLayout = (LinearLayout) findViewById(R.id.findviewlayout);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Stretches the root layout to the display height plus the navigation bar height; for
        // example, a 1920-pixel display with a 144-pixel bar gives 2064.
        findViewLayout.getLayoutParams().height = outMetrics.heightPixels + scalH;
    }
    //初始化
    private void init(){
        edit_phoneNum = (EditText) findViewById(R.id.Find_Register_num);
        edit_yzNum = (EditText) findViewById(R.id.Find_Register_CAPTCHA);
        edit_pwd = (EditText) findViewById(R.id.Find_Register_password);
        btn_getYzNum = (Button) findViewById(R.id.Find_Register_captcha_btn);
        btn_complate = (Button) findViewById(R.id.Find_Register_complete_btn);
        tv_login = (TextView) findViewById(R.id.Find_Password_login_tv);
        tv_serviceItem = (TextView)findViewById(R.id.Find_Password_fuwu_tv);
        // The terms link is hidden but still gets a click listener in listenser; onClick sends it
        // to the default branch, which does nothing.
        tv_serviceItem.setVisibility(View.INVISIBLE);

        sethint();
    }

    //当获得焦点的时候，去掉hint，失去焦点的时候，设置hint
    private void sethint(){
        // All three listeners follow one scheme. On gaining focus the current hint is stored in
        // the view's tag and cleared, and on losing focus it is restored from that tag. A loss
        // must therefore follow a gain for the tag to be set.
        edit_phoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText et = (EditText)v;
                if (hasFocus == false){      //没有焦点
                    et.setHint(et.getTag().toString());
                }else {
                    String strHint;
                    strHint = et.getHint().toString();    //获取hint的值
                    et.setTag(strHint);
                    et.setHint(null);
                }
            }
        });

        edit_yzNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText et = (EditText)v;
                if (hasFocus == false){      //没有焦点
                    et.setHint(et.getTag().toString());
                }else {
                    String strHint;
                    strHint = et.getHint().toString();    //获取hint的值
                    et.setTag(strHint);
                    et.setHint(null);
                }
            }
        });


        edit_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText et = (EditText)v;
                if (hasFocus == false){      //没有焦点
                    et.setHint(et.getTag().toString());
                }else {
                    String strHint;
                    strHint = et.getHint().toString();    //获取hint的值
                    et.setTag(strHint);
                    et.setHint(null);
                }
            }
        });
    }

    //添加监听事件
    private void listenser(){
        btn_getYzNum.setOnClickListener(this);
        btn_complate.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_serviceItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The texts are read here on the UI thread and captured as finals, because the worker
        // threads below must not touch the views.
        final String phoneNum = edit_phoneNum.getText().toString();
        final String yanzhengNum = edit_yzNum.getText().toString();
        final String password = edit_pwd.getText().toString();
        switch (v.getId()){
            case R.id.Find_Register_captcha_btn:       //获取验证码
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The worker thread needs its own Looper because Toast.makeText and new
                        // Handler() below both require one on the calling thread.
                        Looper.prepare();
                        if (!phoneNum.equals("")){
                            if (isCorrectPhoneNum(phoneNum) == true){       //手机号码有效
                                // With no active network, a short Toast is shown and no request is
                                // made.
                                ConnectivityManager cmgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
                                NetworkInfo netInfo = cmgr.getActiveNetworkInfo();
                                if (netInfo != null && netInfo.isAvailable()) {
                                    // Blocks this worker thread on the network. Only "200" starts
                                    // the countdown, and it goes through h so the timer and button
                                    // changes run on the UI thread. A null result from a network
                                    // or JSON failure, or any other statecode, shows nothing at
                                    // all.
                                    String code = getYzNumFromInternet(url_getYzNum,phoneNum);
                                    if (code != null) {
                                        if (code.equals("200")) {
                                            h.sendEmptyMessage(0);
                                        }
                                        else if (code.equals("414")){
                                            Toast.makeText(Find_RegisterUser_activity.this, "发送验证码失败", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }else {
                                    Toast.makeText(Find_RegisterUser_activity.this,"没有网络连接，请检查您的网络",Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toast.makeText(Find_RegisterUser_activity.this,"手机号码不正确",Toast.LENGTH_LONG).show();
                            }

                        }else {
                            Toast.makeText(Find_RegisterUser_activity.this,"手机号码不能为空",Toast.LENGTH_LONG).show();
                        }
                        // Toasts are queued on this thread's looper. quitLoop is posted 4 seconds
                        // later, longer than Toast.LENGTH_LONG, so the loop runs long enough to
                        // show them and then ends, letting the thread terminate.
                        new Handler().postDelayed(quitLoop, 4000);
                        Looper.loop();
                    }
                }).start();
                break;

            case R.id.Find_Register_complete_btn:   //完成
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        // All three fields must be non-empty before the phone format is checked.
                        if (!phoneNum.equals("") && !yanzhengNum.equals("")&&!password.equals("")){
                            if (isCorrectPhoneNum(phoneNum) == true){       //手机号码有效
                                ConnectivityManager cmgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
                                NetworkInfo netInfo = cmgr.getActiveNetworkInfo();
                                if (netInfo != null && netInfo.isAvailable()) {
                                    // Only "200" closes the screen, through message 1 after the
                                    // success Toast. "413" shows the wrong-code Toast, and null or
                                    // other codes pass silently.
                                    String state = upDatePassword(url_complate, phoneNum, yanzhengNum, password);
                                    if (state != null) {
                                        if (state.equals("200")) {
                                            Toast.makeText(Find_RegisterUser_activity.this, "修改密码成功", Toast.LENGTH_LONG).show();
                                            h.sendEmptyMessage(1);
                                        }
                                        else if (state.equals("413")){
                                            Toast.makeText(Find_RegisterUser_activity.this,"验证码错误",Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }else {
                                    Toast.makeText(Find_RegisterUser_activity.this,"没有网络连接，请检查您的网络",Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toast.makeText(Find_RegisterUser_activity.this,"手机号码不正确",Toast.LENGTH_LONG).show();
                            }
                        }else {
                            Toast.makeText(Find_RegisterUser_activity.this,"请将以上信息填写完整",Toast.LENGTH_LONG).show();
                        }
                        new Handler().postDelayed(quitLoop, 4000);
                        Looper.loop();
                    }
                }).start();

                break;

            case R.id.Find_Password_login_tv:       //登录
                Intent i = new Intent(Find_RegisterUser_activity.this, Login_Activity.class);
                startActivity(i);
                // finish removes this screen, so pressing Back on the login screen does not return
                // here.
                finish();
                break;

            default:
                break;
        }
    }
    //Toast(最长3.5秒)显示完后退出工作线程的消息循环
    private final Runnable quitLoop = new Runnable() {
        @Override
        public void run() {
            // Runs on the looper of the worker thread where it was posted, so myLooper is that
            // thread's looper, and quitting it makes Looper.loop() in run() return.
            Looper.myLooper().quit();
        }
    };

    //验证手机号码是否合法
    public boolean isCorrectPhoneNum(String phoneNum){
        // Accepts exactly 11 digits starting with 13, 15, 17 or 18, and the anchors make find()
        // act as a full match. For example, 13812345678 passes, while 12812345678 or a 10-digit
        // number fails.
        String regExp="^((13[0-9])|(15[0-9])|(18[0-9])|(17[0-9]))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phoneNum);
        return m.find();
    }

    //从互联网获取验证码
    String code;        //验证码状态
    private String getYzNumFromInternet(String url,String phoneNum){
        // Reset first so that any caught exception leaves null as the return value; a reply
        // without statecode yields an empty string instead.
        code = null;
        OkHttpClient mOkHttpClient = new OkHttpClient();

        Gson gson = new Gson();
        Map<String,Object> map=new HashMap<String,Object>();
        map.put("phone",phoneNum);
        // The request body is the JSON object {"phone": phoneNum}.
        String strgson = gson.toJson(map);

        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strgson));
            Request request;
            if (!(builder instanceof Request.Builder)) {
                request = builder.build();
            } else {
                // builder is always a Request.Builder here, so the request is built, and later
                // executed, through OkHttp2Instrumentation's build and newCall.
                request = OkHttp2Instrumentation.build(builder);
            }
            try {
                // execute() is synchronous, so this method must stay off the UI thread; onClick
                // calls it only from a worker thread.
                Response response = (!(mOkHttpClient instanceof OkHttpClient) ? mOkHttpClient.newCall(request) : OkHttp2Instrumentation.newCall(mOkHttpClient, request)).execute();
                String info = response.body().string();
                JSONObject jsonObject = new JSONObject(info);
                code = jsonObject.optString("statecode","");
                Log.i("sy10101010101010",code);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        return code;
    }


    String updateState;       //修改密码的状态
    //完成修改，密码
    private String upDatePassword(String url, String phoneNum, String yanzhengNum, String pwd){
        // Same contract as getYzNumFromInternet: null after an IO or JSON exception, and an empty
        // string if statecode is absent.
        updateState = null;
        try {
            OkHttpClient mOkHttpClient = new OkHttpClient();

            Gson gson = new Gson();
            Map<String,Object> hashmap=new HashMap<String,Object>();
            hashmap.put("phone",phoneNum);
            hashmap.put("code",yanzhengNum);
            hashmap.put("pwd",pwd);
            // The body is a JSON object with keys phone, code and pwd holding the raw field texts.
            String strgson = gson.toJson(hashmap);

            Request.Builder builder = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strgson));

            Request request;
            if (!(builder instanceof Request.Builder)) {
                request = builder.build();
            } else {
                request = OkHttp2Instrumentation.build(builder);
            }
            Response response = (!(mOkHttpClient instanceof OkHttpClient) ? mOkHttpClient.newCall(request) : OkHttp2Instrumentation.newCall(mOkHttpClient, request)).execute();
            String info = response.body().string();
            Log.i("TAG202030304040","info="+info);
            JSONObject jsonObject = new JSONObject(info);
            updateState = jsonObject.optString("statecode", "");
            Log.i("sy000111222333444555",updateState);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return updateState;
    }



    //按钮可用实现 内部类
    class TimeCount extends CountDownTimer {//参数一，为总秒数，这里设为60秒；第二个参数为间隔时间，与onTick的第一个参数是对应的，这里设为1秒
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label and makes the button clickable again once the countdown ends.
            btn_getYzNum.setText("获取验证码");
            btn_getYzNum.setTextColor(getResources().getColor(R.color.gggg));
            btn_getYzNum.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Called about once a second during the countdown. Integer division shows whole
            // seconds left, so 45200 ms becomes 45秒后重新获取, and the button stays unclickable until
            // onFinish.
            btn_getYzNum.setClickable(false);
            btn_getYzNum.setTextColor(getResources().getColor(R.color.gggg));
            btn_getYzNum.setText((millisUntilFinished / 1000) + "秒后重新获取");
        }
    }

    private TimeCount time;     //倒计时，销毁时取消
    //处理线程运行的handler
    private Handler h = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){  //点击了获取验证码
                // time keeps the latest timer so onDestroy can cancel it.
                time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
                time.start();
            } else if (msg.what == 1){      //完成修改密码
                finish();//销毁Activity
            }
        }
    };

    //销毁Activity
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so a queued result cannot start a timer or call finish after
        // destruction; cancelling the timer stops onTick from updating the button afterwards.
        h.removeCallbacksAndMessages(null);
        if (time != null) time.cancel();
    }
}
