// Stand-in for the CMS ad library's activity (the library is not served): the ad callbacks that
// the library would call are here, empty, for the screens to override.
package com.kovacnicaCmsLibrary;

import android.app.Activity;

public class CMSActivity extends Activity {

	public void bannerAvaiableForActionID(String actionID) {}

	public void nativeAvaiableForActionID(String actionID) {}

	public void startInterstitialAvaiableForActionID(String actionID) {}

	public void startInterstitialUnavaiableForActionID(String actionID) {}

	public void takeoverADdisplayedForActionID(String actionID) {}

	public void takeoverADhiddenForActionID(String actionID) {}
}
