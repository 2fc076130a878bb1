/*
 * Covers the day and area screen and the meeting forms reached from the intra-campaign menu,
 * including position tracking between visits. Helpers chain the path: `toDayAndArea` sets the
 * device and a fix, `pick` chooses day and area, `continueToIntraMenu` and `toMeeting` open the
 * form, and `photoAndSubmit` or `submitOnline` send it. Sent forms are read from
 * `CampaignServer.forms` by screen ID. Offline forms and tracked positions are read from the
 * phone's unsent-data database. Each meeting test also checks which of the four meeting buttons
 * the user's designation enables.
 */
package com.VALLETIA.MSPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.VALLETIA.MSPC.Database.UnsentDataDataSource;
import com.VALLETIA.MSPC.Model.UnsentRec;
import com.VALLETIA.MSPC.Services.LocationTrackingService;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.ViewControllers.DashBoardViewController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import campaignserver.CampaignServer;

@RunWith(RobolectricTestRunner.class)
public class IntraCampaignTest {

	/**
	 * Device ID passed to `Host.phone` for the district evening-meeting test.
	 */
	private static final String EDO = "356938035643805";

	@Test
	public void dayAndAreaAreChosenAndSentWithTheMorningMeeting() throws Exception {
		Activity dayAndArea = toDayAndArea(Host.UCMO);
		Host.click(dayAndArea, R.id.button3);
		// Continuing before choosing a day and an area shows a toast and starts no screen.
		assertEquals("Select day and Area", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(dayAndArea).getNextStartedActivity());

		pick(dayAndArea, R.id.button1, 2);
		pick(dayAndArea, R.id.button2, 4);
		// Picker rows are zero-based but the buttons show them one-based, so row 2 reads "Day 3"
		// while the form later sends day "2".
		assertEquals("Day 3", ((Button) dayAndArea.findViewById(R.id.button1)).getText().toString());
		assertEquals("Area 5", ((Button) dayAndArea.findViewById(R.id.button2)).getText().toString());
		Activity form = toMeeting(continueToIntraMenu(dayAndArea), "1001", R.id.button1);

		((Spinner) form.findViewById(R.id.spinner1)).setSelection(12);
		((Spinner) form.findViewById(R.id.spinner2)).setSelection(10);
		// The spinner positions double as the counts sent: 12 and 10 come back as "12" and "10".
		JSONObject sent = submitOnline(form, "5");
		assertEquals("12", sent.getString("total_number_of_teams"));
		assertEquals("10", sent.getString("number_of_teams_sent_to_field"));
		assertEquals("2", sent.getString("day"));
		assertEquals("4", sent.getString("area"));
		assertEquals("E-1001", sent.getString("user_id"));
	}

