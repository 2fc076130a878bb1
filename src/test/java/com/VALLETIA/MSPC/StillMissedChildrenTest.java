/*
 * Drives the app under Robolectric from the dashboard through the still-missed menu to the
 * not-available, refusal and door-locked lists. Each test checks which houses a list shows and how
 * its filters narrow them, then opens a row's follow-up screen and submits it. Online submissions
 * are checked against the forms CampaignServer kept, and offline ones against the unsent records
 * on the phone. openList must run before reopen, tapRow or backThenOffline, since it sets the menu
 * field they click through. houses and count read the list's adapter and its count label, and
 * every read also checks that the two agree.
 */
package com.VALLETIA.MSPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.VALLETIA.MSPC.Model.UnsentRec;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.ViewControllers.DashBoardViewController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import campaignserver.CampaignLists;
import campaignserver.CampaignServer;

/** The still-missed NA, refusal and door-locked lists and their follow-ups. */
@RunWith(RobolectricTestRunner.class)
public class StillMissedChildrenTest {

	/**
	 * The still-missed menu activity that openList opens; reopen clicks its buttons to start a
	 * list afresh, so it is null until openList has run in the test.
	 */
	private Activity menu;

	@Test
	public void notAvailableListFiltersAndFollowUpKeptOnPhoneLeavesTheKeptList() throws Exception {
		// The first menu button opens the not-available list; openList returns only once the count
		// label shows more than zero rows.
		ActivityController<?> list = openList(Host.AI, R.id.button1);
		// Children of the UC's houses: 101 (day 1, area 1), 103 twice (day 1, area 2), 302 (day 2, team E-1001).
		assertEquals(rows("101", "103", "103", "302"), houses(list.get()));
		assertEquals("Not Available", Host.text(list.get(), R.id.subTitle));

		// Arguments go day, team, area, house; day 1 with area 2 keeps only the two children of
		// house 103.
		search(list.get(), "1", "", "2", "");
		assertEquals(rows("103", "103"), houses(list.get()));
		search(list.get(), "", "1001", "", "302");
		assertEquals(rows("302"), houses(list.get()));
		// Emptying every field brings back the full list before a row is tapped.
		search(list.get(), "", "", "", "");

		// Offline from here, so the submit below cannot reach the server and the follow-up is kept
		// on the phone instead.
		Host.offline();
		// Row 1 is the first under the header, the child of house 101, whose id the kept record
		// carries as 0-NA-1.
		Activity detail = tapRow(list, 1);
		assertEquals("Child 1", Host.text(detail, R.id.TVChildName));
		assertEquals("101", Host.text(detail, R.id.TVHouseNo_));
		Host.click(detail, R.id.ETChildLocation);
		// The second item of the location choice, which the kept record shows as Outside the UC.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		((EditText) detail.findViewById(R.id.ETChildAddress)).setText("Street 4, Shadbagh");
		((EditText) detail.findViewById(R.id.ETMobileno)).setText("03001112223");
		// Ten days ahead; the text the picker leaves on screen must come back unchanged as the
		// kept expected_date_return.
		String returnDate = pickDate(detail, Calendar.DAY_OF_MONTH, 10);
		((EditText) detail.findViewById(R.id.ETRemarks)).setText("With relatives");
		Host.tap(detail, "Take photo", 0);
		Host.takePhoto(detail);
		AlertDialog alert = submit(detail);
		assertEquals(detail.getString(R.string.record_saved_on_mobile), Host.message(alert));

		// Exactly one record is queued, carrying the not-available follow-up screen id and every
		// field entered above.
		List<UnsentRec> kept = Host.unsentRecords();
		assertEquals(1, kept.size());
		JSONObject json = new JSONObject(kept.get(0).getJson());
		assertEquals(Constants.POST_DATA_FOR_STILL_MISSING_NA, json.getString("screen_id"));
		assertEquals("0-NA-1", json.getString("child_id"));
		assertEquals("Unvaccinated", json.getString("status"));
		assertEquals("Outside the UC", json.getString("child_location"));
		assertEquals("Street 4, Shadbagh", json.getString("address"));
		assertEquals("03001112223", json.getString("mobile_number"));
		assertEquals(returnDate, json.getString("expected_date_return"));
		assertEquals("With relatives", json.getString("remarks"));
		assertPicture(json.getString("picture"));

		// The neutral button closes the answer and finishes the follow-up screen.
		Host.press(alert, DialogInterface.BUTTON_NEUTRAL);
		assertTrue(detail.isFinishing());
		// Restarting and resuming the paused list makes it load again; still offline, it drops
		// house 101 while 103 and 302 stay.
		list.pause().stop().restart().resume();
		Host.idle();
		assertEquals(rows("103", "103", "302"), houses(list.get()));
	}

