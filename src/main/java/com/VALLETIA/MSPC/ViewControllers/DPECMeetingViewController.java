/*
 * Records a meeting form made of three yes/no toggles, an attendance sheet and one photo, and
 * submits it as a single record. onCreate looks up the views, creates the shared state and binds
 * the horizontal list to meetingImagesList. picForMeeting and onActivityResult put the photo into
 * that list as base64 text, and the attendance dialog writes 0/1 flags into attendanceList. On
 * submit, once a location is known, dataCollection wraps makeJSON output and the images in an
 * UnsentRec, and gotoSubmit hands it to StoreUnsentData in one of two forms depending on
 * connectivity.
 */
package com.VALLETIA.MSPC.ViewControllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import com.VALLETIA.MSPC.Model.UnsentRec;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.Utils.ApplicationState;
import com.VALLETIA.MSPC.Utils.StoreUnsentData;
import com.devsmart.android.ui.HorizontalListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The onClick override is empty; screen actions come through public methods taking a View
 * (picForMeeting, showAttendanceSheet), the signature that XML onClick handlers need.
 */
public class DPECMeetingViewController extends Activity implements View.OnClickListener {

	private TextView title, subTitle, subTitle2, bodyTitle, uploadImgTxt,
			textView1, textView2, textView3, camText1;
	// for toggle buttons
	private ToggleButton toggleButton1, toggleButton2, toggleButton3;

	// objects for incoming data
	private ArrayList<ImagesDetail> meetingImagesList;
	/**
	 * One slot per label in Constants.DPEC_ATTENDANCE, where 1 is present and 0 absent. makeJSON
	 * reads indices 0 to 12 directly, so that label array needs at least 13 entries or building
	 * the payload throws.
	 */
	private int[] attendanceList;

	// image capture
	public static Bitmap attendanceImage;
	public static String deviceid;

	// variables to catch server response
	private String serverResponse = "";
	/**
	 * Sent as screen_id in every payload built by makeJSON.
	 */
	private String SCREEN_NO = "4";

	// view that contains the images list
	private HorizontalListView listview;
	/**
	 * Built over the same list object that onActivityResult changes, so notifyDataSetChanged after
	 * a change is enough to redraw.
	 */
	private BaseAdapter adapter;

	// activity reference
	private Activity activity;
	// button
	private Button SyncBtn;
	private Button submitBtn;
	// default result=0
	private int result = 0;
	// calender reference for date and time
	private Calendar calendar;
	// data base classes object
	private UnsentDataDataSource unSentDataDS;
	// record to submit
	private UnsentRec record;
	private String r = "";
	// list for selected items string
	private ArrayList<String> mSelectedItems;
	// to obtain dialog box
	private AlertDialog.Builder builder;
	// loading dialog
	private ProgressDialog pDialogTh = null;
	
