/*
 * Shows a full-screen loading overlay inside a container. It fills the background with a splash
 * image or a colour, then advances a progress bar for up to seven seconds. Construction runs init
 * to find the child views and the context, chooses the background, and starts a countdown that
 * advances the bar every 20 ms. Either the countdown ending or an outside call to hideLoading
 * animates the bar to full, fades the container out, hides it and recycles the scaled bitmap. The
 * ad library is told when loading starts and when it is hidden.
 */
package com.Gardeza.Lip.Kissing.Test.Game;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.kovacnicaCmsLibrary.CMSMain;

public class LoadingHelper {
	
	private RelativeLayout loadingContainerR;
	private ProgressBar progressBar;
	private ImageView loadingBackGroundPreview;
	private int pStatus = 0;
	/**
	 * Total overlay time in ms, also used as the progress maximum, so each 20 ms tick adds 20 out
	 * of 7000.
	 */
	private int loadingDuration = 7000;
	private int loadingTick = 20;
	/**
	 * Screen size in pixels, written by getScreenSizeInPixels and shared by all instances.
	 */
	public static float WIDTH;
	public static float HEIGHT;
	private Bitmap bmp;
	private CountDownTimer loadingTimer;
	/**
	 * Set by hideLoading so that the countdown's onFinish does not run the hide a second time.
	 */
	private boolean isHiding = false;
	private Context mContext;

	public LoadingHelper(RelativeLayout loadingContainerR){
		CMSMain.loadingStarted();
		init(loadingContainerR);
		if (loadingBackGroundPreview != null) {
			// getIdentifier returns 0 when no drawable has that name. loading_splash takes
			// precedence over android_v, and when neither exists the preview gets a plain colour
			// fill.
			if (mContext != null && mContext.getResources().getIdentifier("loading_splash", "drawable", mContext.getPackageName()) != 0) {
				loadResourceToImageView("loading_splash");
			} else if (mContext != null && mContext.getResources().getIdentifier("android_v", "drawable", mContext.getPackageName()) != 0) {
				loadResourceToImageView("android_v");
			} else {
				loadingBackGroundPreview.setBackgroundColor(Color.parseColor("#BE000000"));
			}
		}
		startAnimationOfProgress();
	}


	private void loadResourceToImageView(String imageName) {
		// Decodes the bitmap at full size; a null result falls back to the same colour fill.
		bmp = BitmapFactory.decodeResource(mContext.getResources(), mContext.getResources().getIdentifier(imageName, "drawable", mContext.getPackageName()));

		if (bmp != null) {
			getScreenSizeInPixels(mContext);
			float scaleX = WIDTH / bmp.getWidth();
			float scaleY = HEIGHT / bmp.getHeight();
			// Taking the larger factor makes both sides reach at least the screen size. For
			// example, a 500x1000 image on a 1080x1920 screen gives scaleX 2.16 and scaleY 1.92,
			// so the image is scaled to 1080x2160.
			float scale = Math.max(scaleX, scaleY);
			bmp = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale), (int) (bmp.getHeight() * scale), true);
			loadingBackGroundPreview.setImageBitmap(bmp);
		} else {
			loadingBackGroundPreview.setBackgroundColor(Color.parseColor("#BE000000"));
		}
	}


	private void init(RelativeLayout loadingContainerR) {
		this.loadingContainerR = loadingContainerR;
		// With a null container every view stays null, so no image is loaded and no timer starts,
		// and hideLoading then only reports to the library.
		if(loadingContainerR != null){
			progressBar = loadingContainerR.findViewById(R.id.loadingProgressBar);
			loadingBackGroundPreview = loadingContainerR.findViewById(R.id.loadingBackGroundPreview);
			mContext = loadingContainerR.getContext();
		}
	}

	private void startAnimationOfProgress() {
		if(progressBar != null && loadingContainerR != null){
			progressBar.setMax(loadingDuration);
			// swallow clicks so they don't reach views under the loading screen
			loadingContainerR.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			loadingTimer =  new CountDownTimer(loadingDuration, loadingTick){

				@Override
				public void onTick(long millisUntilFinished) {
					// pStatus counts elapsed ms by adding the tick size rather than reading
					// millisUntilFinished, and the bound check keeps the bar from being set past
					// its maximum.
					pStatus += loadingTick;
					if(pStatus <= loadingDuration && progressBar != null){
						progressBar.setProgress(pStatus);
					}
				}

				@Override
				public void onFinish() {
					// Skips the hide when hideLoading has already been called from outside.
					if(!isHiding){
						hideLoading();
					}		
				}

			}.start();
		}
	}


	public void hideLoading() {
		// Reports the hide and cancels the countdown, then animates the bar from its current value
		// to the maximum over 300 ms before the fade.
		CMSMain.loadingHidden();
		isHiding = true;
		if(loadingTimer != null){
			loadingTimer.cancel();
		}
		if(progressBar != null){
			int currentValue = progressBar.getProgress();
			int maxValue = progressBar.getMax();
			ValueAnimator animation = ValueAnimator.ofInt(currentValue,
					maxValue);
			animation.setDuration(300);
			animation.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {}

				@Override
				public void onAnimationRepeat(Animator animation) {}

				@Override
				public void onAnimationEnd(Animator animation) {
					// The fade starts only once the bar has been animated to full.
					animateLoadingContainer();
				}

				@Override
				public void onAnimationCancel(Animator animation) {}
			});

			animation
			.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(
						ValueAnimator animation) {
					int currentValue = (Integer) animation
							.getAnimatedValue();
					progressBar.setProgress(currentValue);
				}
			});
			animation.start();
		} else {
			animateLoadingContainer();
		}
	}






	/**
	 * Animate root loading container when loading is finished
	 */
	private void animateLoadingContainer() {
		// Fades to transparent over 300 ms, and both end and cancel lead to clearAll, so the
		// overlay is removed either way.
		if (loadingContainerR != null) {
			loadingContainerR
			.animate()
			.alpha(0)
			.setDuration(300)
			.setInterpolator(new LinearInterpolator())
			.setListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					clearAll();
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					clearAll();
				}
			}).start();
		}
	}

	private void clearAll() {
		// Drops the listener that swallowed clicks, takes the overlay out of the layout and
		// recycles the scaled bitmap, which is no longer shown.
		loadingContainerR.setOnClickListener(null);
		loadingContainerR.setVisibility(View.GONE);
		if(bmp!=null){
			bmp.recycle();
			bmp=null;
		}
	}

	
	public void getScreenSizeInPixels(Context context){

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// Uses the full size of the default display in pixels, which the scaling in
		// loadResourceToImageView compares the image against.
		WIDTH =  display.getWidth(); 
		HEIGHT = display.getHeight();
	}
}
