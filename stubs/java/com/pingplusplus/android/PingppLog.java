// Stand-in for the Ping++ SDK's log switch.
package com.pingplusplus.android;

public class PingppLog {
	/**
	 * Only a flag here: setting it switches no logging on.
	 */
	public static boolean DEBUG;
}
