/*
 * Extends a base HTTP client with a proxy route, timeouts, a buffer size and a user agent, all set
 * once at construction, and sends requests through an instrumentation wrapper. The constructor
 * reads proxy settings from a supplied config, or from a new one built from the context.
 * executeRequest then sends requests, and close shuts the connection manager down. The
 * unclosedTrace field also serves as the open/closed flag that close checks and clears.
 */
package com.baidu.wallet.core.restframework.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.wallet.core.restframework.http.BaseHttpClient;
import com.bugtags.library.agent.instrumentation.HttpInstrumentation;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class ProxyHttpClient extends BaseHttpClient {
    private static final String TAG = ProxyHttpClient.class.getSimpleName();
    // Non-null until the client has been closed
    private RuntimeException unclosedTrace = new IllegalStateException("ProxyHttpClient created and never closed");
    private final boolean proxyEnabled;
    private final String proxyHost;
    private final String proxyPort;

    public ProxyHttpClient(Context context, String userAgent) {
        this(context, userAgent, null);
    }

    /**
     * A null config falls back to one built from the context. The proxy is installed only when the
     * host is non-empty and the port parses as an int. A port of "8080" gives HttpHost(host,
     * 8080), while a null or non-numeric port throws inside the try, is printed, and leaves the
     * client with no default proxy.
     */
    public ProxyHttpClient(Context context, String userAgent, ProxyConfig proxyConfigureInfo) {
        if (proxyConfigureInfo == null) {
            proxyConfigureInfo = new ProxyConfig(context);
        }
        this.proxyEnabled = proxyConfigureInfo.isProxyEnabled();
        this.proxyHost = proxyConfigureInfo.getProxyHost();
        this.proxyPort = proxyConfigureInfo.getProxyPort();
        if (this.proxyHost != null && this.proxyHost.length() > 0) {
            try {
                getParams().setParameter("http.route.default-proxy", new HttpHost(this.proxyHost, Integer.parseInt(this.proxyPort)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The connect and read timeouts are both 60000 ms, which is one minute, and the socket
        // buffer is 8192 bytes.
        HttpConnectionParams.setConnectionTimeout(getParams(), 60000);
        HttpConnectionParams.setSoTimeout(getParams(), 60000);
        HttpConnectionParams.setSocketBufferSize(getParams(), 8192);
        if (!TextUtils.isEmpty(userAgent)) {
            HttpProtocolParams.setUserAgent(getParams(), userAgent);
        }
    }

    @Override
    public HttpResponse executeRequest(HttpUriRequest httpUriRequest) throws ClientProtocolException, IOException {
        try {
            if (this instanceof HttpClient) {
                return HttpInstrumentation.execute(this, httpUriRequest);
            }
            return execute(httpUriRequest);
        } catch (NullPointerException e) {
            throw new ClientProtocolException(e);
        }
    }

    @Override
    public void close() {
        if (this.unclosedTrace != null) {
            getConnectionManager().shutdown();
            this.unclosedTrace = null;
        }
    }

    @Override
    protected HttpParams createHttpParams() {
        HttpParams params = super.createHttpParams();
        HttpProtocolParams.setUseExpectContinue(params, false);
        return params;
    }
}
