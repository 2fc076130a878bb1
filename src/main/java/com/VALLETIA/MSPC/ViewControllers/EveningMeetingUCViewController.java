/*
 * Runs the evening meeting form screen: the user picks a day from a popup, fills count fields,
 * chooses a team count in a spinner and may take one meeting photo with the camera. The photo
 * lands in meetingImagesList, which the horizontal list adapter shows and which makeJSON and
 * dataCollection read at submit time. Submitting requires a positive day, a known location in
 * DashBoardViewController.myLocation and the mandatory fields. It then builds an UnsentRec holding
 * the form JSON and images and passes it to StoreUnsentData, marked for sending or for storing
 * depending on connectivity.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Activity for the evening meeting form; onCreate must run featchUI before any method that touches
 * views, and initilization before the adapter is built, since the adapter is handed
 * meetingImagesList.
 */
public class EveningMeetingUCViewController extends Activity implements
		View.OnClickListener {
	private HorizontalListView listview;
	private TextView title, subTitle, subTitle2, bodyTitle, camText1,
			textView1;
	private EditText ETRow2, ETRow2b, ETRow3, ETRow4, ETRow5, ETRow6, ETRow7;
	private Button SyncBtn, selectDayBtn, submitBtn;
	private BaseAdapter adapter;
	public static Bitmap attendanceImage;
	private AlertDialog.Builder singlechoicedialog;
	private Spinner spinner1;
	/**
	 * SCREEN_NO is sent as screen_id in the JSON and embedded in each image id, so it identifies
	 * this form to the receiver.
	 */
	private String SCREEN_NO = "8", r = "";
	/**
	 * Holds at most one meeting image, because onActivityResult removes the first entry before
	 * adding a new one.
	 */
	private ArrayList<ImagesDetail> meetingImagesList;
	private RelativeLayout relativeLayoutMainBody;
	/**
	 * Created by showLoading; hideLoading dereferences it, so it must only run after showLoading.
	 */
	private ProgressDialog pDialogTh = null;
	private ServerResponse serverResponse;
	private UnsentDataDataSource unSentDataDS;
	/**
	 * Replaced on each submit by dataCollection; the instance made in initilization is not read
	 * before that.
	 */
	private UnsentRec record;

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The steps below are ordered: views are looked up first, then the image list is created,
		// and only then are texts, spinner items, fonts and the adapter applied to them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evening_meeting_uc);
		featchUI();
		initilization();
		setTxt();
		synchSpinner();
		applyFontsandSize();

		// Adaptar for listview
		adapter = new HorizantalListAdaptar(this, meetingImagesList);
		// The adapter keeps a reference to meetingImagesList itself, so onActivityResult edits
		// that list and calls notifyDataSetChanged rather than building a new adapter.
		listview.setAdapter(adapter);
		SyncBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});

		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					// The day button text is set only by the popup to "1" through "5", so a chosen
					// day parses to a positive number here.
					if (Integer.parseInt(selectDayBtn.getText().toString()) > 0) {
						// Submission needs a location fix because makeJSON writes latitude and
						// longitude from it.
						if (DashBoardViewController.myLocation != null) {
							if (checkMandatory()) {
								gotoSubmit();
							} else {
								Toast.makeText(getApplicationContext(),
										"Fill data properly", Toast.LENGTH_SHORT)
										.show();
							}

						} else {
							// completed is true, so pressing OK asks the dashboard for a GPS
							// location again instead of closing the screen.
							dialogBoxInUIthread(
									getResources().getString(R.string.alert),
									getResources().getString(
											R.string.gps_location_mas), getApplicationContext(), true);
						}
					} else {
						Toast.makeText(getApplicationContext(), "Select day",
								Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	// Check madatory fields
	private Boolean checkMandatory() {
		// Only the day, ETRow2 and ETRow2b must be non-empty; every other field may be blank and
		// is then sent as an empty string.
		Boolean filled = false;
		if (!selectDayBtn.getText().toString().equals("")
				&& !ETRow2.getText().toString().equals("")
				&& !ETRow2b.getText().toString().equals("")) {
			filled = true;
		}
		return filled;
	}

	// set text body
	private void setTxt() {
		title.setText(getResources().getString(R.string.intra_campaign));
		subTitle.setText(getResources().getString(R.string.evening_meeting_uc));
		// Shows the logged-in user's designation followed by " USER".
		subTitle2.setText(Constants.USER_PROFILE.getDesignation() + " USER");

	}

	// Spinner for number of teams
	private void synchSpinner() {
		// The team-count spinner lists Constants.NUMBERS; makeJSON sends the selected item's text.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Constants.NUMBERS);
		spinner1.setAdapter(adapter);
	}

	// featch UI
	private void featchUI() {
		listview = (HorizontalListView) findViewById(R.id.listOfMeetingImages);
		title = (TextView) findViewById(R.id.Title);
		subTitle = (TextView) findViewById(R.id.subTitle);
		subTitle2 = (TextView) findViewById(R.id.subTitle2);
		bodyTitle = (TextView) findViewById(R.id.bodyTitle);
		SyncBtn = (Button) findViewById(R.id.SyncBtn);
		selectDayBtn = (Button) findViewById(R.id.selectDayBtn);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		textView1 = (TextView) findViewById(R.id.textView1);
		camText1 = (TextView) findViewById(R.id.camText1);
		ETRow2 = (EditText) findViewById(R.id.ETRow2);
		ETRow2b = (EditText) findViewById(R.id.ETRow2b);
		ETRow3 = (EditText) findViewById(R.id.ETRow3);
		ETRow4 = (EditText) findViewById(R.id.ETRow4);
		ETRow5 = (EditText) findViewById(R.id.ETRow5);
		ETRow6 = (EditText) findViewById(R.id.ETRow6);
		ETRow7 = (EditText) findViewById(R.id.ETRow7);
		relativeLayoutMainBody = (RelativeLayout) findViewById(R.id.relativeLayoutMainBody);
		ETRow3.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Caps the value at 5000: typing "5001" makes this call setText("5000"), which
				// fires afterTextChanged again, and since 5000 is not above 5000 the recursion
				// stops.
				if (ETRow3.getText().length() > 0)
					if (Integer.parseInt(ETRow3.getText().toString()) > 5000) {
						ETRow3.setText("5000");
					}

			}
		});

		ETRow4.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Same 5000 cap as ETRow3, applied to ETRow4.
				if (ETRow4.getText().length() > 0)
					if (Integer.parseInt(ETRow4.getText().toString()) > 5000) {
						ETRow4.setText("5000");
					}

			}
		});
	}

	// initialization
	private void initilization() {
		// Creates the local data source, a placeholder record and the empty image list the adapter
		// and camera result share.
		unSentDataDS = new UnsentDataDataSource(this);
		record = new UnsentRec();
		meetingImagesList = new ArrayList<ImagesDetail>();
	}

	/**
	 * Shows an alert on the UI thread so it can be called from any thread. With completed true, OK
	 * requests a new GPS location and the screen stays; with false, OK finishes the activity with
	 * the slide-back animation.
	 */
	private void dialogBoxInUIthread(final String title, final String msg,
			final Context context, final boolean completed) {
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						EveningMeetingUCViewController.this);
				builder.setTitle(title);
				builder.setMessage(msg);
				builder.setNeutralButton(
						getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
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
		// Finishes and plays the same left_in/right_out transition used when the alert closes the
		// screen.
		super.onBackPressed();
		Log.v("MSPC", "onBackPressed ");
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);

	}

	// Function for invoke camera for meeting
	public void picForMeeting(View v) {
		// Both camera actions write to Constants.TEMP_IMG_PATH; request code 1 marks a meeting
		// photo.
		startActivityForResult(
				UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH,
						EveningMeetingUCViewController.this), 1);
	}

	// Function for invoke camera for attendence
	public void picForAttendance(View v) {
		// Request code 2 is used for the attendance photo; onActivityResult only adds code 1
		// results to the list.
		startActivityForResult(
				UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH,
						EveningMeetingUCViewController.this), 2);
	}

	// After receiving data from camera
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancelled camera, leaves the list unchanged.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ImagesDetail imageDetail = new ImagesDetail();
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == android.app.Activity.RESULT_OK) {
			// The photo is read back from the temp file the camera intent wrote, rotated by the
			// angle the helper finds for that file, then compressed with the sizes 171 and 302
			// before Base64 encoding.
			Bitmap capturedImage = BitmapFactory
					.decodeFile(Constants.TEMP_IMG_PATH.toString());
			capturedImage = UIHelper.getInstance().rotateImageByfindingAngle(capturedImage,
					Constants.TEMP_IMG_PATH);

			Bitmap scalledImages = UIHelper.getInstance().compressBitmap(
					getResources(), capturedImage, 171, 302);

			// The id is employee id, screen number and "01"; an employee id of "E12" gives
			// "E12_8_01".
			imageDetail.setId(Constants.USER_PROFILE.getEmployee_id() + "_" + SCREEN_NO
					+ "_" + "01");
			imageDetail.setUser_id(Constants.USER_PROFILE.getEmployee_id());
			imageDetail.setImageEncodedBase64(UIHelper.getInstance().encodeTobase64(
					scalledImages));

			if (requestCode == 1) {
				// Replaces any earlier meeting photo, so retaking a picture keeps the list at one
				// entry and meeting_image_count at 1.
				if (meetingImagesList.size() > 0) {
					meetingImagesList.remove(0);
				}

				meetingImagesList.add(imageDetail);
				adapter.notifyDataSetChanged();
			}

		}

	}

	// Data collection to send server
	private ArrayList<NameValuePair> recForServer(UnsentRec recCollected)
			throws JSONException {
		// Builds form pairs: "json" carries the record's JSON, then each image is added as
		// "image_0", "image_1" and so on in list order.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		int count = 0;
		makeJSON();
		nameValuePairs.add(new BasicNameValuePair("json", recCollected.getJson()));
		for (ImagesDetail image : recCollected.getImages()) {
			nameValuePairs.add(new BasicNameValuePair("image_" + count, image
					.getImageEncodedBase64()));

			count++;
		}
		return nameValuePairs;
	}

	// Data collection for Database
	private UnsentRec recForDB() throws JSONException {
		// Dates are computed from the current time in seconds (milliseconds divided by 1000) and
		// formatted by DateAndTimeHelper; both created and modified get the same value.
		Calendar date = Calendar.getInstance();
		UnsentRec recCollected = new UnsentRec();
		recCollected.images = new ArrayList<ImagesDetail>();
		recCollected.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		recCollected.setJson(makeJSON());
		recCollected.setDate_created(DateAndTimeHelper.getInstance()
				.formattedDateTime(date.getTimeInMillis() / 1000));
		recCollected.setDate_modify(DateAndTimeHelper.getInstance()
				.formattedDateTime(date.getTimeInMillis() / 1000));
		if (meetingImagesList.size() > 0) {
			for (ImagesDetail image : meetingImagesList) {
				recCollected.images.add(image);
			}
		}
		return recCollected;
	}

	private void gotoSubmit() throws JSONException {
		// Data collection
		record = dataCollection();
		// check connection
		if (Network.getInstance().isInternetConnected(this)) {
			// internet is present
			new StoreUnsentData(EveningMeetingUCViewController.this)
					.execute(
							ProjectLibrary.getInstance().recForServer(
									record),
							true);
		} else {
			new StoreUnsentData(EveningMeetingUCViewController.this)
					.execute(record, false);

		}

	}

	// Data collection
	private UnsentRec dataCollection() throws JSONException {
		// Builds the record the same way recForDB does; gotoSubmit uses this one.
		Calendar date = Calendar.getInstance();
		UnsentRec recCollected = new UnsentRec();
		recCollected.images = new ArrayList<ImagesDetail>();
		recCollected.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		recCollected.setJson(makeJSON());
		recCollected.setDate_created(DateAndTimeHelper.getInstance()
				.formattedDateTime(date.getTimeInMillis() / 1000));
		recCollected.setDate_modify(DateAndTimeHelper.getInstance()
				.formattedDateTime(date.getTimeInMillis() / 1000));
		// Copies the images into a new list, so later camera results replace entries in
		// meetingImagesList without changing this record's list.
		if (meetingImagesList.size() > 0) {
			for (ImagesDetail image : meetingImagesList) {
				recCollected.images.add(image);
			}
		}
		return recCollected;
	}

	// make json

	private String makeJSON() throws JSONException {
		JSONObject jsonObj = new JSONObject();
		Calendar date = Calendar.getInstance();

		// Builds the submitted JSON from the static session values, the current field texts, the
		// spinner choice, the image count and the location.
		jsonObj.put("screen_id", SCREEN_NO);
		jsonObj.put("imei_number", SplashScreen.CURRENT_IMEI);
		jsonObj.put("user_id", Constants.USER_PROFILE.getEmployee_id());
		jsonObj.put("day", Constants.SELECTED_DAY);
		jsonObj.put("area", Constants.SELECTED_AREA);
		// JSONObject.put replaces an existing key, so "day" ends up holding the day button text
		// rather than Constants.SELECTED_DAY.
		jsonObj.put("day", selectDayBtn.getText().toString());
		jsonObj.put("targetedChild", ETRow2.getText().toString());
		jsonObj.put("childrenReportedVaccinated", ETRow2b.getText().toString());
		jsonObj.put("recordedNA", ETRow3.getText().toString());
		jsonObj.put("coveredNA", ETRow4.getText().toString());
		jsonObj.put("stillNA", ETRow5.getText().toString());
		jsonObj.put("refusal", ETRow6.getText().toString());
		jsonObj.put("weaknessAFPCase", ETRow7.getText().toString());
		jsonObj.put("number_of_teams_present_at_meeting", spinner1.getSelectedItem()
				.toString());
		// Either 0 or 1, given the single-image rule in onActivityResult.
		jsonObj.put("meeting_image_count", meetingImagesList.size());
		if (DashBoardViewController.myLocation != null) {
			jsonObj.put("latitude", DashBoardViewController.myLocation.getLatitude());
			jsonObj.put("longitude", DashBoardViewController.myLocation.getLongitude());
		} else {
			// Without a location fix the coordinates are sent as empty strings, keeping both keys
			// in the JSON.
			jsonObj.put("latitude", "");
			jsonObj.put("longitude", "");
		}
		// Both timestamps use the same instant, taken in seconds from the Calendar above.
		jsonObj.put("date_created", DateAndTimeHelper.getInstance()
				.formattedDateTime(date.getTimeInMillis() / 1000));
		jsonObj.put("date_modify", DateAndTimeHelper.getInstance()
				.formattedDateTime(date.getTimeInMillis() / 1000));
		return jsonObj.toString();
	}

	public void showLoading() {
		runOnUiThread(new Runnable() {
			public void run() {
				// The dialog is created cancelable and then made non-cancelable right away, so the
				// user cannot dismiss it.
				pDialogTh = ProgressDialog.show(
						EveningMeetingUCViewController.this, "", "Loading...",
						true, true);
				pDialogTh.setCancelable(false);
				if (pDialogTh.isShowing()) {

				} else {
					pDialogTh.show();
				}
			}
		});

	}

	public void hideLoading() {
		runOnUiThread(new Runnable() {
			public void run() {
				// Cancels only if the dialog is still showing, so a second call does nothing.
				if (pDialogTh.isShowing())
					pDialogTh.cancel();
			}
		});
	}

	/**
	 * Needs the views looked up by featchUI; sizes come from values set on SplashScreen.
	 */
	private void applyFontsandSize() {

		title.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle2.setTypeface(ApplicationState.Fonts.Lato_Reg);
		camText1.setTypeface(ApplicationState.Fonts.Lato_Reg);
		textView1.setTypeface(ApplicationState.Fonts.Lato_Reg);

		title.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle2.setTextSize(SplashScreen.mediamfontSizeBody);
		textView1.setTextSize(SplashScreen.maxFontSizeBody);
		camText1.setTextSize(SplashScreen.maxFontSizeBody);

		subTitle.setTextColor(getResources().getColor(R.color.subTitle));
		subTitle2.setTextColor(getResources()
				.getColor(R.color.userNameInSubTitle));
		camText1.setTextColor(getResources().getColor(R.color.btnTxtColor));
		textView1.setTextColor(getResources().getColor(R.color.bodyTxt));

	}

	public void gotoMicroPlanSelector(View v) {
		// Offers days 1 through 5; the chosen one is written into selectDayBtn, which the submit
		// check parses.
		final String[] selectDayItems = new String[] { "1", "2", "3", "4", "5" };
		popUpforList(selectDayBtn, selectDayItems,
				getResources().getString(R.string.select_day));
	}

	private void popUpforList(final Button targetBtn, final String[] items,
			String dialogTitle) {
		singlechoicedialog = new AlertDialog.Builder(
				EveningMeetingUCViewController.this);
		singlechoicedialog.setTitle(dialogTitle);
		// Nothing is preselected (-1). Choosing an item sets the button text, makes the main form
		// body visible and closes the dialog, so the form appears only after a day is chosen.
		singlechoicedialog.setSingleChoiceItems(items, -1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						targetBtn.setText(items[which]);
						relativeLayoutMainBody.setVisibility(View.VISIBLE);
						Log.v("MSPC",
								"Selected Item from List" + (items[which]));
						dialog.cancel();
					}
				});
		singlechoicedialog.create().show();

	}

}
