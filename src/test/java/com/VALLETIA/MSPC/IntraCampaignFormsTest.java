/*
 * Drives the intra-campaign screens from the dashboard and checks what each supervision, house,
 * school and mobile-children form sends, or keeps on the phone when offline. Each test sets the
 * device ID, a location fix and day "2" and area "3" in `Constants` through `intraCampaign`, then
 * walks the menus with `next`. It fills a form with `type`, `check`, `tapTag` and photos, and
 * submits it with `submit`. Results are read back from `CampaignServer.forms`, keyed by screen ID,
 * or from the unsent-records store. A final test counts location listeners to check that a form
 * waiting for a fix registers one per provider and removes them when closed.
 */
package com.VALLETIA.MSPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.VALLETIA.MSPC.Model.UnsentRec;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.ViewControllers.DashBoardViewController;
import com.VALLETIA.MSPC.ViewControllers.MutaharikChildrenViewController;
import com.VALLETIA.MSPC.ViewControllers.VaccinatorViewController_;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import campaignserver.CampaignServer;

/** The supervision forms and the polio team's house, school and mobile-children forms. */
@RunWith(RobolectricTestRunner.class)
public class IntraCampaignFormsTest {

	/** From the dashboard through the day and area screen to the intra-campaign menu. */
	private static Activity intraCampaign(String deviceId) throws Exception {
		// Sets the device ID first, since it decides which user and designation the screens below
		// act for. The tests expect `user_id` "E-1001" for `UCMO` and "E-1003" for `VACCINATOR`.
		Host.phone(deviceId);
		DashBoardViewController dashboard = Host.launchToDashboard();
		// The fix must exist before the dashboard button is pressed. Every sent form is later
		// expected to carry latitude 31.59 from it.
		Host.fix(31.59, 74.31);
		Host.click(dashboard, R.id.button2);
		Activity dayArea = Host.open(Host.waitForStart(dashboard));
		// Sets the chosen day and area directly instead of using the pickers on the day and area
		// screen. `assertDayAreaAndPlace` expects these exact strings back in every form.
		Constants.SELECTED_DAY = "2";
		Constants.SELECTED_AREA = "3";
		Host.click(dayArea, R.id.button3);
		return Host.open(Host.waitForStart(dayArea));
	}

