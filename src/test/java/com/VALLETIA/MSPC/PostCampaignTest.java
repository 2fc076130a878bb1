/*
 * Robolectric tests of the post-campaign lists and the house screens they open, run against the
 * seeded test server. menu sets the device, launches to the dashboard, gives a location and opens
 * the post-campaign menu. list then opens a list and waits for its load, and rows reads each row
 * as its columns joined by spaces. tap opens the house whose row ends with a given number.
 * Submitted forms are read back from CampaignServer.forms by screen id. Where a test swaps a query
 * in CampaignServer.queries, it puts the query back in a finally block.
 */
package com.VALLETIA.MSPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.ViewControllers.ChildrenDetailViewController;
import com.VALLETIA.MSPC.ViewControllers.DashBoardViewController;
import com.VALLETIA.MSPC.ViewControllers.NotAvailableViewController;
import com.VALLETIA.MSPC.ViewControllers.RefusalChildDetailViewController;
import com.VALLETIA.MSPC.ViewControllers.VaccinatorViewController_;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import campaignserver.CampaignLists;
import campaignserver.CampaignServer;

/** The post-campaign lists (zero dose, not available, refusal, door locked) and their house updates, over the seed houses. */
@RunWith(RobolectricTestRunner.class)
public class PostCampaignTest {

	@Test
	public void zeroDoseListShowsOnlyMyHousesWithZeroDoseChildren() throws Exception {
		// The last column of each row is the house number, which row and tap match on.
		Activity list = list(menu(Host.VACCINATOR), R.id.button1);
		// Houses 102 (locked) and 103 (no zero dose) come from the server and are left out by the screen.
		assertEquals(Collections.singletonList("E-1003 12-01-2026 1 101"), rows(list));
	}

	@Test
	public void notAvailableHouseIsUpdatedWithCountsAndAnAFPChild() throws Exception {
		Activity menu = menu(Host.VACCINATOR);
		Activity list = list(menu, R.id.button2);
		// House 103 lists two children not available, and its detail screen below shows that 2 as
		// recorded.
		assertEquals(Arrays.asList("E-1003 12-01-2026 1 101", "E-1003 12-01-2026 2 103"), rows(list));

		Activity detail = tap(list, "103");
		assertTrue(detail instanceof ChildrenDetailViewController);
		assertEquals("2", Host.text(detail, R.id.TVRecordedNA));
		// The + and - pair at index 0 steps the vaccinated-now count: +, +, - leaves 1. The single
		// + at index 1 raises the covered count to 1.
		Host.tap(detail, "+", 0);
		Host.tap(detail, "+", 0);
		Host.tap(detail, "-", 0);
		Host.tap(detail, "+", 1);
		assertEquals("1", Host.text(detail, R.id.TVVaccinatNow));
		assertEquals("1", Host.text(detail, R.id.TVCoveredNA));

		Host.tap(detail, "Add AFP child", 0);
		// The request is kept because Robolectric does not pass a finished activity's result back
		// to its caller. The result is fed to detail by hand with receiveResult below.
		Intent request = Host.waitForStart(detail);
		Activity afp = Host.open(request);
		((EditText) afp.findViewById(R.id.ETName)).setText("Hamza");
		((EditText) afp.findViewById(R.id.ETfatherName)).setText("Karim");
		((EditText) afp.findViewById(R.id.ETContactNo)).setText("03331112222");
		Host.click(afp, R.id.submitBtn);
		shadowOf(detail).receiveResult(request, Activity.RESULT_OK, shadowOf(afp).getResultIntent());
		Host.idle();
		// Each AFP child row shows the name, the father's name and the contact number on separate
		// lines.
		assertTrue(Host.texts(detail.findViewById(R.id.listView1)).contains("Hamza\nKarim\n03331112222"));

		submit(detail);
		// Not-available updates are kept under screen id 17. TotalCoveredNA and vaccinatedNow
		// carry the two counters stepped above, and recId is the server's record id for house 103.
		JSONObject sent = CampaignServer.forms("17").get(0).json;
		assertEquals("2", sent.getString("recId"));
		assertEquals("103", sent.getString("HouseNumber"));
		assertEquals("1", sent.getString("TotalCoveredNA"));
		assertEquals("1", sent.getString("vaccinatedNow"));
		assertEquals("1", sent.getString("Refusal"));
		JSONObject child = sent.getJSONArray("AFPChildren").getJSONObject(0);
		assertEquals("Hamza", child.getString("AFPChildName"));
		assertEquals("03331112222", child.getString("AFPChildrenContactNumber"));
		// One of the two children is still not available.
		assertEquals(Arrays.asList("E-1003 12-01-2026 1 101", "E-1003 12-01-2026 1 103"), rows(list(menu, R.id.button2)));
	}