	@Test
	public void refusalFollowUpSentLeavesTheListAndTheKeptCopyShowsOffline() throws Exception {
		// The vaccinator's refusal list through the second menu button: one child of house 101 and
		// two of house 201.
		ActivityController<?> list = openList(Host.VACCINATOR, R.id.button2);
		assertEquals(rows("101", "201", "201"), houses(list.get()));
		assertEquals("Refusal", Host.text(list.get(), R.id.subTitle));
		assertEquals("Refusal", Host.text(list.get(), R.id.bodyTitle));

		// Row 2 is the first refusal child of house 201, sent below as 3-R-1.
		Activity detail = tapRow(list, 2);
		assertEquals("201", Host.text(detail, R.id.TVHouseNo_));
		assertEquals("Refusal", Host.text(detail, R.id.bodyTitle));
		// Online, so the follow-up reaches the server with the vaccinator's employee id as
		// user_id, and nothing is left queued on the phone.
		JSONObject sent = sendVaccinated(detail, "Father agreed", Constants.POST_DATA_FOR_STILL_MISSING_REFUSAL);
		assertEquals("3-R-1", sent.getString("child_id"));
		assertEquals("E-1003", sent.getString("user_id"));
		assertEquals("Vaccinated", sent.getString("status"));
		assertEquals("No", sent.getString("house_locked"));
		assertTrue(Host.unsentRecords().isEmpty());

		// House 201 keeps one row once its first child is marked vaccinated.
		backThenOffline(list, R.id.button2, "101", "201");
	}

	@Test
	public void doorLockedHouseFollowUpSentLeavesTheListAndTheKeptCopyShowsOffline() throws Exception {
		// The UCMO's door-locked list through the third menu button: houses 102 and 301, and the
		// day-2 filter keeps 301 alone.
		ActivityController<?> list = openList(Host.UCMO, R.id.button3);
		assertEquals(rows("102", "301"), houses(list.get()));
		search(list.get(), "2", "", "", "");
		assertEquals(rows("301"), houses(list.get()));

		Activity detail = tapRow(list, 1);
		assertEquals("301", Host.text(detail, R.id.TVHouseNo_));
		// The team of a house is the employee id of the user who posted the visit, here E-1001.
		assertEquals("E-1001", Host.text(detail, R.id.tvTeamNo));
		// A day in a later month is after today whatever its day of the month.
		pickDate(detail, Calendar.MONTH, 1);
		((EditText) detail.findViewById(R.id.ETchildrenVaccinated)).setText("2");
		// house_id 4 is the index of house 301's visit among the kept visits; a follow-up saying
		// the house is open and vaccinated takes it off the door-locked list.
		JSONObject sent = sendVaccinated(detail, "Family back", Constants.POST_DATA_FOR_STILL_MISSING_DOOR_LOCKED);
		assertEquals("4", sent.getString("house_id"));
		assertEquals("No", sent.getString("house_locked"));
		assertEquals("Yes", sent.getString("vaccinated"));
		assertEquals("2", sent.getString("number_child_vaccinated"));

		// Fetched again: the search before is not applied to the new answer.
		backThenOffline(list, R.id.button3, "102");
	}

