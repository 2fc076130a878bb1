/*
 * Robolectric tests of the pre-campaign menu and its forms: UPEC and DPEC meetings, the two
 * trainings, and attendance marking. Most tests launch to the dashboard for a device and open the
 * menu with preCampaign. They give a location and open a form with form, which checks the screen
 * class. The form is filled with toggles, tagged counter buttons (press), the attendance checklist
 * dialog (tick) and camera buttons (photo). submit then checks the closing message and returns the
 * one form the server kept under its screen id. Which menu buttons are enabled depends on the
 * device's user.
 */
package com.VALLETIA.MSPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.ViewControllers.DPECMeetingViewController;
import com.VALLETIA.MSPC.ViewControllers.DashBoardControllerPreCampaign;
import com.VALLETIA.MSPC.ViewControllers.DashBoardViewController;
import com.VALLETIA.MSPC.ViewControllers.TrainingOfTeamsViewController;
import com.VALLETIA.MSPC.ViewControllers.TrainingUCMOAndAIViewController;
import com.VALLETIA.MSPC.ViewControllers.UPECMeetingViewController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import campaignserver.CampaignServer;

@RunWith(RobolectricTestRunner.class)
public class PreCampaignTest {

	@Test
	public void upecMeetingReachesTheServerWithItsPhotos() throws Exception {
		// A UCMO device gets UPEC on button1 but not DPEC on button3.
		DashBoardControllerPreCampaign menu = preCampaign(launch(Host.UCMO));
		assertTrue(menu.findViewById(R.id.button1).isEnabled());
		assertFalse(menu.findViewById(R.id.button3).isEnabled());
		// The location is given before the form opens, and it reaches the server as latitude.
		Host.fix(31.55, 74.34);
		Activity upec = form(menu, R.id.button1, UPECMeetingViewController.class);

		((ToggleButton) upec.findViewById(R.id.toggleButton1)).setChecked(true);
		// The two ticks show up below as SUC and uc_polio_worker true, while unticked attendees
		// such as ucmo_SHO stay false.
		tick(upec, 1, 5);
		photo(upec, R.id.camText1);
		photo(upec, R.id.camText2);
		// One meeting photo plus two attendance photos, with camText2 pressed twice, give counts
		// of 1 and 2 and three images in all.
		photo(upec, R.id.camText2);
		// The strip under the camera button shows the two attendance-sheet photos.
		ViewGroup strip = upec.findViewById(R.id.listOfAttendanceImages);
		assertEquals(2, strip.getChildCount());
		assertNotNull(((ImageView) strip.getChildAt(1)).getDrawable());
		// UPEC meetings are kept under screen id 1.
		CampaignServer.Form form = submit(upec, R.string.record_saved, "1");
		JSONObject json = form.json;
		assertEquals("E-1001", json.getString("user_id"));
		assertTrue(json.getBoolean("meeting_held_timely"));
		assertFalse(json.getBoolean("chaired_by_ucmo"));
		assertTrue(json.getBoolean("SUC") && json.getBoolean("uc_polio_worker"));
		assertFalse(json.getBoolean("ucmo_SHO"));
		assertEquals(1, json.getInt("meeting_image_count"));
		assertEquals(2, json.getInt("attendance_image_count"));
		// The tolerance of 1e-9 compares the double latitude without needing exact equality.
		assertEquals(31.55, json.getDouble("latitude"), 1e-9);
		assertEquals(3, form.images.size());
	}

