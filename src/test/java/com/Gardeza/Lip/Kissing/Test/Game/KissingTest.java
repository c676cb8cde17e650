/*
 * Robolectric tests of the launcher screen Kissing and of the Constants settings store. Each test
 * first clears the Constants singleton by reflection. It then starts Kissing through the launch
 * intent the package manager reports, and drives it with synthetic touches and direct calls to its
 * ad callbacks. idle advances the main looper's clock, so posted delays run only when a test asks.
 * launch, idle and touch are package-static, so ResultTest reuses them.
 */
package com.Gardeza.Lip.Kissing.Test.Game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class KissingTest {

	/** Each test starts as a new process would: no settings loaded yet. */
	@Before
	public void freshProcess() throws Exception {
		// Nulling the private static ourInstance makes the next Constants.getInstance() build a
		// new store, so values and isAlreadyLoaded from an earlier test don't leak; renaming that
		// field makes every test fail here with NoSuchFieldException.
		Field instance = Constants.class.getDeclaredField("ourInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Starts the manifest's launcher activity the way the home screen does. */
	@SuppressWarnings("unchecked")
	static ActivityController<Kissing> launch(boolean appStart) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The intent comes from the manifest's launcher entry, and the cast below assumes that
		// entry is Kissing.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// With no extra, Kissing is treated as an app start; a false vrednostZaAppStart extra
		// makes it skip the loading phase, as the overlay test checks.
		if (!appStart) {
			intent.putExtra("vrednostZaAppStart", false);
		}
		Class<Kissing> launcher = (Class<Kissing>) Class.forName(intent.getComponent().getClassName());
		// setup() runs create, start, post-create and resume, so the returned activity is already
		// resumed and visible.
		return Robolectric.buildActivity(launcher, intent).setup();
	}

	/**
	 * Runs every main-looper task that falls due within the next ms of virtual time, in order; all
	 * timings in these tests are measured on this clock.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static int drawableId(ImageView view) {
		// Reports the resource id the drawable was loaded from, so tests can tell lips1 from
		// lips4.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startsFromLauncherWithLipsTextAndOverlay() throws Exception {
		Kissing kissing = launch(true).get();

		assertEquals(R.drawable.lips4, drawableId((ImageView) kissing.findViewById(R.id.lips)));
		TextView text = (TextView) kissing.findViewById(R.id.kissthelips);
		assertEquals("Kiss the lips", text.getText().toString());
		assertEquals(Color.parseColor("#B0003A"), text.getCurrentTextColor());
		assertEquals(View.VISIBLE, kissing.findViewById(R.id.banner).getVisibility());
		assertEquals(View.VISIBLE, kissing.findViewById(R.id.loadingContainerR).getVisibility());
	}

	@Test
	public void loadingOverlayFillsThenHidesOrIsSkipped() throws Exception {
		Kissing kissing = launch(true).get();
		ProgressBar bar = (ProgressBar) kissing.findViewById(R.id.loadingProgressBar);
		// At 3500 ms the bar must be partway to its 7000 max, and by 8000 ms in total the overlay
		// must be gone, leaving 1000 ms of slack.
		assertEquals(7000, bar.getMax());
		idle(3500);
		assertTrue(bar.getProgress() > 0 && bar.getProgress() < 7000);
		idle(4500);
		assertEquals(View.GONE, kissing.findViewById(R.id.loadingContainerR).getVisibility());

		// A non-start launch creates no loading helper, and its overlay is hidden at once.
		Kissing fromResult = launch(false).get();
		assertNull(fromResult.mLoadingHelper);
		assertEquals(View.GONE, fromResult.findViewById(R.id.loadingContainerR).getVisibility());
	}

	@Test
	public void startAdCallbacksHideOverlayEarly() throws Exception {
		Kissing unavailable = launch(true).get();
		Kissing available = launch(true).get();
		// At 500 ms, well inside the fill, either start-interstitial callback must hide the
		// overlay within the next 1000 ms.
		idle(500);
		unavailable.startInterstitialUnavaiableForActionID("Start");
		available.startInterstitialAvaiableForActionID("Start");
		idle(1000);
		assertEquals(View.GONE, unavailable.findViewById(R.id.loadingContainerR).getVisibility());
		assertEquals(View.GONE, available.findViewById(R.id.loadingContainerR).getVisibility());
	}

	static void touch(View view, int action) {
		// Down time and event time are the same, at (10,10) with no meta state; dispatchTouchEvent
		// reaches the view's OnTouchListener as a real touch would.
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
	}

	@Test
	public void kissPlaysAnimationThenOpensResult() throws Exception {
		Kissing kissing = launch(true).get();
		ImageView lips = (ImageView) kissing.findViewById(R.id.lips);
		// DOWN swaps in lips1. UP starts the AnimationDrawable background and removes the
		// listener, so a second kiss can't start; Result must open after 2900 ms but by 3000 ms,
		// and Kissing then finishes.
		touch(lips, MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.lips1, drawableId(lips));
		touch(lips, MotionEvent.ACTION_UP);
		assertTrue(((AnimationDrawable) lips.getBackground()).isRunning());
		assertNull(shadowOf(lips).getOnTouchListener());
		idle(2900);
		assertNull(shadowOf(kissing).getNextStartedActivity());
		idle(100);
		assertEquals(Result.class.getName(), shadowOf(kissing).getNextStartedActivity().getComponent().getClassName());
		assertTrue(kissing.isFinishing());
	}

	@Test
	public void kissPausedBeforeResultResetsLips() throws Exception {
		ActivityController<Kissing> controller = launch(true);
		Kissing kissing = controller.get();
		ImageView lips = (ImageView) kissing.findViewById(R.id.lips);
		touch(lips, MotionEvent.ACTION_DOWN);
		touch(lips, MotionEvent.ACTION_UP);
		// Pausing before the 3000 ms mark cancels the pending start of Result; on resume the lips
		// must be back to lips4 with no background and a listener again.
		controller.pause();
		idle(3000);
		assertNull(shadowOf(kissing).getNextStartedActivity());
		assertFalse(kissing.isFinishing());
		controller.resume();
		assertEquals(R.drawable.lips4, drawableId(lips));
		assertNull(lips.getBackground());
		assertNotNull(shadowOf(lips).getOnTouchListener());
	}

	@Test
	public void backAndExitAdCloseFinish() throws Exception {
		Kissing back = launch(true).get();
		back.onBackPressed();
		assertTrue(back.isFinishing());

		Kissing other = launch(true).get();
		// Only the AppExit string's action id finishes the screen; "TryAgain" leaves it open.
		other.takeoverADhiddenForActionID("TryAgain");
		assertFalse(other.isFinishing());
		other.takeoverADhiddenForActionID(other.getString(R.string.AppExit));
		assertTrue(other.isFinishing());
	}

	@Test
	public void bannerCallbackWithoutBannerViewKeepsArea() throws Exception {
		Kissing kissing = launch(true).get();
		// CMSMain.bannerViewForActionID returns null, so the callback adds no child and the area
		// stays visible.
		kissing.bannerAvaiableForActionID("Banner");
		android.view.ViewGroup banner = (android.view.ViewGroup) kissing.findViewById(R.id.banner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(0, banner.getChildCount());
	}

	@Test
	public void optionsMenuInflates() throws Exception {
		Kissing kissing = launch(true).get();
		// PopupMenu is used only to get an empty Menu for the activity to inflate into.
		assertTrue(kissing.onCreateOptionsMenu(new android.widget.PopupMenu(kissing, null).getMenu()));
	}

	@Test
	public void settingsStoreLoadsOnceAndListsDrawables() throws Exception {
		Constants constants = Constants.getInstance();
		// In a fresh store isAlreadyLoaded is false until any one putValue, and textColor is null
		// because nothing has been parsed.
		assertFalse(constants.isAlreadyLoaded());
		constants.putValue("key", "value");
		assertTrue(constants.isAlreadyLoaded());
		assertEquals("value", constants.getValue("key"));
		assertNull(constants.getValue("textColor"));

		freshProcess();
		launch(true);
		// A value put between two launches must survive the second launch, while the first
		// launch's parse still supplies textColor.
		Constants.getInstance().putValue("param1", "Kept");
		launch(true);
		assertEquals("Kept", Constants.getInstance().getValue("param1"));
		assertEquals("B0003A", Constants.getInstance().getValue("textColor"));
	}

	@Test
	public void listRawNamesDrawablesWithTheirIds() {
		Context context = RuntimeEnvironment.getApplication();
		Constants constants = Constants.getInstance();
		ArrayList<Integer> ids = new ArrayList<Integer>();
		// The seeded -1 checks that listRaw clears ids first; it must end with one id per name, in
		// the same order, each equal to getIdentifier for that name.
		ids.add(-1);
		constants.listRaw("lips", context, ids);
		assertEquals(2, constants.names.size());
		assertTrue(constants.names.contains("lips1") && constants.names.contains("lips4"));
		for (int i = 0; i < ids.size(); i++) {
			assertEquals(context.getResources().getIdentifier(constants.names.get(i), "drawable", context.getPackageName()), (int) ids.get(i));
		}
		assertEquals(2, ids.size());

		// A null ids list is accepted; names still fill.
		constants.listRaw("lips", context, null);
		assertEquals(2, constants.names.size());
		// A prefix that matches nothing empties both lists.
		constants.listRaw("nothing", context, ids);
		assertTrue(constants.names.isEmpty());
		assertTrue(ids.isEmpty());
	}
}