	@Test
	public void notAvailableListEmptiesOnceItsLastChildIsVaccinated() throws Exception {
		// The vaccinator of the other UC (E-1007) has one child still missed, of house 501.
		ActivityController<?> list = openList("356938035643807", R.id.button1);
		assertEquals(rows("501"), houses(list.get()));
		sendVaccinated(tapRow(list, 1), "Back home", Constants.POST_DATA_FOR_STILL_MISSING_NA);
		// With its only child vaccinated, the list is expected to be empty both when fetched again
		// and when reopened offline.
		backThenOffline(list, R.id.button1);
	}

	@Test
	public void doorLockedListShowsTheKeptHousesAndSaysSoWhenTheServerFails() throws Exception {
		openList(Host.UCMO, R.id.button3);
		// Replaces the door-locked handler with one answering plain text, so this fetch fails;
		// openList above has already loaded the list once, so the phone has rows to fall back on.
		CampaignServer.queries.put(Constants.GET_STILL_MISSED_DOOR_LOCKED, q -> "Service unavailable");
		try {
			ActivityController<?> list = reopen(R.id.button3);
			// Waits for the loading dialog to close, which marks the failed request as handled.
			Host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
			// The rows kept from the earlier fetch are shown, together with the try-again toast.
			assertEquals(rows("102", "301"), houses(list.get()));
			assertEquals(list.get().getString(R.string.try_again_ur), ShadowToast.getTextOfLatestToast());
		} finally {
			// Registers every list handler again, replacing the failing one.
			CampaignLists.register();
		}
	}

	/** Marks the follow-up vaccinated, with a remark and a photo, sends it and gives what the server kept. */
	private static JSONObject sendVaccinated(Activity detail, String remarks, String screenId) throws Exception {
		// Marks the child or house vaccinated before adding the remark and the photo.
		detail.findViewById(R.id.toggleButtonVaccinated).performClick();
		((EditText) detail.findViewById(R.id.ETRemarks)).setText(remarks);
		Host.tap(detail, "Take photo", 0);
		Host.takePhoto(detail);
		AlertDialog alert = submit(detail);
		assertEquals(detail.getString(R.string.record_saved), Host.message(alert));
		// The first form kept for this screen; each test sends at most one such follow-up, so it
		// is the one just submitted.
		JSONObject sent = CampaignServer.forms(screenId).get(0).json;
		assertEquals(remarks, sent.getString("remarks"));
		assertPicture(sent.getString("picture"));
		Host.press(alert, DialogInterface.BUTTON_NEUTRAL);
		assertTrue(detail.isFinishing());
		return sent;
	}

	/** Back on the list (fetched again), then offline the list opened anew shows the kept copy: the same rows. */
	private void backThenOffline(ActivityController<?> list, int button, String... houses) throws Exception {
		// Restart and resume load the list again; waitUntil polls because the answer arrives after
		// resume returns.
		list.pause().stop().restart().resume();
		Host.waitUntil(() -> houses(list.get()).equals(rows(houses)));
		// Offline, a list built afresh from the menu can only show what the phone kept of the last
		// answer.
		Host.offline();
		assertEquals(rows(houses), houses(reopen(button).get()));
	}

	/** From the dashboard through the still-missed menu to a list, waiting for the server's answer. */
	private ActivityController<?> openList(String deviceId, int button) throws Exception {
		Host.phone(deviceId);
		Host.online();
		DashBoardViewController dashboard = Host.launchToDashboard();
		// The phone gets a location, then the dashboard's fourth button opens the still-missed
		// menu.
		Host.fix(31.5925, 74.3095);
		Host.click(dashboard, R.id.button4);
		menu = Host.open(Host.waitForStart(dashboard));
		ActivityController<?> list = reopen(button);
		// count gives -1 until the label is filled, so this also waits past the request.
		Host.waitUntil(() -> count(list.get()) > 0);
		return list;
	}

