/*
 * Checkout screen for the shopping cart: it shows the cart items in a list with an address and
 * coupon header and a price footer, totals the cart, lets the buyer choose a pickup shop, a coupon
 * and WeChat or Alipay, then pays. Prices are summed with BigDecimal into sum (selling total),
 * sum_hadYouHui (market minus selling savings) and lastTotalMoney (what will be charged after a
 * coupon). A worker thread loads the buyer's coupons and posts message 0 to the handler so the UI
 * thread can update the coupon label. Pressing pay runs PaymentTask, which posts the order as JSON
 * and hands the returned charge string to PaymentActivity. onActivityResult then routes to
 * Pay_Or_Not, first deleting the used coupon on a worker thread (message 1) when lastTotalMoney
 * differs from sum.
 */
package com.example.songxianke;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bugtags.library.agent.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.example.Adapter.payFruitAdapter;
import com.example.Applacation.MineApplication;
import com.example.Biz.GetNavigationBarHeight;
import com.example.Entity.Fruit;
import com.example.Entity.LoginSuccessBack;
import com.example.Entity.PaySucessData;
import com.example.Entity.Shop;
import com.example.Entity.YouhuiInfor;
import com.google.gson.Gson;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.PingppLog;
import com.squareup.okhttp.Call;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles the back arrow, pay button, payment channel toggles and the coupon row,
 * switching on the clicked view's id.
 */
public class Pay_For_shopping extends FragmentActivity implements View.OnClickListener{
    /**
     * Channel names passed to PaymentRequest; payWay holds the same strings and starts at "wx" to
     * match pay_code 0.
     */
    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";
    /**
     * Distinguishes the payment result from the coupon page, which is started with request code 0,
     * in onActivityResult.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;
    private ImageView img_back;
    private Button btn_zhifu;
    private static String YOUR_URL = "http://www.fruitshop.example/order/createOrder.do";
    private static String youHuiUrl="http://www.fruitshop.example/buyerdiscountCoupon/buyerdiscountCouponList.do";
    private static String deleteYouhuiUrl="http://www.fruitshop.example/buyerdiscountCoupon/delDiscountCoupon.do";
    /**
     * Order-creation endpoint used by PaymentTask when it calls postJson.
     */
    public static final String URL = YOUR_URL;
    private payFruitAdapter adapter;
    /**
     * Static, so it is shared by every instance of this screen; initView replaces it with the
     * application's cart list each time the screen is created.
     */
    private static List<Fruit> list;
    private List<YouhuiInfor> list_YouHui;
    private ListView payFruitList;
    private List<PaySucessData> list_pay;
    /**
     * 0 means WeChat and 1 means Alipay; static, so it outlives the activity, and onDestroy resets
     * it to 0.
     */
    private static int pay_code = 0;
    private MineApplication application;
    private LinearLayout choseShop;
    private TextView shopName,streetName;
    private TextView tv_makeSureOrderToaltPrice, tv_makeSureOrderHadYouhuiPrice;
    private TextView tv_footerView_totalPrice, tv_footerView_youhuiPrice;
    /**
     * sum is the sum of price × number, sum_hadYouHui the sum of (market price − price) × number,
     * and lastTotalMoney starts equal to sum and drops when a coupon is applied.
     */
    private BigDecimal sum,sum_hadYouHui,lastTotalMoney;
    private View headView;
    private ImageView aliPayChack, weChatPaychack;
    private LinearLayout youHuiQue;
    private TextView youHuiPrice;
    String payWay = "wx";

