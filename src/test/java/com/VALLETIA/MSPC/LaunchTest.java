/*
 * Robolectric tests of how the app starts. Each test sets the device identity with Host.phone and
 * starts the splash screen. It then checks where the start ends: on the dashboard filled from the
 * user's profile, on an alert that closes the splash, or on the store page. Some tests change
 * static state that the splash reads while starting, such as the server's current version or the
 * version-check address. Only the address is put back, in a finally block.
 */
package com.VALLETIA.MSPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.VALLETIA.MSPC.Static.Globals;
import com.VALLETIA.MSPC.ViewControllers.DashBoardViewController;
import com.VALLETIA.MSPC.ViewControllers.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import campaignserver.CampaignServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void registeredDeviceReachesItsDashboard() throws Exception {
		Host.phone(Host.AI);
		// launchToDashboard hands back the dashboard that the splash opened, so the asserts below
		// read the views it filled from the fetched profile.
		DashBoardViewController dashboard = Host.launchToDashboard();

		assertEquals("AI View", ((TextView) dashboard.findViewById(R.id.userTxt)).getText().toString());
		// unSent counts forms kept on the phone and not yet sent. A fresh start has none, so it
		// reads 0.
		assertEquals("0", ((TextView) dashboard.findViewById(R.id.unSent)).getText().toString());
		assertEquals("1.2.7", ((TextView) dashboard.findViewById(R.id.versionNumber)).getText().toString());
		// An area in-charge has every entry but the weakness cases.
		assertTrue(dashboard.findViewById(R.id.button1).isEnabled());
		assertTrue(dashboard.findViewById(R.id.button3).isEnabled());
		assertFalse(dashboard.findViewById(R.id.button5).isEnabled());
		// The profile is kept for the next start.
		assertEquals("E-1002", SplashScreen.prefs.getString("employee_id", ""));
	}

	@Test
	public void unknownDeviceIsToldItIsNotRegistered() throws Exception {
		Host.phone(Host.UNKNOWN);
		SplashScreen splash = Host.launch();

		// Null means any alert will do, because this test has shown none before.
		AlertDialog alert = Host.waitForAlert(null);
		assertEquals(splash.getString(R.string.user_not_registered_msg), Host.message(alert));
		// Pressing the neutral button must finish the splash rather than let it go on to the
		// dashboard.
		Host.press(alert, DialogInterface.BUTTON_NEUTRAL);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void outdatedVersionOpensTheStorePage() throws Exception {
		Host.phone(Host.UCMO);
		// Setting the server's version above the 1.2.7 that the app shows makes the splash's
		// version check fail, so the mismatch alert appears in place of the dashboard.
		CampaignServer.currentVersion = "1.3.0";
		SplashScreen splash = Host.launch();

		AlertDialog alert = Host.waitForAlert(null);
		assertEquals(splash.getString(R.string.version_miss_match), Host.message(alert));
		Host.press(alert, DialogInterface.BUTTON_POSITIVE);
		// The positive button starts a view intent. The shadow records that intent rather than
		// opening it, so the test can read its action and address.
		Intent store = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.VALLETIA.MSPC", store.getDataString());
	}

	@Test
	public void profileFetchedThroughVolleyOpensTheDashboard() throws Exception {
		Host.phone(Host.UNKNOWN);
		SplashScreen splash = Host.launch();
		// Waiting for the not-registered alert lets the splash's own fetch end before a registered
		// device's profile is fetched directly below.
		Host.waitForAlert(null);

		// The screen's synchronous fetch, on the main thread, for a registered device.
		splash.getUserProfile2(Host.AI);
		// waitForStart returns the intent that the splash started, and its component names the
		// dashboard class.
		assertEquals(DashBoardViewController.class.getName(), Host.waitForStart(splash).getComponent().getClassName());
		assertEquals("E-1002", SplashScreen.prefs.getString("employee_id", ""));
	}

	@Test
	public void permissionRefusedForGoodClosesTheSplash() throws Exception {
		Host.phone(Host.AI);
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// The request made during setup is kept, to answer it by hand and to show later that no
		// new request followed it.
		ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
		// "Don't ask again": the system answers at once, with no dialog and no rationale to show.
		ReflectionHelpers.setField(Activity.class, splash, "mHasCurrentPermissionsRequest", false);
		// A denial that arrives while no request is pending stands for a permanent refusal. The
		// splash must close without asking again, so the last request stays the same object.
		splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_DENIED });
		assertSame(request, shadowOf(splash).getLastRequestedPermission());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void failedVersionCheckStillOpensTheDashboard() throws Exception {
		Host.phone(Host.AI);
		String versionCheck = Globals.APP_VERSION;
		// The version check is pointed at a path the test server has no answer for. Even so, the
		// start must still reach the dashboard.
		Globals.APP_VERSION = "https://mspc.example/Api/Polio/gone/";
		try {
			SplashScreen splash = Host.launch();
			assertEquals(DashBoardViewController.class.getName(), Host.waitForStart(splash).getComponent().getClassName());
		} finally {
			// APP_VERSION is static, so it is restored here to keep later tests in the same
			// process on the real address.
			Globals.APP_VERSION = versionCheck;
		}
	}
}