	@Test
	public void positionsKeptByTheServiceAreUploadedOnTheNextContinue() throws Exception {
		Activity dayAndArea = toDayAndArea(Host.AI);
		pick(dayAndArea, R.id.button1, 0);
		pick(dayAndArea, R.id.button2, 1);
		Host.click(dayAndArea, R.id.button3);
		// Continuing starts the location tracking service, whose intent is taken from the
		// application's started services and built by hand below.
		Host.waitForStart(dayAndArea);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(LocationTrackingService.class.getName(), started.getComponent().getClassName());
		ServiceController<LocationTrackingService> service = Robolectric.buildService(LocationTrackingService.class, started)
				.create().startCommand(0, 1);

		Host.fix(31.5601, 74.3402);
		// Each fix becomes one kept position row. The looper is advanced two minutes between the
		// two fixes, and the test expects two rows.
		Host.waitUntil(() -> positions().size() == 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		Host.fix(31.5655, 74.3470);
		Host.waitUntil(() -> positions().size() == 2);
		JSONObject kept = new JSONObject(positions().get(1).getJson());
		assertEquals(31.5655, kept.getDouble("latitude"), 1e-9);
		// A kept position carries the picked day and area indices (rows 0 and 1) and the user,
		// like a form.
		assertEquals("0", kept.getString("day"));
		assertEquals("1", kept.getString("area"));
		assertEquals("E-1002", kept.getString("user_id"));
		service.destroy();

		Activity again = Host.open(new Intent(dayAndArea, dayAndArea.getClass()));
		pick(again, R.id.button1, 1);
		pick(again, R.id.button2, 1);
		Host.click(again, R.id.button3);
		Host.waitForStart(again);
		// Continuing from a fresh day and area screen uploads the kept positions and empties the
		// table. Both reach the server in the order they were kept.
		Host.waitUntil(() -> positions().isEmpty());
		List<CampaignServer.Form> uploaded = CampaignServer.forms(Constants.LAT_LONG_SCREEN_ID);
		assertEquals(2, uploaded.size());
		assertEquals(74.3402, uploaded.get(0).json.getDouble("longitude"), 1e-9);
		assertEquals(74.3470, uploaded.get(1).json.getDouble("longitude"), 1e-9);
	}

	@Test
	public void eveningMeetingDistrictIsKeptOnThePhoneOffline() throws Exception {
		Activity form = toMeeting(toIntraMenu(EDO), "0100", R.id.button2);
		((Spinner) form.findViewById(R.id.spinner1)).setSelection(7);
		Host.offline();
		// Offline, the alert must say the record was saved on the mobile, and the record is then
		// checked in the unsent store rather than on the server.
		photoAndSubmit(form, R.string.record_saved_on_mobile);
		List<UnsentRec> kept = Host.unsentRecords();
		assertEquals(1, kept.size());
		JSONObject json = new JSONObject(kept.get(0).getJson());
		assertEquals("6", json.getString("screen_id"));
		assertEquals("7", json.getString("number_of_teams_present_at_meeting"));
		assertEquals(1, json.getInt("meeting_image_count"));
		assertEquals(1, kept.get(0).getImages().size());
		assertTrue(CampaignServer.forms("6").isEmpty());
	}

	@Test
	public void eveningMeetingTownIsSent() throws Exception {
		Activity form = toMeeting(toIntraMenu(Host.DDOH), "0010", R.id.button3);
		((ToggleButton) form.findViewById(R.id.toggleButton1)).setChecked(true);
		((Spinner) form.findViewById(R.id.spinner1)).setSelection(9);
		((Spinner) form.findViewById(R.id.spinner2)).setSelection(8);
		((Spinner) form.findViewById(R.id.spinner3)).setSelection(30);
		JSONObject sent = submitOnline(form, "7");
		assertTrue(sent.getBoolean("meeting_chaired_by_assistant_commissioner"));
		assertEquals("9", sent.getString("total_number_of_ucmos_in_town"));
		assertEquals("8", sent.getString("number_of_ucmos_present_at_meeting"));
		assertEquals("30", sent.getString("number_of_teams_present_at_meeting"));
	}

	@Test
	public void eveningMeetingUCNeedsItsDayAndFieldsAndCapsCounts() throws Exception {
		Activity form = toMeeting(toIntraMenu(Host.UCMO), "1001", R.id.button4);
		Host.click(form, R.id.submitBtn);
		// The UC evening meeting needs its own day before anything else.
		assertEquals("Select day", ShadowToast.getTextOfLatestToast());

		Host.click(form, R.id.selectDayBtn);
		AlertDialog days = ShadowAlertDialog.getLatestAlertDialog();
		// Item 3 shows as "4" on the button and is sent as day "4", and choosing it reveals the
		// form body.
		shadowOf(days).clickOnItem(3);
		Host.idle();
		assertEquals("4", ((Button) form.findViewById(R.id.selectDayBtn)).getText().toString());
		assertTrue(form.findViewById(R.id.relativeLayoutMainBody).isShown());
		Host.click(form, R.id.submitBtn);
		// With the day chosen but the fields empty, a second toast refuses the submission.
		assertEquals("Fill data properly", ShadowToast.getTextOfLatestToast());

		int[] rows = { R.id.ETRow2, R.id.ETRow2b, R.id.ETRow3, R.id.ETRow4, R.id.ETRow5, R.id.ETRow6, R.id.ETRow7 };
		String[] typed = { "900", "850", "7000", "40", "20", "5", "1" };
		for (int i = 0; i < rows.length; i++) {
			((EditText) form.findViewById(rows[i])).setText(typed[i]);
		}
		((Spinner) form.findViewById(R.id.spinner1)).setSelection(6);
		JSONObject sent = submitOnline(form, "8");
		assertEquals("4", sent.getString("day"));
		String[] keys = { "targetedChild", "childrenReportedVaccinated", "recordedNA", "coveredNA", "stillNA", "refusal",
				"weaknessAFPCase" };
		// Matches `typed` except `recordedNA`: 7000 was typed and 5000 is expected, so that field
		// is capped at 5000.
		String[] kept = { "900", "850", "5000", "40", "20", "5", "1" };
		for (int i = 0; i < keys.length; i++) {
			assertEquals(keys[i], kept[i], sent.getString(keys[i]));
		}
		assertEquals("6", sent.getString("number_of_teams_present_at_meeting"));
	}

	/** From the dashboard to the day and area screen, with a location fix. */
	private static Activity toDayAndArea(String deviceId) throws Exception {
		Host.phone(deviceId);
		DashBoardViewController dashboard = Host.launchToDashboard();
		// Every form sent from this screen is later expected to carry latitude 31.5497 from this
		// fix.
		Host.fix(31.5497, 74.3436);
		Host.click(dashboard, R.id.button2);
		return Host.open(Host.waitForStart(dashboard));
	}

	/** Chooses the row of a day or area picker and confirms it. */
	private static void pick(Activity screen, int button, int row) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		Host.click(screen, button);
		AlertDialog picker = Host.waitForAlert(before);
		// Clicks the list item and confirms with the positive button; the picker sets nothing
		// without confirmation.
		shadowOf(picker).clickOnItem(row);
		Host.press(picker, DialogInterface.BUTTON_POSITIVE);
	}