    private String currentAmount = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay__for_shopping);
        // initView must run before the coupon thread starts, because getYouhuiFromInternet reads
        // application and the handler writes to youHuiPrice, both assigned there.
        initView();
        new Thread(new Runnable() {
            @Override
            public void run() {
                getYouhuiFromInternet();
            }
        }).start();
        // Runs after initView because choseShop is only found once the header view is inflated.
        setListener();
    }

    private void setListener() {

        choseShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent choseShopIntent = new Intent(Pay_For_shopping.this, com.example.songxianke.LocationActivity.class);
                startActivity(choseShopIntent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the pickup labels every time the screen returns to the front, so a shop stored
        // in application.shop while another activity was showing appears here.
        Shop shop = application.shop;
        if (shop!=null){
            shopName.setText(shop.getName());

            // Only the text after the first semicolon is shown, e.g. "Main Rd;No. 5" gives "No.
            // 5"; if the half-width one is missing the full-width one is tried, and if neither
            // exists indexOf returns -1 so substring(0) shows the whole string.
            int fenhaoIndex = shop.getStreetAndNumber().indexOf(";");
            //地址里可能是英文的分号，也可能是全角的分号
            if (fenhaoIndex != -1) {
                String shopDetialsAddress = shop.getStreetAndNumber().substring(fenhaoIndex + 1, shop.getStreetAndNumber().length());
                streetName.setText(shopDetialsAddress);
            }else {
                fenhaoIndex = shop.getStreetAndNumber().indexOf("；");
                String shopDetialsAddress = shop.getStreetAndNumber().substring(fenhaoIndex + 1, shop.getStreetAndNumber().length());
                streetName.setText(shopDetialsAddress);
            }


        }
        else {
            shopName.setText("提货点：");
            streetName.setText("具体地址：");

        }
    }

    private void initView() {
        // Prices are kept as BigDecimal built from strings so that sums such as 0.1 + 0.2 stay
        // exact for display and for the amount sent to the server.
        sum = new BigDecimal("0");
        sum_hadYouHui = new BigDecimal("0");
        lastTotalMoney = new BigDecimal("0");

        tv_makeSureOrderToaltPrice = (TextView) findViewById(R.id.pay_sell);
        tv_makeSureOrderHadYouhuiPrice = (TextView) findViewById(R.id.pay_selloff);

        img_back = (ImageView) findViewById(R.id.pay_back);
        btn_zhifu = (Button) findViewById(R.id.pay_for_all);
        list = new ArrayList<Fruit>();
        list_YouHui = new ArrayList<YouhuiInfor>();
        list_pay = new ArrayList<PaySucessData>();
        application = (MineApplication) getApplication();
        // From here on list is whatever the application holds as the cart; the ArrayList created
        // just above is dropped.
        list = application.getShoppingCartList();
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        /**
         * 有虚拟导航栏的手机，要获得导航栏的高度，加上手机屏幕自身的高度，来算尾布局的高度。
         */
        GetNavigationBarHeight getNavigationBarHeight = new GetNavigationBarHeight();
        // Added to the screen height for the footer height below, since the reported metrics
        // exclude a virtual navigation bar.
        int navigationBarHeight = getNavigationBarHeight.getNavigationBarHeight(this);
        headView = View.inflate(this, R.layout.payforshoppigheadview, null);
        // 地址布局加了监听
        choseShop = (LinearLayout) headView.findViewById(R.id.payforshaoppingcart_choseshop);

        //优惠券布局
        youHuiPrice = (TextView) headView.findViewById(R.id.foterView_youhuiPrice);
        youHuiQue = (LinearLayout) headView.findViewById(R.id.pay_favourable_ticket);

        View footView = View.inflate(this, R.layout.payforshoppigfootview, null);

        tv_footerView_totalPrice = (TextView) footView.findViewById(R.id.pay_total);
        tv_footerView_youhuiPrice = (TextView) footView.findViewById(R.id.pay_dikou);
        //设置头布局和尾布局的高度
        LinearLayout headViewLayout = (LinearLayout) headView.findViewById(R.id.payforshopingheadview);
        LinearLayout footViewLayout = (LinearLayout) footView.findViewById(R.id.payforshopingfootview);
        //提货点地址
        shopName = (TextView) headView.findViewById(R.id.payforshaoppingcart_shopname);
        streetName = (TextView) headView.findViewById(R.id.payforshaoppingcart_street);
        Shop shop = application.shop;
        if (shop!=null){
            shopName.setText(shop.getName());
            int fenhaoIndex = shop.getStreetAndNumber().indexOf(";");
            //地址里可能是英文的分号，也可能是全角的分号
            if (fenhaoIndex != -1) {
                String shopDetialsAddress = shop.getStreetAndNumber().substring(fenhaoIndex + 1, shop.getStreetAndNumber().length());
                streetName.setText(shopDetialsAddress);
            }else {
                fenhaoIndex = shop.getStreetAndNumber().indexOf("；");
                String shopDetialsAddress = shop.getStreetAndNumber().substring(fenhaoIndex + 1, shop.getStreetAndNumber().length());
                streetName.setText(shopDetialsAddress);
            }


        }
        else {
            shopName.setText("提货点：");
            streetName.setText("具体地址：");

        }
        aliPayChack = (ImageView) headView.findViewById(R.id.taobaopay_img);
        weChatPaychack = (ImageView) headView.findViewById(R.id.wechatpay_img);
        payFruitList = (ListView) findViewById(R.id.pay_list);
        // The adapter is obtained through getAdapterIntence and must get the context and metrics
        // before the cart items are added.
        adapter = payFruitAdapter.getAdapterIntence();
        adapter.setDataForAdapter(this, metrics);
        adapter.addDataToList(list);

        // Example: price "3.50", market price "5.00", number 2 adds 7.00 to sum and 3.00 to
        // sum_hadYouHui; a price string that is not a number throws NumberFormatException and
        // onCreate fails.
        for (int i=0;i<list.size();i++){
            String str_price = list.get(i).getPrice();
            String str_oldPrice = list.get(i).getPrice_market();
            int number = list.get(i).getNumber();
            BigDecimal big_price = new BigDecimal(str_price);
            BigDecimal big_MarketPrice = new BigDecimal(str_oldPrice);
            BigDecimal big_listNum = new BigDecimal(number+"");
            BigDecimal big_youhuiPrice = big_MarketPrice.subtract(big_price);
            sum = sum.add(big_price.multiply(big_listNum));
            sum_hadYouHui = sum_hadYouHui.add(big_youhuiPrice.multiply(big_listNum));
        }

        // lastTotalMoney equal to sum is later read as no coupon used; onActivityResult compares
        // their string forms.
        lastTotalMoney = sum;
        tv_footerView_totalPrice.setText("¥" + sum);
        tv_footerView_youhuiPrice.setText("¥" + "0.0");
        tv_makeSureOrderToaltPrice.setText("¥"+sum);
        tv_makeSureOrderHadYouhuiPrice.setText("(已优惠"+sum_hadYouHui+")");

        // Heights are scaled against 1920 pixels with multiplication before integer division so
        // the result is not truncated to zero; for heightPixels 1280 the header gets 1280 × 921 /
        // 1920 = 614 pixels.
        headViewLayout.getLayoutParams().height =metrics.heightPixels*921/1920 ;
        footViewLayout.getLayoutParams().height =(metrics.heightPixels+navigationBarHeight)*222/1920 ;

        // Header and footer are added before setAdapter, which older Android versions require for
        // ListView.
        payFruitList.addHeaderView(headView);
        payFruitList.addFooterView(footView);
        payFruitList.setAdapter(adapter);
        setview();

    }

    private void setview() {

        aliPayChack.setOnClickListener(this);
        weChatPaychack.setOnClickListener(this);
        img_back.setOnClickListener(this);
        btn_zhifu.setOnClickListener(this);
        TextView view = (TextView) findViewById(R.id.pay_sell);

        // Turns on the payment library's debug logging.
        PingppLog.DEBUG = true;

    }

    @Override
    protected void onStart() {
        super.onStart();

        TextView tv = (TextView) headView.findViewById(R.id.payforshaoppingcart_shopname);
        TextView tv1 = (TextView) headView.findViewById(R.id.payforshaoppingcart_street);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_back:
                finish();
                break;
            case R.id.pay_for_all:
                // Payment only starts once a pickup shop is chosen; otherwise a toast asks for one
                // and no request is made.
                Shop shop = application.shop;
                if (pay_code == 1) {//已经选中支付宝
                    payWay = "alipay";
                    if (shop != null) {
                        // The channel chosen by pay_code is sent; doInBackground reads payWay, set
                        // just above, to fill the order's paymentWay.
                        new PaymentTask().execute(new PaymentRequest(CHANNEL_ALIPAY, 20));
                    } else {
                        Toast.makeText(this, "请选择提货点", Toast.LENGTH_SHORT).show();
                    }
                } else if (pay_code == 0) {//已经选中微信
                    payWay = "wx";
                    if (shop != null) {
                        new PaymentTask().execute(new PaymentRequest(CHANNEL_WECHAT, 16));
                    } else {
                        Toast.makeText(this, "请选择提货点", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.pay_of_wechat:

                // Selecting a channel records it in pay_code and shows only that channel's check
                // mark.
                pay_code = 0;
                weChatPaychack.setVisibility(View.VISIBLE);
                aliPayChack.setVisibility(View.GONE);

                break;
            case R.id.pay_of_taobao:

                pay_code = 1;
                aliPayChack.setVisibility(View.VISIBLE);
                weChatPaychack.setVisibility(View.GONE);
                break;

            case R.id.pay_favourable_ticket:
                //判断如果优惠卷可用状态有一张的话就跳转
                String yongqiuQue = youHuiPrice.getText().toString().trim();
                if (!yongqiuQue.equals("无可用")){
                    Intent discountIntent = new Intent(this, MineDiscountCoupon.class);
                    startActivityForResult(discountIntent,0);
                }
                break;

            default:
                break;
        }

    }


    //指定channel的各种支付方式
    class PaymentRequest {
        /**
         * Channel name and amount for one payment attempt.
         */
        String channel;
        int amount;

        public PaymentRequest(String channel, int amount) {
            this.channel = channel;
            this.amount = amount;
        }
    }

    /**
     * Creates the order off the UI thread and starts PaymentActivity with the returned charge.
     */
    class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {

        @Override
        protected void onPreExecute() {
            // Channel toggles are disabled while the order is being created; onActivityResult
            // registers them again.
            aliPayChack.setOnClickListener(null);
            weChatPaychack.setOnClickListener(null);
        }

        @Override
        protected String doInBackground(PaymentRequest... pr) {
            String data = null;
            try {
                LoginSuccessBack login = application.loginSuccessBack;
                String buyerId = login.getBuyerID().trim();
                String phone = login.getPhone().trim();
                application.getShoppingCartList();
                // The first cart item's fields are used when the cart holds exactly one item.
                String productId = list.get(0).getFruit_id();//商品id
                String productName = list.get(0).getName();
                double skuPrice = Double.parseDouble(list.get(0).getPrice());
                int amount = list.get(0).getNumber();

                Shop shop = application.shop;
                String merchantID = shop.getMerchantID();
                String merchantName = shop.getName();
                String address = shop.getStreetAndNumber();
                String storeContactNumber = shop.getStoreContactNumber();


                Log.i("LOHKJHJH", "payableFee" + "=" + "1.3" +
                        "," + "totalPrice" + "=" + lastTotalMoney +
                        "," + "paymentWay" + "=" + payWay + "," + "buyerID" + "=" + buyerId +
                        "," + "userName" + "=" + phone + "," + "productNo" + "="
                        + productId + "," + "productName" + "=" + productName + "," + "skuPrice" +
                        "=" + skuPrice + "," + "amount" + "=" + amount + "," + "merchantID" + "=" +
                        merchantID + "," + "merchantName" + "=" + merchantName + "," + "address"
                        + "=" + address + "," + "storeContactNumber" + storeContactNumber);

                String proNum = "";
                String proName = "";
                String proAmout = "";
                String proPrice = "";
                //金额不足1分钱时按1分钱支付
                if (lastTotalMoney.doubleValue()<0.01){
                    BigDecimal bigDecimal_bb = new BigDecimal("0.01");
                    lastTotalMoney = bigDecimal_bb;
                }
                // For several items each field is joined with commas, e.g. ids "a" and "b" give
                // "a,b," and cutting at the last comma leaves "a,b"; an empty cart matches neither
                // branch, so data stays null.
                if (list.size()>1){
                    for (int i=0;i<list.size();i++){
                        Fruit fruit = list.get(i);
                        proNum+=fruit.getFruit_id()+",";
                        proName+=fruit.getName()+",";
                        proAmout+=fruit.getNumber()+",";
                        proPrice+=fruit.getPrice()+",";
                    }
                    int index = proNum.lastIndexOf(",");
                    proNum = proNum.substring(0, index);
                    int index1 = proName.lastIndexOf(",");
                    proName = proName.substring(0, index1);
                    int index2 = proPrice.lastIndexOf(",");
                    proPrice = proPrice.substring(0, index2);
                    int index3 = proAmout.lastIndexOf(",");
                    proAmout = proAmout.substring(0, index3);
                    Log.i("shdfsahkf1",proNum);
                    Log.i("shdfsahkf2",proName);
                    Log.i("shdfsahkf4",proAmout);
                    // sum goes out as payableFee and the coupon-adjusted lastTotalMoney as
                    // totalPrice.
                    data = postJson(URL, sum,lastTotalMoney,payWay,buyerId,phone,proNum,proName, proPrice,proAmout,merchantID, merchantName, address, storeContactNumber);
              }else if(list.size()==1){
                    // skuPrice goes through double, so "3.50" is sent as "3.5".
                    data = postJson(URL, sum,lastTotalMoney,payWay,buyerId,phone,productId,productName, skuPrice+"",amount+"",merchantID, merchantName, address, storeContactNumber);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String data) {
            // null covers every failure in doInBackground and postJson.
            if (data == null) {
                showMsg("请求出错", "请检查URL", "URL无法获取charge");
            } else {//把获取的charge传递给PaymentActivity
                Intent intent = new Intent(Pay_For_shopping.this, PaymentActivity.class);
                // The charge string is handed to PaymentActivity, whose outcome arrives in
                // onActivityResult under REQUEST_CODE_PAYMENT.
                intent.putExtra(PaymentActivity.EXTRA_CHARGE, data);
                startActivityForResult(intent, REQUEST_CODE_PAYMENT);
            }
        }
    }

    /**
     * Joins the title and each non-empty message with newlines into one dialog message.
     */
    private void showMsg(String title, String msg1, String msg2) {
        String str = title;
        if (null != msg1 && msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (null != msg2 && msg2.length() != 0) {
            str += "\n" + msg2;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }

    // 统一下单接口
    private static String postJson(String url, BigDecimal payableFee,BigDecimal totalPrice,String paymentWay,
                                   String buyerID,String userName,String productNo,String productName,
                                   String skuPrice,String amount,String merchantID,String merchantName,
                                   String address,String storeContactNumber) throws IOException {

        // Builds a flat string map, serialises it with Gson into a JSON body, and posts it with a
        // blocking call, so it must run off the UI thread; it returns the response's "data" field,
        // or null if the request or JSON parsing fails.
        String str_charge = null;
        Log.i("sakfhaskdklashtfosa",""+URL+ "---"+payableFee+"---"+paymentWay+"---"+buyerID+"---"+userName+
                "---"+productNo+"---"+productName+"---"+amount+"---"+merchantID+"---"+address+"---"+
                merchantName+"---"+storeContactNumber);
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
        Gson gson = new Gson();
        Map<String, String> cinfirmOrder = new HashMap<String, String>();
        cinfirmOrder.put("payableFee",""+payableFee);
        cinfirmOrder.put("totalPrice",""+totalPrice);
        cinfirmOrder.put("paymentWay",paymentWay);
        cinfirmOrder.put("buyerID",buyerID);
        cinfirmOrder.put("phone",userName);

        cinfirmOrder.put("productNo",productNo);
        cinfirmOrder.put("productName",productName);
        cinfirmOrder.put("skuPrice",""+skuPrice);
        cinfirmOrder.put("amount",""+amount);

        cinfirmOrder.put("productNo",productNo);
        cinfirmOrder.put("productName",productName);
        cinfirmOrder.put("skuPrice",""+skuPrice);
        cinfirmOrder.put("amount",""+amount);

        cinfirmOrder.put("merchantID",merchantID);
        cinfirmOrder.put("merchantName",merchantName);
        cinfirmOrder.put("address",address);
        cinfirmOrder.put("storeContactNumber",storeContactNumber);
        String strgson = gson.toJson(cinfirmOrder);
        RequestBody mbody = RequestBody.create(JSON,strgson);
        Request.Builder builder = new Request.Builder();
        builder.url(url).post(mbody);
        Request request;
        // builder is always a Request.Builder here, so the instrumented build path is the one that
        // runs; the same holds for the client check below.
        if (!(builder instanceof Request.Builder)) {
            request = builder.build();
        } else {
            request = OkHttp2Instrumentation.build(builder);
        }
        try {
            Call call = null;
            if (!(mOkHttpClient instanceof OkHttpClient)) {
                call = mOkHttpClient.newCall(request);
            } else {
                call = com.bugtags.library.agent.instrumentation.okhttp2.OkHttp2Instrumentation.newCall(mOkHttpClient,request);
            }
            // execute blocks until the server answers, and string() reads the whole body.
            Response response = call.execute();
            String info = response.body().string();
            Log.i("KOJOJOOOOJO",info);

            // Any JSON text without a "data" field yields an empty string rather than null, since
            // praseIntoCharge uses optString.
            str_charge = praseIntoCharge(info);
            Log.i("Log__YYuhjhj",str_charge);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str_charge;
    }

    /**
     * Runs on the thread started in onCreate; on success it replaces list_YouHui and posts message
     * 0, while on any failure no message is sent and the coupon label keeps its layout text.
     */
    private void getYouhuiFromInternet(){
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
        Gson gson = new Gson();
        Map<String, String> cinfirmOrder = new HashMap<String, String>();
        LoginSuccessBack login = application.loginSuccessBack;
        cinfirmOrder.put("buyerID",login.getBuyerID());
        String strgson = gson.toJson(cinfirmOrder);
        RequestBody mbody = RequestBody.create(JSON,strgson);
        Request.Builder builder = new Request.Builder();
        builder.url(youHuiUrl).post(mbody);
        Request request;
        if (!(builder instanceof Request.Builder)) {
            request = builder.build();
        } else {
            request = OkHttp2Instrumentation.build(builder);
        }
        Response response;
        try {
            Call call = null;
            if (!(mOkHttpClient instanceof OkHttpClient)) {
                call = mOkHttpClient.newCall(request);
            } else {
                call = com.bugtags.library.agent.instrumentation.okhttp2.OkHttp2Instrumentation.newCall(mOkHttpClient,request);
            }
            response = call.execute();

            String info = response.body().string();
            Log.i("sadfhfgjfdsdfsaefczvdf",info );
            // The list is replaced rather than filled in place, so the handler and deleteYouHuiQue
            // read whichever list was assigned last.
            list_YouHui = getYouHuiInfor(info);
            Log.i("diyibuasjfdsajkfgjks","getYouHuiInfor");
            handler.sendEmptyMessage(0);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs there and may update views posted from worker threads.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                Log.i("diyibuasjfdsajkfgjks","msg.what == 0");
                // Only whether any coupon exists matters; the label reports one usable coupon
                // whatever the count.
                if (list_YouHui.size()!=0){
                    youHuiPrice.setText("1张可用");
                }else {
                    youHuiPrice.setText("无可用");
                }
            }else if (msg.what == 1){

                    // Message 1 comes from deleteYouHuiQue and always opens the success page,
                    // whether or not the coupon deletion worked.
                    Intent i = new Intent(Pay_For_shopping.this, Pay_Or_Not.class);
                    i.putExtra("payWay", payWay);
                    i.putExtra("payOrNot",true );//true成功 false 失败
                    Pay_For_shopping.this.startActivity(i);
                    finish();
            }
        }
    };

    /**
     * Called after a successful payment in which a coupon was applied; it deletes the first coupon
     * in list_YouHui on a worker thread and then posts message 1 to the handler.
     */
    public  void deleteYouHuiQue(){
        new Thread(new Runnable() {
            @Override
            public void run() {

                OkHttpClient mOkHttpClient = new OkHttpClient();
                final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
                Gson gson = new Gson();
                Map<String, String> cinfirmOrder = new HashMap<String, String>();

                LoginSuccessBack login = application.loginSuccessBack;
                // Index 0 is used because the screen only ever offers one coupon.
                cinfirmOrder.put("discountCouponID",list_YouHui.get(0).getDiscountCouponID());
                cinfirmOrder.put("buyerID",login.getBuyerID());
                String strgson = gson.toJson(cinfirmOrder);
                RequestBody mbody = RequestBody.create(JSON,strgson);
                Request.Builder builder = new Request.Builder();
                builder.url(deleteYouhuiUrl).post(mbody);
                Request request;
                if (!(builder instanceof Request.Builder)) {
                    request = builder.build();
                } else {
                    request = OkHttp2Instrumentation.build(builder);
                }
                Response response;
                try {
                    Call call = null;
                    if (!(mOkHttpClient instanceof OkHttpClient)) {
                        call = mOkHttpClient.newCall(request);
                    } else {
                        call = com.bugtags.library.agent.instrumentation.okhttp2.OkHttp2Instrumentation.newCall(mOkHttpClient,request);
                    }
                    response = call.execute();

                    String info = response.body().string();
                    Log.i("OPOPOPOP",info);
                    JSONObject jsonObject = new JSONObject(info);
                    String code = jsonObject.getString("statecode");
                    // Only statecode "200" empties the local coupon list; other codes leave it
                    // unchanged.
                    if (code.equals("200")){
                        list_YouHui.clear();
                        Log.i("diyibuasjfdsajkfgjks",code);

                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent after the try block, so the buyer reaches the success page even if the
                // deletion request failed.
                handler.sendEmptyMessage(1);

            }
        }).start();


    }

    /**
     * Reads the "data" array and builds one YouhuiInfor per entry from discountCouponName and
     * discountCouponID; a missing field throws JSONException, so no partial list is returned.
     */
    private List<YouhuiInfor> getYouHuiInfor(String infor) throws JSONException {
        List<YouhuiInfor> list = new ArrayList<YouhuiInfor>();
        JSONObject object = new JSONObject(infor);
        JSONArray array = object.getJSONArray("data");
        for (int i=0;i<array.length();i++){
            JSONObject obj = array.getJSONObject(i);
            String couponID = obj.getString("discountCouponID");
            String couponName = obj.getString("discountCouponName");
            list.add(new YouhuiInfor(couponName,couponID));
        }
        return list;
    }


    /**
     * optString returns an empty string when "data" is missing, so this never returns null.
     */
    public static String praseIntoCharge(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        String str = object.optString("data");
        Log.i("strsdkljfhjkshf",str);
        return str;
    }


    //处理支付页面和优惠券页面返回的信息
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for both request codes, registering again the toggles that PaymentTask's
        // onPreExecute cleared.
        aliPayChack.setOnClickListener(this);
        weChatPaychack.setOnClickListener(this);
        //支付页面返回处理
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                Log.e("aaaaa", "22222222222222222222=-1");
                // "pay_result" decides the outcome; code and result are read only for logging.
                String result = data.getExtras().getString("pay_result");
                //不管是哪个渠道的支付结果都在这里处理

                int code = data.getExtras().getInt("code");
                String rr = data.getExtras().getString("result");

                /* 处理返回值
                 * "success" - title
                 * "fail"    - title
                 * "cancel"  - title
                 */
                Log.i("ashfjkljskdgk", "" + rr);
                if (result.equals("success")) {
                    //总价格和结算价格不一样，说明用了优惠卷
                    Log.i("LOHUIHUIHHVGHCFGFVGH","sum="+sum+"lastTotalMoney="+lastTotalMoney);
                    // The string forms are compared, so 7.00 against 7.00 means no coupon, while a
                    // 5.0 coupon makes lastTotalMoney 2.00 and sends the flow through
                    // deleteYouHuiQue before the success page.
                    if (!sum.toString().equals(lastTotalMoney.toString())){
                        deleteYouHuiQue();
                    }else {
                        Intent i2 = new Intent(this, Pay_Or_Not.class);
                        i2.putExtra("payWay", payWay);
                        i2.putExtra("payOrNot", true);

                        startActivity(i2);
                        finish();
                    }
                }
                // 支付失败或支付取消
                else if (result.equals("fail") || result.equals("cancel")) {
                    Intent i2 = new Intent(this, Pay_Or_Not.class);
                    i2.putExtra("payWay", payWay);
                    i2.putExtra("payOrNot", false );//true成功 false 失败
                    startActivity(i2);
                    Log.i("safhjksdafhklsghlksadf", "--------------------------");
                    finish();
                }

            }

        }else if (requestCode == 0){//请求码是0，是优惠券页面返回的
            // Result 1 means a coupon was chosen: e.g. sum 7.00 and price 5.0 give lastTotalMoney
            // 2.00, and savings 3.00 + 5.0 show as 8.00; a missing "price" extra counts as 0.
            if (resultCode == 1){
                double youhuiPrice = data.getDoubleExtra("price",0);
                youHuiPrice.setText("5元优惠券");
                tv_footerView_youhuiPrice.setText("¥ "+ youhuiPrice);
                lastTotalMoney = sum.subtract(new BigDecimal(youhuiPrice+""));
                Log.i("LogSum",sum+"sum");
                Log.i("LogSum",youhuiPrice+"youhuiPrice");
              BigDecimal ss = sum_hadYouHui.add(new BigDecimal(youhuiPrice+""));
               tv_makeSureOrderToaltPrice.setText("¥ "+lastTotalMoney);
                tv_makeSureOrderHadYouhuiPrice.setText("(已优惠:"+ss+")");
            }else if(resultCode == 2){
                double youhuiPrice = data.getDoubleExtra("price",0);
                youHuiPrice.setText("1张可用");
                tv_footerView_youhuiPrice.setText("¥ "+ 0.0);
                tv_makeSureOrderToaltPrice.setText("¥ "+sum);
                tv_makeSureOrderHadYouhuiPrice.setText("(已优惠:"+sum_hadYouHui+")");
                lastTotalMoney = sum;
                Log.i("LOPRAGHS",lastTotalMoney+"");
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the static pay_code matches the next instance's default payWay of "wx", and
        // pending handler messages are dropped so a queued navigation cannot start after this
        // screen is gone.
        pay_code=0;
        handler.removeCallbacksAndMessages(null);
}
}
