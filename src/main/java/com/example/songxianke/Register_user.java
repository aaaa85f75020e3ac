/*
 * Registers a new buyer account from a phone number, an SMS code and a password. onCreate
 * stretches the root layout, binds the views, makes each field hide its hint while focused, and
 * routes four clicks to onClick. The code button works on a worker thread: it checks the number,
 * asks the lookup endpoint whether the number is registered, and only for statecode "0" requests a
 * code, then messages handler h to run a 60 s countdown on the main thread. The finish button
 * posts phone, code and password to the register endpoint and messages h to close the page on
 * "200". Every HTTP call is a blocking OkHttp POST of a JSON map.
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

import com.example.Biz.GetNavigationBarHeight;
import com.example.MyView.User_AgreementActivity;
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

/**
 * 注册新用户Activity
 */
public class Register_user extends Activity implements View.OnClickListener {

	/**
	 * Register endpoint; registor posts phone, code and pwd here and reads statecode from the JSON
	 * reply.
	 */
	private final String url = "https://www.freshshop.example/buyer/register.do";

    /**
     * Root layout whose height setView overrides.
     */
    private LinearLayout findViewLayout;
    // 注册页面显示的字段：
    private TextView Register_tv;// 注册新用户
    private Button btn_getYz, btn_finish;// 获取验证码，完成
    private EditText et_phone, et_yanzheng, et_pwd , Word_et;// 手机号，口令,密码
    private TextView tv_service, tv_login;// 用户协议，(已有账号)登录
    /**
     * Lookup endpoint used by phoneNumIsOrNoCunZai; onClick treats its statecode "0" as free to
     * register and "1" as already registered.
     */
    private final String isCunZai = "https://www.freshshop.example/buyer/findBuyer.do";
    /**
     * Endpoint that sends the SMS code; sendCodeToPhone counts only HTTP status 200 as success.
     */
    private final String sendCode = "https://www.freshshop.example/buyer/sendVerificationCode.do";
    /**
     * Last statecode from the lookup; set to null at the start of each lookup so a failed call
     * yields null.
     */
    private String statecode;
    /**
     * Last statecode from registration, written by registor in the same way.
     */
    String code = null;

