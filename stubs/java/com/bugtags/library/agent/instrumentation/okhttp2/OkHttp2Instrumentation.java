// Stand-in for Bugtags' OkHttp 2 instrumentation: requests and calls pass straight through.
package com.bugtags.library.agent.instrumentation.okhttp2;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

public class OkHttp2Instrumentation {

	public static Request build(Request.Builder builder) {
		return builder.build();
	}

	public static Call newCall(OkHttpClient client, Request request) {
		return client.newCall(request);
	}
}
