// Stand-in for the CMS ad library's entry point (the library is not served): it has no ads to
// give, so no interstitial is shown, there is no banner view and the native list is empty; it
// never calls a screen back.
package com.kovacnicaCmsLibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.kovacnicaCmsLibrary.models.ads.CMSAd;

import java.util.ArrayList;

public class CMSMain {

	public static void startCMS(boolean startInterstitial, boolean loadAds) {}

	public static void loadingStarted() {}

	public static void loadingHidden() {}

	public static boolean showInterstitialForActionID(Activity activity, String actionID) {
		return false;
	}

	public static boolean showStartInterstitialForActionID(Activity activity, String actionID) {
		return false;
	}

	public static ViewGroup bannerViewForActionID(Activity activity, String actionID) {
		return null;
	}

	public static ArrayList<CMSAd> getNativeAdsForActionID(Activity activity, String actionID) {
		return new ArrayList<CMSAd>();
	}
}
