/*
 * Shows one coupon image with a back button. The bitmap is decoded from a resource in onCreate and
 * recycled in onDestroy.
 */
package com.example.songxianke;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.Biz.RecyleImageView;

public class MessageBody extends Activity implements View.OnClickListener {
	private ImageView message_back;
	private ImageView img;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_body);
		message_back=(ImageView) findViewById(R.id.message_back);
		message_back.setOnClickListener(this);
		img = (ImageView) findViewById(R.id.img_message_saomatupian);
		bitmap = RecyleImageView.readBitMap(this, R.mipmap.message_coupons);
		img.setImageBitmap(bitmap);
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
		img=null;
		// The isRecycled check prevents a second recycle if the bitmap was already released.
		if(bitmap!=null&&!bitmap.isRecycled()){
			bitmap.recycle();
		}
		System.gc();
	}
}
