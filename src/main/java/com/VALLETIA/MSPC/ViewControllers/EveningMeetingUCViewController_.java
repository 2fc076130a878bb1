/*
 * Runs a form screen where a user records an evening meeting: a number chosen from a spinner, one
 * meeting photo taken with the camera, and a day picked from a pop-up list. onCreate binds the
 * views, creates the image list and the data source, fills the spinner and attaches an adapter
 * that shares that same image list, so later changes show after notifyDataSetChanged. Photos come
 * back through onActivityResult, are decoded from a fixed temporary path, rotated, shrunk and
 * stored as Base64. Submitting needs a known GPS location; dataCollection and makeJSON then pack
 * the spinner value, image count, coordinates and timestamps into an UnsentRec that
 * StoreUnsentData handles one way online and another offline.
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
import android.view.View.OnClickListener;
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

public class EveningMeetingUCViewController_ extends Activity implements OnClickListener {
	private TextView title, subTitle, bodyTitle, subTitle2, textView1, camText1;
	private Spinner spinner1;
	private Button SyncBtn, submitBtn, selectDayBtn;
	private AlertDialog.Builder singlechoicedialog;
	private HorizontalListView listview;
	private BaseAdapter adapter;
	/**
	 * Screen identifier written as screen_id in the JSON and embedded in every image id, so
	 * employee id 42 gives image id "42_26_01".
	 */
	private String SCREEN_NO = "26";
	private UnsentDataDataSource unSentDataDS;
	private ServerResponse serverResponse;
	private UnsentRec record;
	private String r = "";
	/**
	 * Images captured for the meeting; the same instance is handed to the list adapter, so it must
	 * be changed in place and not replaced, or the strip would stop reflecting it.
	 */
	private ArrayList<ImagesDetail> meetingImagesList;
	public static Bitmap attendanceImage;
	/**
	 * Assigned by showLoading and read by hideLoading, so hideLoading expects showLoading to have
	 * run first.
	 */
	private ProgressDialog pDialogTh = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evening_meeting_uc_sub);
		// Views are looked up first because every later setup step writes to them, and
		// initilization must create meetingImagesList before the adapter is built around it.
		featchUI();
		initilization();
		setTxt();
		synchSpinner();
		applyFontsandSize();

		adapter = new HorizantalListAdaptar(this, meetingImagesList);
		listview.setAdapter(adapter);

		SyncBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		submitBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Submission goes ahead only when the dashboard holds a location; otherwise
					// the alert is raised with completed set to true, so its OK button starts a
					// new GPS lookup instead of closing the screen.
					if (DashBoardViewController.myLocation != null) {
						gotoSubmit();
					} else {
						dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.gps_location_mas), getApplicationContext(), true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

	}

	private void setTxt() {

		title.setText(getResources().getString(R.string.intra_campaign));
		subTitle.setText(getResources().getString(R.string.evening_meeting_uc));
		subTitle2.setText(Constants.USER_PROFILE.getDesignation() + " USER");
		bodyTitle.setText(getResources().getString(R.string.meetings_and_events));

	}

	private void synchSpinner() {

		ArrayAdapter<String> numbersAdaptar = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Constants.NUMBERS);
		spinner1.setAdapter(numbersAdaptar);

	}

	private void featchUI() {
		listview = (HorizontalListView) findViewById(R.id.listOfMeetingImages);
		title = (TextView) findViewById(R.id.Title);
		subTitle = (TextView) findViewById(R.id.subTitle);
		subTitle2 = (TextView) findViewById(R.id.subTitle2);
		bodyTitle = (TextView) findViewById(R.id.bodyTitle);
		SyncBtn = (Button) findViewById(R.id.SyncBtn);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		selectDayBtn = (Button) findViewById(R.id.selectDayBtn);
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
	 * The dialog is built inside runOnUiThread, so this may be called from any thread without
	 * touching views off the UI thread.
	 */
	private void dialogBoxInUIthread(final String title, final String msg, final Context context, final boolean completed) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(EveningMeetingUCViewController_.this);
				alertDialog.setTitle(title);
				// Setting Dialog Message
				alertDialog.setMessage(msg);
				alertDialog.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Retry GPS lookup when requested, otherwise close the screen
						if (completed) {
							DashBoardViewController.getGPSLocation();
						} else {

							finish();
							overridePendingTransition(R.anim.left_in, R.anim.right_out);

						}

					}
				});

				// Showing Alert Message
				alertDialog.show();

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
		// Call Back pressed
		super.onBackPressed();
		Log.v("MSPC", "onBackPressed ");
		finish();
		// overridePendingTransition has to follow finish so the left-in and right-out pair
		// replaces the default closing animation.
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	public void picForMeeting(View view) {

		// Request code 1 marks a meeting photo; the intent makes the camera write into
		// Constants.TEMP_IMG_PATH, which onActivityResult reads back.
		startActivityForResult(UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH, this), 1);

	}

	public void picForAttendance(View view) {

		// Request code 2 marks an attendance photo and uses the same temporary file, so each
		// capture overwrites the previous one on disk.
		startActivityForResult(UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH, this), 2);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ImagesDetail imageDetail = new ImagesDetail();
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture leaves the list untouched; only RESULT_OK reads the temporary file.
		if (resultCode == Activity.RESULT_OK) {

			Bitmap decodedImage = BitmapFactory.decodeFile(Constants.TEMP_IMG_PATH.toString());
			Bitmap rotatedImage = UIHelper.getInstance().rotateImageByfindingAngle(decodedImage, Constants.TEMP_IMG_PATH);
			// The decoded file is passed with its path to the rotation helper, then compressed
			// with 171 and 302 as target dimensions, and finally Base64-encoded so it can travel
			// as a text parameter.
			Bitmap compressedImage = UIHelper.getInstance().compressBitmap(getResources(), rotatedImage, 171, 302);
			// The id suffix is fixed at _01 because the list keeps at most one meeting image.
			imageDetail.setId(Constants.USER_PROFILE.getEmployee_id() + "_" + SCREEN_NO + "_01");
			imageDetail.setUser_id(Constants.USER_PROFILE.getEmployee_id());
			imageDetail.setImageEncodedBase64(UIHelper.getInstance().encodeTobase64(compressedImage));
			// Only request code 1 changes the list; removing index 0 first holds it at one entry,
			// so a second meeting photo replaces the first instead of being appended.
			if (requestCode == 1) {
				if (meetingImagesList.size() > 0) {
					meetingImagesList.remove(0);
				}
				meetingImagesList.add(imageDetail);
				adapter.notifyDataSetChanged();
			}
			
			

		}
	}

	private ArrayList<NameValuePair> recForServer(UnsentRec converted_record) throws JSONException {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		makeJSON();

		nameValuePairs.add(new BasicNameValuePair("json", converted_record.getJson()));
		int image_count = 0;
		for (ImagesDetail image : converted_record.getImages()) {
			nameValuePairs.add(new BasicNameValuePair("image_" + image_count, image.getImageEncodedBase64()));
			image_count++;
		}
		return nameValuePairs;
	}

	private UnsentRec recForDB() throws JSONException {
		Calendar c = Calendar.getInstance();
		UnsentRec converted_record;
		converted_record = new UnsentRec();
		converted_record.images = new ArrayList<ImagesDetail>();
		converted_record.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		converted_record.setJson(makeJSON());
		converted_record.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(c.getTimeInMillis() / 1000));
		converted_record.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(c.getTimeInMillis() / 1000));
		if (meetingImagesList.size() > 0) {
			for (ImagesDetail image : meetingImagesList) {
				converted_record.images.add(image);
			}

		}

		return converted_record;
	}

	private void gotoSubmit() throws JSONException {
		// The newly built record is kept in the record field before it goes to StoreUnsentData.
		record = dataCollection();
		// With a connection the record is first turned into name-value pairs by ProjectLibrary and
		// passed with true; offline the UnsentRec itself is passed with false, so StoreUnsentData
		// receives a different first argument type in each branch.
		if (Network.getInstance().isInternetConnected(EveningMeetingUCViewController_.this)) {

			new StoreUnsentData(EveningMeetingUCViewController_.this).execute(ProjectLibrary.getInstance().recForServer(record), true);

		} else {
			new StoreUnsentData(EveningMeetingUCViewController_.this).execute(record, false);
		}

	}

	/**
	 * Builds the record from the current form: user id, the JSON text from makeJSON, creation and
	 * modification times from one Calendar reading, and a new list holding the same ImagesDetail
	 * objects as meetingImagesList. Times are milliseconds divided by 1000 with integer division,
	 * so 5,999 ms becomes 5 s and the fraction is dropped.
	 */
	private UnsentRec dataCollection() throws JSONException {
		Calendar c = Calendar.getInstance();
		UnsentRec converted_record;
		converted_record = new UnsentRec();
		converted_record.images = new ArrayList<ImagesDetail>();
		converted_record.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		converted_record.setJson(makeJSON());
		converted_record.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(c.getTimeInMillis() / 1000));
		converted_record.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(c.getTimeInMillis() / 1000));
		if (meetingImagesList.size() > 0) {
			for (ImagesDetail image : meetingImagesList) {
				converted_record.images.add(image);
			}

		}

		return converted_record;
	}

	/**
	 * Serialises the form into one JSON string; meeting_image_count is 0 or 1, given how
	 * onActivityResult limits the list.
	 */
	private String makeJSON() throws JSONException {
		JSONObject jsonOBJ = new JSONObject();
		Calendar c = Calendar.getInstance();
		jsonOBJ.put("screen_id", SCREEN_NO);
		jsonOBJ.put("imei_number", SplashScreen.CURRENT_IMEI);
		jsonOBJ.put("user_id", Constants.USER_PROFILE.getEmployee_id());
		// The value sent is the spinner's selected entry as text, taken from the Constants.NUMBERS
		// list bound in synchSpinner, so synchSpinner must run before any submit.
		jsonOBJ.put("number_of_teams_present_at_meeting", spinner1.getSelectedItem().toString());
		jsonOBJ.put("meeting_image_count", meetingImagesList.size());

		// Empty strings are written when no fix exists, so both coordinate keys appear in every
		// record.
		if (DashBoardViewController.myLocation != null) {
			jsonOBJ.put("latitude", DashBoardViewController.myLocation.getLatitude());
			jsonOBJ.put("longitude", DashBoardViewController.myLocation.getLongitude());
		} else {

			jsonOBJ.put("latitude", "");
			jsonOBJ.put("longitude", "");

		}
		// These dates come from a separate Calendar reading from the ones dataCollection sets on
		// the UnsentRec, so the two can differ by the time between the readings.
		jsonOBJ.put("date_created", DateAndTimeHelper.getInstance().formattedDateTime(c.getTimeInMillis() / 1000));
		jsonOBJ.put("date_modify", DateAndTimeHelper.getInstance().formattedDateTime(c.getTimeInMillis() / 1000));

		return jsonOBJ.toString();
	}

	public void showLoading() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The fifth argument makes the dialog cancelable, but setCancelable(false) right
				// after overrides it, so the back key cannot dismiss it while work runs.
				// ProgressDialog.show already displays the dialog, so the isShowing check only
				// acts if it is not yet visible.
				pDialogTh = ProgressDialog.show(EveningMeetingUCViewController_.this, "", "Loading...", true, true);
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
				// Cancels only a dialog that is still visible, so calling this twice has no
				// further effect.
				if (pDialogTh.isShowing()) {
					pDialogTh.cancel();
				}

			}
		});

	}

	private void applyFontsandSize() {

		title.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle2.setTypeface(ApplicationState.Fonts.Lato_Reg);
		camText1.setTypeface(ApplicationState.Fonts.Lato_Reg);
		textView1.setTypeface(ApplicationState.Fonts.Lato_Reg);

		// Text sizes are read from values held on SplashScreen: headings use the minimum heading
		// size, the user line the medium body size and the body labels the maximum body size.
		title.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle2.setTextSize(SplashScreen.mediamfontSizeBody);
		textView1.setTextSize(SplashScreen.maxFontSizeBody);
		camText1.setTextSize(SplashScreen.maxFontSizeBody);

		subTitle.setTextColor(getResources().getColor(R.color.subTitle));
		subTitle2.setTextColor(getResources().getColor(R.color.userNameInSubTitle));
		camText1.setTextColor(getResources().getColor(R.color.btnTxtColor));
		textView1.setTextColor(getResources().getColor(R.color.bodyTxt));

	}

	public void gotoMicroPlanSelector(View view) {

		// Day choices are fixed at one to five; the chosen label is written onto selectDayBtn, and
		// nothing in this screen stores it elsewhere or adds it to the JSON.
		final String[] selectDayItems = { "1", "2", "3", "4", "5" };
		popUpforList(selectDayBtn, selectDayItems, getResources().getString(R.string.select_day));
	}

	private void popUpforList(final TextView btnTxtView, final String iteams[], String Title) {

		singlechoicedialog = new AlertDialog.Builder(this);
		singlechoicedialog.setTitle(Title);
		// Passing -1 opens the list with no entry preselected; a tap copies that entry's text onto
		// the given view and cancels the dialog at once, so one tap both selects and dismisses.
		singlechoicedialog.setSingleChoiceItems(iteams, -1, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {
				btnTxtView.setText(iteams[item]);

				Log.v("MSPC", "Selected Item from List" + iteams[item]);
				dialog.cancel();
			}
		});
		singlechoicedialog.create().show();
	}

	@Override
	public void onClick(View v) {

	}
}
