/*
 * Robolectric tests that drive the app through Host from launch to the dashboard and check the
 * results against the CampaignServer the test phone posts to. They cover a form kept offline being
 * uploaded and counted down, and an unsendable record staying while later ones keep their own
 * images. They also cover attendance carrying the designation and position, a stale profile being
 * fetched before an entry opens, the update check clearing the cached profile, and location
 * listeners not piling up. Each test resets server and profile through Host.phone first.
 */
package com.VALLETIA.MSPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.VALLETIA.MSPC.Database.UnsentDataDataSource;
import com.VALLETIA.MSPC.Model.ImagesDetail;
import com.VALLETIA.MSPC.Model.UnsentRec;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.ViewControllers.DashBoardViewController;
import com.VALLETIA.MSPC.ViewControllers.SplashScreen;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import campaignserver.CampaignServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

	/**
	 * Reads the unsent-record count that the dashboard shows in its unSent view.
	 */
	private static String unsent(Activity dashboard) {
		return ((TextView) dashboard.findViewById(R.id.unSent)).getText().toString();
	}

	/** The dashboard shows again, as when the user comes back to it. */
	private static void showAgain(Activity dashboard) {
		// Pausing then resuming runs the dashboard's resume path; the tests only see the count
		// change after this.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(dashboard);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(dashboard);
	}

	@Test
	public void formKeptOfflineIsSentBySync() throws Exception {
		Host.phone(Host.UCMO);
		DashBoardViewController dashboard = Host.launchToDashboard();
		Host.fix(31.58, 74.33);
		Host.offline();

		// button1, then button3, reach the form that posts as screen id 4. Its photo is supplied
		// by Host.takePhoto before submitting.
		Host.click(dashboard, R.id.button1);
		Activity preCampaign = Host.open(Host.waitForStart(dashboard));
		Host.click(preCampaign, R.id.button3);
		Activity dpec = Host.open(Host.waitForStart(preCampaign));
		Host.click(dpec, R.id.camText1);
		Host.takePhoto(dpec);
		dpec.findViewById(R.id.submitBtn).performClick();
		// Passing null as the previous alert accepts the first alert that shows.
		AlertDialog saved = Host.waitForAlert(null);
		assertEquals(dpec.getString(R.string.record_saved_on_mobile), Host.message(saved));
		Host.press(saved, DialogInterface.BUTTON_NEUTRAL);
		assertTrue(dpec.isFinishing());
		showAgain(dashboard);
		assertEquals("1", unsent(dashboard));
		// Offline, the form is kept as one unsent record and nothing reaches the server.
		assertTrue(CampaignServer.forms("4").isEmpty());

		Host.online();
		Host.click(dashboard, R.id.SyncBtn);
		Host.waitUntil(() -> CampaignServer.forms("4").size() == 1);
		CampaignServer.Form form = CampaignServer.forms("4").get(0);
		assertEquals("E-1001", form.json.getString("user_id"));
		assertEquals(1, form.images.size());
		// The record is removed only after the upload finishes, so the dashboard is re-shown until
		// the count reaches 0.
		Host.waitUntil(() -> {
			showAgain(dashboard);
			return unsent(dashboard).equals("0");
		});
	}

	/**
	 * Stores a record straight in the unsent table with an optional single image, without going
	 * through any screen.
	 */
	private static void keep(Activity activity, String json, String image) throws Exception {
		UnsentRec rec = new UnsentRec();
		rec.setUser_id("E-1001");
		rec.setJson(json);
		rec.images = new ArrayList<>();
		if (image != null) {
			ImagesDetail detail = new ImagesDetail();
			detail.setImageEncodedBase64(image);
			rec.images.add(detail);
		}
		UnsentDataDataSource store = new UnsentDataDataSource(activity);
		store.open();
		store.saveRec(rec, 0);
		store.close();
	}

	@Test
	public void refusedRecordStaysAndLaterRecordsKeepTheirImages() throws Exception {
		Host.phone(Host.UCMO);
		DashBoardViewController dashboard = Host.launchToDashboard();
		// The first record is not JSON, so the sync cannot send it. The second is screen 4 with
		// image "first".
		keep(dashboard, "not json", null);
		keep(dashboard, "{\"screen_id\":\"4\",\"user_id\":\"E-1001\"}", "first");
		Host.click(dashboard, R.id.SyncBtn);
		Host.waitUntil(() -> CampaignServer.forms("4").size() == 1);
		Host.waitUntil(() -> {
			showAgain(dashboard);
			// Only the screen 4 record leaves, so the count falls from 2 to 1 and the unreadable
			// one remains.
			return unsent(dashboard).equals("1");
		});

		keep(dashboard, "{\"screen_id\":\"5\",\"user_id\":\"E-1001\"}", "second");
		Host.click(dashboard, R.id.SyncBtn);
		Host.waitUntil(() -> CampaignServer.forms("5").size() == 1);
		// After the second sync, each form carries only its own image: screen 5 gets "second" and
		// screen 4 keeps just "first".
		assertEquals(java.util.Arrays.asList("second"), CampaignServer.forms("5").get(0).images);
		assertEquals(java.util.Arrays.asList("first"), CampaignServer.forms("4").get(0).images);
	}

	@Test
	public void attendanceIsMarkedWithTheTrainerAndPosition() throws Exception {
		Host.phone(Host.AI);
		DashBoardViewController dashboard = Host.launchToDashboard();
		// With no fix yet, attendance shows the no-location alert instead of the trainer alert.
		Host.click(dashboard, R.id.button6);
		AlertDialog noFix = Host.waitForAlert(null);
		assertEquals(dashboard.getString(R.string.gps_location_mas), Host.message(noFix));
		noFix.dismiss();

		Host.fix(31.58, 74.33);
		Host.click(dashboard, R.id.button6);
		// After a fix the trainer alert shows; its neutral button posts the attendance under
		// screen id 20.
		AlertDialog trainer = Host.waitForAlert(noFix);
		Host.press(trainer, DialogInterface.BUTTON_NEUTRAL);
		AlertDialog thanks = Host.waitForAlert(trainer);
		assertEquals(dashboard.getString(R.string.thanks), Host.message(thanks));
		List<CampaignServer.Form> marked = CampaignServer.forms(Constants.SCREEN_ID_FOR_ATTENDANCE_MARKING);
		assertEquals(1, marked.size());
		JSONObject json = marked.get(0).json;
		// On the AI phone, the posted json holds the designation as conducted_by_id, the employee
		// id E-1002 and the fix's latitude.
		assertEquals(Constants.DESIG_AI, json.getString("conducted_by_id"));
		assertEquals("E-1002", json.getString("user_id"));
		assertEquals(31.58, json.getDouble("latitude"), 1e-9);
	}

	@Test
	public void staleProfileIsSyncedBeforeAnEntryOpens() throws Exception {
		Host.phone(Host.VACCINATOR);
		DashBoardViewController dashboard = Host.launchToDashboard();
		// Clearing the status and the employee id makes the profile look stale.
		Constants.USER_PROFILE.setStatus(false);
		Constants.USER_PROFILE.setEmployee_id("");

		Host.click(dashboard, R.id.button3);
		AlertDialog sync = Host.waitForAlert(null);
		assertEquals("Sync before starting activity", Host.message(sync));
		// Confirming the sync alert fetches the profile again. The wait ends once status is true,
		// with E-1003 as the id.
		Host.press(sync, DialogInterface.BUTTON_NEUTRAL);
		Host.waitUntil(() -> Boolean.TRUE.equals(Constants.USER_PROFILE.getStatus()));
		assertEquals("E-1003", Constants.USER_PROFILE.getEmployee_id());

		// With the profile restored, the same button opens the post-campaign dashboard.
		Host.click(dashboard, R.id.button3);
		assertEquals("com.VALLETIA.MSPC.ViewControllers.DashBoardPostCampaign",
				Host.waitForStart(dashboard).getComponent().getClassName());
	}

	@Test
	public void updateClearsTheCachedProfile() throws Exception {
		Host.phone(Host.UCMO);
		DashBoardViewController dashboard = Host.launchToDashboard();
		assertTrue(SplashScreen.prefs.contains(Constants.PrefParams.DESIGNATION));
		// After the main looper runs, the cached designation is gone from the preferences.
		dashboard.checkApplicationUpdate(null);
		Host.idle();
		assertFalse(SplashScreen.prefs.contains(Constants.PrefParams.DESIGNATION));
	}

	/** Attendance tapped without a fix keeps one listener per provider, and none is left once the dashboard is gone. */
	@Test
	public void attendanceWithoutAFixLeavesNoListenersBehind() throws Exception {
		Host.phone(Host.AI);
		// The dashboard is built through an ActivityController so the test can pause, stop and
		// destroy it itself.
		ActivityController<DashBoardViewController> dashboard =
				Robolectric.buildActivity(DashBoardViewController.class, Host.waitForStart(Host.launch())).setup();
		AlertDialog before = null;
		for (int tap = 0; tap < 2; tap++) {
			Host.click(dashboard.get(), R.id.button6);
			before = Host.waitForAlert(before);
			assertEquals(dashboard.get().getString(R.string.gps_location_mas), Host.message(before));
			before.dismiss();
		}
		// Two taps without a fix still leave one listener per provider, and destroying the
		// dashboard removes both.
		assertEquals(1, Host.listeners(LocationManager.GPS_PROVIDER));
		assertEquals(1, Host.listeners(LocationManager.NETWORK_PROVIDER));
		dashboard.pause().stop().destroy();
		assertEquals(0, Host.listeners(LocationManager.GPS_PROVIDER));
		assertEquals(0, Host.listeners(LocationManager.NETWORK_PROVIDER));
	}
}