	/** DPEC: without a fix submit only asks for the location; a second meeting photo replaces the first. */
	@Test
	public void dpecMeetingNeedsALocationThenReachesTheServer() throws Exception {
		DashBoardControllerPreCampaign menu = preCampaign(launch(Host.DDOH));
		// A DDOH device gets DPEC but not UPEC.
		assertFalse(menu.findViewById(R.id.button1).isEnabled());
		Activity dpec = form(menu, R.id.button3, DPECMeetingViewController.class);

		((ToggleButton) dpec.findViewById(R.id.toggleButton3)).setChecked(true);
		tick(dpec, 0, 12);
		photo(dpec, R.id.camText1);
		// The second camText1 photo replaces the first, so meeting_image_count stays 1 and only
		// one image is sent.
		photo(dpec, R.id.camText1);
		// Submit is pressed without submit(), because no location has been given yet and the form
		// must stay open.
		dpec.findViewById(R.id.submitBtn).performClick();
		AlertDialog noFix = Host.waitForAlert(null);
		assertEquals(dpec.getString(R.string.gps_location_mas), Host.message(noFix));
		Host.press(noFix, DialogInterface.BUTTON_NEUTRAL);
		// Screen id 4 holds DPEC meetings, and nothing reached it while no location was known.
		assertTrue(CampaignServer.forms("4").isEmpty());

		// Once a location exists the same open form is submitted again, keeping its ticks and
		// photo.
		Host.fix(31.55, 74.34);
		CampaignServer.Form form = submit(dpec, R.string.record_saved, "4");
		JSONObject json = form.json;
		assertTrue(json.getBoolean("agenda_followed"));
		assertFalse(json.getBoolean("meeting_chaired_by_dco"));
		assertTrue(json.getBoolean("dco_dc_chariman") && json.getBoolean("who_unicef_rotary"));
		assertFalse(json.getBoolean("edo_h_secretary") || json.getBoolean("head_of_gov_ngos"));
		assertEquals(1, json.getInt("meeting_image_count"));
		assertEquals(1, form.images.size());
	}

	/** Training of teams: the counters step by their buttons, never go below 0 and stop at 100. */
	@Test
	public void trainingOfTeamsReachesTheServer() throws Exception {
		DashBoardControllerPreCampaign menu = preCampaign(launch(Host.AI));
		Host.fix(31.55, 74.34);
		Activity training = form(menu, R.id.button2, TrainingOfTeamsViewController.class);

		// Three presses of tag 1 give total_team_members 3. The other presses must leave
		// team_member_attend_traning at 0, since the counters do not go below 0.
		press(training, "1", "1", "1", "3", "4", "4", "6");
		((EditText) training.findViewById(R.id.row3ET)).setText("150");
		((ToggleButton) training.findViewById(R.id.toggleButton1)).setChecked(true);
		// Ticks 2 and 3 show up as vacc_cdcs_si_school_h_ns_lhs and prin_head_of_school true,
		// while uc_polio_worker stays false.
		tick(training, 2, 3);
		photo(training, R.id.camText1);
		photo(training, R.id.camText2);
		// Team training is kept under screen id 3. team_number_both_member_absent arrives as 100
		// although 150 was typed, because 100 is the limit the counters stop at.
		CampaignServer.Form form = submit(training, R.string.record_saved, "3");
		JSONObject json = form.json;
		assertEquals("E-1002", json.getString("user_id"));
		assertEquals("3", json.getString("total_team_members"));
		assertEquals("0", json.getString("team_member_attend_traning"));
		assertEquals("100", json.getString("team_number_both_member_absent"));
		assertTrue(json.getBoolean("training_through_module"));
		assertTrue(json.getBoolean("vacc_cdcs_si_school_h_ns_lhs") && json.getBoolean("prin_head_of_school"));
		assertFalse(json.getBoolean("uc_polio_worker"));
		assertEquals(1, json.getInt("meeting_image_count"));
		assertEquals(1, json.getInt("attendance_image_count"));
		assertEquals(2, form.images.size());
	}

