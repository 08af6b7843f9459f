package net.youmi.android;

/**
 * Stand-in for the youmi ad SDK's AdManager: ad services are not rebuilt here. It takes the app's
 * ad ids and does nothing with them.
 */
public class AdManager {
	public static void init(String appId, String appSecret, int requestInterval, boolean testMode) {
	}
}
