/*
 * An Android screen for an evening town meeting form that collects three numeric spinner choices,
 * a yes/no toggle and at most one camera picture, and submits them as one record. onCreate finds
 * the views, creates the image list, fills headings and spinners, styles the text, and binds the
 * image list to the horizontal strip. picForMeeting starts the camera with request code 1, and
 * onActivityResult turns the saved file into a base64 ImagesDetail that replaces any earlier
 * picture. The submit button needs the static DashBoardViewController.myLocation. gotoSubmit then
 * builds the record through dataCollection and makeJSON and hands it to StoreUnsentData, along
 * with a flag that says whether the network was reachable.
 */
package com.VALLETIA.MSPC.ViewControllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.VALLETIA.MSPC.Adaptars.HorizantalListAdaptar;
import com.VALLETIA.MSPC.CustomLibraries.DateAndTimeHelper;
import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.CustomLibraries.ProjectLibrary;
import com.VALLETIA.MSPC.CustomLibraries.UIHelper;
import com.VALLETIA.MSPC.Database.UnsentDataDataSource;
import com.VALLETIA.MSPC.Model.ImagesDetail;
import com.VALLETIA.MSPC.Model.ServerResponse;
import com.VALLETIA.MSPC.Model.UnsentRec;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.Utils.ApplicationState;
import com.VALLETIA.MSPC.Utils.StoreUnsentData;
import com.devsmart.android.ui.HorizontalListView;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class EveningMeetingTownViewController extends Activity implements
		View.OnClickListener {

	/**
	 * Sent as "screen_id" in the JSON and built into each image id, so both must stay in step.
	 */
	private String SCREEN_NO = "7";
	private Spinner spinner1, spinner2, spinner3;
	private ToggleButton  toggleButton1;
	private Button SyncBtn, submitBtn;
	private TextView title, subTitle, subTitle2, bodyTitle, textView1, textView2,textView3, textView4, camText1;
	private String r = "";
	private HorizontalListView listview;
	private BaseAdapter adapter;
	public static Bitmap attendanceImage;
	private ArrayList<ImagesDetail> meetingImagesList;
	private UnsentDataDataSource unSentDataDS;
	/**
	 * Replaced by the record that dataCollection builds on every submit.
	 */
	private UnsentRec record;
	private ServerResponse serverResponse;
	/**
	 * Stays null until showLoading runs, and hideLoading reads it without a null check, so
	 * showLoading must come first.
	 */
	private ProgressDialog pDialogTh = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evening_meeting_town);
		// featchUI must run first because setTxt, synchSpinner and applyFontsandSize use the views
		// it looks up; initilization must run before the adapter is built.
		featchUI();
		initilization();
		setTxt();
		synchSpinner();
		applyFontsandSize();

		// The adapter gets the same list instance that onActivityResult changes, which is why
		// notifyDataSetChanged is enough to refresh the strip.
		adapter = new HorizantalListAdaptar(this, meetingImagesList);
		listview.setAdapter(adapter);

		SyncBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
			}
		});
		submitBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				try {
					// Submitting needs a location fix; without one, the alert passes
					// completed=true, so its OK button asks for GPS again instead of closing the
					// screen.
					if (DashBoardViewController.myLocation != null) {
						gotoSubmit();
					} else {
						dialogBoxInUIthread(
								getResources().getString(R.string.alert),
								getResources().getString(
										R.string.gps_location_mas),
								getApplicationContext(), true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	private void setTxt() {
		title.setText(getResources().getString(R.string.intra_campaign));
		subTitle.setText(getResources().getString(
				R.string.evening_meeting_town));
		// Shows the profile designation followed by " USER", for example "DCO USER".
		subTitle2.setText(Constants.USER_PROFILE.getDesignation()
				+ " USER");
		bodyTitle
				.setText(getResources().getString(R.string.meetings_and_events));
	}

	private void synchSpinner() {

		// One adapter serves all three spinners; each spinner keeps its own selection over the
		// shared Constants.NUMBERS values.
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Constants.NUMBERS);
		spinner1.setAdapter(spinnerAdapter);
		spinner2.setAdapter(spinnerAdapter);
		spinner3.setAdapter(spinnerAdapter);

	}

	private void featchUI() {

		listview = (HorizontalListView) findViewById(R.id.listOfMeetingImages);
		title = (TextView) findViewById(R.id.Title);
		subTitle = (TextView) findViewById(R.id.subTitle);
		subTitle2 = (TextView) findViewById(R.id.subTitle2);
		bodyTitle = (TextView) findViewById(R.id.bodyTitle);
		SyncBtn = (Button) findViewById(R.id.SyncBtn);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		spinner2 = (Spinner) findViewById(R.id.spinner2);
		spinner3 = (Spinner) findViewById(R.id.spinner3);
		toggleButton1 = (ToggleButton) findViewById(R.id.toggleButton1);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView4 = (TextView) findViewById(R.id.textView4);

		camText1 = (TextView) findViewById(R.id.camText1);

	}

	private void initilization() {

		unSentDataDS = new UnsentDataDataSource(this);
		record = new UnsentRec();

		meetingImagesList = new ArrayList<ImagesDetail>();

	}

	/**
	 * Posts to the UI thread, so it can be called from any thread; completed=true asks
	 * DashBoardViewController for GPS and leaves the screen open, and false finishes it with the
	 * slide-out animation.
	 */
	private void dialogBoxInUIthread(final String title, final String msg,
			final Context c, final boolean completed) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						EveningMeetingTownViewController.this);
				builder.setTitle(title);
				builder.setMessage(msg);
				builder.setNeutralButton(
						getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								if (completed) {
									{
										DashBoardViewController.getGPSLocation();
									}
								} else {
									finish();
									overridePendingTransition(R.anim.left_in,
											R.anim.right_out);
								}
							}
						});
				builder.show();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.v("MSPC", "onResume Called ");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.v("MSPC", "onStop Called ");
	}

	@Override
	public void onBackPressed() {
		// overridePendingTransition after finish gives the same left_in/right_out slide that the
		// dialog's close path uses.
		super.onBackPressed();
		Log.v("MSPC", "onBackPressed ");
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);

	}

	public void onClick(View arg0) {

	}

	/**
	 * Request code 1 is the only code onActivityResult acts on; the camera intent targets
	 * TEMP_IMG_PATH, which onActivityResult reads back.
	 */
	public void picForMeeting(View view) {

		startActivityForResult(
				UIHelper.getInstance().getIntentToStoreFile(
						Constants.TEMP_IMG_PATH, this), 1);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		ImagesDetail imgDetObj;
		LayoutInflater li;
		li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imgDetObj = new ImagesDetail();
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or failed capture leaves the current picture and list unchanged.
		if (resultCode == RESULT_OK) {
			// The file is decoded, then rotated by the angle found from the same file, then passed
			// to compressBitmap with 171 and 302 before base64 encoding.
			Bitmap bitmap = BitmapFactory.decodeFile(Constants.TEMP_IMG_PATH
					.toString());
			bitmap = UIHelper.getInstance().rotateImageByfindingAngle(bitmap,
					Constants.TEMP_IMG_PATH);
			bitmap = UIHelper.getInstance().compressBitmap(getResources(),
					bitmap, 171, 302);

			// The id is fixed per user and screen, for example employee "E12" gives "E12_7_01",
			// which fits the one-picture rule below.
			imgDetObj.setId(Constants.USER_PROFILE.getEmployee_id()
					+ "_" + SCREEN_NO + "_01");
			imgDetObj.setUser_id(Constants.USER_PROFILE
					.getEmployee_id());
			imgDetObj.setImageEncodedBase64(UIHelper.getInstance()
					.encodeTobase64(bitmap));
			// The bitmap is decoded and encoded before the request code is checked, so any other
			// code does that work and then drops the result.
			if (requestCode == 1) {

				// only one meeting image is kept; a new picture replaces the old one
				if (meetingImagesList.size() > 0) {
					meetingImagesList.remove(0);
				}
				meetingImagesList.add(imgDetObj);
				adapter.notifyDataSetChanged();

			}
		}

	}

	/**
	 * Puts the record JSON first under "json", then each image under "image_" plus its position,
	 * so two images give json, image_0, image_1.
	 */
	private ArrayList<NameValuePair> recForServer(UnsentRec unsentRec)
			throws JSONException {

		ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		int i = 0;
		makeJSON();
		nameValuePair.add(new BasicNameValuePair("json", unsentRec.getJson()));
		for (ImagesDetail detail : unsentRec.getImages()) {

			nameValuePair.add(new BasicNameValuePair("image_" + i, detail
					.getImageEncodedBase64()));
			i++;
		}
		return nameValuePair;
	}

	/**
	 * Builds the same record shape as dataCollection, but the images list stays empty when no
	 * picture was taken.
	 */
	private UnsentRec recForDB() throws JSONException {

		Calendar c = Calendar.getInstance();
		UnsentRec unsentRec = new UnsentRec();
		unsentRec.images = new ArrayList<ImagesDetail>();
		unsentRec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		unsentRec.setJson(makeJSON());
		unsentRec.setDate_created(DateAndTimeHelper.getInstance()
				.formattedDateTime((c.getTimeInMillis() / 1000L)));
		unsentRec.setDate_modify(DateAndTimeHelper.getInstance()
				.formattedDateTime((c.getTimeInMillis() / 1000L)));
		if (meetingImagesList.size() > 0) {
			for (ImagesDetail detail : meetingImagesList) {
				unsentRec.images.add(detail);
			}
		}
		return unsentRec;
	}

	/**
	 * When online, the record is first converted by ProjectLibrary.recForServer and passed with
	 * true; when offline, the raw record goes with false.
	 */
	private void gotoSubmit() throws JSONException {

		record = dataCollection();
		if (Network.getInstance().isInternetConnected(this)) {
			new StoreUnsentData(this).execute(
					ProjectLibrary.getInstance().recForServer(record),
					true);
		} else {
			new StoreUnsentData(this).execute(record, false);
		}

	}

	/**
	 * Both timestamps come from one Calendar read, converted from milliseconds to seconds, for
	 * example 1700000000123 ms becomes 1700000000, so date_created equals date_modify.
	 */
	private UnsentRec dataCollection() throws JSONException {

		Calendar c = Calendar.getInstance();
		UnsentRec unsentRec = new UnsentRec();
		unsentRec.images = new ArrayList<ImagesDetail>();
		unsentRec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		unsentRec.setJson(makeJSON());
		unsentRec.setDate_created(DateAndTimeHelper.getInstance()
				.formattedDateTime((c.getTimeInMillis() / 1000L)));
		unsentRec.setDate_modify(DateAndTimeHelper.getInstance()
				.formattedDateTime((c.getTimeInMillis() / 1000L)));
		if (meetingImagesList.size() > 0) {
			for (ImagesDetail detail : meetingImagesList) {
				unsentRec.images.add(detail);
			}
		} else {
			// placeholder entry when no picture was taken
			unsentRec.images.add(new ImagesDetail());
		}
		return unsentRec;
	}

	/**
	 * Reads the live toggle and spinner selections, so it must run after synchSpinner has given
	 * each spinner a non-empty list; its own Calendar read means its timestamps can differ
	 * slightly from the record's.
	 */
	private String makeJSON() throws JSONException {

		JSONObject json = new JSONObject();
		Calendar c = Calendar.getInstance();
		json.put("screen_id", SCREEN_NO);
		json.put("imei_number", SplashScreen.CURRENT_IMEI);
		json.put("user_id", Constants.USER_PROFILE.getEmployee_id());
		json.put("day", Constants.SELECTED_DAY);
		json.put("area", Constants.SELECTED_AREA);
		json.put("meeting_chaired_by_assistant_commissioner",
				toggleButton1.isChecked());
		json.put("total_number_of_ucmos_in_town", spinner1.getSelectedItem()
				.toString());
		json.put("number_of_ucmos_present_at_meeting", spinner2
				.getSelectedItem().toString());
		json.put("number_of_teams_present_at_meeting", spinner3
				.getSelectedItem().toString());
		// Either 0 or 1, because onActivityResult keeps at most one picture.
		json.put("meeting_image_count", meetingImagesList.size());
		if (DashBoardViewController.myLocation != null) {
			json.put("latitude", DashBoardViewController.myLocation
					.getLatitude());
			json.put("longitude", DashBoardViewController.myLocation
					.getLongitude());
		} else {
			// When there is no fix, latitude and longitude are sent as empty strings rather than
			// left out.
			json.put("latitude", "");
			json.put("longitude", "");
		}
		json.put("date_created", DateAndTimeHelper.getInstance()
				.formattedDateTime((c.getTimeInMillis() / 1000L)));
		json.put("date_modify", DateAndTimeHelper.getInstance()
				.formattedDateTime((c.getTimeInMillis() / 1000L)));
		return json.toString();

	}

	/**
	 * ProgressDialog.show already displays the dialog; setCancelable(false) then overrides its
	 * cancelable=true argument so the back key cannot dismiss it.
	 */
	public void showLoading() {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				pDialogTh = ProgressDialog.show(
						EveningMeetingTownViewController.this, "", "Loading...",
						true, true);
				pDialogTh.setCancelable(false);
				if (!pDialogTh.isShowing()) {
					pDialogTh.show();
				}
			}
		});
	}

	public void hideLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Cancels only a visible dialog, so calling this twice does no harm once
				// showLoading has set pDialogTh.
				if (pDialogTh.isShowing()) {
					pDialogTh.cancel();
				}
			}
		});
	}

	/**
	 * Uses the shared typeface and sizes from ApplicationState and SplashScreen; bodyTitle and the
	 * two buttons keep their layout styling.
	 */
	private void applyFontsandSize() {

		title.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle2.setTypeface(ApplicationState.Fonts.Lato_Reg);
		camText1.setTypeface(ApplicationState.Fonts.Lato_Reg);
		textView1.setTypeface(ApplicationState.Fonts.Lato_Reg);
		textView2.setTypeface(ApplicationState.Fonts.Lato_Reg);
		textView3.setTypeface(ApplicationState.Fonts.Lato_Reg);
		textView4.setTypeface(ApplicationState.Fonts.Lato_Reg);

		title.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle2.setTextSize(SplashScreen.mediamfontSizeBody);
		textView1.setTextSize(SplashScreen.maxFontSizeBody);
		textView2.setTextSize(SplashScreen.maxFontSizeBody);
		textView3.setTextSize(SplashScreen.maxFontSizeBody);
		textView4.setTextSize(SplashScreen.maxFontSizeBody);
		camText1.setTextSize(SplashScreen.maxFontSizeBody);
		subTitle.setTextColor(getResources().getColor(R.color.subTitle));
		subTitle2.setTextColor(getResources().getColor(R.color.userNameInSubTitle));
		camText1.setTextColor(getResources().getColor(R.color.btnTxtColor));
		textView1.setTextColor(getResources().getColor(R.color.bodyTxt));
		textView2.setTextColor(getResources().getColor(R.color.bodyTxt));
		textView3.setTextColor(getResources().getColor(R.color.bodyTxt));
		textView4.setTextColor(getResources().getColor(R.color.bodyTxt));
	}

}
