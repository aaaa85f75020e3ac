/*
 * Shows the cart kept in the application's shoppingCartList. It displays either an empty-cart
 * panel or a list with the sale total and the difference between the market total and the sale
 * total, plus buttons to choose a store location and to pay. setView builds the first state during
 * onCreateView. onResume then recomputes the totals, switches the panels and rebinds the list
 * adapter, so changes to the shared list appear each time the fragment resumes. Several views are
 * static so that the static ListEmptyBroadCast receiver can show the empty panel without a
 * fragment reference. onStart writes the application's shop name into the header.
 */
package com.example.Fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.Adapter.Shopping_List_Adapter;
import com.example.Applacation.MineApplication;
import com.example.Biz.GetNavigationBarHeight;
import com.example.Entity.Fruit;
import com.example.songxianke.GoodsDetailsActivity;
import com.example.songxianke.LocationActivity;
import com.example.songxianke.Pay_For_shopping;
import com.example.songxianke.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Fragment_shoppingCart extends Fragment implements View.OnClickListener{
    
	/**
	 * Because this is static, each onCreateView replaces the view that onStart of every instance
	 * searches.
	 */
	private static View shoppingView ;
    private boolean isLogin ;
	private ImageView titleImg;
	private LinearLayout choseShopLocation;
    private Button payForMyList;
	/**
	 * These are static so ListEmptyBroadCast can reach them. They hold the panels of the most
	 * recently created fragment and stay null until onCreateView runs.
	 */
	public static LinearLayout shoppingCartEmpty;
	public static LinearLayout shoppingCartNotEmpty;
	private ImageView emptyLogo;
	private ImageView shoppingcart_title;

	private DisplayMetrics metrics;
	public static ListView fruitList;
	private List<Fruit> fruits = new ArrayList<Fruit>();
	private TextView paySell;
	private TextView paySellOff;
	private Shopping_List_Adapter fruitListadapter;
    /**
     * Accumulates the market total minus the sale total over the cart. It is reset to zero after
     * each display so the next pass starts fresh instead of adding to the old value.
     */
    private BigDecimal youhui_price;
	private MineApplication mApplication;
	public LinearLayout lin_buttom;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		shoppingView = inflater.inflate(R.layout.fragment_shopping, null);
		mApplication =(MineApplication) getActivity().getApplication();
		// Captured once at creation and used only by setView. onResume reads mApplication.isLogin
		// directly instead.
		isLogin = mApplication.isLogin;
		setView();
		setListener();

		Log.i("qidong", "Fragment_shoppingCart");
		return shoppingView;	
	}
	private void setListener(){
		// Listeners are attached only when both views were found.
		if(payForMyList != null && choseShopLocation != null ){
			payForMyList.setOnClickListener(this);
			choseShopLocation.setOnClickListener(this);
		}
	}
	private void setView(){
		youhui_price = new BigDecimal("0");
		int heightBar = new GetNavigationBarHeight().getNavigationBarHeight(getActivity());
		metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		choseShopLocation = (LinearLayout) shoppingView.findViewById(R.id.shoppingcart_choseshoplocation);
		shoppingCartEmpty = (LinearLayout) shoppingView.findViewById(R.id.shoping_cart_empty);
		shoppingCartNotEmpty = (LinearLayout) shoppingView.findViewById(R.id.shopping_cart_notempty);
		choseShopLocation = (LinearLayout) shoppingView.findViewById(R.id.shoppingcart_choseshoplocation);
		emptyLogo = (ImageView) shoppingView.findViewById(R.id.shopping_empty_logo);
		shoppingcart_title = (ImageView) shoppingView.findViewById(R.id.shoppingcart_title);
		// Height is 60/1920 of the screen height plus the navigation bar height, using integer
		// division. 1776 + 144 = 1920 gives 60 px, and 1184 + 96 = 1280 gives 40 px.
		shoppingcart_title.getLayoutParams().height = ( metrics.heightPixels+heightBar )*60/1920;
		paySell = (TextView) shoppingView.findViewById(R.id.shoping_cart_sell); 
		paySellOff = (TextView) shoppingView.findViewById(R.id.shoping_cart_selloff);
		payForMyList = (Button) shoppingView.findViewById(R.id.shoping_cart_pay);
		fruitList = (ListView) shoppingView.findViewById(R.id.Shopping_Sart_List);
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		lin_buttom = (LinearLayout) shoppingView.findViewById(R.id.frag_shop_lin);
		// The empty panel is shown when logged out or when the shared cart is empty. In that case
		// no adapter is bound here, and onResume binds it later.
		if(!isLogin ||  mApplication.shoppingCartList.size() == 0 ){		
			shoppingCartNotEmpty.setVisibility(View.GONE);
			shoppingCartEmpty.setVisibility(View.VISIBLE);
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			GetNavigationBarHeight getNavigationBarHeight = new GetNavigationBarHeight();
			int navigationBarHeight = getNavigationBarHeight.getNavigationBarHeight(getActivity());
			// The logo takes 117/1920 of the screen height plus the bar, using integer division.
			// 1920 px gives 117 px, and 1280 px gives 78 px.
			emptyLogo.getLayoutParams().height = ( metrics.heightPixels+navigationBarHeight )*117/1920;
			
		}else{
			if(fruits == null){
				shoppingCartEmpty.setVisibility(View.VISIBLE);
				shoppingCartNotEmpty.setVisibility(View.GONE);

			}else{
				fruitListadapter = Shopping_List_Adapter.getAdapterIntence();
				// The adapter receives the shared cart list together with the ListView, both total
				// TextViews and this fragment, not a copy of the data.
				fruitListadapter.setDataForAdapter(getActivity(),metrics,mApplication.shoppingCartList ,fruitList,paySell,paySellOff,this);
				fruitList.setAdapter(fruitListadapter);
			}
			
			// Each entry adds unit price × count to the total, and (market price − unit price) ×
			// count to youhui_price. For example, price 3.50, count 2 and market price 4.00 give
			// 7.00 to the total and 1.00 to the difference, so the label shows "¥7.00".
			BigDecimal totalpric = new BigDecimal("0");
			for(int i=0;i<mApplication.shoppingCartList.size();i++){		
				int listFruitNumber = mApplication.shoppingCartList.get(i).getNumber();	
				// The count becomes a BigDecimal with scale 0, so each product keeps the scale of
				// the price, as in 3.50 × 2 = 7.00.
				BigDecimal listNumber = new BigDecimal(""+listFruitNumber);
		        BigDecimal listpric = new BigDecimal(mApplication.shoppingCartList.get(i).getPrice());
		        BigDecimal big_everyFruiyPrice = listpric.multiply(listNumber);
		        BigDecimal everyFruitMarketPrice = new BigDecimal(mApplication.shoppingCartList.get(i).getPrice_market());
		        BigDecimal ereryFruit_totlaMarketPrice = everyFruitMarketPrice.multiply(listNumber);
		        youhui_price = youhui_price.add(ereryFruit_totlaMarketPrice.subtract(big_everyFruiyPrice));
		        totalpric = totalpric.add(big_everyFruiyPrice);		
			}			
			paySell.setText("¥"+totalpric);
			paySellOff.setText("(已优惠: "+youhui_price+")");
			// Resetting here keeps onResume, which adds to the same field, from starting with this
			// pass's sum.
			youhui_price = new BigDecimal("0");
			
		}
	}
	
	
	@Override
	public void onClick(View v) {
		Intent payIntent = new Intent();
		switch (v.getId()) {
		case R.id.shoppingcart_choseshoplocation://选择超市
			payIntent.setClass(getActivity(), LocationActivity.class );
			break;
		case R.id.shoping_cart_pay:
			payIntent.setClass(getActivity(), Pay_For_shopping.class );
			break;
		default:
			break;
		}
		// The target class is chosen by the view id, and the intent is started after the switch.
		startActivity(payIntent);
	}

	public static class  ListEmptyBroadCast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the "empty" action switches panels. Because the class is static, it acts on the
			// static panel fields of the most recent fragment.
			if(intent.getAction().equals("empty")){
				shoppingCartEmpty.setVisibility(View.VISIBLE);
				shoppingCartNotEmpty.setVisibility(View.GONE);			
			}
		}	
	}
	@Override
	public void onStart() {
		super.onStart();
		//设置超市名
		TextView shaopName = (TextView) shoppingView.findViewById(R.id.Shopping_Cart_shopname);
		// The name is read again on every onStart, so a shop chosen while the fragment was stopped
		// shows when it becomes visible.
		String shopName = mApplication.shopName;
		shaopName.setText(shopName);
	}
	@Override
	public void onResume() {
		super.onResume();
		// When logged out, the shared cart is cleared before the size check, so the empty panel is
		// shown.
		if(mApplication.isLogin ==false)
		mApplication.shoppingCartList.clear(); 
		BigDecimal totalpric = new BigDecimal(0);
		// This refreshes the metrics object created in setView before the same 117/1920 sizing as
		// setView is applied.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		GetNavigationBarHeight getNavigationBarHeight = new GetNavigationBarHeight();
		int navigationBarHeight = getNavigationBarHeight.getNavigationBarHeight(getActivity());
		emptyLogo.getLayoutParams().height = ( metrics.heightPixels+navigationBarHeight)*117/1920;
		if(mApplication.shoppingCartList.size() != 0 ){
			shoppingCartNotEmpty.setVisibility(View.VISIBLE);
			shoppingCartEmpty.setVisibility(View.GONE);
			fruitList.setVisibility(View.VISIBLE);
			// This is the same accumulation as in setView, including the reset of youhui_price
			// after the labels are set.
			for(int i=0;i<mApplication.shoppingCartList.size();i++){		
				int listFruitNumber = mApplication.shoppingCartList.get(i).getNumber();	
				BigDecimal listNumber = new BigDecimal(""+listFruitNumber);
		        BigDecimal listpric = new BigDecimal(mApplication.shoppingCartList.get(i).getPrice());
		        BigDecimal big_everyFruiyPrice = listpric.multiply(listNumber);
		        BigDecimal everyFruitMarketPrice = new BigDecimal(mApplication.shoppingCartList.get(i).getPrice_market());
		        BigDecimal ereryFruit_totlaMarketPrice = everyFruitMarketPrice.multiply(listNumber);
		        youhui_price = youhui_price.add(ereryFruit_totlaMarketPrice.subtract(big_everyFruiyPrice));
		        totalpric = totalpric.add(big_everyFruiyPrice);		
			}	
			paySell.setText("¥"+totalpric);
			paySellOff.setText("(已优惠: "+youhui_price+")");
			youhui_price = new BigDecimal("0");
		}else{
			shoppingCartNotEmpty.setVisibility(View.GONE);
			shoppingCartEmpty.setVisibility(View.VISIBLE);
		}		
		// The adapter is rebound on every resume, so the list shows the current shared cart even
		// when setView skipped binding.
		fruitListadapter = Shopping_List_Adapter.getAdapterIntence();
		fruitListadapter.setDataForAdapter(getActivity(),metrics,mApplication.shoppingCartList ,fruitList,paySell,paySellOff,this);
		if(fruitList != null){
		fruitList.setAdapter(fruitListadapter);
		fruitListadapter.notifyDataSetChanged();
		
		fruitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
				intent.putExtra("page", "frag_cart");
				// The row position indexes shoppingCartList directly, so the list rows must stay
				// in the same order as that list. The details screen receives "page" = "frag_cart"
				// and the clicked entry under "fruit_cart".
				intent.putExtra("fruit_cart", mApplication.shoppingCartList.get(position));
				getActivity().startActivity(intent);
			}
		});
		
		}
	}
}
