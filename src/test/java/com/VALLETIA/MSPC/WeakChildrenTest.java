/*
 * Walks each role from the dashboard's fifth button to the weak (AFP) children list and into a
 * row: the UCMO gets the confirmation form, a PEO the cross-verification form, and a vaccinator
 * nothing. openChild waits for the list, checks its rows as team-house and contact text, then
 * opens the row at the given position, counting the header as 0. The form tests fill toggles,
 * spinner, date and photo, check the toasts that refuse incomplete input, and compare the fields
 * CampaignServer kept online or the unsent record queued offline.
 */
package com.VALLETIA.MSPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.VALLETIA.MSPC.Model.UnsentRec;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.ViewControllers.AFPChildCrossVerification;
import com.VALLETIA.MSPC.ViewControllers.AFPChildrenDetailViewController;
import com.VALLETIA.MSPC.ViewControllers.DashBoardViewController;
import com.VALLETIA.MSPC.ViewControllers.WeakchildrenListViewController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import campaignserver.CampaignServer;

/** The weak (AFP) children of the seed house visits: listed, confirmed by the UCMO, cross-verified by a PEO/DSC/DSO. */
@RunWith(RobolectricTestRunner.class)
public class WeakChildrenTest {

	@Test
	public void ucmoConfirmsAWeakChildOfTheUC() throws Exception {
		// Only the AFP child of the UCMO's own UC is listed: house 103 of team E-1003.
		AFPChildrenDetailViewController form = (AFPChildrenDetailViewController) openChild(Host.UCMO, "[E-1003-103 03001234567]", 1);
		assertEquals("Bilal", ((TextView) form.findViewById(R.id.subTitle)).getText().toString());
		form.findViewById(R.id.weaknessInLastSixMonths).performClick();
		((Spinner) form.findViewById(R.id.age)).setSelection(2);
		form.findViewById(R.id.alreadyInLineList).performClick();
		((TextView) form.findViewById(R.id.epId)).setText("PAK-PUN-LHR-26-007");
		Host.tap(form, "Take photo", 0);
		Host.takePhoto(form);
		Host.click(form, R.id.submitBtn);

		// null accepts any alert, since none was showing before the submit.
		AlertDialog alert = Host.waitForAlert(null);
		assertEquals(form.getString(R.string.record_saved), Host.message(alert));
		List<CampaignServer.Form> kept = CampaignServer.forms(Constants.POST_WEAK_CHILD_FOR_CONFIRMATION);
		assertEquals(1, kept.size());
		JSONObject json = kept.get(0).json;
		// weak_child_id 2-1 is the first AFP child of the visit kept at index 2; the team is the
		// posting vaccinator, and user_id is the UCMO.
		assertEquals("2-1 103 E-1003 E-1001", json.getString("weak_child_id") + " " + json.getString("house_number") + " "
				+ json.getString("team_id") + " " + json.getString("user_id"));
		// alreadyReportedInSia stays false because it was never tapped.
		assertEquals("true 3 false true PAK-PUN-LHR-26-007", json.getString("weaknessInLastSixMonths") + " " + json.getString("age") + " "
				+ json.getString("alreadyReportedInSia") + " " + json.getString("alreadyInLineList") + " " + json.getString("epidNo"));
		assertTrue(json.getString("picture").length() > 1000);
		// The latitude given to Host.fix above.
		assertEquals("31.59", json.getString("latitude"));
		Host.press(alert, DialogInterface.BUTTON_NEUTRAL);
		assertTrue(form.isFinishing());
	}

	@Test
	public void ucmoOfflineKeepsTheConfirmationOnThePhone() throws Exception {
		AFPChildrenDetailViewController form = (AFPChildrenDetailViewController) openChild(Host.UCMO, "[E-1003-103 03001234567]", 1);
		// In the line list without an EPID number is refused.
		form.findViewById(R.id.alreadyInLineList).performClick();
		Host.click(form, R.id.submitBtn);
		assertEquals(form.getString(R.string.enter_epid), ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.alreadyInLineList).performClick();

		// Offline, the form is not posted and is queued as an unsent record instead.
		Host.offline();
		Host.click(form, R.id.submitBtn);
		assertEquals(form.getString(R.string.record_saved_on_mobile), Host.message(Host.waitForAlert(null)));
		assertEquals(0, CampaignServer.forms(Constants.POST_WEAK_CHILD_FOR_CONFIRMATION).size());
		List<UnsentRec> unsent = Host.unsentRecords();
		assertEquals(1, unsent.size());
		JSONObject json = new JSONObject(unsent.get(0).getJson());
		// Screen 38 is the confirmation screen; with the age spinner untouched, the age goes as
		// "1".
		assertEquals("38 2-1 1", json.getString("screen_id") + " " + json.getString("weak_child_id") + " " + json.getString("age"));
	}

