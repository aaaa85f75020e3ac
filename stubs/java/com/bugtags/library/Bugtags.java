// Stand-in for the Bugtags crash-reporting SDK entry point: nothing is reported.
package com.bugtags.library;

import android.app.Application;

public class Bugtags {

	/** No crash-reporting service is reachable here, so starting records nothing. */
	public static void start(String appKey, Application application, int invocationEvent) {
	}
}
