/*
 * Shows a result screen with three random percentages, each labelled from a settings value and
 * drawn in the textColor setting, and wires the ad callbacks of the CMSActivity base class to a
 * banner layout and a native ad pager. Releasing the again button, or pressing back, asks for a
 * TryAgain interstitial. If one is shown, the move to Kissing waits until
 * takeoverADhiddenForActionID reports it closed; otherwise the screen finishes and starts Kissing
 * at once. The static Constants.prikazanaFinishReklama flag, set once a Finish takeover is
 * displayed, stops later result screens from requesting the Finish interstitial again.
 */
package com.Gardeza.Lip.Kissing.Test.Game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Gardeza.Lip.Kissing.Test.Game.NativeAdsPager.LoadingType;
import com.kovacnicaCmsLibrary.CMSActivity;
import com.kovacnicaCmsLibrary.CMSMain;
import com.kovacnicaCmsLibrary.models.ads.CMSAd;

import java.util.ArrayList;
import java.util.Random;

public class Result extends  CMSActivity implements OnTouchListener
{
	Context mContext = this;
	Animation postaviDugme;
	Animation clickUpAnimation;
	Animation clickDownAnimation;
    ImageView again;
    private RelativeLayout BannerLayout;
    /**
     * Lets the banner layout listener refresh the native ads only once; it is never set back to
     * true.
     */
    boolean firstTime = true;
    
    /**
     * Null until nativeAvaiableForActionID receives ads for the Native action, which the banner
     * listener checks before refreshing.
     */
    ArrayList<CMSAd> nativeAds;
    NativeAdsPager nativeAdsPager;
    
