package com.Gardeza.Lip.Kissing.Test.Game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.kovacnicaCmsLibrary.models.ads.CMSAd;

import java.util.ArrayList;

/**
 * Pager of the CMS's native ads: one page per ad with its title, a progress bar while it has none.
 * Pages turn on their own between resume() and stop(), and hold while a full-screen ad shows.
 */
public class NativeAdsPager extends ViewAnimator {

	public enum LoadingType { PROGRESS_BAR }

	public boolean nativeAdFirstPictureLoaded = false;
	private LoadingType loadingType;
	private int titleColor;
	private boolean isResumed = false;
	private boolean isFullScreenADshown = false;
	private int pageDuration = 4000;
	private Runnable turnPage = new Runnable() {
		@Override
		public void run() {
			showNext();
			postDelayed(this, pageDuration);
		}
	};

	public NativeAdsPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The ads hold a title alone, so of the colours only the title's is used.
	 */
	public void setup(int layoutType, LoadingType loadingType, int backgroundColor, boolean showIcon, int titleColor, int textColor, int buttonColor) {
		this.loadingType = loadingType;
		this.titleColor = titleColor;
		refreshNativeAds(getContext(), new ArrayList<CMSAd>());
	}

	public void refreshNativeAds(Context context, ArrayList<CMSAd> nativeAds) {
		removeAllViews();
		if (nativeAds.isEmpty()) {
			if (loadingType == LoadingType.PROGRESS_BAR) {
				addView(new ProgressBar(context));
			}
			return;
		}
		for (CMSAd ad : nativeAds) {
			TextView title = new TextView(context);
			title.setGravity(Gravity.CENTER);
			title.setTextColor(titleColor);
			title.setText(ad.getTitle());
			addView(title);
		}
		nativeAdFirstPictureLoaded = true;
	}

	public void resume() {
		isResumed = true;
		updateTurning();
	}

	public void stop() {
		isResumed = false;
		updateTurning();
	}

	public void fullScreenADdisplayedForActionID() {
		isFullScreenADshown = true;
		updateTurning();
	}

	public void fullScreenADclosedForActionID() {
		isFullScreenADshown = false;
		updateTurning();
	}

	private void updateTurning() {
		removeCallbacks(turnPage);
		if (isResumed && !isFullScreenADshown) {
			postDelayed(turnPage, pageDuration);
		}
	}
}
