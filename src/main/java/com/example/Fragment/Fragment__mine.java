/*
 * Builds the account page: it inflates the layout, sizes its main block from the screen height,
 * fills the name and avatar from the application's login data, and sends taps on its rows to other
 * screens. The order in onCreateView matters. getScreenSize must run before setView because
 * setView uses viewHeight, and setView must run before setListener because setView finds the
 * buttons. onResume checks the login state again on every resume, so the header follows logins and
 * logouts made on other screens. onActivityResult updates the shown name when the personal
 * information screen reports a change.
 */
package com.example.Fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.Applacation.MineApplication;
import com.example.Entity.LoginSuccessBack;
import com.example.Listener.KeFuListener;
import com.example.MyView.RoundImageView;
import com.example.songxianke.GroupBuyActivity;
import com.example.songxianke.Login_Activity;
import com.example.songxianke.MineMessage;
import com.example.songxianke.MineSeting;
import com.example.songxianke.MyOrderList;
import com.example.songxianke.MyYouHuiActivity;
import com.example.songxianke.PersonalInformation;
import com.example.songxianke.R;

import java.io.File;

public class Fragment__mine extends Fragment implements View.OnClickListener{

	private MineApplication mApplication;
	public TextView tv_name;
	private RoundImageView userImg;
	private ImageView img;
	private LinearLayout btnMyOrder;
	private LinearLayout btnMineMessage;
	private LinearLayout btnSetting;
	private LinearLayout btnService;
	private LinearLayout btnDiscountCoupon;
	private LinearLayout mineViewLayout = null;
	private LinearLayout btnGroupBuy;
	private int viewHeight;
	private boolean isLogin ;
	private int viewWidth;
	/**
	 * The avatar always comes from upload/upload.jpeg under external storage. Both paths are fixed
	 * when the fragment is built. The picture is shown only when that file exists; otherwise the
	 * view keeps its current image.
	 */
	private File pictureFileDir = new File(Environment.getExternalStorageDirectory(), "/upload");
	private File picFile = new File(pictureFileDir, "upload.jpeg");
	private View mineView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		// All later findViewById calls search mineView, so it must be set before setView runs.
		mineView = inflater.inflate(R.layout.fragment_mine, null);
	    tv_name = (TextView) mineView.findViewById(R.id.mine_name);
		// This must run first. viewHeight stays 0 until it does, and setView would then give the
		// main block zero height.
		getScreenSize();
		setView();
		
		setListener();

