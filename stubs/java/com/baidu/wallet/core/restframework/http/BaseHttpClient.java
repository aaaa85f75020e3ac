// Stand-in for Baidu wallet's BaseHttpClient: an Apache DefaultHttpClient with executeRequest.
package com.baidu.wallet.core.restframework.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

/** createHttpParams() and close() (shuts the connection manager down) are DefaultHttpClient's own. */
public class BaseHttpClient extends DefaultHttpClient {

	public HttpResponse executeRequest(HttpUriRequest request) throws ClientProtocolException, IOException {
		return execute(request);
	}
}
