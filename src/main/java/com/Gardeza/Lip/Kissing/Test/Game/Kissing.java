/*
 * Runs the kiss screen. On creation it loads settings once, starts the ad library, and shows a
 * loading overlay unless the launching intent turns it off. Pressing the lips swaps in the pressed
 * image, and releasing them plays a frame animation, detaches the touch listener and, after three
 * seconds, opens Result and finishes unless the activity was paused in the meantime. Ad callbacks
 * place a banner, hide the overlay and close the activity once the exit ad is hidden.
 */
package com.Gardeza.Lip.Kissing.Test.Game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.kovacnicaCmsLibrary.CMSActivity;
import com.kovacnicaCmsLibrary.CMSMain;

public class Kissing extends CMSActivity implements View.OnTouchListener {

	private RelativeLayout BannerLayout;
	String appExitID;
	LoadingHelper mLoadingHelper;
	int numberOfPulses = 0;
	String boja;
	Animation clickUpAnimation, clickDownAnimation;
	AnimationDrawable kissingAnimation;
	Animation pulseUp, pulseDown;
	public static ImageView lips;
	public int lipsIdleImg;
	Context mContext = this;
	boolean cmsAppStart = true;
	boolean isAppPaused = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kissing);
		
		
	    
		// Registers these device hashes with the ad SDK as test devices.
		AdSettings.addTestDevice("5a376fc974f49da607071a7f18ace82f");
		AdSettings.addTestDevice("a302a2748dcefebce1d62e1a840a4bca");
		AdSettings.addTestDevice("a14b92182c11dc862139389cb92bf2fc");
		AdSettings.addTestDevice("19acb211f6ee406c7d33aea1c49f2785");
		AdSettings.addTestDevice("fbbc6bef1e400b99fdaf3d1c206f7dae");
		AdSettings.addTestDevice("156b85c9096acccf7d8902400f0ccadb");
		AdSettings.addTestDevice("0EAB152358A5F1232120F3EFB1A0841E");
		
		AdSettings.addTestDevice("80608fe8c3da50845a0e08546055d102");		
		AdSettings.addTestDevice("39563592f187877aa63ce28e45d6117b");		
		AdSettings.addTestDevice("359746c9dfa1876653770890d5b0570b");
		AdSettings.addTestDevice("a9b19d8b7cfeec38285c70b0ea7c0cd8");
		
		// Reset on every creation of this screen.
		Constants.prikazanaFinishReklama = false;
		isAppPaused = false;
		// Settings must be loaded before the textColor lookup below reads them.
		loadSettings();
		CMSMain.startCMS(true, true);
		Bundle extra = getIntent().getExtras();
		if(extra != null){
			if(extra.containsKey("vrednostZaAppStart")){
				// Defaults to true when the extra is absent, which keeps the loading overlay.
				cmsAppStart = extra.getBoolean("vrednostZaAppStart", true);				
			}
		}
		
		
		BannerLayout = findViewById(R.id.banner);	
		BannerLayout.setVisibility(View.VISIBLE);
				
		appExitID = getString(R.string.AppExit);
		boja=Constants.getInstance().getValue("textColor");
		// Black when the settings gave no textColor, e.g. when parsing them failed.
		if (boja == null) boja = "000000";
		
		lips = findViewById(R.id.lips);
		// lips4 is the idle image, and onResume restores it after the kissing animation has
		// replaced it with a background.
		lipsIdleImg = getResources().getIdentifier("lips4", "drawable", getPackageName());
		lips.setImageResource(lipsIdleImg);
		lips.setOnTouchListener(this);
        		
		//vrsta fonta koji ce se koristiti
		TextView txt = findViewById(R.id.kissthelips);
		Typeface font=Typeface.createFromAsset(getAssets(), "font.ttf");
		txt.setText(getString(R.string.kissthelips));
		txt.setTypeface(font);
		// boja holds hex digits without the leading #, so for example "000000" becomes "#000000"
		// before parsing.
		txt.setTextColor(Color.parseColor("#"+boja));
		
		clickDownAnimation = AnimationUtils.loadAnimation(this, R.anim.click_down);
		clickDownAnimation.setFillAfter(true);
		clickUpAnimation = AnimationUtils.loadAnimation(this, R.anim.click_up);
		clickUpAnimation.setFillAfter(true);
		
		pulseDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);
		pulseUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
		
		RelativeLayout loadingContainerR = findViewById(R.id.loadingContainerR);
		
		// cmsAppStart is false only when the intent passed vrednostZaAppStart as false. In that
		// case the overlay is hidden and mLoadingHelper stays null, which the interstitial
		// callbacks check before hiding.
		if (cmsAppStart) {
			mLoadingHelper = new LoadingHelper(loadingContainerR);
		} else
			if (loadingContainerR != null)
				loadingContainerR.setVisibility(View.GONE);
		
	
		
	}
	
	protected void loadSettings () {
		// Parses settings only while the shared map is empty. A failure is printed and swallowed,
		// so onCreate goes on with whatever values were stored.
		if(!Constants.getInstance().isAlreadyLoaded()){
			SettingsParser sp = new SettingsParser(getApplicationContext());
			try {
				sp.loadSettings();
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.kissing, menu);
		return true;
	}

	@Override
	public void onResume(){
		isAppPaused = false;
		super.onResume();

		// Clears the animation background left by ACTION_UP, restores the idle image and
		// reattaches the listener that onPause and ACTION_UP remove.
		lips.setBackgroundDrawable(null);
		lips.setImageResource(lipsIdleImg);
		lips.setOnTouchListener(this);

	
	}

	@Override
	public void onBackPressed(){
		// When no exit ad is shown the activity closes at once. Otherwise
		// takeoverADhiddenForActionID finishes it after the ad is hidden.
		if (!CMSMain.showInterstitialForActionID(this, appExitID)) {
			super.onBackPressed();
			finish();
		}
	}
	
	@Override
	protected void onStop() {
		cmsAppStart = false;
		super.onStop();
	}
	
	@Override
	public void onPause() {
		// Detaching the listener blocks touches while paused, and isAppPaused makes a pending
		// delayed task skip opening Result.
		lips.setOnTouchListener(null);
		isAppPaused = true;
		super.onPause();
	}



	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handleEvent = false;
		int viewID = v.getId();

		switch (viewID) {
		// Only touches on the lips view are consumed; touches on any other view return false.
		case R.id.lips:
			handleEvent = true;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// lips1 is the pressed image and is looked up by name on every press.
				int lipsPressedImg = getResources().getIdentifier("lips1", "drawable", getPackageName());
				lips.setBackgroundDrawable(null);
				lips.setImageResource(lipsPressedImg);
				break;

			case MotionEvent.ACTION_UP:
				// The image is cleared so that the frame animation, set as the background, is
				// visible; its AnimationDrawable is then read back from getBackground and started.
				lips.setImageDrawable(null);
				lips.setBackgroundResource(R.drawable.kissing_anim);
				kissingAnimation = (AnimationDrawable) lips.getBackground();
				kissingAnimation.start();
				// Removing the listener keeps another release from posting a second delayed task
				// during the 3000 ms animation.
				lips.setOnTouchListener(null);
				new Handler().postDelayed(new Runnable(){
					public void run() {
						// If the activity is paused when the delay expires, the task does nothing,
						// and onResume later resets the lips and the listener.
						if(!isAppPaused){
							kissingAnimation.stop();

							Intent intentResult = new Intent(Kissing.this, Result.class);
							startActivity(intentResult);

							Kissing.this.finish();
						}
					}
				}, 3000);

				break;
			}
			break;
		}
		return handleEvent;
	}
	
	
	@Override 
	public void bannerAvaiableForActionID(String actionID){
		// The banner is fetched for the R.string.Banner action rather than the actionID passed in,
		// and a null result leaves the layout unchanged.
		ViewGroup banner = CMSMain.bannerViewForActionID(this, getString(R.string.Banner)); 
		if (banner != null) {
			BannerLayout.setVisibility(View.VISIBLE);
			BannerLayout.removeAllViews();
			BannerLayout.addView(banner);
		}
	}
	
	@Override 
	public void startInterstitialAvaiableForActionID(String actionID) {
		super.startInterstitialAvaiableForActionID(actionID);
		// Shows the start ad and then hides the loading overlay, if one was created.
		CMSMain.showStartInterstitialForActionID(this, actionID);
		if (mLoadingHelper != null)
			mLoadingHelper.hideLoading(); 
	}
	
	@Override 
	public void startInterstitialUnavaiableForActionID (String actionID) {
		super.startInterstitialUnavaiableForActionID (actionID);
		if (mLoadingHelper != null)
			mLoadingHelper.hideLoading();
	}
	
	@Override
	public void takeoverADhiddenForActionID(String actionID) {
		super.takeoverADhiddenForActionID(actionID);
		// Only the hiding of the exit ad closes the activity, which completes the back-press path.
		if (actionID.equalsIgnoreCase(appExitID))
		finish();
	}



}
