// Stand-in for Bugtags' Apache HttpClient instrumentation: the request passes straight through.
package com.bugtags.library.agent.instrumentation;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public class HttpInstrumentation {

	public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws ClientProtocolException, IOException {
		return client.execute(request);
	}
}
