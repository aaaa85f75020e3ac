// Stand-in for Baidu wallet's ProxyConfig: the device proxy, here the JVM's http.proxyHost/http.proxyPort.
package com.baidu.wallet.core.restframework.proxy;

import android.content.Context;

public class ProxyConfig {
	private final String proxyHost;
	private final String proxyPort;

	public ProxyConfig(Context context) {
		proxyHost = System.getProperty("http.proxyHost");
		proxyPort = System.getProperty("http.proxyPort");
	}

	public boolean isProxyEnabled() {
		return proxyHost != null && proxyHost.length() > 0;
	}

	public String getProxyHost() {
		return proxyHost;
	}

	public String getProxyPort() {
		return proxyPort;
	}
}