	@Test
	public void refusalHouseIsUpdatedAndLeavesTheList() throws Exception {
		Activity menu = menu(Host.VACCINATOR);
		Activity list = list(menu, R.id.button3);
		assertEquals(Collections.singletonList("E-1003 12-01-2026 1 101"), rows(list));

		Activity detail = tap(list, "101");
		assertTrue(detail instanceof RefusalChildDetailViewController);
		// House 101 has one recorded refusal. The steps +, +, - give 1 vaccinated now, and the
		// covered count follows to 1 without a tap of its own.
		assertEquals("1", Host.text(detail, R.id.TVRecordedRefusal));
		Host.tap(detail, "+", 0);
		Host.tap(detail, "+", 0);
		Host.tap(detail, "-", 0);
		assertEquals("1", Host.text(detail, R.id.TVvaccinateNow));
		assertEquals("1", Host.text(detail, R.id.TVCoveredRefusal));

		submit(detail);
		// Refusal updates are kept under screen id 25. With its only refusal covered, house 101 is
		// gone when the list is opened again.
		JSONObject sent = CampaignServer.forms("25").get(0).json;
		assertEquals("0", sent.getString("recId"));
		assertEquals("101", sent.getString("HouseNumber"));
		assertEquals("1", sent.getString("TotalCoveredRefusal"));
		assertEquals("1", sent.getString("vaccinatedNow"));
		assertEquals(Collections.emptyList(), rows(list(menu, R.id.button3)));
	}

	@Test
	public void lockedHouseIsRevisitedAndLeavesTheList() throws Exception {
		Activity menu = menu(Host.VACCINATOR);
		Activity list = list(menu, R.id.button4);
		// In the door locked list the third column reads Yes in place of a child count.
		assertEquals(Collections.singletonList("E-1003 12-01-2026 Yes 102"), rows(list));

		Activity revisit = tap(list, "102");
		assertTrue(revisit instanceof VaccinatorViewController_);
		assertEquals("102", Host.text(revisit, R.id.EThouseNo));
		// The revisit form comes with the house number filled in and disabled, so the update lands
		// on the same house.
		assertFalse(revisit.findViewById(R.id.EThouseNo).isEnabled());
		((EditText) revisit.findViewById(R.id.Row4ET)).setText("3");
		((EditText) revisit.findViewById(R.id.Row5ET)).setText("2");
		((EditText) revisit.findViewById(R.id.Row6ET)).setText("1");
		// The door-marking photo is taken before submitting, and it reaches the server as a long
		// encoded image string.
		Host.tap(revisit, "Door marking photo", 0);
		Host.takePhoto(revisit);

		submit(revisit);
		JSONObject sent = CampaignServer.forms("28").get(0).json;
		assertEquals("1", sent.getString("recId"));
		assertEquals("102", sent.getString("HouseNumber"));
		// Row4ET feeds TotalChildrenInHouse (3) and Row6ET feeds TotalChildrenNA (1). Once the
		// house is no longer locked, it leaves the door locked list.
		assertFalse(sent.getBoolean("HouseLocked"));
		assertEquals("3", sent.getString("TotalChildrenInHouse"));
		assertEquals("1", sent.getString("TotalChildrenNA"));
		assertTrue(sent.getString("doorMarkingImage").length() > 100);
		assertEquals(Collections.emptyList(), rows(list(menu, R.id.button4)));
	}

	@Test
	public void myUCShowsEveryTeamOfTheUCAndMySelfOnlyMine() throws Exception {
		Activity list = list(menu(Host.UCMO), R.id.button2);
		// By default the UCMO sees only their own houses, here house 302 under their own employee
		// id.
		assertEquals(Collections.singletonList("E-1001 13-01-2026 1 302"), rows(list));

		// viewOptionBtnforUC switches to every team of the UC, and viewOptionBtn switches back to
		// the user's own houses. Each switch fetches again, so loaded waits after it.
		Host.click(list, R.id.viewOptionBtnforUC);
		loaded();
		// House 501 is of another UC.
		assertEquals(Arrays.asList("E-1003 12-01-2026 1 101", "E-1003 12-01-2026 2 103", "E-1001 13-01-2026 1 302"), rows(list));

		Host.click(list, R.id.viewOptionBtn);
		loaded();
		assertEquals(Collections.singletonList("E-1001 13-01-2026 1 302"), rows(list));
	}

