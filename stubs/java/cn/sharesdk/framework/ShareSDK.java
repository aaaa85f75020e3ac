// Stand-in for the ShareSDK sign-in and share service entry point.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
	private static final List<String> NAMES = Arrays.asList(QQ.NAME, Wechat.NAME, WechatMoments.NAME, SinaWeibo.NAME);

	/** No platform keys are configured, so there is nothing to set up or tear down. */
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	/** A new, unauthorised platform for a known name; null for any other name. */
	public static Platform getPlatform(String name) {
		return NAMES.contains(name) ? new Platform(name) : null;
	}
}
