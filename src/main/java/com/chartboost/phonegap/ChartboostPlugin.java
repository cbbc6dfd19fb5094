/*
 * Bridges the web app's two interstitial actions to Chartboost. execute matches the action name
 * and posts a task to the UI thread. That task checks whether an ad is cached for the fixed
 * location, then either shows it, caches the next one and reports success, or reports "err". Known
 * actions return true before that task runs; unknown actions get "Invalid action" and false.
 */
package com.chartboost.phonegap;

import android.util.Log;

import com.chartboost.sdk.Chartboost;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class ChartboostPlugin extends CordovaPlugin {

	private static final boolean DEBUG = true;

	public static final String ACTION_SHOW_INTERSTITIAL1 = "showInterstitial1";
	public static final String  ACTION_SHOW_INTERSTITIAL2 = "showInterstitial2";
	public static final String TAG = "ChartboostPlugin";
	
	@Override
	public boolean execute(String action, JSONArray args, final CallbackContext callbackContext)
			throws JSONException {
		
		if (DEBUG) {
			Log.d(TAG, "execute | action=" + action);
		}
		
		// Stays false for unknown actions so Cordova treats them as unhandled. It is set true once
		// the work is posted, not once an ad is shown.
		boolean result = false;

		try {
			if (ACTION_SHOW_INTERSTITIAL1.equals(action)) {
				// The Chartboost calls run on the UI thread, so the callback is answered after
				// execute has already returned.
				cordova.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						if (Chartboost.hasInterstitial("Main Menu")) {
							Chartboost.showInterstitial("Main Menu");
							// Caching right after showing prepares the next ad for the same
							// location, so a later hasInterstitial check can succeed.
							Chartboost.cacheInterstitial("Main Menu");
							callbackContext.success();
						} else {
							callbackContext.error("err");
						}
					}
				});
				result = true;
			} else if (ACTION_SHOW_INTERSTITIAL2.equals(action)) {
				cordova.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						if (Chartboost.hasInterstitial("Level Complete")) {
							Log.d(TAG, "ACTION_SHOW_INTERSTITIAL2 success execute | callbackContext=" + callbackContext);
							Chartboost.showInterstitial("Level Complete");
							Chartboost.cacheInterstitial("Level Complete");
							callbackContext.success();
						} else {
							Log.d(TAG, "ACTION_SHOW_INTERSTITIAL2 err execute | callbackContext=" + callbackContext);
							callbackContext.error("err");
						}
					}
				});
				result = true;
			}
			else {
				callbackContext.error("Invalid action");
			}
			
		} catch (Exception e) {
			// Only exceptions thrown while posting the task land here; any thrown inside the
			// runnable happen later on the UI thread.
			System.err.println("Exception: " + e.getMessage());
			callbackContext.error(e.getMessage());
		}

		return result;
	}
}