    // 初始化函数调用
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find__register_user_activity);
        // Order matters: init binds the views and Listenser then attaches handlers to them, so
        // Listenser must not run before init.
        setView();
        init();
        Listenser();
    }


    private void setView() {
        findViewLayout = (LinearLayout) findViewById(R.id.findviewlayout);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Log.i("aaaaaaaaaaaaaa", "setView " + metrics.heightPixels);

        GetNavigationBarHeight getNavigationBarHeight = new GetNavigationBarHeight();
        int navigationBarHeight = getNavigationBarHeight.getNavigationBarHeight(Register_user.this);

        // Edits the existing layout params so the root is as tall as the reported screen height
        // plus the value from GetNavigationBarHeight, e.g. 1920 + 144 = 2064 px.
        findViewLayout.getLayoutParams().height = metrics.heightPixels + navigationBarHeight;
    }

    // 初始化
    private void init() {
        Register_tv = (TextView) findViewById(R.id.Find_Register_tv);
        Register_tv.setText("注册新用户");
        Word_et = (EditText) findViewById(R.id.Find_Register_password);
        et_phone = (EditText) findViewById(R.id.Find_Register_num);
        et_yanzheng = (EditText) findViewById(R.id.Find_Register_CAPTCHA);
        btn_getYz = (Button) findViewById(R.id.Find_Register_captcha_btn);
        et_pwd = (EditText) findViewById(R.id.Find_Register_password);
        btn_finish = (Button) findViewById(R.id.Find_Register_complete_btn);
        tv_login = (TextView) findViewById(R.id.Find_Password_login_tv);
        tv_service = (TextView) findViewById(R.id.Find_Password_fuwu_tv);
        // The agreement link is made visible on this screen; its click opens
        // User_AgreementActivity.
        tv_service.setVisibility(View.VISIBLE);
        sethint();
    }

    /**
     * Each of the three fields hides its hint while focused: on gaining focus the hint is stored
     * in the view's tag and cleared, and on losing focus it is read back from that tag. Restoring
     * depends on the tag written at the preceding focus gain, and saving needs a hint to be
     * present when focus arrives.
     */
    private void sethint() {
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText et = (EditText) v;
                if (!hasFocus) {
                    et.setHint(et.getTag().toString());
                } else {
                    String hint = et.getHint().toString();
                    et.setTag(hint);
                    et.setHint(null);
                }
            }
        });
        // Same hide-and-restore hint handling for the code field.
        et_yanzheng.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText et = (EditText) v;
                if (!hasFocus) {
                    et.setHint(et.getTag().toString());
                } else {
                    String hint = et.getHint().toString();
                    et.setTag(hint);
                    et.setHint(null);
                }
            }
        });
        // Same hide-and-restore hint handling for the password field.
        et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText et = (EditText) v;
                if (!hasFocus) {
                    et.setHint(et.getTag().toString());
                } else {
                    String hint = et.getHint().toString();
                    et.setTag(hint);

                    et.setHint(null);
                }
            }
        });
    }


    // 设置监听
    private void Listenser() {
        // All four views share this activity as listener; onClick tells them apart by view id.
        btn_getYz.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_service.setOnClickListener(this);
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        // The field text is read here, at click time, and captured as finals for the worker
        // threads. Phone and code are trimmed but the password is not, so its spaces are sent as
        // typed.
        final String mobile = et_phone.getText().toString().trim();
        final String yanzheng = et_yanzheng.getText().toString().trim();
        final String passWord = et_pwd.getText().toString();
        Intent i;
        switch (v.getId()) {
            case R.id.Find_Register_captcha_btn:

                // The HTTP calls use blocking execute, so each click starts a new thread for them;
                // Android does not allow network access on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Toast needs a Looper on the calling thread. prepare() gives this worker
                        // thread one, and loop() at the end runs it so the queued toasts are
                        // shown. quitLoop ends the loop once the longest toast (3.5 s) is over.
                        Looper.prepare();
                        boolean flag = isCorrectPhoneNum(mobile);

                        // Emptiness is checked before the regex; an empty string would also fail
                        // the regex, so this order picks the more specific toast.
                        if (mobile.equals("")) {
                            Toast.makeText(Register_user.this, "手机号码不能为空！", Toast.LENGTH_LONG).show();
                        } else {
                            if (flag) {
                                // 判断网络是否成功连接
                                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                                // A null NetworkInfo means there is no active network.
                                if (networkInfo != null && networkInfo.isAvailable()) {
                                    // 查询手机号 是否在数据库存在
                                    String code = phoneNumIsOrNoCunZai(mobile);
                                    if (code != null) {
                                        // Any other result, including "" or null, ends without a
                                        // toast.
                                        if (code.equals("0")) {
                                            // The countdown starts only when sendCodeToPhone got a 200.
                                            if (sendCodeToPhone(mobile)) {
                                                // h was created on the main thread, so what 0 makes
                                                // handleMessage start the countdown there, where the
                                                // button may be changed.
                                                h.sendEmptyMessage(0);
                                            } else {
                                                Toast.makeText(Register_user.this, "发送验证码失败", Toast.LENGTH_LONG).show();
                                            }
                                        } else if (code.equals("1")) {
                                            Toast.makeText(Register_user.this, "该用户已经注册了", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } else {
                                    Toast.makeText(Register_user.this, "没有网络连接，请检查您的网络", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(Register_user.this, "您输入的手机号码不正确！", Toast.LENGTH_LONG).show();
                            }
                        }
                        new Handler().postDelayed(quitLoop, 4000);
                        Looper.loop();
                    }
                }).start();
                break;
            case R.id.Find_Register_complete_btn:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        // All three fields must be non-empty; because the password is untrimmed, a
                        // password of only spaces passes this check.
                        if (mobile.equals("") || yanzheng.equals("") || passWord.equals("")) {
                            Toast.makeText(Register_user.this, "请将以上信息填写完整！", Toast.LENGTH_LONG).show();
                        } else {
                            boolean flag = isCorrectPhoneNum(mobile);
                            if (flag) {
                                // 判断网络是否成功连接
                                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                                if (networkInfo != null && networkInfo.isAvailable()) {
                                    // registor returns the server's statecode, or null when the
                                    // call or the JSON parse failed.
                                    String code = registor(mobile, yanzheng, passWord);
                                    if (code != null) {
                                        // Only "200" and "413" give feedback; other codes or null
                                        // show nothing.
                                        if (code.equals("200")) {
                                            Toast.makeText(Register_user.this, "注册成功", Toast.LENGTH_LONG).show();
                                            // what 1 makes h call finish on the main thread; the
                                            // success toast was already queued on this worker's
                                            // Looper.
                                            h.sendEmptyMessage(1);
                                        } else if (code.equals("413")) {
                                            Toast.makeText(Register_user.this, "验证码错误", Toast.LENGTH_LONG).show();
                                        }
                                    }

                                } else {
                                    Toast.makeText(Register_user.this, "没有网络连接，请检查您的网络", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(Register_user.this, "手机号码不正确", Toast.LENGTH_LONG).show();
                            }
                        }
                        new Handler().postDelayed(quitLoop, 4000);
                        Looper.loop();
                    }
                }).start();
                break;
            case R.id.Find_Password_fuwu_tv:
                // The agreement page opens on top of this one; the login link below also finishes
                // this activity so Back does not return to it.
                Intent fuwu = new Intent(Register_user.this, User_AgreementActivity.class);
                startActivity(fuwu);
                break;
            case R.id.Find_Password_login_tv:
                i = new Intent(Register_user.this, Login_Activity.class);
                startActivity(i);
                finish();
                break;
            default:
                break;
        }
    }


    // Runs on a worker's own Looper and ends that Looper's loop.
    private final Runnable quitLoop = new Runnable() {
        @Override
        public void run() {
            // myLooper is the worker's Looper because the Handler that posted this was created on
            // the worker after Looper.prepare; quit makes Looper.loop return so the thread can
            // end.
            Looper.myLooper().quit();
        }
    };

    // 检测手机号合法性
    public boolean isCorrectPhoneNum(String phoneNum) {
        // Accepts exactly 11 digits: a prefix 13x, 15x, 17x or 18x, then eight digits. E.g.
        // "13812345678" is "138" plus "12345678", so true; "12812345678" and the 10-digit
        // "1381234567" give false. The ^ and $ anchors make find match the whole string.
        String regExp = "^((13[0-9])|(15[0-9])|(18[0-9])|(17[0-9]))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phoneNum);
        boolean b = m.find();

        return b;

    }

    //发送验证码到输入手机，HTTP 200时返回true
    public boolean sendCodeToPhone(String phoneNum) {
        // A new client is built for each call; the body is {"phone":"<number>"}.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phoneNum);
        String strgson = gson.toJson(map);
        Request request = new Request.Builder()
                .url(sendCode)
                .post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strgson)
                )
                .build();
        try {
            Response response = mOkHttpClient.newCall(request).execute();
            // The body is read before the status check and is only logged.
            String info = response.body().string();
            // Any other status, or an IOException, returns false, which onClick reports as a
            // failed send.
            if (response.code() == 200) {
                Log.i("TAG3030", "info=" + info);
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    //查询手机号是否存在
    private String phoneNumIsOrNoCunZai(String phoneNum) {
        statecode = null;
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phoneNum);
        String strgson = gson.toJson(map);
        Request request = new Request.Builder()
                .url(isCunZai)
                .post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strgson)
                )
                .build();
        try {
            Response response = mOkHttpClient.newCall(request).execute();
            // A reply that is not a JSON object throws JSONException, caught below.
            String info = response.body().string();
            try {
                // On an IO or JSON failure this returns null. optString gives "" when the key
                // is absent.
                statecode = new JSONObject(info).optString("statecode");
                Log.i("TAG2020", "info=" + statecode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return statecode;
    }

    private String registor(String phone, String yazhengCode, String password) {
        code = null;
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", yazhengCode);
        // Request body is {"phone":…,"code":…,"pwd":…}, serialized by Gson from this map.
        map.put("pwd", password);
        String strgson = gson.toJson(map);
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strgson)
                )
                .build();
        try {
            Response response = mOkHttpClient.newCall(request).execute();

            String info = response.body().string();
            Log.i("TAG8080", "info=" + info);
            try {
                // The field code is cleared first, so a failed call returns null.
                code = new JSONObject(info).optString("statecode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return code;
    }

    private TimeCount time; // cancelled in onDestroy

    /**
     * Handler() binds to the Looper of the thread that constructs the activity, the main thread,
     * so both messages are handled there: what 0 starts the countdown, what 1 closes the page.
     */
    private Handler h = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // 60,000 ms in total with a tick every 1,000 ms.
                time = new TimeCount(60000, 1000);
                time.start();
            } else if (msg.what == 1) {
                finish();
            }
        }
    };

    /**
     * Inner class so its callbacks can reach btn_getYz; they run on the main thread, where the
     * handler starts the timer.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Restores the label and makes the button clickable again so another code can be
            // requested.
            btn_getYz.setText("获取验证码");// 按钮文字
            btn_getYz.setTextColor(getResources().getColor(R.color.gggg));
            btn_getYz.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button stays unclickable while the countdown runs. The label shows whole seconds
            // by integer division, e.g. 42,700 ms left gives 42, so "42秒后重新获取".
            btn_getYz.setClickable(false);
            btn_getYz.setTextColor(getResources().getColor(R.color.gggg));
            btn_getYz.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending what-0 or what-1 message and stops a running countdown, so no countdown
        // or finish() runs after destruction.
        h.removeCallbacksAndMessages(null);
        if (time != null) time.cancel();
    }
}
