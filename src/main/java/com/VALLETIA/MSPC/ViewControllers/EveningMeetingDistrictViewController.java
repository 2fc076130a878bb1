/*
 * Activity screen for recording an evening district meeting: the user picks a team count from a
 * spinner, takes one meeting photo through a camera intent and submits both. onCreate binds the
 * views, creates the data source, record and image list, then sets an adapter over that list so
 * the horizontal strip shows the photo. A returned photo is decoded from the shared temp path,
 * rotated, compressed and base64-encoded into an ImagesDetail that replaces any earlier one.
 * Submit needs DashBoardViewController.myLocation; with it, gotoSubmit builds an UnsentRec from
 * makeJSON and the photo list and hands it to StoreUnsentData, in a form that depends on
 * connectivity.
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

public class EveningMeetingDistrictViewController extends Activity implements View.OnClickListener {

	private HorizontalListView listview;
	private TextView title, subTitle, subTitle2, bodyTitle;
	private Button submitBtn;
	private Button SyncBtn;
	private Spinner spinner1;
	private TextView textView1, camText1;
	private UnsentDataDataSource unSentDataDS;
	private ProgressDialog pDialogTh = null;

	private BaseAdapter adapter;
	private UnsentRec record;

	public static Bitmap attendanceImage;
	private ServerResponse serverResponse;
	private ArrayList<ImagesDetail> meetingImagesList;
	/**
	 * Used both as the JSON "screen_id" and inside each image id, so the two stay in step.
	 */
	private String SCREEN_NO = "6";
	private String r = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evening_meeting_district);
		// Order matters: every later step reads views bound by featchUI, and the adapter below
		// needs the list that initilization creates, or it would wrap null.
		featchUI();
		initilization();
		setTxt();
		synchSpinner();
		applyFontsandSize();

		adapter = new HorizantalListAdaptar(this, meetingImagesList);
		listview.setAdapter(adapter);

		SyncBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Without a GPS fix nothing is submitted; the dialog's OK button asks the
					// dashboard to fetch a location instead.
					if (DashBoardViewController.myLocation != null) {
						gotoSubmit();
					} else {
						dialogBoxInUIthread(
								getResources().getString(R.string.alert),
								getResources().getString(R.string.gps_location_mas),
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
		subTitle.setText(getResources().getString(R.string.evening_meeting_distric));
		// Shows the profile designation followed by " USER", for example "Manager" becomes
		// "Manager USER".
		subTitle2.setText(Constants.USER_PROFILE.getDesignation() + " USER");
		bodyTitle.setText(getResources().getString(R.string.meetings_and_events));
	}

	private void synchSpinner() {

		ArrayAdapter<String> adapter1;
		// Constants.NUMBERS must be non-empty, because makeJSON calls toString on the spinner's
		// selected item.
		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Constants.NUMBERS);
		spinner1.setAdapter(adapter1);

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
		textView1 = (TextView) findViewById(R.id.textView1);
		camText1 = (TextView) findViewById(R.id.camText1);
	}

	private void initilization() {

		unSentDataDS = new UnsentDataDataSource(this);
		record = new UnsentRec();
		meetingImagesList = new ArrayList<ImagesDetail>();
	}

	/**
	 * Posts to the UI thread so it can be called from any thread; completed true requests a GPS
	 * fix on OK, while false closes the screen with the same slide-out used by back navigation.
	 */
	private void dialogBoxInUIthread(final String title, final String msg,
			final Context cntx, final boolean completed) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						EveningMeetingDistrictViewController.this);
				builder.setTitle(title);
				builder.setMessage(msg);
				builder.setNeutralButton(getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								if (completed) {
									DashBoardViewController.getGPSLocation();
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
		// The superclass already finishes the activity; the override adds the left-in/right-out
		// transition.
		super.onBackPressed();
		Log.v("MSPC", "onBackPressed ");
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	public void picForMeeting(View v) {

		// Request code 1 marks a meeting photo; the camera writes the full image to
		// Constants.TEMP_IMG_PATH, which is why the result is read from that file rather than from
		// the returned intent.
		startActivityForResult(UIHelper.getInstance().getIntentToStoreFile(
				Constants.TEMP_IMG_PATH, this), 1);
	}

	public void picForAttendance(View v) {

		// Uses the same temp file as the meeting photo with request code 2; onActivityResult
		// appends to the list only for code 1.
		startActivityForResult(UIHelper.getInstance().getIntentToStoreFile(
				Constants.TEMP_IMG_PATH, this), 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		final LayoutInflater inflaterForValidation = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		ImagesDetail imgDetail = new ImagesDetail();
		
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Cancelled captures skip this block, so the list keeps its old photo.
			Bitmap tmpBitMap = BitmapFactory.decodeFile(Constants.TEMP_IMG_PATH
					.toString());
			tmpBitMap = UIHelper.getInstance().rotateImageByfindingAngle(
					tmpBitMap, Constants.TEMP_IMG_PATH);
			// The bitmap is rotated first using the file at the temp path, then scaled by
			// compressBitmap with the fixed 171 and 302 arguments before encoding.
			tmpBitMap = UIHelper.getInstance().compressBitmap(getResources(),
					tmpBitMap, 171, 302);

			// Id is employee id, screen number and a fixed "_01", e.g. employee 1234 gives
			// "1234_6_01"; the fixed suffix fits the single-photo rule below.
			imgDetail.setId(Constants.USER_PROFILE.getEmployee_id() + "_"
					+ SCREEN_NO + "_01");
			imgDetail.setUser_id(Constants.USER_PROFILE.getEmployee_id());

			imgDetail.setImageEncodedBase64(UIHelper.getInstance()
					.encodeTobase64(tmpBitMap));
			// only one meeting image is kept; a new one replaces the old
			if (requestCode == 1) {
				if (meetingImagesList.size() > 0) {
					meetingImagesList.remove(0);
				}

				meetingImagesList.add(imgDetail);
				adapter.notifyDataSetChanged();
			}
		}
	}

	private ArrayList<NameValuePair> recForServer(UnsentRec rec)
			throws JSONException {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		makeJSON();
		// Form fields are "json" followed by one "image_N" per photo counting from zero, so two
		// photos give json, image_0, image_1.
		nameValuePairs.add(new BasicNameValuePair("json", rec
				.getJson()));
		int counter = 0;
		for (ImagesDetail tmpImageDetail : rec.getImages()) {
			nameValuePairs.add(new BasicNameValuePair("image_"
					+ counter, tmpImageDetail.getImageEncodedBase64()));
			counter++;
		}
		return nameValuePairs;
	}

	private UnsentRec recForDB() throws JSONException {
		Calendar cal = Calendar.getInstance();
		UnsentRec rec = new UnsentRec();
		rec.images = new ArrayList<ImagesDetail>();

		rec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		rec.setJson(makeJSON());
		rec.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(
				cal.getTimeInMillis() / 1000));
		rec.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(
				cal.getTimeInMillis() / 1000));

		if (meetingImagesList.size() > 0) {
			for (ImagesDetail tmpImageDetail : meetingImagesList) {
				rec.images.add(tmpImageDetail);
			}
		}

		return rec;
	}

	private void gotoSubmit() throws JSONException {
		// The fresh record replaces the field created in initilization, so each submit snapshots
		// the current spinner value, photo and location.
		record = dataCollection();

		if (Network.getInstance().isInternetConnected(this)) {
			// When online the record is first turned into form fields by ProjectLibrary and passed
			// with true; offline the record itself goes with false.
			new StoreUnsentData(this).execute(
					ProjectLibrary.getInstance().recForServer(record), true);
		} else {
			new StoreUnsentData(this).execute(record, false);
		}
	}

	/**
	 * Builds a new record each call; its image list holds the same ImagesDetail objects as
	 * meetingImagesList, not copies, and stays empty if no photo was taken.
	 */
	private UnsentRec dataCollection() throws JSONException {
		Calendar cal = Calendar.getInstance();
		UnsentRec rec = new UnsentRec();
		rec.images = new ArrayList<ImagesDetail>();

		rec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		rec.setJson(makeJSON());
		rec.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(
				cal.getTimeInMillis() / 1000));
		rec.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(
				cal.getTimeInMillis() / 1000));

		if (meetingImagesList.size() > 0) {
			for (ImagesDetail tmpImageDetail : meetingImagesList) {
				rec.images.add(tmpImageDetail);
			}
		}

		return rec;
	}

	private String makeJSON() throws JSONException {

		JSONObject rootObj = new JSONObject();
		Calendar cal = Calendar.getInstance();

		rootObj.put("screen_id", SCREEN_NO);
		rootObj.put("imei_number", SplashScreen.CURRENT_IMEI);
		rootObj.put("user_id", Constants.USER_PROFILE
				.getEmployee_id());
		rootObj.put("day", Constants.SELECTED_DAY);
		rootObj.put("area", Constants.SELECTED_AREA);
		rootObj.put("number_of_teams_present_at_meeting", spinner1
				.getSelectedItem().toString());
		// The replacement logic in onActivityResult keeps this at 0 or 1.
		rootObj.put("meeting_image_count", meetingImagesList.size());
		
		// When there is no fix the keys are still written, as empty strings, so the JSON always
		// has the same fields.
		if (DashBoardViewController.myLocation != null) {
			rootObj.put("latitude",
					DashBoardViewController.myLocation.getLatitude());
			rootObj.put("longitude",
					DashBoardViewController.myLocation.getLongitude());
		} else {
			rootObj.put("latitude", "");
			rootObj.put("longitude", "");

		}
		
		// These timestamps use their own Calendar, so they can differ by a second from the
		// record's dates set in dataCollection.
		rootObj.put("date_created", DateAndTimeHelper
				.getInstance().formattedDateTime(cal.getTimeInMillis() / 1000));
		rootObj.put("date_modify", DateAndTimeHelper
				.getInstance().formattedDateTime(cal.getTimeInMillis() / 1000));

		return rootObj.toString();
	}

	public void showLoading() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// ProgressDialog.show already displays the dialog; setCancelable(false) then
				// overrides the cancelable true passed here so the user cannot dismiss it.
				pDialogTh = ProgressDialog.show(EveningMeetingDistrictViewController.this, "", "Loading...", true,
						true);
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

				// pDialogTh is only set by showLoading, so hideLoading must come after it or this
				// line throws on null.
				if (pDialogTh.isShowing()) {
					pDialogTh.cancel();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Reads static fonts and sizes from ApplicationState and SplashScreen, so those must be set
	 * before this screen opens; bodyTitle gets no styling here.
	 */
	private void applyFontsandSize() {
		// font
		title.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle2.setTypeface(ApplicationState.Fonts.Lato_Reg);
		camText1.setTypeface(ApplicationState.Fonts.Lato_Reg);
		textView1.setTypeface(ApplicationState.Fonts.Lato_Reg);
		// font size
		title.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle2.setTextSize(SplashScreen.mediamfontSizeBody);
		textView1.setTextSize(SplashScreen.maxFontSizeBody);
		camText1.setTextSize(SplashScreen.maxFontSizeBody);
		// color
		subTitle.setTextColor(getResources().getColor(R.color.subTitle));
		subTitle2.setTextColor(getResources().getColor(
				R.color.userNameInSubTitle));
		camText1.setTextColor(getResources().getColor(R.color.btnTxtColor));
		textView1.setTextColor(getResources().getColor(R.color.bodyTxt));
	}

}
