/*
 * Shows a home screen of recommended products. It sizes the header, banner and grid from a
 * 1920x1080 layout, fetches the product list with a POST on a worker thread, and fills the grid
 * through the Handler h. Worker threads write the shared fields xialas, info and upDateCode, then
 * post what 0 (list ready) or what 1 (version reply parsed), so views change only inside
 * handleMessage on h's thread. A pull on the scroll view runs GetDataTask, which blocks on a
 * second request and then uses the same parse-and-post path. A connectivity receiver is registered
 * in getviews and removed in onDestroyView, and it shows or hides three offline layouts.
 */
package com.example.Fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.example.Adapter.GridViewAdapter;
import com.example.Biz.GetNavigationBarHeight;
import com.example.Entity.ShouYeFruit;
import com.example.Util.BannerTool;
import com.example.Util.GridViewForScrollView;
import com.example.songxianke.DottyActivity;
import com.example.songxianke.GoodsDetailsActivity;
import com.example.songxianke.LocationActivity;
import com.example.songxianke.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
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

public class ZhuYeFragment extends Fragment {

    private View view;
    private Gson gson;
    private ConnectivityManager connectivityManager;
    private LinearLayout linearLayout_internet_fail_top, linearLayout_internet_fail_center, linearLayout_internet_fail_buttom;
    private NetWorkChangeBroadcastReceiver netWorkChangeBroadcastReceiver;
    private ViewPager bannerViewPager;
    private List<Integer> imgPathDatas;
    private DisplayMetrics metrics;
    private AnimationDrawable animationDrawable;
    private RelativeLayout relative_zhuye;
    private ImageView img_quan;
    /**
     * Last product-list response body. Both loaders write it from worker threads, and the
     * pull-refresh path returns it.
     */
    private String info;
    public GridViewForScrollView mGridView;
    /**
     * Products the grid shows. A worker thread or onPostExecute replaces the whole list, then
     * handler what 0 and item clicks read it by position.
     */
    public List<ShouYeFruit> xialas;
    private GridViewAdapter adapter;
    private final String url = "http://www.shop.example/product/productList.do";
    private ImageView locationImg, dottyImg, titleImg;
    private PullToRefreshScrollView mScrollView;
    private LinearLayout firstPageHead, firstPagefoot;
    private final String upDateVersion_url = "http://www.shop.example/systemVersion/findSystemVersion.do";
    /**
     * The "statecode" text from the version reply. Handler what 1 shows the update dialog only
     * when it equals "200".
     */
    private String upDateCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout params are not resolved against
        // container.
        view = inflater.inflate(R.layout.zhuye_fragment, null);
        metrics = new DisplayMetrics();
        imgPathDatas = new ArrayList<Integer>();
        // metrics must be filled before getviews, which scales every size from it.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // getviews must come first: setListener uses mGridView and mScrollView, and handler what 0
        // uses mGridView, relative_zhuye and animationDrawable, all of which it looks up.
        getviews();
        setListener();
        getDataFromInternet();
        setUpDateVersionFromInternet();
        Log.i("qidong", "ZhuYeFragment");
        return view;
    }

    private void setListener() {
        ImageView dotty_image = (ImageView) view.findViewById(R.id.zhuye_dotty);
        dotty_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_dotty = new Intent(getActivity(), DottyActivity.class);
                startActivity(intent_dotty);
            }
        });

        ImageView imageView = (ImageView) view.findViewById(R.id.zhuye_fanhui);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_back = new Intent(getActivity(), LocationActivity.class);
                startActivity(intent_back);
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent gridViewIntent = new Intent(getActivity(), GoodsDetailsActivity.class);
                // position indexes xialas, the same list last handed to the adapter in handler
                // what 0.
                gridViewIntent.putExtra("fruitInfo", xialas.get(position));
                gridViewIntent.putExtra("page", "zhuye");
                startActivity(gridViewIntent);
            }
        });
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Runs the blocking refresh request off the main thread; onPostExecute ends the
                // pull indicator.
                new GetDataTask().execute();
            }
        });
    }

    private void getviews() {
        netWorkChangeBroadcastReceiver = new NetWorkChangeBroadcastReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onDestroyView, so each created view registers the
        // receiver once.
        getActivity().registerReceiver(netWorkChangeBroadcastReceiver, filter);

        linearLayout_internet_fail_top=(LinearLayout)view.findViewById(R.id.linear_internet_top);
        linearLayout_internet_fail_center=(LinearLayout)view.findViewById(R.id.linear_internet_center);
        linearLayout_internet_fail_buttom=(LinearLayout)view.findViewById(R.id.linear_internet_buttom);

        bannerViewPager = (ViewPager) view.findViewById(R.id.banner_viewpager);
        relative_zhuye = (RelativeLayout)view.findViewById(R.id.relative_shouye_anim);
        img_quan=(ImageView)view.findViewById(R.id.img_shouye_quan);
        // The cast requires the layout to give img_quan an AnimationDrawable background, or it
        // throws ClassCastException. The animation runs until handler what 0 stops it.
        animationDrawable=(AnimationDrawable)img_quan.getBackground();
        animationDrawable.start();
        GetNavigationBarHeight gt = new GetNavigationBarHeight();
        // Added to heightPixels so that heights scale against the screen height including the
        // navigation bar.
        int heightBar= gt.getNavigationBarHeight(getActivity());
        // 尺寸按1920x1080设计稿等比例缩放
        bannerViewPager.getLayoutParams().height = 507 * (metrics.heightPixels + heightBar) / 1920;
        ImageView bottomImage = (ImageView) view.findViewById(R.id.bottomImage);
        // The height is the 106-unit difference 473-367 scaled the same way. The width is 116 of
        // 1080 units, e.g. 116*720/1080 = 77 px on a 720-wide screen.
        bottomImage.getLayoutParams().height = (473 - 367) * (metrics.heightPixels + heightBar) / 1920;
        bottomImage.getLayoutParams().width = 116 * metrics.widthPixels / 1080;
        // pagerImg comes from a freshly inflated adapterpager layout and is handed to BannerTool,
        // not added to this view.
        View mView = View.inflate(getActivity(), R.layout.adapterpager, null);
        ImageView pagerImg = (ImageView) mView.findViewById(R.id.pagerImg);
        // Both entries are the same drawable, so the two banner pages show the same image.
        imgPathDatas.add(R.mipmap.banner);
        imgPathDatas.add(R.mipmap.banner);
        LinearLayout dotLayout = (LinearLayout) view.findViewById(R.id.dotLayout);
        BannerTool bannerTool = new BannerTool(bannerViewPager, pagerImg, imgPathDatas, getActivity(), dotLayout, true, metrics);
        locationImg = (ImageView) view.findViewById(R.id.zhuye_fanhui);
        dottyImg = (ImageView) view.findViewById(R.id.zhuye_dotty);
        titleImg = (ImageView) view.findViewById(R.id.firstpage_title);
        titleImg.getLayoutParams().height = (60 * (metrics.heightPixels + heightBar)) / 1920;
        locationImg.getLayoutParams().height = (90 * (metrics.heightPixels + heightBar)) / 1920;
        dottyImg.getLayoutParams().height = (90 * (metrics.heightPixels + heightBar)) / 1920;
        mScrollView = (PullToRefreshScrollView) view.findViewById(R.id.firstpage_scrollview);
        firstPageHead = (LinearLayout) view.findViewById(R.id.zhuye_header);
        firstPageHead.getLayoutParams().height = (663 * (metrics.heightPixels + heightBar)) / 1920;
        mGridView = (GridViewForScrollView) view.findViewById(R.id.zhuye_gridview);
        mGridView.setFocusable(false);
        mScrollView.smoothScrollTo(0, 50L);
        // A transparent selector leaves no visible highlight on a pressed grid cell.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        firstPagefoot = (LinearLayout) view.findViewById(R.id.firstpage_buttomlayout);
        firstPagefoot.getLayoutParams().height = (455 * (metrics.heightPixels + heightBar)) / 1920;
        xialas = new ArrayList<ShouYeFruit>();
        // This local metrics shadows the field. The spacing below scales height without heightBar,
        // e.g. 27*1280/1920 = 18 px vertical and 35*720/1080 = 23 px horizontal.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        mGridView.setHorizontalSpacing(35 * width / 1080);
        mGridView.setVerticalSpacing(27 * height / 1920);
    }

    /**
     * 解析JSON
     */
    public List<ShouYeFruit> getList(String strJson) {
        // A missing "data" array, malformed JSON or a non-numeric price throws. It is caught below,
        // and the items parsed so far are returned, possibly none.
        List<ShouYeFruit> list = new ArrayList<ShouYeFruit>();
        try {
            JSONObject obj = new JSONObject(strJson);
            // getJSONArray throws JSONException when "data" is missing or not an array, which
            // yields an empty list.
            JSONArray jsonObjs = obj.getJSONArray("data");
            Log.i("shiyang", jsonObjs.length() + "");
            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = jsonObjs.getJSONObject(i);
                String description;
                // Each missing key below becomes an empty string. getString also turns a numeric
                // JSON value into its text, so 12.5 becomes "12.5".
                if (jsonObj.has("description")) {
                    description = jsonObj.getString("description");
                } else {
                    description = "";
                }
                String icon;
                if (jsonObj.has("imgUrl")) {
                    icon = jsonObj.getString("imgUrl");
                } else {
                    icon = "";
                }
                String marketPrice;
                if (jsonObj.has("marketPrice")) {
                    marketPrice = jsonObj.getString("marketPrice");
                } else {
                    marketPrice = "";
                }
                String producingArea;
                if (jsonObj.has("producingArea")) {
                    producingArea = jsonObj.getString("producingArea");
                } else {
                    producingArea = "";
                }
                String productID;
                if (jsonObj.has("productID")) {
                    productID = jsonObj.getString("productID");
                } else {
                    productID = "";
                }

                String productName;
                if (jsonObj.has("productName")) {
                    productName = jsonObj.getString("productName");
                } else {
                    productName = "";
                }

                String sellPrice;
                if (jsonObj.has("sellPrice")) {
                    sellPrice = jsonObj.getString("sellPrice");
                } else {
                    sellPrice = "";
                }

                String weight;
                if (jsonObj.has("weight")) {
                    weight = jsonObj.getString("weight");
                } else {
                    weight = "";
                }
                String standard;
                if (jsonObj.has("standard")) {
                    standard = jsonObj.getString("standard");
                } else {
                    standard = "";
                }
                Log.i("LOGYUYUY", productID);
                // This block only logs the value. A non-numeric marketPrice already throws
                // NumberFormatException here, before the parse below.
                if (!marketPrice.equals("")) {
                    BigDecimal bigDecimal = new BigDecimal(marketPrice);
                    double b = bigDecimal.doubleValue();
                    Log.i("dsgdfhdfjfjkgk", b + "");
                }
                // An empty price becomes 0.0. A non-numeric price ends the list at this item.
                double d_marketPrice = 0.0;
                double d_sellPrice = 0.0;
                if (!marketPrice.equals("")) {
                    d_marketPrice = Double.parseDouble(marketPrice);
                }
                if (!sellPrice.equals("")) {
                    d_sellPrice = Double.parseDouble(sellPrice);
                }
                // Prices go in as doubles and every other field as text, in the constructor's
                // argument order.
                ShouYeFruit shouYeFruit = new ShouYeFruit(standard, description, icon, d_marketPrice, producingArea, productID, productName, d_sellPrice, weight);
                list.add(shouYeFruit);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        return list;
    }

    //请求网络数据
    public void getDataFromInternet() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient mOkHttpClient = new OkHttpClient();
                // gson is reassigned by each request thread. Each thread uses only its own fresh
                // instance.
                gson = new Gson();
                Map<String, String> map = new HashMap<String, String>();
                // The body is the JSON of this map, e.g. {"isCommend":"1","groups":"0"}. HashMap
                // may order the keys either way.
                map.put("isCommend", "1");
                map.put("groups", "0");
                String strgson = gson.toJson(map);
                Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strgson));
                final Request request = builder.build();
                Call call = mOkHttpClient.newCall(request);
                Response response = null;
                try {
                    response = call.execute();
                    // Only status 200 is parsed. A failure posts the list as it is (empty), so
                    // the loading animation stops and a pull can retry.
                    if (response.code() == 200) {
                        // string() reads the whole body and closes it. That is why only the
                        // non-200 branch closes it explicitly.
                        info = response.body().string();
                        // xialas is assigned before the message is sent, so handler what 0 sees
                        // the new list.
                        xialas = getList(info);
                        h.sendEmptyMessage(0);
                        Log.i("TAG11111", "info=" + info);
                    } else {
                        response.body().close();
                        Log.i("TAG22222", "info=访问失败！");
                        h.sendEmptyMessage(0);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    h.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    /**
     * Blocks its caller until the worker finishes, so it must run off the main thread, as it does
     * from GetDataTask.doInBackground.
     */
    public String getDataFromInternetForPullFrush() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient mOkHttpClient = new OkHttpClient();
                gson = new Gson();
                Map<String, String> map = new HashMap<String, String>();
                map.put("isCommend", "1");
                map.put("groups", "0");
                String strgson = gson.toJson(map);
                Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strgson));
                final Request request = builder.build();
                Call call = mOkHttpClient.newCall(request);
                Response response = null;
                try {
                    response = call.execute();
                    if (response.code() == 200) {
                        // Only a 200 reply updates info. Any other reply or an IOException leaves
                        // the previous value in place.
                        info = response.body().string();
                    } else {
                        response.body().close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
        thread.start();
        // 等待请求结束后再返回结果
        try {
            thread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and falls through to return whatever info holds at that
            // moment.
            Thread.currentThread().interrupt();
        }
        // Returns the body of the last successful product load, which may come from an earlier
        // request, or null if none has succeeded yet.
        return info;
    }

    private void setUpDateVersionFromInternet() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient mOkHttpClient = new OkHttpClient();
                gson = new Gson();
                Map<String, String> map = new HashMap<String, String>();
                // Asks the version endpoint with the fixed values upgradeType 2 and id 2.
                map.put("upgradeType", "2");
                map.put("id", "2");
                String strgson = gson.toJson(map);
                Request.Builder builder = new Request.Builder().url(upDateVersion_url).post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strgson));
                final Request request = builder.build();
                Call call = mOkHttpClient.newCall(request);
                try {
                    // The status code is not checked. Whatever body arrives is parsed as JSON.
                    Response response = call.execute();
                    String info1 = response.body().string();
                    Log.i("hsafdhjkzxhckj", info1);
                    JSONObject jsonObjectForUpDate = new JSONObject(info1);
                    // A missing "statecode" throws JSONException, so no message is posted and no
                    // dialog appears.
                    upDateCode = jsonObjectForUpDate.getString("statecode");
                    h.sendEmptyMessage(1);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * Messages from the worker threads are handled there.
     */
    private Handler h = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the fragment has left its activity is dropped.
            if (getActivity() == null) {
                return;
            }
            if (msg.what == 0) {

                // The adapter comes from GridViewAdapter's static accessor and receives the
                // current list and this fragment before it is set on the grid.
                adapter = GridViewAdapter.getAdapterInstance();
                adapter.setDataForAdapter(getActivity(), xialas, ZhuYeFragment.this);
                Log.i("qqqqqqqqqqqqqqqqqqqq", xialas.size() + "");
                mGridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                mGridView.setVisibility(View.VISIBLE);
                // The loading overlay is hidden and its animation stopped even when the list is
                // empty, e.g. after a failed request.
                relative_zhuye.setVisibility(View.INVISIBLE);
                animationDrawable.stop();
            } else if (msg.what == 1) {
                // upDateCode is non-null here, because what 1 is sent only after it is assigned.
                if (upDateCode.equals("200")) {
                    AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
                    ab.setTitle("发现新版本");
                    ab.setMessage("程序更稳定，内容更丰富");
                    ab.setNegativeButton("立即去更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the store page for this app's package through the market
                            // scheme.
                            Uri uri = Uri.parse("market://details?id=com.example.songxianke");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            getActivity().startActivity(intent);
                        }
                    });
                    // A null listener means this button only dismisses the dialog.
                    ab.setPositiveButton("稍后再说", null);
                    ab.create();
                    ab.show();
                }
            }
        }
    };

    private class GetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // The adapter keeps the shown list until onPostExecute hands it the parsed result.
            String infor = getDataFromInternetForPullFrush();
            return infor;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // result is null only if no product load has ever succeeded. In that case the grid
            // keeps its current list.
            if (result != null) {
                xialas = getList(result);
                h.sendEmptyMessage(0);
            }
            // Runs whether or not data arrived, so the pull indicator always closes.
            mScrollView.onRefreshComplete();
        }
    }

    /**
     * Runs on each connectivity broadcast and drives the three offline layouts found in getviews.
     */
    public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("dsjgijsdghiodhfgdfo", "------------------");

            //注册网络变化广播后，获取到连接管理器对象
            connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                //获取所有网络连接信息(包括3G,Wifi等)
                NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
                //获取网络状态
                for (int i = 0; i < networkInfos.length; i++) {
                    NetworkInfo.State state = networkInfos[i].getState();
                    if (NetworkInfo.State.CONNECTED == state) {
                        Log.i("------------>", "Network is ok");
                        linearLayout_internet_fail_top.setVisibility(View.GONE);
                        linearLayout_internet_fail_center.setVisibility(View.GONE);
                        linearLayout_internet_fail_buttom.setVisibility(View.GONE);
                        return;
                    }
                }
            }
            Log.i("------------>", "Network is validate");
            linearLayout_internet_fail_top.setVisibility(View.VISIBLE);
            linearLayout_internet_fail_center.setVisibility(View.VISIBLE);
            linearLayout_internet_fail_buttom.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in getviews. Without it the activity would keep delivering
        // broadcasts to a receiver whose layouts belong to a destroyed view.
        getActivity().unregisterReceiver(netWorkChangeBroadcastReceiver);
    }
}
