/*
 * Shows one shop's details taken from the launching Intent: a Shop under "shopInfo" and a distance
 * string under "distence". initView fills the text views, keeps only the street text after its
 * first semicolon, shows the creating label only when getisCreating is false, and hands the shop's
 * contact number to a ShopListener on the contact button. doClick closes the page or opens
 * LargestShopMap with the same Shop.
 */
package com.example.songxianke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.Applacation.MineApplication;
import com.example.Entity.Shop;
import com.example.Listener.ShopListener;

public class StoreActivity extends Activity {

    private Shop mShop;
    private String distense;
    private TextView storeStreetName;//街道名称
    private TextView storeShopName;//店名
    private TextView storeShopIsCreating;//是否在创建中
    private TextView storeShopDistence;//距离
    private TextView storeShopOpenTime;//营业时间
    private Button storeButton;//联系店铺
    private MineApplication application;
    private String streetName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        Intent storIntent = getIntent();
        // initView dereferences mShop, so the launching Intent has to carry this extra.
        mShop = (Shop) storIntent.getSerializableExtra("shopInfo");
        distense = storIntent.getStringExtra("distence");
        Log.i("mShop", "onCreate " + mShop);
        initView();
    }

    private void initView() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        storeStreetName = (TextView) findViewById(R.id.store_streetname);
        storeShopName = (TextView) findViewById(R.id.store_shopname);
        storeShopIsCreating = (TextView) findViewById(R.id.store_iscreating);
        storeShopDistence = (TextView) findViewById(R.id.store_distence);
        storeShopOpenTime = (TextView) findViewById(R.id.store_opentime);
        storeButton = (Button) findViewById(R.id.store_button);

        streetName = mShop.getStreetAndNumber();

        // An ASCII ';' is searched first and the full-width '；' only when there is none. E.g.
        // "District;12 Main Rd" becomes "12 Main Rd"; with no semicolon the whole string is shown.
        int fenhaoIndex = mShop.getStreetAndNumber().indexOf(";");
        if(fenhaoIndex !=-1){
            streetName = mShop.getStreetAndNumber().substring(fenhaoIndex+1 ,mShop.getStreetAndNumber().length());
        }else {
            fenhaoIndex = mShop.getStreetAndNumber().indexOf("；");
            if(fenhaoIndex !=-1){
                streetName = mShop.getStreetAndNumber().substring(fenhaoIndex+1 ,mShop.getStreetAndNumber().length());
            }
        }

        storeStreetName.setText(streetName);
        storeShopName.setText(mShop.getName());
        storeShopOpenTime.setText(mShop.getOpenTime());
        // The distance string is shown as given with "km" appended, e.g. "1.5" becomes "1.5km".
        storeShopDistence.setText(distense + "km");
        boolean shopIscreating = mShop.getisCreating();

        if(!shopIscreating ){//店铺没有创建
            storeShopIsCreating.setVisibility(View.VISIBLE);
        }else {
            storeShopIsCreating.setVisibility(View.GONE);
        }

        // ShopListener handles the contact button's clicks with the shop's contact number.
        storeButton.setOnClickListener(new ShopListener(StoreActivity.this, mShop.getStoreContactNumber()));

    }

    /**
     * Switches on the view id; other ids are ignored.
     */
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.store_back:
                finish();
                break;
            case R.id.store_changeshop:
                Intent intent = new Intent(StoreActivity.this, LargestShopMap.class);
                // LargestShopMap receives the Shop under the key "shopInfor", not the "shopInfo"
                // key read in onCreate.
                intent.putExtra("shopInfor", mShop);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back just closes this page.
        finish();
    }

}
