/*
 * Shows the buying guide as one bitmap decoded from a mipmap resource by
 * RecyleImageView.readBitMap, with a back icon that closes the screen. The bitmap is kept in a
 * field so that onDestroy can recycle it.
 */
package com.example.songxianke;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.Biz.RecyleImageView;

public class Buying_guide_Activity extends Activity implements  View.OnClickListener{
	private ImageView message_back;
	private Bitmap bitmap;
	private ImageView img_zhinan;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buying_guide);
		message_back = (ImageView) findViewById(R.id.message_back);
		
		bitmap = RecyleImageView.readBitMap(this, R.mipmap.buying_guide);
		img_zhinan =  (ImageView) findViewById(R.id.img_message_yonghuzhinan);
		img_zhinan.setImageBitmap(bitmap);
		message_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_back:
			finish();
			
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		img_zhinan = null;
		// Recycling frees the pixel memory once the screen is gone. The isRecycled check avoids
		// recycling twice, and the null check covers a null result from readBitMap.
		if(bitmap!=null&&!bitmap.isRecycled()){
			bitmap.recycle();
		}
		System.gc();
	}

}
