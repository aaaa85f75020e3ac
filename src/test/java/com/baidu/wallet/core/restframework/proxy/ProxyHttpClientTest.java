/*
 * Checks how ProxyHttpClient configures itself. The first test reads the proxy host, both timeouts
 * and the user agent back from its HttpParams, then posts JSON and parses the reply. The second
 * test overrides the proxy port with a non-number and checks that no proxy is set while the
 * timeouts and a user agent remain.
 */
package com.baidu.wallet.core.restframework.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A caller's request through ProxyHttpClient, routed by the device proxy (here the stand-in server). */
@RunWith(RobolectricTestRunner.class)
public class ProxyHttpClientTest {

    @Test
    public void requestGoesThroughConfiguredProxy() throws Exception {
        ProxyHttpClient client = new ProxyHttpClient(RuntimeEnvironment.getApplication(), "SongXianKe/1.0");
        HttpParams params = client.getParams();
        // The proxy is expected at loopback on the port given by the http.proxyPort system
        // property. parseInt throws if that property is unset.
        assertEquals(new HttpHost("127.0.0.1", Integer.parseInt(System.getProperty("http.proxyPort"))),
                params.getParameter("http.route.default-proxy"));
        // 60000 ms is 60 s, used for both the connect timeout and the socket read timeout.
        assertEquals(60000, HttpConnectionParams.getConnectionTimeout(params));
        assertEquals(60000, HttpConnectionParams.getSoTimeout(params));
        assertEquals("SongXianKe/1.0", HttpProtocolParams.getUserAgent(params));

        HttpPost post = new HttpPost("http://www.shop.example/merchant/merchantList.do");
        post.setEntity(new StringEntity("{\"region\":\"校园专区\"}", ContentType.APPLICATION_JSON));
        // The reply must be 200, with a data array whose first element names the expected
        // merchant.
        HttpResponse response = client.executeRequest(post);
        assertEquals(200, response.getStatusLine().getStatusCode());
        JSONObject body = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
        assertEquals("河北师大店", body.getJSONArray("data").getJSONObject(0).getString("merchantName"));
        // Closing a second time must not throw.
        client.close();
        client.close();
    }

    @Test
    public void badProxyPortLeavesNoProxyButKeepsTimeouts() {
        Context context = RuntimeEnvironment.getApplication();
        // The anonymous ProxyConfig overrides only getProxyPort. "none" cannot parse as a port,
        // and the client is expected to fall back to no proxy.
        ProxyHttpClient client = new ProxyHttpClient(context, "", new ProxyConfig(context) {
            @Override
            public String getProxyPort() {
                return "none";
            }
        });
        assertNull(client.getParams().getParameter("http.route.default-proxy"));
        assertEquals(60000, HttpConnectionParams.getSoTimeout(client.getParams()));
        // Even with an empty user-agent argument, the params must not end up holding the empty
        // string.
        assertNotEquals("", HttpProtocolParams.getUserAgent(client.getParams()));
        client.close();
    }
}
