/*
 * Shows one child record passed in through the launching Intent, lets the worker record a
 * follow-up on it, and hands the result to StoreStillMissingUnsentData. The "screen_no" extra
 * picks one of two modes, GET_STILL_MISSED_NA or any other value (refusal). The mode decides the
 * header text, which layout sections are visible and which keys go into the JSON. The toggles, the
 * text fields, the photo (image_byteArray, set when the camera returns) and the expected return
 * date (set by the date picker) all stay on screen until submit. On submit, makeJSON reads them
 * into one JSON string, dataCollection wraps that string in an UnsentRec, and gotoSubmit_ sends it
 * by one of two routes depending on connectivity.
 */
package com.VALLETIA.MSPC.ViewControllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.VALLETIA.MSPC.CustomLibraries.DateAndTimeHelper;
import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.CustomLibraries.UIHelper;
import com.VALLETIA.MSPC.Model.AFPChildren;
import com.VALLETIA.MSPC.Model.ChildMoreDetailForNA;
import com.VALLETIA.MSPC.Model.ImagesDetail;
import com.VALLETIA.MSPC.Model.NA_RefusalChildRec;
import com.VALLETIA.MSPC.Model.UnsentRec;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.Utils.ApplicationState;
import com.VALLETIA.MSPC.Utils.StoreStillMissingUnsentData;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChildrenDetailStillMissingViewController extends Activity {
	private TextView title, subTitle, subTitle2, bodyTitle, TVChildName,
			TVFatherName, TVday, TVArea, TVHouseNo_, tvHouseAddress, tvTeamNo,
			TVRecordedRefusal, tvExpectedDateOfReturn, remaksET;
	private EditText ETChildLocation, ETChildAddress, ETMobileno, ETRemarks;
	private ImageView IVPicture, childImageView;
	private Button submitBtn;
	private RelativeLayout childImageBtnRL;
	private LinearLayout LLIfNotVaccinated, LLOfVanninate;
	/**
	 * PARENT_SCREEN_NO is compared against the two mode constants throughout. TABLE_NAME is only
	 * forwarded, unchanged, to the store task.
	 */
	private String PARENT_SCREEN_NO = "", TABLE_NAME = "";
	private NA_RefusalChildRec childRec;
	private ArrayList<ChildMoreDetailForNA> childMoreDetailList;
	private ImagesDetail imageDetailRec;
	private int markedRefusal = 0;
	private AlertDialog.Builder singlechoicedialog;
	private DatePickerDialog datePickerDialog;
	/**
	 * Captured once when the activity is created. Its year, month and day become the date picker's
	 * starting values.
	 */
	private final Calendar calendar = Calendar.getInstance();
	private ToggleButton toggleButtonDoorLocked, toggleButtonVaccinated,
			toggleBtnHiddenRefusal;
	/**
	 * Rebuilt from scratch on every accepted date pick.
	 */
	private StringBuilder startDate;
	/**
	 * Base64 text of the compressed photo. It stays empty until a capture succeeds and is sent as
	 * the "picture" value in both modes.
	 */
	private String image_byteArray = "";
	/**
	 * Created by showLoading and then read by hideLoading, so the two are expected to be called in
	 * that order.
	 */
	private ProgressDialog pDialogTh = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.children_detail_still_missed_children);

		// featchUI must run first, because applyFontsandSize, setTxtforZeroText and loadData all
		// use the view fields it assigns.
		featchUI();
		applyFontsandSize();

		childRec = (NA_RefusalChildRec) getIntent().getSerializableExtra("rec");
		PARENT_SCREEN_NO = getIntent().getExtras().getString("screen_no");
		TABLE_NAME = getIntent().getExtras().getString("tableName");
		// In refusal mode, showHideOnDoorLockedSelection(false) hides LLOfVanninate and the next
		// line shows it again. The net result is LLOfVanninate visible and LLIfNotVaccinated gone.
		if (PARENT_SCREEN_NO.equals(Constants.GET_STILL_MISSED_REFUSAL)) {
			showHideOnDoorLockedSelection(false);
			LLOfVanninate.setVisibility(View.VISIBLE);
			LLIfNotVaccinated.setVisibility(View.GONE);
		}
		// Runs after PARENT_SCREEN_NO is read, because the subtitle text depends on the mode.
		setTxtforZeroText();
		loadData(childRec);
		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					// A submission goes ahead only once a location is known. Otherwise fresh
					// cellular and GPS fixes are requested and an alert is shown; its OK
					// (completed = true) asks for GPS again and leaves the screen open.
					if (DashBoardViewController.myLocation != null) {
						// The record is built from whatever the toggles and fields hold at the
						// moment of the click.
						UnsentRec unsentRecForData = dataCollection(childRec);
						gotoSubmit_(unsentRecForData);
					} else {
						DashBoardViewController.getCellulerNetworkLoc();
						DashBoardViewController.getGPSLocation();
						dialogBoxInUIthread(
								getResources().getString(R.string.alert),
								getResources().getString(
										R.string.gps_location_mas),
								getApplicationContext(), true);
					}

				} catch (JSONException e) {
					// A JSON failure here is only printed, and the user gets no message.
					e.printStackTrace();
				}
			}
		});

		toggleButtonDoorLocked
				.setOnClickListener(new ToggleButton.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Marking the house locked hides the detail sections and clears the
						// vaccinated toggle. As a result, makeJSON reports "Unvaccinated" for a
						// locked house unless the toggle is set again.
						if (toggleButtonDoorLocked.isChecked()) {
							// door lock yes
							showHideOnDoorLockedSelection(false);

							// setChecked does not fire the vaccinated toggle's click listener, so
							// the visibility of LLIfNotVaccinated here comes only from the
							// showHide call above.
							toggleButtonVaccinated.setChecked(false);

						} else {
							// Door lock No
							showHideOnDoorLockedSelection(true);

						}

					}
				});

		toggleButtonVaccinated
				.setOnClickListener(new ToggleButton.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only NA mode reacts to this toggle. In refusal mode LLIfNotVaccinated
						// keeps the GONE state set in onCreate.
						if (toggleButtonVaccinated.isChecked()) {
							// Vaccinated
							if (PARENT_SCREEN_NO
									.equals(Constants.GET_STILL_MISSED_NA)) {
								LLIfNotVaccinated.setVisibility(View.GONE);
							}
						} else {
							// Unvaccinated
							if (PARENT_SCREEN_NO
									.equals(Constants.GET_STILL_MISSED_NA)) {
								LLIfNotVaccinated.setVisibility(View.VISIBLE);
							}
						}
					}
				});
	}

	/**
	 * In NA mode both sections follow the flag together. In refusal mode only LLOfVanninate
	 * changes, because LLIfNotVaccinated has no role there.
	 */
	private void showHideOnDoorLockedSelection(boolean showOrHide) {
		if (PARENT_SCREEN_NO.equals(Constants.GET_STILL_MISSED_NA)) {

			if (showOrHide) {

				LLIfNotVaccinated.setVisibility(View.VISIBLE);
				LLOfVanninate.setVisibility(View.VISIBLE);

			} else {

				LLIfNotVaccinated.setVisibility(View.GONE);
				LLOfVanninate.setVisibility(View.GONE);

			}

		} else {

			if (showOrHide) {

				LLOfVanninate.setVisibility(View.VISIBLE);

			} else {

				LLOfVanninate.setVisibility(View.GONE);

			}
		}

	}

	/**
	 * Copies only the fields that are non-null, so a null field keeps the text the layout started
	 * with.
	 */
	private void loadData(NA_RefusalChildRec rec) {
		if (rec.getChild_name() != null) {
			TVChildName.setText(rec.getChild_name().toString());
		}
		if (rec.getFather_name() != null) {
			TVFatherName.setText(rec.getFather_name().toString());
		}
		if (rec.getDay_number() != null) {
			TVday.setText(rec.getDay_number().toString());
		}

		if (rec.getArea() != null) {
			TVArea.setText(rec.getArea().toString());
		}
		if (rec.getHouse_number() != null) {
			TVHouseNo_.setText(rec.getHouse_number().toString());
		}
		if (rec.getTeam_number() != null) {
			tvTeamNo.setText(rec.getTeam_number().toString());
		}
		if (rec.getAddress() != null) {
			tvHouseAddress.setText(rec.getAddress().toString());
		}
		// This prefilled text is also the value makeJSON sends as expected_date_return, unless the
		// date picker later replaces or clears it.
		if (rec.getExpected_date_return() != null) {
			tvExpectedDateOfReturn.setText(rec.getExpected_date_return()
					.toString());
		}
	}

	/**
	 * Fills the header views. The subtitle reads "not available" or "refusal" according to the
	 * mode.
	 */
	private void setTxtforZeroText() {

		title.setText(getResources().getString(R.string.still_missed_children));
		if (PARENT_SCREEN_NO.equals(Constants.GET_STILL_MISSED_NA)) {
			subTitle.setText(getResources().getString(R.string.not_available));
		} else {
			subTitle.setText(getResources().getString(R.string.refusal));
		}

		// Depends on Constants.USER_PROFILE being populated before this screen opens.
		subTitle2.setText(Constants.USER_PROFILE.getDesignation() + " Of "
				+ "UC " + Constants.USER_PROFILE.getUC_number());

		// Must come after the subtitle is set, because the body title copies its current text.
		bodyTitle.setText(subTitle.getText());

	}

	/**
	 * Binds every view field once and prepares the per-screen holders and the picker's starting
	 * date. Nothing here depends on the mode.
	 */
	private void featchUI() {
		// Headers
		title = (TextView) findViewById(R.id.Title);
		subTitle = (TextView) findViewById(R.id.subTitle);
		subTitle2 = (TextView) findViewById(R.id.subTitle2);
		bodyTitle = (TextView) findViewById(R.id.bodyTitle);

		// buttons
		submitBtn = (Button) findViewById(R.id.submitBtn);

		// letter part
		TVChildName = (TextView) findViewById(R.id.TVChildName);

		TVFatherName = (TextView) findViewById(R.id.TVFatherName);
		TVday = (TextView) findViewById(R.id.TVday);
		TVArea = (TextView) findViewById(R.id.TVArea);
		TVHouseNo_ = (TextView) findViewById(R.id.TVHouseNo_);
		tvHouseAddress = (TextView) findViewById(R.id.tvHouseAddress);
		tvTeamNo = (TextView) findViewById(R.id.tvTeamNo);
		tvExpectedDateOfReturn = (TextView) findViewById(R.id.tvExpectedDateOfReturn);
		// letter part end

		ETChildLocation = (EditText) findViewById(R.id.ETChildLocation);
		ETRemarks = (EditText) findViewById(R.id.ETRemarks);

		toggleButtonDoorLocked = (ToggleButton) findViewById(R.id.toggleButtonDoorLocked);
		toggleButtonVaccinated = (ToggleButton) findViewById(R.id.toggleButtonVaccinated);
		toggleBtnHiddenRefusal = (ToggleButton) findViewById(R.id.toggleBtnHiddenRefusal);

		ETChildAddress = (EditText) findViewById(R.id.ETChildAddress);
		ETMobileno = (EditText) findViewById(R.id.ETMobileno);
		IVPicture = (ImageView) findViewById(R.id.IVPicture);
		LLIfNotVaccinated = (LinearLayout) findViewById(R.id.LLIfNotVacinated);
		LLOfVanninate = (LinearLayout) findViewById(R.id.LLOfVanninate);

		// lists Instantiations
		imageDetailRec = new ImagesDetail();
		childMoreDetailList = new ArrayList<ChildMoreDetailForNA>();
		// calender
		mYear = calendar.get(Calendar.YEAR);
		mMonth = calendar.get(Calendar.MONTH);
		mDay = calendar.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap userImage, compressUserImage;
		Calendar c = Calendar.getInstance();
		// Any other result code, such as a cancelled capture, leaves the earlier photo and preview
		// untouched.
		if (resultCode == RESULT_OK) {
			// Reads the file the camera wrote to TEMP_IMG_PATH, the same path takeAPic handed
			// over.
			userImage = BitmapFactory.decodeFile(Constants.TEMP_IMG_PATH
					.toString());
			userImage = UIHelper.getInstance().rotateImageByfindingAngle(
					userImage, Constants.TEMP_IMG_PATH);
			compressUserImage = UIHelper.getInstance().compressBitmap(
					getResources(), userImage, 171, 302);
			imageDetailRec.setUser_id(Constants.USER_PROFILE
					.getEmployee_id());
			imageDetailRec.setImageEncodedBase64(UIHelper.getInstance()
					.encodeTobase64(compressUserImage));
			// formattedDateTime takes seconds, hence the millisecond value divided by 1000, for
			// example 1500 ms becomes 1 s.
			imageDetailRec.setDate_modify(DateAndTimeHelper.getInstance()
					.formattedDateTime((c.getTimeInMillis() / 1000)));
			imageDetailRec.setDate_created(DateAndTimeHelper.getInstance()
					.formattedDateTime((c.getTimeInMillis() / 1000)));
			// Request code 6 is the one takeAPic uses. Only that code updates the preview and
			// image_byteArray, while imageDetailRec is filled for any successful result.
			switch (requestCode) {
			case 6:
				IVPicture.setImageBitmap(compressUserImage);
				image_byteArray = UIHelper.getInstance().encodeTobase64(
						compressUserImage);
				break;

			}
		}
	}

	/**
	 * Wraps the whole JSON string as a single form parameter named "json".
	 */
	public ArrayList<NameValuePair> recForServer(UnsentRec rec)
			throws JSONException {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("json", rec.getJson()));

		return nameValuePairs;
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
		super.onBackPressed();
		Log.v("MSPC", "onBackPressed ");
		// After the back press finishes the screen, overridePendingTransition applies the
		// slide-out animation pair.
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	private void applyFontsandSize() {
		// fonts
		title.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle2.setTypeface(ApplicationState.Fonts.Lato_Reg);
		bodyTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);

		// applying the size of fonts
		title.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle2.setTextSize(SplashScreen.mediamfontSizeBody);
		bodyTitle.setTextSize(SplashScreen.mediamfontSizeBody);

		subTitle.setTextColor(getResources().getColor(R.color.subTitle));
		subTitle2.setTextColor(getResources().getColor(
				R.color.userNameInSubTitle));
		bodyTitle.setTextColor(getResources().getColor(
				R.color.userNameInSubTitle));

	}

	/**
	 * Both modes write screen_id, child_id, user_id, status, expected_date_return, remarks,
	 * picture, createdDate, latitude and longitude. NA mode adds category_na_reason ("Door Locked"
	 * or empty), child_location, address, mobile_number and hidden_refusal. Refusal mode instead
	 * adds house_locked as "Yes" or "No".
	 */
	private String makeJSON(NA_RefusalChildRec rec) {
		JSONObject jsonObject = new JSONObject();
		Calendar c = Calendar.getInstance();
		String doorLock = "";
		String vaccinated = "";
		try {

			if (PARENT_SCREEN_NO.equals(Constants.GET_STILL_MISSED_NA)) {

				jsonObject.put("screen_id",
						Constants.POST_DATA_FOR_STILL_MISSING_NA);
				// Calls toString on the child id without a null check, so the incoming record is
				// expected to carry one.
				jsonObject.put("child_id", rec.getChild_id().toString());

				jsonObject.put("user_id", Constants.USER_PROFILE
						.getEmployee_id());

				if (toggleButtonDoorLocked.isChecked()) {

					doorLock = "Door Locked";

				} else {
					doorLock = "";
				}

				jsonObject.put("category_na_reason", doorLock);

				if (toggleButtonVaccinated.isChecked()) {
					// Vaccinated
					vaccinated = "Vaccinated";
				} else {
					// Not Vaccinated
					vaccinated = "Unvaccinated";
				}

				jsonObject.put("status", vaccinated);

				jsonObject.put("child_location",
						ETChildLocation.getText().toString());
				jsonObject.put("address", ETChildAddress.getText().toString());

				jsonObject
						.put("mobile_number", ETMobileno.getText().toString());

				if (toggleBtnHiddenRefusal.isChecked()) {

					jsonObject.put("hidden_refusal", "Yes");

				} else {

					jsonObject.put("hidden_refusal", "No");

				}
				// Remaining ones
				jsonObject.put("expected_date_return", tvExpectedDateOfReturn
						.getText().toString());
				jsonObject.put("remarks", ETRemarks.getText().toString());
				jsonObject.put("picture", image_byteArray);

				jsonObject.put("createdDate", DateAndTimeHelper.getInstance()
						.formattedDateTime((c.getTimeInMillis() / 1000)));

				// The click handler only calls this when a location is set. The empty-string
				// branch covers a location that is cleared in between.
				if (DashBoardViewController.myLocation != null) {
					jsonObject.put("latitude", Double
							.toString(DashBoardViewController.myLocation
									.getLatitude()));
					jsonObject.put("longitude", Double
							.toString(DashBoardViewController.myLocation
									.getLongitude()));
				} else {
					jsonObject.put("latitude", "");
					jsonObject.put("longitude", "");
				}

			} else {
				jsonObject.put("screen_id",
						Constants.POST_DATA_FOR_STILL_MISSING_REFUSAL);
				jsonObject.put("child_id", rec.getChild_id().toString());

				jsonObject.put("user_id", Constants.USER_PROFILE
						.getEmployee_id());

				if (toggleButtonVaccinated.isChecked()) {
					// Vaccinated
					vaccinated = "Vaccinated";
				} else {
					// Not Vaccinated
					vaccinated = "Unvaccinated";
				}

				jsonObject.put("status", vaccinated);

				if (toggleButtonDoorLocked.isChecked()) {
					doorLock = "Yes";
				} else {
					doorLock = "No";
				}

				jsonObject.put("house_locked", doorLock);

				jsonObject.put("expected_date_return", tvExpectedDateOfReturn
						.getText().toString());
				jsonObject.put("remarks", ETRemarks.getText().toString());
				jsonObject.put("picture", image_byteArray);

				jsonObject.put("createdDate", DateAndTimeHelper.getInstance()
						.formattedDateTime((c.getTimeInMillis() / 1000)));
				if (DashBoardViewController.myLocation != null) {
					jsonObject.put("latitude", Double
							.toString(DashBoardViewController.myLocation
									.getLatitude()));
					jsonObject.put("longitude", Double
							.toString(DashBoardViewController.myLocation
									.getLongitude()));
				} else {
					jsonObject.put("latitude", "");
					jsonObject.put("longitude", "");
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject.toString();
	}

	/**
	 * With completed true, OK asks for GPS again and keeps the screen open. With completed false,
	 * OK closes the screen with the slide animation.
	 */
	private void dialogBoxInUIthread(final String title, final String msg,
			final Context con, final boolean completed) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ChildrenDetailStillMissingViewController.this);
				builder.setTitle(title);
				builder.setMessage(msg);

				builder.setNeutralButton(getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								// Dialogs are built inside runOnUiThread, so this method can be
								// called from a background thread.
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

	/**
	 * The id and image id are left empty and the image list is empty, because the photo travels
	 * inside the JSON "picture" value instead.
	 */
	private UnsentRec dataCollection(NA_RefusalChildRec childRec)
			throws JSONException {
		Calendar c = Calendar.getInstance();
		UnsentRec pojoUnsent = new UnsentRec();

		pojoUnsent.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		pojoUnsent.setJson(makeJSON(childRec));

		pojoUnsent.setDate_created(DateAndTimeHelper.getInstance()
				.formattedDateTime((c.getTimeInMillis() / 1000)));
		pojoUnsent.setDate_modify(DateAndTimeHelper.getInstance()
				.formattedDateTime((c.getTimeInMillis() / 1000)));
		pojoUnsent.setId("");
		pojoUnsent.setImages_id("");
		pojoUnsent.setImages(new ArrayList<>());
		return pojoUnsent;
	}

	/**
	 * When online, the task receives the name-value list with a true flag; when offline, it
	 * receives the UnsentRec itself with a false flag. Both routes pass the child id and
	 * TABLE_NAME.
	 */
	private void gotoSubmit_(UnsentRec rec) throws JSONException {
		Network obj_Network = Network.getInstance();
		StoreStillMissingUnsentData obj_coll = null;
		if (obj_Network.isInternetConnected(this)) {
			ArrayList<NameValuePair> recForSubmit = recForServer(rec);

			obj_coll = new StoreStillMissingUnsentData(this);

			obj_coll.execute(recForSubmit, true,
					childRec.getChild_id().toString(), false, TABLE_NAME);
		} else {
			obj_coll = new StoreStillMissingUnsentData(this);
			obj_coll.execute(rec, false, childRec.getChild_id().toString(),
					false, TABLE_NAME);
		}

	}

	/**
	 * ProgressDialog.show already displays the dialog, and cancelling is then turned off, so only
	 * hideLoading closes it.
	 */
	public void showLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				pDialogTh = ProgressDialog
						.show(ChildrenDetailStillMissingViewController.this,
								"", "Loading...", true, true);
				pDialogTh.setCancelable(false);
				if (!pDialogTh.isShowing()) {
					pDialogTh.show();
				}

			}
		});
	}

	public void hideLoading() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (pDialogTh.isShowing()) {
					pDialogTh.cancel();
				}
			}
		});
	}

	/**
	 * Produces one JSON object per child. An empty list gives an array holding a single empty
	 * object, never an empty array. An object whose put fails is still added with the keys written
	 * so far.
	 */
	private JSONArray getChildrenData(ArrayList<AFPChildren> childrenList) {
		JSONArray json = new JSONArray();
		if (childrenList.size() > 0) {
			for (AFPChildren rec : childrenList) {
				JSONObject _obj = new JSONObject();
				try {

					_obj.put("AFPChildName", rec.getName());
					_obj.put("AFPChildrenFatherName", rec.getFatherName());
					_obj.put("AFPChildrenContactNumber", rec.getContectNo());

				} catch (JSONException e) {
					e.printStackTrace();
				}
				json.put(_obj);
			}
		} else {
			json.put(new JSONObject());
		}
		return json;
	}

	// Start of Date Picker

	private int mYear;
	private int mMonth;
	private int mDay;

	/**
	 * Activity keeps the dialog from the first showDialog(2) call, so updateDate puts each later
	 * opening back on the creation-day date.
	 */
	public void showDatePicker(View view) {
		Log.v("MSPC", "Show the Date picket");
		showDialog(2);

		datePickerDialog.updateDate(mYear, mMonth, mDay);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id, Bundle state) {
		datePickerDialog = new DatePickerDialog(this, mDateSetListener,
				mYear, mMonth, mDay);

		return datePickerDialog;
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			Calendar c = Calendar.getInstance();

			int my_year = c.get(Calendar.YEAR);
			int my_month = c.get(Calendar.MONTH);
			int my_day = c.get(Calendar.DAY_OF_MONTH);
			Log.v("MSPC", "Currtent date is  = " + my_day + "" + my_month + ""
					+ my_year);
			// DatePicker months are zero-based; this makes them one-based to match the comparison
			// and the text below.
			monthOfYear++;
			// the selected date must be later than today
			int selectedDate = year * 10000 + monthOfYear * 100 + dayOfMonth;
			int today = my_year * 10000 + (my_month + 1) * 100 + my_day;
			// Only dates strictly after today are accepted; picking today itself is rejected.
			if (selectedDate > today) {
				startDate = new StringBuilder();
				
				// Gives dd/MM/yyyy with zero padding, so day 7 of month 3 begins "07/03/".
				startDate.append(String.format("%02d", dayOfMonth) + "/")
						.append(String.format("%02d", monthOfYear) + "/")
						.append(year);
				tvExpectedDateOfReturn.setText(startDate.toString());
				Log.v("MSPC", "Strat Date = " + startDate.toString());
			} else {

				// A rejected pick clears the field, so makeJSON sends an empty date rather than an
				// old one.
				tvExpectedDateOfReturn.setText("");
				Toast.makeText(
						ChildrenDetailStillMissingViewController.this,
						getResources().getString(R.string.select_valid_date),
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	// End of Date Picker
	public void gotoChildLocationSelector(View v) {
		// Fills the child location field with one entry chosen from Constants.CHILD_LOCATION.
		popUpforList(ETChildLocation, Constants.CHILD_LOCATION, getResources()
				.getString(R.string.child_location));
	}

	/**
	 * The -1 argument starts the list with nothing selected. Choosing an entry writes it into the
	 * target field and closes the dialog at once.
	 */
	private void popUpforList(final EditText target, final String[] items,
			String title) {
		singlechoicedialog = new AlertDialog.Builder(this);
		singlechoicedialog.setTitle(title);

		singlechoicedialog.setSingleChoiceItems(items, -1,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						target.setText(items[which]);
						Log.v("MSPC", "Selected Item from List" + items[which]);
						dialog.cancel();
					}
				});
		singlechoicedialog.create().show();
	}

	/**
	 * Request code 6 must match the case in onActivityResult, or the photo is never stored.
	 */
	public void takeAPic(View v) {
		startActivityForResult(
				UIHelper.getInstance().getIntentToStoreFile(
						Constants.TEMP_IMG_PATH, this),
				6);
	}

	boolean checkVelidation(UnsentRec urec) {
		return true;
	}
}
