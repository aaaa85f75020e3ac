/*
 * Hosts the four bottom tabs in one container. onCreate builds or recovers the four fragments,
 * shows the first and registers two broadcast receivers. Each radio-group check is routed to
 * showFragment, which hides the visible tab and adds or shows the chosen one under a class-name
 * tag. onResume can jump to the cart tab on a static flag. onDestroy undoes the registrations and
 * the application-list entry.
 */
package com.example.songxianke;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.example.Applacation.MineApplication;
import com.example.Fragment.Fragment__mine;
import com.example.Fragment.Fragment_shoppingCart;
import com.example.Fragment.SongXianTuanFragment;
import com.example.Fragment.ZhuYeFragment;

/**
 * MainActivity  主页面：首页、送鲜团、购物车、我的 四个标签
 */
public class MainActivity extends Activity implements RadioGroup.OnCheckedChangeListener {

	private Fragment[] fragments;//四个标签页
	private Fragment current;//当前显示的标签页
	private RadioGroup radioGroup;
	private Fragment_shoppingCart.ListEmptyBroadCast listEmptyBroadCast;
	private Fragment__mine.LoginSuccessBroadCast loginSuccessBroadCast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		((MineApplication) getApplication()).mainActivities.add(this);
		fragments = new Fragment[]{new ZhuYeFragment(), new SongXianTuanFragment(), new Fragment_shoppingCart(), new Fragment__mine()};
		//转屏重建时沿用系统恢复的标签页，当前标签页为其中未隐藏的那个
		for (int i = 0; i < fragments.length; i++) {
			// Tags are class names, the same ones showFragment uses when adding. The lookup
			// therefore finds a fragment the framework re-attached after a recreation, and reusing
			// it avoids a second copy in the container.
			Fragment restored = getFragmentManager().findFragmentByTag(fragments[i].getClass().getName());
			if (restored != null) {
				fragments[i] = restored;
				if (!restored.isHidden()) current = restored;
			}
		}
		radioGroup = (RadioGroup) findViewById(R.id.radiobutton);
		radioGroup.setOnCheckedChangeListener(this);
		// This runs after the restore loop, so a recovered visible tab other than the first gets
		// hidden. When nothing was restored, current is null and only the add happens.
		showFragment(fragments[0]);
		//购物车清空时切换到空购物车布局
		listEmptyBroadCast = new Fragment_shoppingCart.ListEmptyBroadCast();
		registerReceiver(listEmptyBroadCast, new IntentFilter("empty"));
		// The inner-class receiver is bound to fragments[3]. It is created after the restore loop
		// so it belongs to the fragment actually on screen.
		loginSuccessBroadCast = ((Fragment__mine) fragments[3]).new LoginSuccessBroadCast();
		registerReceiver(loginSuccessBroadCast, new IntentFilter("myAction"));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.zhuye_radio_button:
			showFragment(fragments[0]);
			break;
		case R.id.songxiantuan_radio_button:
			showFragment(fragments[1]);
			break;
		case R.id.gouwuche_radio_button:
			showFragment(fragments[2]);
			break;
		case R.id.wode_radio_button:
			showFragment(fragments[3]);
			break;
		}
	}

	//添加或显示选中的标签页，隐藏当前标签页
	private void showFragment(Fragment fragment) {
		// Choosing the tab that is already shown does nothing and commits no transaction.
		if (fragment == current) {
			return;
		}
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if (current != null) {
			transaction.hide(current);
		}
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(R.id.main_layout, fragment, fragment.getClass().getName());
		}
		transaction.commit();
		current = fragment;
	}

	@Override
	protected void onResume() {
		super.onResume();
		//商品详情页点击了购物车，回到主页时显示购物车
		if (GoodsDetailsActivity.clickCart == 1) {
			GoodsDetailsActivity.clickCart = 0;
			// check fires onCheckedChanged, which shows fragments[2]. The flag is cleared first so
			// a later resume does not switch tabs again.
			radioGroup.check(R.id.gouwuche_radio_button);
		}
	}

	@Override
	protected void onDestroy() {
		// Each receiver registered in onCreate is unregistered here. Unregistering one that was
		// never registered would throw.
		unregisterReceiver(listEmptyBroadCast);
		unregisterReceiver(loginSuccessBroadCast);
		((MineApplication) getApplication()).mainActivities.remove(this);
		super.onDestroy();
	}
}
