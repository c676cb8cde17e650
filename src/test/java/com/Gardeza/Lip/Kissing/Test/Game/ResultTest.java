/*
 * Robolectric tests of Result, the screen that kissing the lips opens. kiss drives a launched
 * Kissing through DOWN, UP and 3000 ms, and returns the intent Kissing started, so each Result is
 * built from that same intent. The tests check the shown percentages, the ways back to Kissing,
 * the Constants.prikazanaFinishReklama flag, and how ad callbacks pause and refill the native ads
 * pager.
 */
package com.Gardeza.Lip.Kissing.Test.Game;

import static com.Gardeza.Lip.Kissing.Test.Game.KissingTest.idle;
import static com.Gardeza.Lip.Kissing.Test.Game.KissingTest.touch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kovacnicaCmsLibrary.models.ads.CMSAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

	@Before
	public void freshProcess() throws Exception {
		// Reuses KissingTest's reflection reset; an instance is needed only because freshProcess
		// is not static.
		new KissingTest().freshProcess();
	}

	/** Kisses the lips on the launched Kissing and returns the intent that opens Result. */
	static Intent kiss() throws Exception {
		Kissing kissing = KissingTest.launch(true).get();
		View lips = kissing.findViewById(R.id.lips);
		touch(lips, MotionEvent.ACTION_DOWN);
		touch(lips, MotionEvent.ACTION_UP);
		// 3000 ms is the point by which KissingTest expects Result to open; less gives a null
		// intent, and startResult then fails.
		idle(3000);
		return shadowOf(kissing).getNextStartedActivity();
	}

	static ActivityController<Result> startResult() throws Exception {
		return Robolectric.buildActivity(Result.class, kiss()).setup();
	}

	@Test
	public void showsThreeLabelledPercentagesInRange() throws Exception {
		Intent intent = kiss();
		String[] labels = { "Passion", "Tenderness", "Love" };
		int[] ids = { R.id.textNumber1, R.id.textNumber2, R.id.textNumber3 };
		Set<Integer> seen = new HashSet<Integer>();
		// 200 creations with three values each give 600 draws. Each must read "Label: N%" with N
		// from 50 to 100, and both 50 and 100 must occur, so the range has to reach both ends.
		for (int start = 0; start < 200; start++) {
			// create() alone is enough for the texts to be set.
			Result result = Robolectric.buildActivity(Result.class, intent).create().get();
			for (int i = 0; i < 3; i++) {
				TextView text = (TextView) result.findViewById(ids[i]);
				assertEquals(Color.parseColor("#B0003A"), text.getCurrentTextColor());
				String shown = text.getText().toString();
				assertTrue(shown, shown.matches(labels[i] + ": \\d+%"));
				int value = Integer.parseInt(shown.replaceAll("\\D", ""));
				assertTrue(shown, value >= 50 && value <= 100);
				seen.add(value);
			}
		}
		assertTrue(seen.contains(50) && seen.contains(100));

		ActivityController<Result> controller = Robolectric.buildActivity(Result.class, intent).setup();
		Result result = controller.get();
		// Clearing the animation and then going through pause and resume must put the same
		// postaviDugme animation back.
		assertSame(result.postaviDugme, result.again.getAnimation());
		result.again.clearAnimation();
		controller.pause().resume();
		assertSame(result.postaviDugme, result.again.getAnimation());
	}

	@Test
	public void finishInterstitialDisplayedSetsFlag() throws Exception {
		Result result = startResult().get();
		// Only the Finish string's id sets the static flag; freshProcess doesn't reset it, so the
		// assertFalse depends on no earlier setting.
		result.takeoverADdisplayedForActionID("TryAgain");
		assertFalse(Constants.prikazanaFinishReklama);
		result.takeoverADdisplayedForActionID(result.getString(R.string.Finish));
		assertTrue(Constants.prikazanaFinishReklama);
	}

	@Test
	public void settingsThatStopBeforeTextColorStillStartInBlack() throws Exception {
		// One putValue marks the store as loaded before launch, so it holds param1 but no
		// textColor; Result is then expected to stay Color.BLACK.
		Constants.getInstance().putValue("param1", "Passion");
		Result result = startResult().get();
		assertEquals(Color.BLACK, ((TextView) result.findViewById(R.id.textNumber1)).getCurrentTextColor());
	}

	static void assertBackToKissing(Result result) {
		assertTrue(result.isFinishing());
		Intent intent = shadowOf(result).getNextStartedActivity();
		assertEquals(Kissing.class.getName(), intent.getComponent().getClassName());
		// Launching that intent must skip the loading overlay.
		Kissing kissing = Robolectric.buildActivity(Kissing.class, intent).setup().get();
		assertEquals(View.GONE, kissing.findViewById(R.id.loadingContainerR).getVisibility());
	}

	@Test
	public void againClickEndReturnsToKissing() throws Exception {
		Result result = startResult().get();
		// DOWN shows clickDownAnimation and UP swaps in clickUpAnimation; the return to Kissing
		// happens within the next 500 ms, not on the touch itself.
		touch(result.again, MotionEvent.ACTION_DOWN);
		assertSame(result.clickDownAnimation, result.again.getAnimation());
		touch(result.again, MotionEvent.ACTION_UP);
		assertSame(result.clickUpAnimation, result.again.getAnimation());
		assertFalse(result.isFinishing());
		idle(500);
		assertBackToKissing(result);
	}

	@Test
	public void backAndTryAgainCloseReturnToKissing() throws Exception {
		Result back = startResult().get();
		back.onBackPressed();
		assertBackToKissing(back);

		Result closed = startResult().get();
		// Hiding a Finish takeover neither finishes nor starts anything; only the TryAgain
		// string's id goes back.
		closed.takeoverADhiddenForActionID(closed.getString(R.string.Finish));
		assertFalse(closed.isFinishing());
		assertNull(shadowOf(closed).getNextStartedActivity());
		closed.takeoverADhiddenForActionID(closed.getString(R.string.TryAgain));
		assertBackToKissing(closed);
	}

	@Test
	public void nativeAdsReachPagerAndTurnWhileResumed() throws Exception {
		ActivityController<Result> controller = startResult();
		Result result = controller.get();
		NativeAdsPager pager = result.nativeAdsPager;
		// Before any ads arrive the pager holds only the ProgressBar that setup adds for an empty
		// list.
		assertTrue(pager.getChildAt(0) instanceof ProgressBar);

		// Each ad becomes one TextView in the title colour; a native callback whose id isn't the
		// Native string leaves the pager untouched.
		pager.refreshNativeAds(result, new ArrayList<CMSAd>(Arrays.asList(new CMSAd("First"), new CMSAd("Second"))));
		assertEquals(2, pager.getChildCount());
		TextView second = (TextView) pager.getChildAt(1);
		assertEquals("Second", second.getText().toString());
		assertEquals(Color.parseColor("#B0003A"), second.getCurrentTextColor());
		result.nativeAvaiableForActionID("Banner");
		assertEquals(2, pager.getChildCount());

		// While resumed, the pager turns every 4000 ms. A displayed takeover holds page 1; after
		// it hides, showNext wraps from the last page to 0; pause and stop end the turning.
		idle(4000);
		assertEquals(1, pager.getDisplayedChild());
		result.takeoverADdisplayedForActionID("Finish");
		idle(4000);
		assertEquals(1, pager.getDisplayedChild());
		result.takeoverADhiddenForActionID("Finish");
		idle(4000);
		assertEquals(0, pager.getDisplayedChild());
		controller.pause().stop();
		idle(4000);
		assertEquals(0, pager.getDisplayedChild());

		// The Native string's id fetches again, and CMSMain's empty list leaves only the
		// ProgressBar.
		result.nativeAvaiableForActionID(result.getString(R.string.Native));
		assertNotNull(result.nativeAds);
		assertEquals(1, pager.getChildCount());
		assertTrue(pager.getChildAt(0) instanceof ProgressBar);
	}

	@Test
	public void bannerCallbackAndOptionsMenu() throws Exception {
		Result result = startResult().get();
		// With no banner view returned, the area stays visible but empty.
		result.bannerAvaiableForActionID("Banner");
		ViewGroup banner = (ViewGroup) result.findViewById(R.id.banner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(0, banner.getChildCount());
		assertTrue(result.onCreateOptionsMenu(new PopupMenu(result, null).getMenu()));
	}
}
