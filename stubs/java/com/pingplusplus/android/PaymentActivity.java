// Stand-in for the Ping++ payment screen: answers at once, unpaid ("cancel") unless a test set the result.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
	public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";
	private static String nextResult;

	/** Test hook: the pay_result of the next payment only ("success", "fail" or "cancel"). */
	public static void setNextResult(String result) {
		nextResult = result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String result = nextResult != null ? nextResult : "cancel";
		nextResult = null;
		Intent data = new Intent();
		// The charge extra goes unread, and there are no error_msg or extra_msg extras as the SDK
		// adds.
		data.putExtra("pay_result", result);
		setResult(RESULT_OK, data);
		finish();
	}
}