	/** Offline the training of UCMOs and AIs is kept on the phone, counted, and sent by sync. */
	@Test
	public void trainingOfUcmosAndAisIsKeptOfflineAndSentBySync() throws Exception {
		DashBoardViewController dashboard = launch(Host.DDOH);
		DashBoardControllerPreCampaign menu = preCampaign(dashboard);
		Host.fix(31.55, 74.34);
		Activity training = form(menu, R.id.button2, TrainingUCMOAndAIViewController.class);

		// A cleared counter counts from 0.
		((EditText) training.findViewById(R.id.row1ET)).setText("");
		// From the cleared row, two presses of tag 1 give total_ucmo 2.
		press(training, "1", "1", "3", "5", "6", "7");
		((ToggleButton) training.findViewById(R.id.toggleButton1)).setChecked(true);
		tick(training, 5);
		photo(training, R.id.camText1);
		photo(training, R.id.camText2);
		// The network is cut just before submitting, so the form is kept on the phone and the
		// message says so.
		Host.offline();
		submit(training, R.string.record_saved_on_mobile, null);
		// Passing a null screen id makes submit skip the server lookup, and this check shows
		// screen 2 received nothing.
		assertTrue(CampaignServer.forms("2").isEmpty());

		// The count is read after the menu is opened over the dashboard again, and it shows the
		// one form kept on the phone.
		preCampaign(dashboard);
		assertEquals("1", ((TextView) dashboard.findViewById(R.id.unSent)).getText().toString());
		Host.online();
		// Sync sends the kept form after the dashboard is back online. Sending is asynchronous, so
		// the test waits until screen 2 holds it.
		Host.click(dashboard, R.id.SyncBtn);
		Host.waitUntil(() -> CampaignServer.forms("2").size() == 1);
		CampaignServer.Form form = CampaignServer.forms("2").get(0);
		JSONObject json = form.json;
		assertEquals("E-1004", json.getString("user_id"));
		assertEquals("2", json.getString("total_ucmo"));
		assertEquals("1", json.getString("total_ai"));
		assertEquals("0", json.getString("ucmos_attend_training"));
		assertEquals("1", json.getString("ai_attend_training"));
		assertTrue(json.getBoolean("training_module_available"));
		assertTrue(json.getBoolean("uc_polio_worker"));
		assertFalse(json.getBoolean("SUC"));
		assertEquals(2, form.images.size());
	}

	/** The pre-campaign attendance button marks the user present at a UCMO's training. */
	@Test
	public void trainingAttendanceIsMarked() throws Exception {
		DashBoardControllerPreCampaign menu = preCampaign(launch(Host.VACCINATOR));
		// A vaccinator gets attendance on button4 but not training on button2.
		assertTrue(menu.findViewById(R.id.button4).isEnabled());
		assertFalse(menu.findViewById(R.id.button2).isEnabled());
		Host.fix(31.55, 74.34);
		Host.click(menu, R.id.button4);
		AlertDialog trainer = Host.waitForAlert(null);
		// The positive answer to the trainer question leads on to the thanks alert.
		Host.press(trainer, DialogInterface.BUTTON_POSITIVE);
		assertEquals(menu.getString(R.string.thanks), Host.message(Host.waitForAlert(trainer)));
		JSONObject json = CampaignServer.forms(Constants.SCREEN_ID_FOR_ATTENDANCE_MARKING).get(0).json;
		assertEquals("E-1003", json.getString("user_id"));
		// Because of that positive answer, the UCMO designation is sent as conducted_by_id.
		assertEquals(Constants.DESIG_UCMO, json.getString("conducted_by_id"));
		assertEquals("true", json.getString("present"));
	}

	private static DashBoardViewController launch(String deviceId) throws Exception {
		Host.phone(deviceId);
		return Host.launchToDashboard();
	}

	/** Opens the pre-campaign menu from the dashboard. */
	private static DashBoardControllerPreCampaign preCampaign(DashBoardViewController dashboard) {
		Host.click(dashboard, R.id.button1);
		return (DashBoardControllerPreCampaign) Host.open(Host.waitForStart(dashboard));
	}

	/** Opens a form from the menu's button and checks which one opened. */
	private static Activity form(Activity menu, int button, Class<? extends Activity> type) {
		Host.click(menu, button);
		Activity form = Host.open(Host.waitForStart(menu));
		assertEquals(type, form.getClass());
		return form;
	}

	/** Clicks the buttons with these tags, one after another. */
	private static void press(Activity form, String... tags) {
		for (String tag : tags) {
			// Tags are looked up across the whole window. A missing tag returns null and fails
			// here with a NullPointerException.
			form.getWindow().getDecorView().findViewWithTag(tag).performClick();
		}
	}

	private static void photo(Activity form, int camera) throws Exception {
		form.findViewById(camera).performClick();
		// takePhoto supplies the picture for the camera request that the click started.
		Host.takePhoto(form);
	}