	// OnCreate Method

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dpec_meeting);
		activity = this;
		// featchUI must run before setTxt and applyFontsandSize, which dereference the views it
		// looks up. initialization must run before the adapter is built, because it creates
		// meetingImagesList.
		featchUI();
		initialization();
		setTxt();
		applyFontsandSize();
		adapter = new HorizantalListAdaptar(DPECMeetingViewController.this,
				meetingImagesList);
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

					// DashBoardViewController.myLocation is static and read again here on every
					// tap. With no fix, nothing is built; the alert passes completed as true, so
					// its OK button calls getGPSLocation instead of closing this screen.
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

					// A JSONException from makeJSON ends the tap here: no record is stored or
					// sent, and the user sees no message.
					e.printStackTrace();
				}
			}
		});
	}

	// Set Text Of String Resources

	private void setTxt() {
		title.setText(getResources().getString(R.string.pre_campaign));
		subTitle.setText(getResources().getString(R.string.dpec_meeting));
		// The designation is followed by a literal suffix; for example, a designation of
		// Supervisor shows as "Supervisor USER".
		subTitle2.setText(Constants.USER_PROFILE.getDesignation() + " USER");
		bodyTitle.setText(getResources().getString(R.string.meetings_and_events));
	}

	// Get UI Components

	private void featchUI() {
		toggleButton1 = (ToggleButton) findViewById(R.id.toggleButton1);
		toggleButton2 = (ToggleButton) findViewById(R.id.toggleButton2);
		toggleButton3 = (ToggleButton) findViewById(R.id.toggleButton3);
		listview = (HorizontalListView) findViewById(R.id.listOfMeetingImages);
		title = (TextView) findViewById(R.id.Title);
		subTitle = (TextView) findViewById(R.id.subTitle);
		subTitle2 = (TextView) findViewById(R.id.subTitle2);
		bodyTitle = (TextView) findViewById(R.id.bodyTitle);
		
		SyncBtn = (Button) findViewById(R.id.SyncBtn);
		submitBtn = (Button) findViewById(R.id.submitBtn);

		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		camText1 = (TextView) findViewById(R.id.camText1);
	}

	// Initializing Class Member Variables

	private void initialization() {
		calendar = Calendar.getInstance();
		unSentDataDS = new UnsentDataDataSource(DPECMeetingViewController.this);
		record = new UnsentRec();
		builder = new AlertDialog.Builder(this);
		meetingImagesList = new ArrayList<ImagesDetail>();
		// Sized from the label array, so each dialog index maps to the same attendanceList index.
		// New int arrays are already zero, so the fill only makes "everyone absent" explicit.
		attendanceList = new int[Constants.DPEC_ATTENDANCE.length];
		Arrays.fill(attendanceList, 0);

	}

	// To Show Dialog Box in UI Thread

	private void dialogBoxInUIthread(final String title, final String msg,
			final Context context, final boolean completed) {

		// Wrapped in runOnUiThread so callers on other threads can use it. The completed flag
		// picks the OK action: true asks the dashboard for a location again, and false closes this
		// Activity with the slide-back animation.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						DPECMeetingViewController.this);

				builder.setTitle(title);
				builder.setMessage(msg);
				builder.setNeutralButton(
						DPECMeetingViewController.this.getResources().getString(
								R.string.ok),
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
	
	// Life Cycle Method 
	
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

	// On Button Click Method

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Log.v("MSPC", "onBackPressed ");

		// overridePendingTransition has to follow finish for the left_in/right_out animation to
		// apply to this exit.
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);

	}

	/*
	 * ========================================================================
	 * ==== Handle onClick Listener and get special method for button click
	 * =============================================================
	 */

	// button click for capturing Meeting Images

	public void picForMeeting(View v) {

		// The photo is written to Constants.TEMP_IMG_PATH and read back from that path in
		// onActivityResult. Request code 1 is the only code that method stores as a meeting image.
		Intent intent = UIHelper.getInstance().getIntentToStoreFile(
				Constants.TEMP_IMG_PATH, DPECMeetingViewController.this);
		startActivityForResult(intent, 1);

	}

	/*
	 * ====================================================================
	 * =========== get request result from calling activities
	 * =================================================
	 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Created before the result check, so a cancelled capture just discards it and the earlier
		// image stays in the list.
		ImagesDetail imageRec = new ImagesDetail();
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {

			// The captured file is decoded from disk, rotated by the angle UIHelper finds for that
			// same path, then compressed before encoding. Only the base64 text is kept in the
			// record.
			Bitmap bitMap = UIHelper
					.getInstance()
					.rotateImageByfindingAngle(
							BitmapFactory.decodeFile(Constants.TEMP_IMG_PATH.toString()),Constants.TEMP_IMG_PATH);
			Bitmap comBitMap = UIHelper.getInstance().compressBitmap(
					this.getResources(), bitMap, 171, 302);

			imageRec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
			imageRec.setImageEncodedBase64(UIHelper.getInstance()
					.encodeTobase64(comBitMap));

			// calendar is taken anew here, so images carry the time of capture. Dividing by 1000
			// turns milliseconds into seconds, for example 5,250 ms becomes 5 s.
			calendar = Calendar.getInstance();
			// Both timestamps come from the same Calendar reading, so an image's created and
			// modified times are always equal.
			imageRec.setDate_modify(DateAndTimeHelper.getInstance()
					.formattedDateTime(calendar.getTimeInMillis() / 1000));

			imageRec.setDate_created(DateAndTimeHelper.getInstance()
					.formattedDateTime(calendar.getTimeInMillis() / 1000));

			// meeting image replaces any earlier one
			if (requestCode == 1) {
				imageRec.setImage_type(Constants.IMAGE_FOR_MEETING);
				if (meetingImagesList.size() > 0) {
					meetingImagesList.remove(0);

				}

				meetingImagesList.add(imageRec);
				// Without this call the horizontal list keeps showing the old image.
				adapter.notifyDataSetChanged();

			}

		}

	}

	public void showAttendanceSheet(View v) {
		// showDialog(0) reaches onCreateDialog. Android builds each managed dialog id once and
		// reuses it, so ticks stay in place between openings while the Activity lives.
		showDialog(0);
	}

	/*
	 * ========================================================================
	 * ==== Handle onClick Listener and get special method for button click end
	 * =============================================================
	 */

	/*
	 * ==========================================================================
	 * ======== Some Miscellaneous Method of working or Data sending formates
	 * etc. ===================================================
	 */

	private ArrayList<NameValuePair> recForServer(UnsentRec record)
			throws JSONException {
		ArrayList<NameValuePair> paramsImages = new ArrayList<NameValuePair>();

		int imgCount = 0;

		String jsonText = makeJSON();

		paramsImages.add(new BasicNameValuePair("json", record.getJson()));

		for (ImagesDetail images : record.getImages()) {
			paramsImages.add(new BasicNameValuePair("image_" + imgCount,
					images.getImageEncodedBase64()));
			imgCount++;
		}

		return paramsImages;
	}

	private UnsentRec dataCollection() throws JSONException {

		// A fresh Calendar per call gives the record its own send time in seconds. makeJSON reads
		// the clock separately, so the JSON and record times can differ slightly.
		Calendar calendar = Calendar.getInstance();
		UnsentRec record = new UnsentRec();

		record.images = new ArrayList<ImagesDetail>();

		record.setUser_id(Constants.USER_PROFILE.getEmployee_id());

		record.setJson(makeJSON());
		record.setDate_created(DateAndTimeHelper.getInstance()
				.formattedDateTime(calendar.getTimeInMillis() / 1000));
		record.setDate_modify(DateAndTimeHelper.getInstance()
				.formattedDateTime(calendar.getTimeInMillis() / 1000));

		if (meetingImagesList.size() > 0) {

			for (ImagesDetail recs : meetingImagesList) {
				// The ImagesDetail objects themselves are added, not copies, so the record and the
				// on-screen list share them.
				record.images.add(recs);
			}
		}

		return record;

	}

	private void gotoSubmit() throws JSONException {

		// Replaces the record field with a new snapshot on every submit tap.
		record = dataCollection();
		
			// When online, the record is first turned into server parameters by ProjectLibrary and
			// passed with true; when offline, the UnsentRec itself is passed with false.
			if (Network.getInstance().isInternetConnected(DPECMeetingViewController.this)) {
				new StoreUnsentData(DPECMeetingViewController.this).execute(
						ProjectLibrary.getInstance().recForServer(record),
						true);
			} else {
				new StoreUnsentData(DPECMeetingViewController.this).execute(
						record, false);
			}
		

	}

	private String makeJSON() throws JSONException {

		JSONObject object = new JSONObject();
		Calendar calendar = Calendar.getInstance();
		// Gathers the current screen state: toggle positions, attendance flags, image count,
		// location and time. Call it only after featchUI and initialization, since it reads the
		// toggles and both arrays.
		object.put("screen_id", SCREEN_NO);
		object.put("imei_number", SplashScreen.CURRENT_IMEI);
		object.put("user_id", Constants.USER_PROFILE.getEmployee_id());

		object.put("meeting_chaired_by_dco", toggleButton1.isChecked());
		object.put("security_plan_discussed", toggleButton2.isChecked());
		object.put("agenda_followed", toggleButton3.isChecked());

		// Each key turns a 0/1 slot into a boolean; the key order must follow the label order in
		// Constants.DPEC_ATTENDANCE. For example, ticking the first label sets slot 0, which
		// becomes dco_dc_chariman true.
		object.put("dco_dc_chariman", attendanceList[0] == 1);
		object.put("edo_h_secretary", attendanceList[1] == 1);
		object.put("man_mpa_sec", attendanceList[2] == 1);
		object.put("dpo_representative", attendanceList[3] == 1);
		object.put("edo_revenue_and_ddos_tehsil", attendanceList[4] == 1);
		object.put("edo_education", attendanceList[5] == 1);
		object.put("edo_community_dep", attendanceList[6] == 1);
		object.put("khateeb", attendanceList[7] == 1);
		object.put("auqaf_officer", attendanceList[8] == 1);
		object.put("information_officer", attendanceList[9] == 1);
		object.put("coordinator_lhws_program", attendanceList[10] == 1);
		object.put("head_of_gov_ngos", attendanceList[11] == 1);
		object.put("who_unicef_rotary", attendanceList[12] == 1);

		// This is the live list size, so after a capture it is 1, and 0 before any photo is taken.
		object.put("meeting_image_count", meetingImagesList.size());

		// With a fix, latitude and longitude are numbers; without one, they are empty strings, so
		// the value type differs between the two cases.
		if (DashBoardViewController.myLocation != null) {
			object.put("latitude",
					DashBoardViewController.myLocation.getLatitude());
			object.put("longitude",
					DashBoardViewController.myLocation.getLongitude());
		} else {
			object.put("latitude", "");
			object.put("longitude", "");
		}

		object.put("date_created", DateAndTimeHelper.getInstance()
				.formattedDateTime(calendar.getTimeInMillis() / 1000));
		object.put("date_modify", DateAndTimeHelper.getInstance()
				.formattedDateTime(calendar.getTimeInMillis() / 1000));

		return object.toString();
	}

	/*
	 * ==========================================================================
	 * ======== Handle Alert DialogueBox buttons events
	 * ===================================================
	 */

	@Override
	protected Dialog onCreateDialog(int id, Bundle bundle) {
		mSelectedItems = new ArrayList<String>();
		// Replaces the builder made in initialization with a new one for the attendance dialog.
		builder = new AlertDialog.Builder(this);

		// Set the dialog title
		builder.setTitle(R.string.alert)
				// Specify the list array, the items to be selected by default
				// (null for none),
				// and the listener through which to receive callbacks when
				// items are selected
				.setMultiChoiceItems(Constants.DPEC_ATTENDANCE, null,
						new DialogInterface.OnMultiChoiceClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which, boolean isChecked) {
								// which is the tapped label's index and is used directly as the
								// attendanceList index. Changes are written at tap time, and both
								// buttons have empty listeners, so Cancel keeps whatever was
								// ticked.
								if (isChecked) {
									// mark the attendee as present
									attendanceList[which] = 1;

								} else {
									// mark the attendee as absent again
									attendanceList[which] = 0;
								}
							}
						})
				// Set the action buttons
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {

							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
							}
						});

		return builder.create();
	}

	/*
	 * ==========================================================================
	 * ======== Show and hide loading dialog
	 * ===================================================
	 */

	public void showLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//show loading dialog box
				pDialogTh = ProgressDialog.show(DPECMeetingViewController.this, "",
					    "Loading...", true, true);
				pDialogTh.setCancelable(false);
				if(!pDialogTh.isShowing()){
					pDialogTh.show();
				}
			}
		});
	}

	public void hideLoading() {

		
		// Reads pDialogTh without a null check, so it expects showLoading to have run first.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//hide loading dialog box
				if(pDialogTh.isShowing()){
					pDialogTh.cancel();
				}
				
			}
		});
	}

	/*
	 * ==========================================================================
	 * ======== all UI settings
	 * ===================================================
	 */

	private void applyFontsandSize() {
		// Runs after featchUI in onCreate. Typefaces come from static ApplicationState.Fonts, and
		// sizes come from static values on SplashScreen.
		title.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle2.setTypeface(ApplicationState.Fonts.Lato_Reg);
		camText1.setTypeface(ApplicationState.Fonts.Lato_Reg);
		textView1.setTypeface(ApplicationState.Fonts.Lato_Reg);
		textView2.setTypeface(ApplicationState.Fonts.Lato_Reg);
		textView3.setTypeface(ApplicationState.Fonts.Lato_Reg);

		// Titles use the minimum heading size, the user line uses the medium body size, and the
		// labels and camera text use the maximum body size.
		title.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle2.setTextSize(SplashScreen.mediamfontSizeBody);
		textView1.setTextSize(SplashScreen.maxFontSizeBody);
		textView2.setTextSize(SplashScreen.maxFontSizeBody);
		textView3.setTextSize(SplashScreen.maxFontSizeBody);
		camText1.setTextSize(SplashScreen.maxFontSizeBody);

		subTitle.setTextColor(getResources().getColor(R.color.subTitle));
		subTitle2.setTextColor(getResources()
				.getColor(R.color.userNameInSubTitle));
		camText1.setTextColor(getResources()
				.getColor(R.color.btnTxtColor));

		textView1.setTextColor(getResources()
				.getColor(R.color.bodyTxt));

		textView2.setTextColor(getResources()
				.getColor(R.color.bodyTxt));

		textView3.setTextColor(getResources()
				.getColor(R.color.bodyTxt));

	}

}