	@Test
	public void everyListSaysItNeedsTheNetworkAndCloses() throws Exception {
		Activity menu = menu(Host.AI);
		// Going offline once the menu is open means each list finds no network as it starts.
		Host.offline();
		for (int button : new int[] { R.id.button1, R.id.button2, R.id.button3, R.id.button4 }) {
			Host.click(menu, button);
			Activity list = Host.open(Host.waitForStart(menu));
			AlertDialog alert = Host.waitForAlert(null);
			assertEquals(list.getString(R.string.no_internet_connection), Host.message(alert));
			Host.press(alert, DialogInterface.BUTTON_NEUTRAL);
			// The alert finishes each list, so the loop can press the next button on the same
			// menu.
			assertTrue(list.isFinishing());
		}
	}

	/** A house detail the server does not give, or one opened offline, says to try again and closes. */
	@Test
	public void houseDetailThatDoesNotLoadSaysTryAgainAndCloses() throws Exception {
		Activity menu = menu(Host.VACCINATOR);
		// The real query is saved so the finally block can restore it for the offline half below
		// and for later tests.
		Function<JSONObject, String> detail = CampaignServer.queries.get(Constants.HOUSE_DETAIL_FOR_POST);
		// A reply with status false stands for a house the server cannot give.
		CampaignServer.queries.put(Constants.HOUSE_DETAIL_FOR_POST, q -> "{\"status\":false,\"message\":\"No house\"}");
		try {
			tryAgain(list(menu, R.id.button2), false);
			tryAgain(list(menu, R.id.button3), false);
		} finally {
			CampaignServer.queries.put(Constants.HOUSE_DETAIL_FOR_POST, detail);
		}
		// Here the network is cut after each list has loaded. The detail is then opened and
		// submitted, and it must still say to try again and close.
		for (int button : new int[] { R.id.button2, R.id.button3 }) {
			Activity list = list(menu, button);
			Host.offline();
			tryAgain(list, true);
			// Coming back online lets the next list load.
			Host.online();
		}
	}

	@Test
	public void listsSayWhenTheServerFailsAndClose() throws Exception {
		Activity menu = menu(Host.UCMO);
		// Holding the last alert makes waitForAlert wait for a newer one on the second pass, not
		// return the first again.
		AlertDialog before = null;
		try {
			// My own NA and refusal lists come; the UC's cannot be read.
			int[] buttons = { R.id.button2, R.id.button3 };
			String[] ucLists = { Constants.NOT_AVAILABLE_MYUC, Constants.REFUSAL_UC_LIST_FOR_POST };
			for (int i = 0; i < buttons.length; i++) {
				Activity list = list(menu, buttons[i]);
				// The UC-wide query is broken only after the user's own list has loaded, so only
				// the switch to the UC view fails.
				CampaignServer.queries.put(ucLists[i], q -> "Service unavailable");
				Host.click(list, R.id.viewOptionBtnforUC);
				before = Host.waitForAlert(before);
				assertEquals(list.getString(R.string.try_again_ur), Host.message(before));
				Host.press(before, DialogInterface.BUTTON_NEUTRAL);
				assertTrue(list.isFinishing());
			}
		} finally {
			// register is relied on to put back the server's list queries, including both replaced
			// in the loop.
			CampaignLists.register();
		}
	}

	@Test
	public void rowsOfTheUCListsOpenWithTheUCScreenNumber() throws Exception {
		Activity menu = menu(Host.UCMO);
		int[] buttons = { R.id.button2, R.id.button4 };
		String[] ucLists = { Constants.NOT_AVAILABLE_MYUC, Constants.DOOR_LOCKED_MY_UC_IN_POST };
		for (int i = 0; i < buttons.length; i++) {
			Activity list = list(menu, buttons[i]);
			Host.click(list, R.id.viewOptionBtnforUC);
			loaded();
			((ListView) list.findViewById(R.id.listView1)).performItemClick(null, 1, 0);
			assertEquals(ucLists[i], Host.waitForStart(list).getStringExtra("screen_no"));
		}
	}

