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
		Field instance = Constants.class.getDeclaredField("ourInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Starts the manifest's launcher activity the way the home screen does. */
	@SuppressWarnings("unchecked")
	static ActivityController<Kissing> launch(boolean appStart) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (!appStart) {
			intent.putExtra("vrednostZaAppStart", false);
		}
		Class<Kissing> launcher = (Class<Kissing>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(launcher, intent).setup();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static int drawableId(ImageView view) {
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
}
