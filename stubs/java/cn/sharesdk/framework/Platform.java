// Stand-in for a ShareSDK platform: never authorised, so showUser and share end in onError.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_USER_INFOR = 8;
	private static final int ACTION_SHARE = 9;

	private final String name;
	private final Db db = new Db();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Db getDb() {
		return db;
	}

	/** Valid once a sign-in has stored a user id, which never happens here. */
	public boolean isValid() {
		return db.getUserId() != null;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** No client app signs in here, so there is no single sign-on to switch. */
	public void SSOSetting(boolean disabled) {
	}

	public void showUser(String account) {
		fail(ACTION_USER_INFOR, "cannot read the user");
	}

	public void share(ShareParams params) {
		// The params are read only for the error text; ShareSDK itself sends them to the platform
		// and reports success through onComplete.
		fail(ACTION_SHARE, "cannot share \"" + params.values.get("title") + "\"");
	}

	/** Reports the error later on the main looper, as the SDK's answers arrive. */
	private void fail(final int action, String what) {
		final Throwable t = new Throwable(name + " is not authorised: " + what);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(Platform.this, action, t);
			}
		});
	}

	/** The stored sign-in of a platform. */
	public static class Db {
		private String userId;
		private String userName;

		public String getUserId() {
			return userId;
		}

		public String getUserName() {
			return userName;
		}
	}

	/** What to share; each platform's ShareParams extends it. */
	public static class ShareParams {
		final HashMap<String, Object> values = new HashMap<String, Object>();

		public void setTitle(String title) {
			values.put("title", title);
		}

		public void setText(String text) {
			values.put("text", text);
		}

		public void setImageUrl(String imageUrl) {
			values.put("imageUrl", imageUrl);
		}

		public void setUrl(String url) {
			values.put("url", url);
		}

		public void setTitleUrl(String titleUrl) {
			values.put("titleUrl", titleUrl);
		}

		public void setShareType(int shareType) {
			values.put("shareType", shareType);
		}
	}
}