	/** Opens the screen a menu button starts. */
	private static Activity next(Activity menu, int button) {
		Host.click(menu, button);
		// `waitForStart` returns the intent the click started, and `open` builds that activity, so
		// each call moves one screen deeper.
		return Host.open(Host.waitForStart(menu));
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static void check(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	/** Taps the view carrying the given tag (the forms' + and - buttons). */
	private static void tapTag(Activity screen, String tag) {
		// Looks the tag up from the window's decor view, so it finds views anywhere in the form's
		// layout. Idling afterwards lets the screen update the count before the next tap.
		screen.getWindow().getDecorView().findViewWithTag(tag).performClick();
		Host.idle();
	}

	private static AlertDialog latestAlert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Submits, waits for the answer (not the progress dialog), presses OK and returns what it said. */
	private static String submit(Activity screen) {
		AlertDialog before = latestAlert();
		Host.click(screen, R.id.submitBtn);
		// Sending first shows a `ProgressDialog`, so the wait skips it, any earlier alert still
		// recorded as latest, and alerts not yet showing. It stops only at the answer dialog.
		Host.waitUntil(() -> latestAlert() != null && latestAlert() != before
				&& !(latestAlert() instanceof ProgressDialog) && latestAlert().isShowing());
		AlertDialog alert = latestAlert();
		String said = Host.message(alert);
		// Presses the neutral button, which is the OK that closes the answer alert; several tests
		// then expect the form to be finishing.
		Host.press(alert, DialogInterface.BUTTON_NEUTRAL);
		return said;
	}

	private static CampaignServer.Form kept(String screenId) {
		List<CampaignServer.Form> forms = CampaignServer.forms(screenId);
		// Requires exactly one stored form for the screen. Within one test a second submission to
		// the same screen would fail here, which is why `schoolVisitIsSent` reads its second visit
		// with `get(1)` directly.
		assertEquals(1, forms.size());
		return forms.get(0);
	}

	private static void assertDayAreaAndPlace(JSONObject json) throws Exception {
		assertEquals("2", json.getString("day"));
		assertEquals("3", json.getString("area"));
		// Only latitude is compared, with a tolerance of 1e-9 because it comes back as a double.
		assertEquals(31.59, json.getDouble("latitude"), 1e-9);
	}

	@Test
	public void mobileTeamSupervisionIsSent() throws Exception {
		Activity supervision = next(intraCampaign(Host.UCMO), R.id.button2);
		Activity form = next(supervision, R.id.button1);
		// UC and team numbers are required.
		Host.click(form, R.id.submitBtn);
		// An empty form is refused with a toast, and no dialog appears.
		assertEquals("enter UC No and Team No", ShadowToast.getTextOfLatestToast());

		type(form, R.id.row1ET, "21");
		// The tags name the forms' + and - buttons. The assertions below expect these four taps to
		// leave `team_no` and `house_visited` at "1".
		tapTag(form, "3");
		tapTag(form, "3");
		tapTag(form, "4");
		tapTag(form, "5");
		type(form, R.id.row7ET, "4");
		check(form, R.id.toggleButton1);
		check(form, R.id.toggleButton5);
		Host.tap(form, "Attendance checklist", 0);
		// Passing null waits for the checklist's dialog without excluding any earlier one. Items 0
		// and 4 are then checked before the positive button confirms the sheet.
		AlertDialog sheet = Host.waitForAlert(null);
		shadowOf(sheet).clickOnItem(0);
		shadowOf(sheet).clickOnItem(4);
		Host.press(sheet, DialogInterface.BUTTON_POSITIVE);
		// One meeting photo and two attendance photos are taken here, which the counts 1 and 2 and
		// the three images checked below must match.
		Host.click(form, R.id.camText1);
		Host.takePhoto(form);
		Host.click(form, R.id.camText2);
		Host.takePhoto(form);
		Host.click(form, R.id.camText2);
		Host.takePhoto(form);

		assertEquals(form.getString(R.string.record_saved), submit(form));
		assertTrue(form.isFinishing());
		// Screen ID "9" is the one the mobile-team supervision form is stored under.
		CampaignServer.Form sent = kept("9");
		assertEquals("E-1001", sent.json.getString("user_id"));
		assertEquals("21", sent.json.getString("uc_number"));
		assertEquals("1", sent.json.getString("team_no"));
		assertEquals("1", sent.json.getString("house_visited"));
		assertEquals("4", sent.json.getString("vaccine_used"));
		assertTrue(sent.json.getBoolean("team_present"));
		assertFalse(sent.json.getBoolean("training_attended"));
		assertTrue(sent.json.getBoolean("valid_vials"));
		assertTrue(sent.json.getBoolean("ucmo_SHO") && sent.json.getBoolean("representative_of_village_and_mohalla"));
		assertFalse(sent.json.getBoolean("SUC"));
		assertEquals(1, sent.json.getInt("meeting_image_count"));
		assertEquals(2, sent.json.getInt("attendance_image_count"));
		assertDayAreaAndPlace(sent.json);
		assertEquals(3, sent.images.size());
	}

	@Test
	public void fixTeamSupervisionIsSent() throws Exception {
		Activity intra = intraCampaign(Host.AI);
		// For the area in-charge (`AI`) the first intra-campaign button is disabled, so this user
		// starts at the second one.
		assertFalse(intra.findViewById(R.id.button1).isEnabled());
		Activity form = next(next(intra, R.id.button2), R.id.button2);
		// `spinner1` is typed into like an `EditText`, so despite its ID it is a text field here
		// and sends "40" as `number_of_households`.
		type(form, R.id.spinner1, "40");
		check(form, R.id.toggleButton0);
		check(form, R.id.toggleButton4);
		Host.click(form, R.id.microPlan);
		AlertDialog choices = latestAlert();
		// Item 1 of the micro-plan choices is "Yes". It shows on the button and is sent as
		// `micro_plan_available`.
		shadowOf(choices).clickOnItem(1);
		assertEquals("Yes", Host.text(form, R.id.microPlan));
		tapTag(form, "1");
		tapTag(form, "1");
		// An area in-charge types at most 4 characters of vials.
		type(form, R.id.row8ET, "123456");
		Host.click(form, R.id.camText1);
		Host.takePhoto(form);

		assertEquals(form.getString(R.string.record_saved), submit(form));
		JSONObject json = kept("10").json;
		assertEquals("40", json.getString("number_of_households"));
		assertTrue(json.getBoolean("site_functional"));
		assertFalse(json.getBoolean("site_identifiable"));
		assertTrue(json.getBoolean("Valid_VVM"));
		assertEquals("Yes", json.getString("micro_plan_available"));
		// Two taps on tag "1" raise `children_vaccinated` from 0 to 2.
		assertEquals("2", json.getString("children_vaccinated"));
		assertEquals("1234", json.getString("number_of_vials_used"));
		assertEquals(1, json.getInt("meeting_image_count"));
		assertDayAreaAndPlace(json);
		assertEquals(1, kept("10").images.size());
	}

	@Test
	public void supervisorSupervisionOfflineIsKeptOnThePhone() throws Exception {
		// The third supervision button opens the supervisor checklist, stored under screen ID
		// "11".
		Activity form = next(next(intraCampaign(Host.UCMO), R.id.button2), R.id.button3);
		((Spinner) form.findViewById(R.id.spinner1)).setSelection(3);
		((Spinner) form.findViewById(R.id.spinner3)).setSelection(5);
		check(form, R.id.toggleButton2);
		type(form, R.id.spinner4, "12");
		Host.click(form, R.id.camText1);
		Host.takePhoto(form);
		// Going offline before submitting routes the record into the phone's unsent store instead
		// of the server.
		Host.offline();

		assertEquals(form.getString(R.string.record_saved_on_mobile), submit(form));
		assertTrue(form.isFinishing());
		// Nothing reaches the server for screen "11"; instead exactly one unsent record holds the
		// JSON and its one image.
		assertTrue(CampaignServer.forms("11").isEmpty());
		List<UnsentRec> unsent = Host.unsentRecords();
		assertEquals(1, unsent.size());
		JSONObject json = new JSONObject(unsent.get(0).getJson());
		// The stored record carries its own `screen_id`, since it is not sent under a screen yet.
		assertEquals("11", json.getString("screen_id"));
		assertEquals("3", json.getString("supervisory_checklist"));
		// `spinner2` was left at its first item, so the checklist expects "0" for this field.
		assertEquals("0", json.getString("monitoring_ucmo_area_incharge"));
		assertEquals("5", json.getString("number_of_teams_monitored"));
		assertTrue(json.getBoolean("means_of_mobility"));
		assertFalse(json.getBoolean("staff_attended_training"));
		assertEquals("12", json.getString("number_of_households_cluster_checked"));
		assertDayAreaAndPlace(json);
		assertEquals(1, unsent.get(0).getImages().size());
	}

	@Test
	public void houseClusterSupervisionIsSent() throws Exception {
		Activity form = next(next(intraCampaign(Host.AI), R.id.button2), R.id.button4);
		type(form, R.id.row1ET, "T-7");
		type(form, R.id.spinner1, "14");
		type(form, R.id.row3ET, "Rashid");
		type(form, R.id.row4ETb, "Recall");
		// Eight taps on buttons tagged by row. The assertions below expect, for example, available
		// 2, missed 1 and finger-marked 1.
		for (String tag : new String[] { "1", "1", "1", "2", "3", "5", "7", "9" }) {
			tapTag(form, tag);
		}
		((Spinner) form.findViewById(R.id.spinner2)).setSelection(2);
		Host.click(form, R.id.camText1);
		Host.takePhoto(form);

		assertEquals(form.getString(R.string.record_saved), submit(form));
		JSONObject json = kept("12").json;
		assertEquals("T-7", json.getString("team_no"));
		assertEquals("14", json.getString("house_no_as_per_cluster"));
		assertEquals("Rashid", json.getString("name_of_head_of_house"));
		assertEquals("Recall", json.getString("verify_by_history_recall"));
		assertEquals("2", json.getString("total_children_available"));
		assertEquals("1", json.getString("children_missed"));
		assertEquals("1", json.getString("children_verified_by_finger_marking"));
		// The reason is sent as the text of `REASON_TO_MISSED` at the spinner's position 2, not as
		// the index.
		assertEquals(Constants.REASON_TO_MISSED[2], json.getString("reason_for_children_missed"));
		// The team-visit toggle was left off.
		assertFalse(json.getBoolean("team_visited"));
		assertEquals(1, json.getInt("meeting_image_count"));
		assertEquals(0, json.getInt("attendance_image_count"));
		assertDayAreaAndPlace(json);
	}

	@Test
	public void houseVisitWithAnAfpChildIsSent() throws Exception {
		Activity team = next(intraCampaign(Host.VACCINATOR), R.id.button3);
		Activity form = next(team, R.id.button1);
		// The house number is required.
		int houses = CampaignServer.forms(Constants.ADD_HOUSE_SCREEN_ID).size();
		Host.click(form, R.id.submitBtn);
		assertEquals("Enter House No.", ShadowToast.getTextOfLatestToast());

		type(form, R.id.EThouseNo, "77");
		type(form, R.id.Row4ET, "30");
		type(form, R.id.Row5ET, "3");
		type(form, R.id.Row6ET, "1");
		type(form, R.id.Row7ET, "0");
		type(form, R.id.Row8ET, "1");
		// 30 was typed but "25" is read back, so the total-children field holds at most 25.
		// `TotalChildrenInHouse` later carries the capped value.
		assertEquals("25", Host.text(form, R.id.Row4ET));

		Host.tap(form, "Add AFP child", 0);
		// The AFP child screen is started for a result; the test opens it from the recorded intent
		// and later hands its result back to the form.
		ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
		Activity child = Host.open(request.intent);
		type(child, R.id.ETName, "Zainab");
		type(child, R.id.ETfatherName, "Karim");
		type(child, R.id.ETContactNo, "03001112223");
		// `performClick` on the child's submit button finishes that screen and sets the result
		// that the following line delivers to the house form.
		check(child, R.id.submitBtn);
		assertTrue(child.isFinishing());
		// Robolectric does not return results automatically, so the child's result code and intent
		// are passed to `receiveResult` by hand, and the looper is idled so the list refreshes.
		shadowOf(form).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		Host.idle();
		ListView list = form.findViewById(R.id.listView1);
		// Reads the adapter's view at position 1 to find the added child's name and contact
		// number.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Zainab", ((TextView) row.findViewById(R.id.field1)).getText().toString());
		assertEquals("03001112223", ((TextView) row.findViewById(R.id.field3)).getText().toString());

		Host.tap(form, "Door marking photo", 0);
		Host.takePhoto(form);

		assertEquals(form.getString(R.string.record_saved), submit(form));
		assertTrue(form.isFinishing());
		List<CampaignServer.Form> kept = CampaignServer.forms(Constants.ADD_HOUSE_SCREEN_ID);
		assertEquals(houses + 1, kept.size());
		JSONObject json = kept.get(houses).json;
		assertEquals("E-1003", json.getString("user_id"));
		assertEquals("77", json.getString("HouseNumber"));
		assertFalse(json.getBoolean("HouseLocked"));
		assertFalse(json.getBoolean("Add_0_over_0_House"));
		assertEquals("25", json.getString("TotalChildrenInHouse"));
		assertEquals("3", json.getString("TotalChildrenVaccinated"));
		assertEquals("1", json.getString("TotalChildrenNA"));
		assertEquals("0", json.getString("TotalChildrenZeroDose"));
		assertEquals("1", json.getString("Refusal"));
		assertEquals(1, json.getJSONArray("AFPChildren").length());
		JSONObject afp = json.getJSONArray("AFPChildren").getJSONObject(0);
		assertEquals("Zainab", afp.getString("AFPChildName"));
		assertEquals("Karim", afp.getString("AFPChildrenFatherName"));
		assertEquals("03001112223", afp.getString("AFPChildrenContactNumber"));
		// The door-marking photo is sent inside the JSON as a long string, so only its length is
		// checked, unlike the other forms' `images` lists.
		assertTrue(json.getString("doorMarkingImage").length() > 100);
		assertDayAreaAndPlace(json);
	}

	@Test
	public void schoolVisitIsSent() throws Exception {
		Activity team = next(intraCampaign(Host.VACCINATOR), R.id.button3);
		Activity form = next(team, R.id.button2);
		type(form, R.id.ETRow2, "Main Road");
		type(form, R.id.ETRow2b, "GPS-12");
		type(form, R.id.spinner3, "120");
		type(form, R.id.spinner4, "110");
		type(form, R.id.spinner5, "6");
		type(form, R.id.spinner6, "4");
		Host.tap(form, "Take school photo", 0);
		Host.takePhoto(form);

		assertEquals(form.getString(R.string.record_saved), submit(form));
		CampaignServer.Form sent = kept("14");
		assertEquals("Main Road", sent.json.getString("school_address"));
		assertEquals("GPS-12", sent.json.getString("school_number"));
		assertEquals("120", sent.json.getString("total_children"));
		assertEquals("110", sent.json.getString("children_vaccinated"));
		assertEquals("6", sent.json.getString("children_not_available"));
		assertEquals("4", sent.json.getString("children_refusal"));
		assertDayAreaAndPlace(sent.json);
		// The school form sends its image count as a string, unlike the integer meeting and
		// attendance counts.
		assertEquals("1", sent.json.getString("school_image_count"));
		assertEquals(1, sent.images.size());

		// A visit sent without a photo counts none.
		assertEquals(form.getString(R.string.record_saved), submit(next(team, R.id.button2)));
		sent = CampaignServer.forms("14").get(1);
		assertEquals("0", sent.json.getString("school_image_count"));
		assertEquals(0, sent.images.size());
	}

	@Test
	public void mobileChildrenAreSentOnlyWithANumberAndAPlace() throws Exception {
		Activity form = next(next(intraCampaign(Host.VACCINATOR), R.id.button3), R.id.button3);
		Host.click(form, R.id.submitBtn);
		assertEquals("Enter Children No", ShadowToast.getTextOfLatestToast());

		type(form, R.id.ETRow1, "9");
		// Clearing the shared location makes the form ask for a fix instead of sending.
		DashBoardViewController.myLocation = null;
		Host.click(form, R.id.submitBtn);
		AlertDialog noPlace = Host.waitForAlert(null);
		assertEquals(form.getString(R.string.gps_location_mas), Host.message(noPlace));
		Host.press(noPlace, DialogInterface.BUTTON_NEUTRAL);
		// Pressing OK on the location alert sends nothing for the mobile-children screen.
		assertTrue(CampaignServer.forms(Constants.MUTAHARIK_BACHA).isEmpty());

		// With the fix restored and a photo taken, the same form now submits and sends
		// `MutaharikBachay` "9".
		Host.fix(31.59, 74.31);
		Host.tap(form, "Take photo", 0);
		Host.takePhoto(form);
		assertEquals(form.getString(R.string.record_saved), submit(form));
		assertTrue(form.isFinishing());
		CampaignServer.Form sent = kept(Constants.MUTAHARIK_BACHA);
		assertEquals("9", sent.json.getString("MutaharikBachay"));
		assertEquals("E-1003", sent.json.getString("user_id"));
		assertDayAreaAndPlace(sent.json);
		assertEquals(1, sent.images.size());
	}

	/** Presses submit on a screen that has no fix: it asks for the location, and OK closes the alert. */
	private static void submitWithoutAFix(Activity form) {
		AlertDialog before = latestAlert();
		Host.click(form, R.id.submitBtn);
		// Waits for an alert other than the one recorded before the click, so a stale dialog from
		// earlier cannot satisfy the wait.
		AlertDialog alert = Host.waitForAlert(before);
		assertEquals(form.getString(R.string.gps_location_mas), Host.message(alert));
		Host.press(alert, DialogInterface.BUTTON_NEUTRAL);
	}

	/** Submit pressed twice without a fix adds one listener per provider; closing the form removes them. */
	private static void waitsWithOneListenerPerProvider(ActivityController<? extends Activity> form, int gps, int network) {
		// Submit is pressed twice, yet each provider must gain only one listener beyond the
		// starting counts `gps` and `network`.
		submitWithoutAFix(form.get());
		submitWithoutAFix(form.get());
		assertEquals(gps + 1, Host.listeners(LocationManager.GPS_PROVIDER));
		assertEquals(network + 1, Host.listeners(LocationManager.NETWORK_PROVIDER));
		// Driving the controller through pause, stop and destroy runs the form's teardown, after
		// which the counts must be back at their starting values.
		form.pause().stop().destroy();
		assertEquals(gps, Host.listeners(LocationManager.GPS_PROVIDER));
		assertEquals(network, Host.listeners(LocationManager.NETWORK_PROVIDER));
	}

	/** A form waiting for a fix keeps one listener per provider, however often submit is pressed, and none once closed. */
	@Test
	public void formsWaitingForAFixLeaveNoListenersBehind() throws Exception {
		Activity team = next(intraCampaign(Host.VACCINATOR), R.id.button3);
		// Clearing the location before either form opens makes both ask for a fix on submit.
		DashBoardViewController.myLocation = null;
		// Counts listeners already registered by earlier screens, so the checks below measure only
		// what each form adds.
		int gps = Host.listeners(LocationManager.GPS_PROVIDER), network = Host.listeners(LocationManager.NETWORK_PROVIDER);

		Host.click(team, R.id.button1);
		ActivityController<VaccinatorViewController_> house =
				Robolectric.buildActivity(VaccinatorViewController_.class, Host.waitForStart(team)).setup();
		waitsWithOneListenerPerProvider(house, gps, network);

		Host.click(team, R.id.button3);
		ActivityController<MutaharikChildrenViewController> mobile =
				Robolectric.buildActivity(MutaharikChildrenViewController.class, Host.waitForStart(team)).setup();
		// The mobile-children form needs a children number before it will ask for a location;
		// without it submit shows only the toast.
		type(mobile.get(), R.id.ETRow1, "4");
		waitsWithOneListenerPerProvider(mobile, gps, network);
	}
}
