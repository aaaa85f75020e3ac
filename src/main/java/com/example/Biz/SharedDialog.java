/*
 * Builds a share sheet anchored to the bottom of the screen. The constructor inflates the layout
 * and fills the grid through a SimpleAdapter from two parallel arrays. It then styles the window
 * and shows the dialog, so the dialog is on screen before the constructor returns. Callers attach
 * their click handlers afterwards through the two setters.
 */
package com.example.Biz;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.example.songxianke.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Share sheet at the bottom of the screen: a grid of the four share targets and a cancel button.
 * It shows itself as soon as it is built. Each grid item is a HashMap whose "ItemText" names the
 * target (新浪微博, 微信好友, 微信朋友圈, QQ) and whose "ItemImage" is its icon.
 */
public class SharedDialog extends Dialog {
	private GridView gridView;
	private View cancelButton;

	public SharedDialog(Context context) {
		super(context);
		// The no-title feature has to be requested before setContentView adds content, or the
		// platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shared_dialog);
		gridView = (GridView) findViewById(R.id.share_gridView);
		cancelButton = findViewById(R.id.share_cancel);

		// The two arrays are index-aligned: images[i] is the icon for texts[i]. Both must keep the
		// same length and order.
		int[] images = { R.mipmap.weibo, R.mipmap.wx, R.mipmap.wx_friends, R.mipmap.qq };
		String[] texts = { "新浪微博", "微信好友", "微信朋友圈", "QQ" };
		List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < images.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("ItemImage", images[i]);
			item.put("ItemText", texts[i]);
			items.add(item);
		}
		// SimpleAdapter binds by position in the from/to arrays: "ItemImage" goes to imageView1
		// and "ItemText" goes to textView1.
		gridView.setAdapter(new SimpleAdapter(context, items, R.layout.shared_item,
				new String[] { "ItemImage", "ItemText" }, new int[] { R.id.imageView1, R.id.textView1 }));

		Window window = getWindow();
		// A transparent window background removes the default dialog frame, so only the layout's
		// own background shows.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		show();
	}

	public void setCancelButtonOnClickListener(View.OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		gridView.setOnItemClickListener(listener);
	}
}