	private ActivityController<?> reopen(int button) throws Exception {
		// Builds the started activity from the intent the menu fired, by its class name, and setup
		// runs it up to resumed.
		Host.click(menu, button);
		Intent intent = Host.waitForStart(menu);
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup();
	}

	/** Taps the n-th row (1 = first under the header); the list goes to the background. */
	private Activity tapRow(ActivityController<?> list, int n) {
		ListView view = list.get().findViewById(R.id.listView1);
		// Position 0 is the header, so n = 1 is the first child row.
		view.performItemClick(null, n, 0);
		Intent intent = Host.waitForStart(list.get());
		// Pausing and stopping the list mirrors it leaving the screen, and lets callers later
		// restart and resume it so it loads again.
		list.pause().stop();
		return Host.open(intent);
	}

	private static AlertDialog submit(Activity detail) {
		// The latest alert before the tap, so the wait accepts only a newer one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		detail.findViewById(R.id.submitBtn).performClick();
		AlertDialog alert = Host.waitForAlert(before);
		// The loading dialog shows first; the answer comes after it.
		return alert instanceof ProgressDialog ? Host.waitForAlert(alert) : alert;
	}

	private static void search(Activity list, String day, String team, String area, String house) {
		((EditText) list.findViewById(R.id.dayFilter)).setText(day);
		((EditText) list.findViewById(R.id.teamNoFilter)).setText(team);
		((EditText) list.findViewById(R.id.areaFilter)).setText(area);
		((EditText) list.findViewById(R.id.houseNoFilter)).setText(house);
		// All four fields apply together on search; an all-empty search restores the full list, as
		// the first test shows.
		Host.click(list, R.id.searchBtn);
	}

	/** Picks the date so far ahead (amount of the calendar field) in the return-date picker and gives it as shown. */
	private static String pickDate(Activity detail, int field, int amount) {
		Host.click(detail, R.id.tvExpectedDateOfReturn);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar date = Calendar.getInstance();
		date.add(field, amount);
		// Calendar.add rolls over month and year ends, so 25 March plus 10 days gives 4 April.
		picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		String shown = Host.text(detail, R.id.tvExpectedDateOfReturn);
		// Calendar months count from 0, hence the plus one; 4 April shows as 04/04 followed by the
		// year.
		assertEquals(String.format("%02d/%02d/%d", date.get(Calendar.DAY_OF_MONTH), date.get(Calendar.MONTH) + 1,
				date.get(Calendar.YEAR)), shown);
		return shown;
	}

	/** The house numbers of the rows the list shows, in order. */
	private static List<String> houses(Activity list) {
		// The wrapped adapter leaves out the header, so its index 0 is the first child, unlike
		// tapRow's positions.
		Adapter adapter = ((HeaderViewListAdapter) ((ListView) list.findViewById(R.id.listView1)).getAdapter()).getWrappedAdapter();
		List<String> houses = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView cell = adapter.getView(i, null, new android.widget.FrameLayout(list)).findViewById(R.id.field2);
			// Only the text after the last hyphen is kept as the house number.
			String[] parts = cell.getText().toString().split("-");
			houses.add(parts[parts.length - 1]);
		}
		// Also checks that the count label agrees with the rows.
		assertEquals(houses.size(), count(list));
		return houses;
	}

	/** The count the list shows, -1 before any. */
	private static int count(Activity list) {
		// Removes the count label's text and the spaces around it, leaving just the number or
		// nothing.
		String count = Host.text(list, R.id.listCount).replace(list.getString(R.string.count).trim(), "").trim();
		return count.isEmpty() ? -1 : Integer.parseInt(count);
	}

	private static List<String> rows(String... houses) {
		// A fixed-size list; List.equals compares it element by element with the ArrayList that
		// houses builds.
		return java.util.Arrays.asList(houses);
	}

	private static void assertPicture(String base64) {
		// The picture must be base64 that decodes to a bitmap; a null from BitmapFactory means the
		// bytes are not an image.
		byte[] jpeg = Base64.decode(base64, Base64.DEFAULT);
		assertNotNull(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
	}
}
