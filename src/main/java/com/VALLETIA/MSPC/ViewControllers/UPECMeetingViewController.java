/*
 * Shows a meeting-report form and submits it as one record. The form has two yes/no toggles, a
 * six-item attendance checklist dialog, and two strips of camera photos, one for the meeting and
 * one for attendance. Camera captures come back through onActivityResult, are turned into base64
 * ImagesDetail entries, and are added to the lists that the two HorizontalListView adapters
 * display. On submit, dataCollection packs the form into JSON (makeJSON) plus all images in an
 * UnsentRec, and gotoSubmit passes it to StoreUnsentData with a flag set by network state.
 * featchUI must run before anything else in onCreate because it creates the lists and finds the
 * views the later steps use.
 */
package com.VALLETIA.MSPC.ViewControllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.VALLETIA.MSPC.Utils.ApplicationState.Fonts;
import com.VALLETIA.MSPC.Utils.StoreUnsentData;
import com.devsmart.android.ui.HorizontalListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import static com.VALLETIA.MSPC.Static.Constants.TEMP_IMG_PATH;
import static com.VALLETIA.MSPC.Static.Constants.UPEC_ATTENDANCE;
import static com.VALLETIA.MSPC.Static.Constants.USER_PROFILE;
import static com.VALLETIA.MSPC.ViewControllers.DashBoardViewController.getGPSLocation;
import static com.VALLETIA.MSPC.ViewControllers.DashBoardViewController.myLocation;
import static com.VALLETIA.MSPC.ViewControllers.SplashScreen.CURRENT_IMEI;
import static com.VALLETIA.MSPC.ViewControllers.SplashScreen.maxFontSizeBody;
import static com.VALLETIA.MSPC.ViewControllers.SplashScreen.mediamfontSizeBody;
import static com.VALLETIA.MSPC.ViewControllers.SplashScreen.minFontSizeHeading;