	/** Opens the form's attendance checklist, ticks the given names and presses OK. */
	private static void tick(Activity form, int... names) {
		ArrayList<View> found = new ArrayList<>();
		// The checklist opener is found by its visible text, and the first match is clicked.
		form.getWindow().getDecorView().findViewsWithText(found, "Attendance checklist", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		AlertDialog sheet = Host.waitForAlert(null);
		for (int name : names) {
			// Indices are positions in the checklist's multi-choice items, and each click toggles
			// that item.
			shadowOf(sheet).clickOnItem(name);
		}
		Host.press(sheet, DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * Presses submit, expects the message and presses OK (the screen closes); returns the one form
	 * the server keeps under screenId, if one is given.
	 */
	private static CampaignServer.Form submit(Activity form, int message, String screenId) {
		// The latest alert is kept from before submitting, so a leftover one such as the
		// no-location alert is not taken for the result.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		form.findViewById(R.id.submitBtn).performClick();
		AlertDialog alert = Host.waitForAlert(before);
		assertEquals(form.getString(message), Host.message(alert));
		Host.press(alert, DialogInterface.BUTTON_NEUTRAL);
		assertTrue(form.isFinishing());
		// Offline saves never reach the server, so there is no form to return.
		if (screenId == null) {
			return null;
		}
		List<CampaignServer.Form> kept = CampaignServer.forms(screenId);
		// Exactly one form must be kept, which also catches a double send.
		assertEquals(1, kept.size());
		return kept.get(0);
	}

	/**
	 * With the dashboard gone (the system took it back), attendance waits for the menu's own fix,
	 * keeps one listener per provider however often it is tapped, and none once the menu closes.
	 */
	@Test
	public void trainingAttendanceTakesTheMenusOwnFix() throws Exception {
		Host.phone(Host.VACCINATOR);
		// The dashboard is built from the splash's start intent so the test controls its lifecycle
		// and can destroy it.
		ActivityController<DashBoardViewController> dashboard =
				Robolectric.buildActivity(DashBoardViewController.class, Host.waitForStart(Host.launch())).setup();
		Host.click(dashboard.get(), R.id.button1);
		ActivityController<DashBoardControllerPreCampaign> menu =
				Robolectric.buildActivity(DashBoardControllerPreCampaign.class, Host.waitForStart(dashboard.get())).setup();
		// Destroying the dashboard stands for the system reclaiming it, so the menu must get a
		// location on its own.
		dashboard.pause().stop().destroy();
		AlertDialog before = null;
		// Two taps without a location each show the no-location alert. dismiss clears it so the
		// next wait finds a new one.
		for (int tap = 0; tap < 2; tap++) {
			Host.click(menu.get(), R.id.button4);
			before = Host.waitForAlert(before);
			assertEquals(menu.get().getString(R.string.gps_location_mas), Host.message(before));
			before.dismiss();
		}
		// Despite the two taps, each provider holds exactly one listener.
		assertEquals(1, Host.listeners(LocationManager.GPS_PROVIDER));
		assertEquals(1, Host.listeners(LocationManager.NETWORK_PROVIDER));

		// With a location the trainer question appears, and the neutral answer still leads on to
		// thanks.
		Host.fix(31.55, 74.34);
		Host.click(menu.get(), R.id.button4);
		AlertDialog trainer = Host.waitForAlert(before);
		assertEquals(menu.get().getString(R.string.trainer_ur), Host.message(trainer));
		Host.press(trainer, DialogInterface.BUTTON_NEUTRAL);
		assertEquals(menu.get().getString(R.string.thanks), Host.message(Host.waitForAlert(trainer)));
		JSONObject json = CampaignServer.forms(Constants.SCREEN_ID_FOR_ATTENDANCE_MARKING).get(0).json;
		assertEquals(31.55, json.getDouble("latitude"), 1e-9);
		menu.pause().stop().destroy();
		// Destroying the menu must remove both listeners, leaving none on either provider.
		assertEquals(0, Host.listeners(LocationManager.GPS_PROVIDER));
		assertEquals(0, Host.listeners(LocationManager.NETWORK_PROVIDER));
	}
}
