/*
 * Robolectric tests that run the splash activity through its lifecycle and the main looper's
 * virtual clock. They check the nine-patch background and that a tap opens the forum page in a new
 * task. They also check that after five seconds it starts the launch target and finishes, unless
 * it was left first or the target is empty.
 */
package cn.sellara.appmarket.frame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YFAMAppSplashActivityTest {

	/**
	 * JUnit makes a new test instance for each test, so each test gets a freshly created, started
	 * and resumed activity.
	 */
	ActivityController<YFAMAppSplashActivity> controller = Robolectric.buildActivity(YFAMAppSplashActivity.class).setup();
	YFAMAppSplashActivity activity = controller.get();

	View splash() {
		// The splash view is taken as the first child of the content frame.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void showsTheSplash() {
		assertTrue(splash().getBackground() instanceof NinePatchDrawable);
	}

	@Test
	public void tapOpensTheForum() {
		splash().performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.appforum.example/forum-317-1.html", intent.getDataString());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void opensLaunchTargetAfterFiveSeconds() {
		// Four seconds of virtual time must start nothing, while the fifth second, which reaches
		// the five-second mark, must start the target.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("cn.sellara.appmarket.MainActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leavingBeforeFiveSecondsOpensNothing() {
		activity.onBackPressed();
		// Leaving and destroying before the delay ends must leave nothing started, even after the
		// full five seconds.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void emptyLaunchTargetKeepsTheSplash() {
		// The meta-data is changed only after setup, so this test needs the target to be read when
		// the delay ends rather than at creation.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putString("LAUNCH_TARGET", "");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}
}