		Log.i("qidong", "Fragment__mine");
		return mineView;
	}
	
	private void setListener(){
		btnMineMessage.setOnClickListener(this);
		userImg.setOnClickListener(this);
		btnSetting.setOnClickListener(this);
		btnService.setOnClickListener(new KeFuListener(getActivity()));
		btnDiscountCoupon.setOnClickListener(this);
		btnMyOrder.setOnClickListener(this);
		btnGroupBuy.setOnClickListener(this);	
	}
	private void setView(){
		// mApplication is first set here. onResume and onClick read it, so both depend on
		// onCreateView having run.
		mApplication =(MineApplication) getActivity().getApplication();
		tv_name = (TextView) mineView.findViewById(R.id.mine_name);
		userImg = (RoundImageView) mineView.findViewById(R.id.mine_img);
		// This only checks that login data exists, not the isLogin flag. onResume applies the
		// stricter check right after and may overwrite what is set here.
		LoginSuccessBack logo = mApplication.loginSuccessBack; 
		if(logo != null){
			
			tv_name.setText(logo.getUserName());
			if(picFile.exists()){
				Bitmap bm = BitmapFactory.decodeFile(picFile.getAbsolutePath());
				userImg.setImageBitmap(bm);
			}
		}	
		
		img = (ImageView) mineView.findViewById(R.id.mine_img);
		btnMyOrder = (LinearLayout) mineView.findViewById(R.id.mine_myorder);
		btnMineMessage = (LinearLayout) mineView.findViewById(R.id.mine_message);
		btnGroupBuy = (LinearLayout) mineView.findViewById(R.id.mine_myteam_buying);
		btnSetting = (LinearLayout) mineView.findViewById(R.id.mine_setting);
		btnService = (LinearLayout) mineView.findViewById(R.id.mine_custom_service);
		btnDiscountCoupon = (LinearLayout) mineView.findViewById(R.id.mine_mycoupon);
		mineViewLayout = (LinearLayout) mineView.findViewById(R.id.mineviewlayout);
	
		// The block takes 1755/1920 of the screen height, using integer division. A 1920 px screen
		// gives 1755 px, and a 1280 px screen gives 1280*1755/1920 = 1170 px.
		mineViewLayout.getLayoutParams().height = viewHeight*1755/1920 ;
	}
	
	@Override
	public void onResume() {
		super.onResume();			
		LoginSuccessBack logo = mApplication.loginSuccessBack; 
		// Both a stored login object and the isLogin flag are needed. If either is missing, the
		// else branch runs, which also empties the cart list shared through the application.
		if(logo != null && mApplication.isLogin ==true){
			
			// The phone number is shown when the login object has no user name.
			if(logo.getUserName() !=null)
			tv_name.setText(logo.getUserName());
			else{
				tv_name.setText(logo.getPhone());
			}
			
			if(picFile.exists()){
				Bitmap bm = BitmapFactory.decodeFile(picFile.getAbsolutePath());
				userImg.setImageBitmap(bm);
				System.gc();
			}
			
		}else {
			// Clearing shoppingCartList here empties the cart that the shopping cart fragment also
			// reads from the application.
			mApplication.shoppingCartList.clear();
			tv_name.setText("未登录");
			userImg.setImageResource(R.drawable.app_logo);
		}
		
	}
	

	@Override
	public void onClick(View v) {
		// The flag is read on every tap, so it reflects the current login and not the state when
		// the view was built.
		isLogin = mApplication.isLogin;
		Intent mineInetent = new Intent();
		Intent loginIntent = new Intent(getActivity(),Login_Activity.class);
		// Each row handled here opens Login_Activity instead of its own screen while the user is
		// not logged in.
		switch (v.getId()) {
		case R.id.mine_img:		
		
			if(!isLogin){
				startActivity(loginIntent);
			}else{
				mineInetent.setClass(getActivity(),PersonalInformation.class);
				// Request code 0 is the value onActivityResult checks for when it picks up the
				// edited name.
				startActivityForResult(mineInetent, 0);
			}
			
			break;
		case R.id.mine_myorder:		

			if(!isLogin){
				startActivity(loginIntent);
			}else{
				mineInetent.setClass(getActivity(), MyOrderList.class);
				startActivity(mineInetent);
			}
			
			break;
		case R.id.mine_myteam_buying://团购
			if(!isLogin){
				startActivity(loginIntent);
			}else{
				mineInetent.setClass(getActivity(), GroupBuyActivity.class);
				startActivity(mineInetent);
			}
			
			break; 
		case R.id.mine_mycoupon:
			
			if(!isLogin){
				startActivity(loginIntent);
			}else{
				mineInetent.setClass(getActivity(), MyYouHuiActivity.class);
				startActivity(mineInetent);
			}
			
			break;	
		case R.id.mine_message:
			
			if(!isLogin){
				startActivity(loginIntent);
			}else{
				mineInetent.setClass(getActivity(), MineMessage.class);
				startActivity(mineInetent);
			}
			
			break;
		case R.id.mine_setting:
			
			if(!isLogin){
				startActivity(loginIntent);
			}else{
				mineInetent.setClass(getActivity(), MineSeting.class);
				startActivity(mineInetent);
			}
			
			break;

		// The service row never reaches this switch, because setListener gives it its own
		// KeFuListener.
		default:
			
			break;
		}
	}
	
	private void getScreenSize(){
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		viewWidth= dm.widthPixels;
		viewHeight = dm.heightPixels;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 for request 0 reads the "name" extra. Any other result leaves the
		// label unchanged.
		if(requestCode ==0&&resultCode == 1){
			String name = data.getStringExtra("name");
			tv_name.setText(name);
		}
	}

	/**
	 * It is a non-static inner class, so each instance needs an enclosing fragment. It only logs
	 * the "data" extra of "myAction" intents and changes no views.
	 */
	public class LoginSuccessBroadCast extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("myAction")){
				String phone = intent.getStringExtra("data");
				Log.i("Phonr", phone);
			}
		}
		
	}

}