	private static Activity continueToIntraMenu(Activity dayAndArea) {
		Host.click(dayAndArea, R.id.button3);
		return Host.open(Host.waitForStart(dayAndArea));
	}

	private static Activity toIntraMenu(String deviceId) throws Exception {
		Activity dayAndArea = toDayAndArea(deviceId);
		pick(dayAndArea, R.id.button1, 0);
		// Row 0 of both pickers, so these tests send day "0" and area "0".
		pick(dayAndArea, R.id.button2, 0);
		return continueToIntraMenu(dayAndArea);
	}

	/** Meetings, whose four buttons this user's designation leaves on as given ("1001"), then a form. */
	private static Activity toMeeting(Activity intraMenu, String enabled, int button) {
		assertTrue(intraMenu.findViewById(R.id.button1).isEnabled());
		Host.click(intraMenu, R.id.button1);
		Activity meetings = Host.open(Host.waitForStart(intraMenu));
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4 };
		for (int i = 0; i < buttons.length; i++) {
			// Each character of `enabled` gives one button's expected state, '1' for enabled, in
			// button order 1 to 4.
			assertEquals(enabled.charAt(i) == '1', meetings.findViewById(buttons[i]).isEnabled());
		}
		Host.click(meetings, button);
		return Host.open(Host.waitForStart(meetings));
	}

	/** Takes the meeting photo, submits, and closes the screen with the alert's OK. */
	private static void photoAndSubmit(Activity form, int message) throws Exception {
		Host.click(form, R.id.camText1);
		Host.takePhoto(form);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		Host.click(form, R.id.submitBtn);
		// Waits for an alert newer than the one recorded before submitting, then checks its text
		// against the expected string resource.
		AlertDialog saved = Host.waitForAlert(before);
		assertEquals(form.getString(message), Host.message(saved));
		Host.press(saved, DialogInterface.BUTTON_NEUTRAL);
		// OK on the answer alert closes the form whether it was sent or saved on the phone.
		assertTrue(form.isFinishing());
	}

	/** Takes the meeting photo, submits online and returns the JSON the server kept. */
	private static JSONObject submitOnline(Activity form, String screenId) throws Exception {
		photoAndSubmit(form, R.string.record_saved);
		List<CampaignServer.Form> kept = CampaignServer.forms(screenId);
		assertEquals(1, kept.size());
		// The single meeting photo must reach the server as one non-empty image, matching
		// `meeting_image_count` 1.
		assertEquals(1, kept.get(0).images.size());
		assertFalse(kept.get(0).images.get(0).isEmpty());
		JSONObject json = kept.get(0).json;
		assertEquals(1, json.getInt("meeting_image_count"));
		assertEquals(31.5497, json.getDouble("latitude"), 1e-9);
		return json;
	}

	private static List<UnsentRec> positions() {
		// Opens the unsent-data store for each read and closes it afterwards, so the repeated
		// polls in `waitUntil` each see current rows.
		UnsentDataDataSource db = new UnsentDataDataSource(RuntimeEnvironment.getApplication());
		db.open();
		ArrayList<UnsentRec> rows = db.getAllLatLongsData();
		db.close();
		return rows;
	}
}