	@Test
	public void listResumedWhileLoadingLeavesNoLoadingDialogUp() throws Exception {
		Activity menu = menu(Host.VACCINATOR);
		Host.click(menu, R.id.button2);
		// Dialogs shown before the list opens are skipped, so only the list's own loading dialogs
		// are checked.
		int earlier = ShadowDialog.getShownDialogs().size();
		// The list is built from the menu's start intent so its lifecycle can be paused and
		// resumed by hand.
		ActivityController<NotAvailableViewController> list =
				Robolectric.buildActivity(NotAvailableViewController.class, Host.waitForStart(menu)).setup();
		// Left and back before the list came: a second fetch starts.
		list.pause().resume();
		Host.waitUntil(() -> rows(list.get()).size() == 2);
		// Every loading dialog from both fetches must be closed, not only the latest one that
		// loaded checks.
		Host.waitUntil(() -> ShadowDialog.getShownDialogs().stream().skip(earlier).noneMatch(android.app.Dialog::isShowing));
	}

	/** The post-campaign menu of the user of this phone, reached from the dashboard with a fix. */
	private static Activity menu(String deviceId) throws Exception {
		Host.phone(deviceId);
		DashBoardViewController dashboard = Host.launchToDashboard();
		// The location is given on the dashboard before button3 opens the post-campaign menu.
		Host.fix(31.5925, 74.3095);
		Host.click(dashboard, R.id.button3);
		return Host.open(Host.waitForStart(dashboard));
	}

	/** Opens a list from the menu and waits for the server's answer. */
	private static Activity list(Activity menu, int button) {
		Host.click(menu, button);
		Activity list = Host.open(Host.waitForStart(menu));
		loaded();
		return list;
	}

	/** Taps the row of the house and waits for the screen it opens to load. */
	private static Activity tap(Activity list, String houseNo) {
		ListView view = list.findViewById(R.id.listView1);
		// rows leaves out header views, so their count is added back to reach the ListView
		// position. For example, with one header and house 103 second in rows, the position is 2.
		int position = view.getHeaderViewsCount() + rows(list).indexOf(row(list, houseNo));
		view.performItemClick(null, position, view.getItemIdAtPosition(position));
		Activity next = Host.open(Host.waitForStart(list));
		loaded();
		return next;
	}

	private static String row(Activity list, String houseNo) {
		for (String row : rows(list)) {
			// Matching a space plus the number at the end keeps house 1 from matching a row ending
			// in 101.
			if (row.endsWith(" " + houseNo)) {
				return row;
			}
		}
		// An AssertionError fails the test with the house named when no row matches.
		throw new AssertionError("No row of house " + houseNo);
	}

	/** The rows of the list, each its columns separated by a space. */
	private static List<String> rows(Activity list) {
		ListView view = list.findViewById(R.id.listView1);
		List<String> rows = new ArrayList<>();
		// The adapter that ListView returns counts header views too, so the loop starts after
		// them. Each row view is built fresh with getView.
		for (int i = view.getHeaderViewsCount(); i < view.getAdapter().getCount(); i++) {
			ViewGroup row = (ViewGroup) view.getAdapter().getView(i, null, view);
			StringBuilder line = new StringBuilder();
			for (int c = 0; c < row.getChildCount(); c++) {
				// Every child of a row is cast to TextView, so a row layout holding another kind
				// of view fails here.
				line.append(c > 0 ? " " : "").append(((TextView) row.getChildAt(c)).getText());
			}
			rows.add(line.toString());
		}
		return rows;
	}

	/** Opens house 101's detail (submitting it if asked), which says to try again and closes with OK. */
	private static void tryAgain(Activity list, boolean submit) {
		ListView view = list.findViewById(R.id.listView1);
		// The position is found the same way as in tap, always for house 101.
		int position = view.getHeaderViewsCount() + rows(list).indexOf(row(list, "101"));
		view.performItemClick(null, position, view.getItemIdAtPosition(position));
		Activity detail = Host.open(Host.waitForStart(list));
		// The offline case also presses submit, so that the failing path is reached after the
		// screen has opened.
		if (submit) {
			Host.click(detail, R.id.submitBtn);
		}
		AlertDialog alert = Host.waitForAlert(null);
		assertEquals(detail.getString(R.string.try_again_ur), Host.message(alert));
		Host.press(alert, DialogInterface.BUTTON_NEUTRAL);
		assertTrue(detail.isFinishing());
	}

	/** Submits the form, expects the server to have kept it, and closes the screen with OK. */
	private static void submit(Activity form) {
		Host.click(form, R.id.submitBtn);
		AlertDialog alert = Host.waitForAlert(null);
		assertEquals(form.getString(R.string.record_saved), Host.message(alert));
		Host.press(alert, DialogInterface.BUTTON_NEUTRAL);
		assertTrue(form.isFinishing());
	}

	/** Waits until the loading dialog is gone. */
	private static void loaded() {
		// Only the newest dialog is read, so this relies on the loading dialog being the last one
		// shown.
		Host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

}