    String boja;
    int prvi;
    int drugi;
    int treci;
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);
	
		BannerLayout = this.findViewById(R.id.banner);
		BannerLayout.setVisibility(View.VISIBLE);
		
		 // The flag is static, so once any Finish takeover has been displayed, no later result
		 // screen in the process requests it again.
		 if( Constants.prikazanaFinishReklama == false)
		 {
	     	CMSMain.showInterstitialForActionID(this, getString(R.string.Finish));
		 }
		
		boja =  Constants.getInstance().getValue("textColor");
		// Black when the settings gave no textColor, e.g. when parsing them failed.
		if (boja == null) boja = "000000";
		
		int min = Integer.parseInt(getString(R.string.minimalnaVrednost));
		// One is added because nextInt excludes its bound: with resource values 10 and 90,
		// nextInt(81) gives 0 to 80, so each value ranges from 10 to 90 inclusive.
		int max = Integer.parseInt(getString(R.string.maximalnaVrednost)) + 1;
		
		Random r = new Random();
		prvi = r.nextInt(max - min) + min;
		drugi = r.nextInt(max - min) + min;
		treci = r.nextInt(max - min) + min;
		
		nativeAdsPager = findViewById(R.id.nativePager);
		
		TextView textNumber1 = findViewById(R.id.textNumber1);
		TextView textNumber2 = findViewById(R.id.textNumber2);
		TextView textNumber3 = findViewById(R.id.textNumber3);
		Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");
		textNumber1.setTypeface(font);
        textNumber1.setTextColor(Color.parseColor("#" + boja));
        
        textNumber2.setTypeface(font);
        textNumber2.setTextColor(Color.parseColor("#" + boja));
        
        textNumber3.setTypeface(font);
        textNumber3.setTextColor(Color.parseColor("#" + boja));
        
        textNumber1.setText(Constants.getInstance().getValue("param1") + ": " + prvi + "%");
    	textNumber2.setText(Constants.getInstance().getValue("param2") + ": " + drugi + "%");
    	textNumber3.setText(Constants.getInstance().getValue("param3") + ": " + treci + "%");
    	
		postaviDugme = AnimationUtils.loadAnimation(this, R.anim.postavi_dugme);	
		// Fill-after keeps the button in the animation's end state instead of snapping back.
		postaviDugme.setFillAfter(true);
		
		clickDownAnimation = AnimationUtils.loadAnimation(this, R.anim.click_down);
		clickDownAnimation.setFillAfter(true);

		clickUpAnimation = AnimationUtils.loadAnimation(this, R.anim.click_up);
		clickUpAnimation.setFillAfter(true);
		
		// Navigation waits until the release animation ends, so the press-up effect is seen first.
		clickUpAnimation.setAnimationListener(new AnimationListener()
		{
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
           
            @Override
            public void onAnimationEnd(Animation animation)
            {
            	// A true result means an interstitial is showing; takeoverADhiddenForActionID then
            	// performs the same restart.
            	if( CMSMain.showInterstitialForActionID(Result.this, getString(R.string.TryAgain)) == false)
	   	 		{
            		// Finishing before starting Kissing keeps this screen off the back stack.
            		finish();
            		
        			Intent intentKissing = new Intent(Result.this, Kissing.class);
        			Bundle bundle = new Bundle();
        			bundle.putBoolean("vrednostZaAppStart", false);
    				intentKissing.putExtras(bundle);
        			startActivity(intentKissing);
	   	 		}
			}
		});

		again = findViewById(R.id.again);
		again.setOnTouchListener(this);
		
		nativeAdsPager.setup(0, LoadingType.PROGRESS_BAR, 0, false, Color.parseColor("#"+boja),Color.parseColor("#"+boja),Color.parseColor("#"+ boja));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.kissing, menu);
		return true;
	}
	
	@Override
	public void onBackPressed() 
	{
		 // Back follows the same rule as the again button: restart now, or after the TryAgain ad
		 // closes.
		 if( CMSMain.showInterstitialForActionID(this, getString(R.string.TryAgain)) == false)
		 {
			finish();
    		
			Intent intentKissing = new Intent(Result.this, Kissing.class);
			Bundle bundle1 = new Bundle();
			bundle1.putBoolean("vrednostZaAppStart", false);
			intentKissing.putExtras(bundle1);
			startActivity(intentKissing);
		 }
	}
	
	@Override
	public void onResume() 
	{
		// Replays the entrance animation on every resume and re-attaches the listener that onPause
		// removes.
		again.startAnimation(postaviDugme);
		again.setOnTouchListener(this);
		
		if(nativeAdsPager != null)
		{
			nativeAdsPager.resume();
		}

		
		super.onResume();
	}
	
	@Override
	public void onPause()
	{
		// Touches on the button are ignored while paused.
		again.setOnTouchListener(null);
		super.onPause();
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
		if(nativeAdsPager != null)
   		{
   			nativeAdsPager.stop();
   		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Returning true for ACTION_DOWN is what makes the view keep delivering the later
		// ACTION_UP.
		boolean eventHandled = false;
		int viewID = v.getId(); 
		
		switch (viewID)
		{
			case R.id.again:
			
				switch (event.getAction())
				{
				
					case MotionEvent.ACTION_DOWN:	
						again.startAnimation(clickDownAnimation);
						break;
						
					case MotionEvent.ACTION_UP:
						again.startAnimation(clickUpAnimation);
						break;
	
					default:
						break;
				}
				eventHandled = true;
				break;
		}
		return eventHandled;
	}
	
	@Override
	public void nativeAvaiableForActionID(String actionID)
	{
		// Only the Native action is handled; the pager gets a shallow copy of the list, so the
		// field keeps its own list.
		if(actionID.equalsIgnoreCase(getString(R.string.Native)))
		{
			nativeAds = CMSMain.getNativeAdsForActionID(this, actionID);
			nativeAdsPager.refreshNativeAds(this, (ArrayList<CMSAd>) nativeAds.clone());
		} 
	}

	@Override
	public void bannerAvaiableForActionID(String actionID)
	{
		// Always fetches the Banner action's view, whatever actionID arrived.
		ViewGroup banner = CMSMain.bannerViewForActionID(this, getString(R.string.Banner));
		
		if(banner != null)
		{
			BannerLayout.setVisibility(View.VISIBLE);
			// Clearing first keeps repeated banner callbacks from stacking several banners.
			BannerLayout.removeAllViews();
			
			if(BannerLayout != null)
			{
				BannerLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() 
				{   
				    @Override
				    public void onLayoutChange(View v, int left, int top, int right,int bottom, int oldLeft, int oldTop, int oldRight,int oldBottom) 
				    {
				    	// Refresh the native ads once, after the banner first gets a height
				    	if(firstTime && bottom-top > 0)
						{
							firstTime = false;

							// If no native ads have arrived yet, nothing is refreshed here, and
							// nativeAvaiableForActionID refreshes the pager when they do.
							if( nativeAds != null)
							{
								nativeAdsPager = findViewById(R.id.nativePager);
												
								if(Constants.getInstance().getValue("textColor") != null) 
								{
									try
									{
										Color.parseColor("#" + boja); 					
									}
									catch (Exception e) 
									{
									
									}			
								}
											
								nativeAdsPager.setup(0, LoadingType.PROGRESS_BAR, 0, false, Color.parseColor("#"+boja),Color.parseColor("#"+boja),Color.parseColor("#"+ boja));
								// The pager's nativeAdFirstPictureLoaded flag is cleared before
								// the refresh.
								nativeAdsPager.nativeAdFirstPictureLoaded = false;
								nativeAdsPager.refreshNativeAds(Result.this, nativeAds);
							}
						}
				    }
				});
			}
			BannerLayout.addView(banner);
		}
	}
	
	@Override
	public void takeoverADdisplayedForActionID(String actionID)
	{
		super.takeoverADdisplayedForActionID(actionID);
		
		 if(actionID.equalsIgnoreCase(getString(R.string.Finish)))
		 {
			 // Recorded so the onCreate check skips the Finish interstitial from now on.
			 Constants.prikazanaFinishReklama = true;
		 }
		
		if(nativeAdsPager != null)
   		{
   			// Tells the pager a full-screen ad is covering the screen.
   			nativeAdsPager.fullScreenADdisplayedForActionID();
   		}
	}
	
	@Override
	public void takeoverADhiddenForActionID(String actionID)
	{
		super.takeoverADhiddenForActionID(actionID);
		
		if(nativeAdsPager != null)
   		{
   			nativeAdsPager.fullScreenADclosedForActionID();
   		}
		
		 // Completes the restart that the again button or back press left for after the TryAgain
		 // interstitial.
		 if(actionID.equalsIgnoreCase(getString(R.string.TryAgain)))
		 {
    		finish();
    		
			Intent intentKissing = new Intent(Result.this, Kissing.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("vrednostZaAppStart", false);
			intentKissing.putExtras(bundle);
			startActivity(intentKissing);
		 }
	}
	
	@Override
	public void startInterstitialAvaiableForActionID(String actionID)
	{
		super.startInterstitialAvaiableForActionID(actionID);
		
		// A start interstitial is shown as soon as one becomes available, for whatever action id
		// is reported.
		CMSMain.showStartInterstitialForActionID(this, actionID);
	}
}
