/*
 * Static helpers for keeping image memory down: decoding a raw image at a reduced colour depth,
 * releasing an ImageView's bitmap, and asking the old VM for a minimum heap size. None of them
 * keeps any state.
 */
package com.example.Biz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Static helpers that keep bitmap memory low. Every method accepts null.
 */
public class RecyleImageView {

	/**
	 * Sets the VM's minimum heap size through dalvik.system.VMRuntime. Runtimes without that call
	 * (ART) are left as they are.
	 */
	public static void setMinHeapSize(long size) {
		try {
			// Reflection keeps the VMRuntime call out of compile-time linking. Where the class or
			// method is absent, the throw is swallowed by the empty catch.
			Class<?> runtimeClass = Class.forName("dalvik.system.VMRuntime");
			Object runtime = runtimeClass.getMethod("getRuntime").invoke(null);
			runtimeClass.getMethod("setMinimumHeapSize", long.class).invoke(runtime, size);
		} catch (Throwable e) {
		}
	}

	/**
	 * Decodes a raw image resource as RGB_565 (2 bytes a pixel). The caller owns the new bitmap.
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		if (context == null) {
			return null;
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 drops alpha and uses 2 bytes a pixel instead of 4, so a 1000×1000 image takes
		// about 2 MB instead of 4 MB.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Clears the view's image and recycles its bitmap.
	 */
	public static void releaseImageViewResouce(ImageView imageView) {
		if (imageView == null) {
			return;
		}
		Drawable drawable = imageView.getDrawable();
		// The view is cleared before the recycle so it never draws a recycled bitmap.
		imageView.setImageDrawable(null);
		releaseDrawAbleResouce(drawable);
	}

	/**
	 * Recycles the bitmap of a BitmapDrawable; other drawables are left alone.
	 */
	public static void releaseDrawAbleResouce(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}
}