	@Test
	public void peoCrossVerifiesAWeakChildOfTheDistrict() throws Exception {
		// Every AFP child of the district (Lahore), of both UCs.
		AFPChildCrossVerification form = (AFPChildCrossVerification) openChild(Host.PEO,
				"[E-1003-103 03001234567, E-1007-501 03217654321]", 2);
		assertEquals("Sana", ((TextView) form.findViewById(R.id.subTitle)).getText().toString());
		form.findViewById(R.id.paralysis).performClick();
		// Onset 20 days before today, formatted below as dd/MM/yyyy with the zero-based month plus
		// one.
		Calendar onset = Calendar.getInstance();
		onset.add(Calendar.DAY_OF_MONTH, -20);
		form.findViewById(R.id.dateParalasis).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(onset.get(Calendar.YEAR), onset.get(Calendar.MONTH), onset.get(Calendar.DAY_OF_MONTH));
		Host.press(picker, DialogInterface.BUTTON_POSITIVE);
		String date = String.format("%02d/%02d/%d", onset.get(Calendar.DAY_OF_MONTH), onset.get(Calendar.MONTH) + 1, onset.get(Calendar.YEAR));
		assertEquals(date, ((TextView) form.findViewById(R.id.dateParalasis)).getText().toString());
		form.findViewById(R.id.includedLineList).performClick();
		Host.tap(form, "Take photo", 0);
		Host.takePhoto(form);

		// The age is still "0": refused.
		Host.click(form, R.id.submitBtn);
		// Refused with the set-age toast, and nothing is sent.
		assertEquals(form.getString(R.string.set_age), ShadowToast.getTextOfLatestToast());
		((Spinner) form.findViewById(R.id.age)).setSelection(4);
		Host.click(form, R.id.submitBtn);

		assertEquals(form.getString(R.string.record_saved), Host.message(Host.waitForAlert(null)));
		List<CampaignServer.Form> kept = CampaignServer.forms(Constants.POST_WEAK_CHILD_FOR_CONFIRMATION_PEO_DSC_DSO);
		assertEquals(1, kept.size());
		JSONObject json = kept.get(0).json;
		// 6-1 is the first AFP child of the visit kept at index 6; user_id E-1006 is the PEO.
		assertEquals("6-1 501 E-1007 E-1006", json.getString("weak_child_id") + " " + json.getString("house_number") + " "
				+ json.getString("team_id") + " " + json.getString("user_id"));
		// weakness_six_month_old is false because it was never clicked; pralysis and
		// included_in_list are true from the taps above.
		assertEquals("false true " + date + " 4 true", json.getString("weakness_six_month_old") + " " + json.getString("pralysis") + " "
				+ json.getString("date_of_paralysis") + " " + json.getString("age") + " " + json.getString("included_in_list"));
		assertTrue(json.getString("picture").length() > 1000);
	}

	@Test
	public void vaccinatorTappingAWeakChildOpensNothing() throws Exception {
		Host.phone(Host.VACCINATOR);
		Host.online();
		DashBoardViewController dashboard = Host.launchToDashboard();
		Host.fix(31.59, 74.31);
		Host.click(dashboard, R.id.button5);
		WeakchildrenListViewController list = (WeakchildrenListViewController) Host.open(Host.waitForStart(dashboard));
		ListView rows = list.findViewById(R.id.listView1);
		// More than one adapter item means the header plus at least one child row.
		Host.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
		// Neither the UCMO's confirmation nor the PEO/DSC/DSO's cross-verification is the vaccinator's.
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
		// No activity is started, so the vaccinator's tap opens neither form.
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	/**
	 * From the dashboard's weakness-case entry to the loaded list, which must show these rows (team-house
	 * and contact), then to the screen the row at this position opens.
	 */
	private static Activity openChild(String deviceId, String listed, int position) throws Exception {
		Host.phone(deviceId);
		Host.online();
		DashBoardViewController dashboard = Host.launchToDashboard();
		Host.fix(31.59, 74.31);
		Host.click(dashboard, R.id.button5);
		WeakchildrenListViewController list = (WeakchildrenListViewController) Host.open(Host.waitForStart(dashboard));
		ListView rows = list.findViewById(R.id.listView1);
		TextView message = list.findViewById(R.id.msgBarTxt);
		// Waits for either a visible list with an adapter or a message text; the empty message
		// checked next shows the load did not fail.
		Host.waitUntil(() -> rows.getVisibility() == View.VISIBLE && rows.getAdapter() != null || message.getText().length() > 0);
		assertEquals("", message.getText().toString());
		assertEquals(listed, rows(rows).toString());
		// The row's own view is passed along with its position.
		rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, 0);
		return Host.open(Host.waitForStart(list));
	}

	/** Team-house and contact of each row under the header. */
	private static List<String> rows(ListView rows) {
		List<String> shown = new ArrayList<>();
		// Starts at 1 to skip the header row.
		for (int i = 1; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			shown.add(((TextView) row.findViewById(R.id.field2)).getText() + " " + ((TextView) row.findViewById(R.id.field3)).getText());
		}
		return shown;
	}

}