public class UPECMeetingViewController extends Activity implements OnClickListener{
	private AlertDialog.Builder builder;
	public static String deviceid;
	private ArrayList<String> mSelectedItems;
	private HorizontalListView listview, listview2;
	private ServerResponse serverResponse;
	private UnsentRec record;
	private ArrayList<ImagesDetail> meetingImagesList, attendanceImagesList;
	private BaseAdapter adapter, adapter2;
	/**
	 * One slot per checklist item, indexed by the item's position in UPEC_ATTENDANCE: 1 when
	 * checked, 0 when not. It must have at least as many slots as UPEC_ATTENDANCE has items, or a
	 * tap on a later item throws ArrayIndexOutOfBoundsException.
	 */
	private int[] attendanceList = new int[6];
	/**
	 * Created once in featchUI and never refreshed, so every captured image gets the time the
	 * screen was opened. dataCollection and makeJSON use their own fresh Calendar instead.
	 */
	private Calendar calendar;
	private TextView bodyTitle, uploadImgTxt, subTitle2, title, subTitle, camText1, camText2,textView1, textView2;
	private ToggleButton toggleButton1, toggleButton2;
	private Button submitBtn, SyncBtn;
	/**
	 * Sent as screen_id in the JSON built by makeJSON.
	 */
	private String SCREEN_NO = "1";
	private UnsentDataDataSource unSentDataDS;
	private int result = 0;
	private String r = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.upec_meeting);
		// Must come first: setTxt, applyFontsandSize and both adapters dereference the views and
		// lists created here.
		featchUI();

		setTxt();
		applyFontsandSize();
		// creating adapter for listview for meeting pictures
		adapter = new HorizantalListAdaptar(this, meetingImagesList);
		// The adapter keeps this list reference. onActivityResult changes the same list and calls
		// notifyDataSetChanged, so the lists must be modified in place, not reassigned.
		listview.setAdapter(adapter);

		// creating adapter for listview for attendance pictures
		adapter2 = new HorizantalListAdaptar(this, attendanceImagesList);
		listview2.setAdapter(adapter2);

		// handelling click event of sync button
		SyncBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		// handelling click event of submit button
		submitBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					// myLocation is a static shared with DashBoardViewController. Without it
					// nothing is collected, and the alert's OK button calls getGPSLocation so the
					// user can tap submit again.
					if (myLocation != null) {
						UnsentRec data = dataCollection();
						if (checkVelidation(data)) {
							gotoSubmit(data);
						}
					} else {
						dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.gps_location_mas), getApplicationContext(), true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
		UIHelper.getInstance().myTouchImplementation(listview2);
	}

	private void setTxt() {
		title.setText(getResources().getString(R.string.pre_campaign));
		subTitle.setText(getResources().getString(R.string.upec_meeting));
		subTitle2.setText(USER_PROFILE.getDesignation() + " USER");
		bodyTitle.setText(getResources().getString(R.string.meetings_and_events));
		uploadImgTxt.setText(getResources().getString(R.string.upload_images));

	}

	private void featchUI() {
		unSentDataDS = new UnsentDataDataSource(this);
		record = new UnsentRec();
		builder = new AlertDialog.Builder(this);
		meetingImagesList = new ArrayList<ImagesDetail>();
		attendanceImagesList = new ArrayList<ImagesDetail>();
		serverResponse = new ServerResponse();
		toggleButton1 = (ToggleButton) findViewById(R.id.toggleButton1);
		toggleButton2 = (ToggleButton) findViewById(R.id.toggleButton2);
		listview = (HorizontalListView) findViewById(R.id.listOfMeetingImages);
		listview2 = (HorizontalListView) findViewById(R.id.listOfAttendanceImages);
		title = (TextView) findViewById(R.id.Title);
		subTitle = (TextView) findViewById(R.id.subTitle);
		subTitle2 = (TextView) findViewById(R.id.subTitle2);
		bodyTitle = (TextView) findViewById(R.id.bodyTitle);
		uploadImgTxt = (TextView) findViewById(R.id.uploadImgTxt);
		textView1 = (TextView) findViewById(R.id.meetingHeldTimelyTxt);
		textView2 = (TextView) findViewById(R.id.textView2);
		camText1 = (TextView) findViewById(R.id.camText1);
		camText2 = (TextView) findViewById(R.id.camText2);
		SyncBtn = (Button) findViewById(R.id.SyncBtn);
		submitBtn = (Button) findViewById(R.id.submitBtn);

		// Every entry starts at 0, so each attendance field in the JSON is false until the
		// checklist dialog sets it.
		Arrays.fill(attendanceList, 0);
		calendar = Calendar.getInstance();
	}

	/**
	 * Posts onto the UI thread, so it can be called from any thread. When completed is true, OK
	 * requests GPS again and the screen stays open; when false, OK closes the screen with the
	 * back-slide animation.
	 */
	private void dialogBoxInUIthread(final String title, final String msg, final Context context, final boolean completed) {
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder dialog = new AlertDialog.Builder(UPECMeetingViewController.this);
				dialog.setTitle(title);
				dialog.setMessage(msg);
				dialog.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if (completed)
							getGPSLocation();
						else {
							finish();
							overridePendingTransition(R.anim.left_in, R.anim.right_out);
						}
					}
				});

				dialog.show();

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

	// when pressed on back button
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Log.v("MSPC", "onBackPressed ");
		finish();
		// Applies the same left_in/right_out slide used when dialogBoxInUIthread closes the
		// screen.
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	/**
	 * This method is called when clicked on Camera button
	 */
	public void picForMeeting(View view) {
		// Both camera actions write to the same TEMP_IMG_PATH file, so each capture overwrites the
		// last. Request code 1 here and 2 in picForAttendance tell onActivityResult which list
		// gets the image.
		Intent intent = UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH,
				UPECMeetingViewController.this);
		startActivityForResult(intent, 1);
	}

	/**
	 * This method is called when clicked on Camera button
	 */
	public void picForAttendance(View view) {
		Intent intent = UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH,
				UPECMeetingViewController.this);
		startActivityForResult(intent, 2);

	}

	/**
	 * <b>this method is called automatically when the camera started by
	 * picForMeeting(View view) or picForAttendance(View view) returns, and adds
	 * that image to meetingImagesList or attendanceImagesList</b>
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passed to compressBitmap as width 171 and height 302.
		final int THUMBNAIL_HEIGHT = 302;
		final int THUMBNAIL_WIDTH = 171;

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Bitmap obtImage;
		ImagesDetail imagesDetail = new ImagesDetail();
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled capture adds nothing; the ImagesDetail built above is discarded.
		if (resultCode == Activity.RESULT_OK) {
			// handelling the captured picture
			obtImage = UIHelper.getInstance().rotateImageByfindingAngle(BitmapFactory.decodeFile(TEMP_IMG_PATH.toString()), TEMP_IMG_PATH);
			obtImage = UIHelper.getInstance().compressBitmap(getResources(), obtImage, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);

			imagesDetail.setUser_id(USER_PROFILE.getEmployee_id()); // setting
			// userId
			// of
			// imagesDetail
			// object
			imagesDetail.setImageEncodedBase64(UIHelper.getInstance().encodeTobase64(obtImage));
			imagesDetail.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(
					calendar.getTimeInMillis() / 1000));
			imagesDetail.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(
					calendar.getTimeInMillis() / 1000));

			// The meeting list keeps only the newest picture: index 0 is removed before adding, so
			// its size stays 1 after the first capture. The attendance list grows by one per
			// capture.
			if (requestCode == 1) {

				imagesDetail.setImage_type(Constants.IMAGE_FOR_MEETING);
				if (meetingImagesList.size() > 0)
					meetingImagesList.remove(0);
				meetingImagesList.add(imagesDetail);
				adapter.notifyDataSetChanged();
			}
			else if (requestCode == 2) {

				imagesDetail.setImage_type(Constants.IMAGE_FOR_ATTENDANCE);
				attendanceImagesList.add(imagesDetail);
				adapter2.notifyDataSetChanged();

			}

		}

	}

	/***
	 * This method is called to show the attendance checklist dialog
	 */
	public void showAttendanceSheet(View view) {
		// Uses the Activity's managed dialogs: the first call builds the dialog via
		// onCreateDialog, and later calls reuse it, so earlier checkmarks stay visible.
		showDialog(0, null);
	}

	/**
	 * <b>This method collects all the data and add to object of {@link UnsentRec} and returns it</b>
	 */
	private UnsentRec dataCollection() throws JSONException {
		// A fresh Calendar, so the record's dates are the submit time, unlike the image dates
		// taken from the field.
		Calendar calendar = Calendar.getInstance();
		UnsentRec unsentRec = new UnsentRec();
		unsentRec.images = new ArrayList<ImagesDetail>();

		unsentRec.setUser_id(USER_PROFILE.getEmployee_id());
		// The JSON is built before images are copied, so its image counts equal the list sizes at
		// this moment.
		unsentRec.setJson(makeJSON());// calls method which collects and make
		// JSON
		unsentRec.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(
				calendar.getTimeInMillis() / 1000));
		unsentRec.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(
				calendar.getTimeInMillis() / 1000));
		// adding meeting images to data
		if (meetingImagesList.size() > 0) {
			for (ImagesDetail imagesDetail : meetingImagesList) {
				unsentRec.images.add(imagesDetail);
			}
		}
		// adding attendance images to data
		if (attendanceImagesList.size() > 0) {
			for (ImagesDetail imagesDetail : attendanceImagesList) {
				unsentRec.images.add(imagesDetail);
			}
		}

		return unsentRec;
	}

	/**
	 * <b>this method checks if Internet is connected then calls
	 * {@link StoreUnsentData} asynchronously to send data to server otherwise
	 * store data in local database for next time send</b>
	 */
	private void gotoSubmit(UnsentRec data) throws JSONException {

		// When connected, the record first goes through ProjectLibrary.recForServer and is passed
		// with true. When offline, the unchanged record is passed with false.
		if (Network.getInstance().isInternetConnected(this)) {
			ArrayList<Object> dataAndClass = new ArrayList<Object>();
			new StoreUnsentData(this).execute(ProjectLibrary.getInstance().recForServer(data), true);

		} else {
			new StoreUnsentData(this).execute(data, false);
		}
	}

	/**
	 * <b>this method collects user specified data </b>
	 *
	 */
	// this method is called by {@link dataCollection} method
	private String makeJSON() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		Calendar calendar = Calendar.getInstance();

		jsonObject.put("screen_id", SCREEN_NO);
		jsonObject.put("imei_number", CURRENT_IMEI);
		jsonObject.put("user_id", USER_PROFILE.getEmployee_id());
		jsonObject.put("meeting_held_timely", toggleButton1.isChecked());
		jsonObject.put("chaired_by_ucmo", toggleButton2.isChecked());
		// Each checklist slot becomes a boolean. For example, ticking only the second item gives
		// {0,1,0,0,0,0}, so SUC is true and the other five are false.
		jsonObject.put("ucmo_SHO", (attendanceList[0] == 1) ? true : false);
		jsonObject.put("SUC", (attendanceList[1] == 1) ? true : false);
		jsonObject.put("vacc_cdcs_si_school_h_ns_lhs", (attendanceList[2] == 1) ? true : false);
		jsonObject.put("prin_head_of_school", (attendanceList[3] == 1) ? true : false);
		jsonObject.put("representative_of_village_and_mohalla", (attendanceList[4] == 1) ? true : false);
		jsonObject.put("uc_polio_worker", (attendanceList[5] == 1) ? true : false);
		jsonObject.put("meeting_image_count", meetingImagesList.size());
		jsonObject.put("attendance_image_count", attendanceImagesList.size());
		// Coordinates are numbers when a location exists; otherwise both keys hold empty strings.
		if (myLocation != null) {
			jsonObject.put("latitude", myLocation.getLatitude());
			jsonObject.put("longitude", myLocation.getLongitude());
		} else {
			jsonObject.put("latitude", "");
			jsonObject.put("longitude", "");

		}

		jsonObject.put("date_created",
				DateAndTimeHelper.getInstance().formattedDateTime(calendar.getTimeInMillis() / 1000));
		jsonObject.put("date_modify", DateAndTimeHelper.getInstance().formattedDateTime(calendar.getTimeInMillis() / 1000));

		return jsonObject.toString();

	}

	// this is used to create checkbox dialog box view
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		// The id argument is ignored, so every showDialog id gets this same checklist.
		mSelectedItems = new ArrayList<String>();

		builder = new AlertDialog.Builder(this);
		// Passing null for the checked items starts every box unchecked in the built dialog. Each
		// tap writes straight into attendanceList at index which, so the change takes effect
		// immediately. OK and Cancel only close the dialog, and neither restores earlier values.
		builder.setTitle(R.string.alert)
				.setMultiChoiceItems(UPEC_ATTENDANCE, null, new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						if (isChecked) {
							attendanceList[which] = 1;

						} else {
							attendanceList[which] = 0;
						}

					}
				}).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {

			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}

		});

		return builder.create();
	}

	/**
	 * it sets custom fonts and sizes
	 */
	private void applyFontsandSize() {

		// Typeface and the size values come from statics in Fonts and SplashScreen, which must be
		// set before this screen opens.
		title.setTypeface(Fonts.Lato_Reg);
		subTitle.setTypeface(Fonts.Lato_Reg);
		subTitle2.setTypeface(Fonts.Lato_Reg);
		camText1.setTypeface(Fonts.Lato_Reg);
		camText2.setTypeface(Fonts.Lato_Reg);
		textView1.setTypeface(Fonts.Lato_Reg);
		textView2.setTypeface(Fonts.Lato_Reg);

		title.setTextSize(minFontSizeHeading);
		subTitle.setTextSize(minFontSizeHeading);
		subTitle2.setTextSize(mediamfontSizeBody);
		textView1.setTextSize(maxFontSizeBody);
		textView2.setTextSize(maxFontSizeBody);
		camText1.setTextSize(maxFontSizeBody);
		camText2.setTextSize(maxFontSizeBody);

		subTitle.setTextColor(getResources().getColor(R.color.subTitle));
		subTitle2.setTextColor(getResources().getColor(R.color.userNameInSubTitle));
		camText1.setTextColor(getResources().getColor(R.color.btnTxtColor));
		camText2.setTextColor(getResources().getColor(R.color.btnTxtColor));
		textView1.setTextColor(getResources().getColor(R.color.bodyTxt));
		textView2.setTextColor(getResources().getColor(R.color.bodyTxt));

	}

	@Override
	public void onClick(View v) {
	}

	boolean checkVelidation(UnsentRec rec) {
		return true;
	}
}
