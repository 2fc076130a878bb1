/*
 * Shows one child's record, passed in the intent extra "rec", and picks a mode from the
 * "screen_no" extra: an editable form with a not-available or refusal header, or a read-only
 * zero-dose view. onCreate finds the views, styles them, loads the record and installs click
 * handlers that keep the four status toggles consistent. On submit, a location fix is required;
 * dataCollection then wraps the JSON from makeJSON and the photo record filled in by
 * onActivityResult into an UnsentRec. gotoSubmit hands that record to StoreUnsentData with a flag
 * telling whether the network was reachable.
 */
package com.VALLETIA.MSPC.ViewControllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.VALLETIA.MSPC.CustomLibraries.DateAndTimeHelper;
import com.VALLETIA.MSPC.CustomLibraries.MyVolley;
import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.CustomLibraries.ProjectLibrary;
import com.VALLETIA.MSPC.CustomLibraries.UIHelper;
import com.VALLETIA.MSPC.Model.ChildDetail;
import com.VALLETIA.MSPC.Model.ImagesDetail;
import com.VALLETIA.MSPC.Model.UnsentRec;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.Utils.ApplicationState;
import com.VALLETIA.MSPC.Utils.StoreUnsentData;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class NAChildrenDetail extends Activity {

	/**
	 * After each click the listeners in onCreate keep these consistent: zero dose implies
	 * vaccinated, refusal implies not available, and vaccinated and not available exclude each
	 * other.
	 */
	private ToggleButton vaccinated, zeroDose, notAvailable, refuse;
	private Button submitBtn, SyncBtn;
	private TextView title, subTitle, subTitle2, bodyTitle, nameET, remaksET;
	private RelativeLayout childImageBtnRL;
	/**
	 * SCREEN_NO is sent as "screen_id" in makeJSON; PARENT_SCREEN_NO holds the caller's
	 * "screen_no" extra and drives the mode choice.
	 */
	private String SCREEN_NO = "17", PARENT_SCREEN_NO;
	private ChildDetail childRec;
	private EditText ETName, ETRemarks;
	private ImageView childImageView;
	/**
	 * Created empty in featchUI and filled only in onActivityResult, so dataCollection attaches it
	 * whether or not a photo was taken.
	 */
	private ImagesDetail imageDetailRec;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before featchUI, because findViewById returns null without
		// it.
		setContentView(R.layout.child_detail);

		// featchUI has to run before applyFontsandSize, which dereferences the view fields it
		// assigns.
		featchUI();
		applyFontsandSize();

		// The loaders call equals on this record's flags, so the extra must be present and its
		// flags non-null.
		childRec = (ChildDetail) getIntent().getSerializableExtra("rec");

		// This value is parsed as an int below, so a missing or non-numeric "screen_no" throws
		// NumberFormatException.
		PARENT_SCREEN_NO = getIntent().getExtras().getString("screen_no");

		// For example, 16 gives the editable not-available form, 18 the editable refusal form, and
		// 17 or any other number the read-only zero-dose view.
		if (Integer.parseInt(PARENT_SCREEN_NO) == 16 || Integer.parseInt(PARENT_SCREEN_NO) == 18) {

			if (Integer.parseInt(PARENT_SCREEN_NO) == 18) {
				setTxtforRefusalText();
			} else {
				setTxtforNAText();
			}

			loadDataToEdit(childRec);

		} else {

			setTxtforZeroText();

			loadData(childRec);
		}

		submitBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				try {

					// Without a fix nothing is collected; the dialog is shown with location=true,
					// so its OK button asks DashBoardViewController for GPS and the screen stays
					// open.
					if (DashBoardViewController.myLocation != null) {
						UnsentRec recForServer = dataCollection();
						if (checkVelidation(recForServer)) {
							gotoSubmit(recForServer);
						}

					} else {
						dialogBoxInUIthread(getResources().getString(R.string.alert),
								getResources().getString(R.string.gps_location_mas), getApplicationContext(), true);
					}

				} catch (JSONException e) {
					// A JSONException from collecting or submitting is only printed, and nothing
					// is stored or sent.
					e.printStackTrace();
				}
			}
		});

		vaccinated.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (vaccinated.isChecked()) {
					notAvailable.setChecked(false);
					refuse.setChecked(false);
				} else {
					// Unchecking vaccinated also clears zero dose, since zero dose cannot stand
					// without vaccinated.
					zeroDose.setChecked(false);
				}

			}
		});

		// Unchecking zero dose leaves the other toggles unchanged.
		zeroDose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (zeroDose.isChecked()) {
					vaccinated.setChecked(true);
					notAvailable.setChecked(false);
					refuse.setChecked(false);
				}

			}
		});

		notAvailable.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (notAvailable.isChecked()) {
					vaccinated.setChecked(false);
					zeroDose.setChecked(false);
					refuse.setChecked(false);

				} else {
					// Unchecking not available also clears refuse, since refusal implies the child
					// was not available.
					refuse.setChecked(false);
				}
			}
		});

		refuse.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Checking refuse forces not available on and both vaccination toggles off.
				if (refuse.isChecked()) {
					vaccinated.setChecked(false);
					zeroDose.setChecked(false);
					notAvailable.setChecked(true);
				}

			}
		});

	}

	/**
	 * Read-only view: each flag is checked against the string "1", then every input is disabled
	 * and the submit, sync and photo controls are removed.
	 */
	private void loadData(ChildDetail rec) {

		if (rec.getVaccinated().equals("1"))
			vaccinated.setChecked(true);

		if (rec.getZero_dose().equals("1"))
			zeroDose.setChecked(true);

		if (rec.getNot_available().equals("1"))
			notAvailable.setChecked(true);

		if (rec.getRefuse().equals("1"))
			refuse.setChecked(true);

		ETName.setText(rec.getChild_name());
		ETRemarks.setText(rec.getRemarks());

		// disable views
		ETName.setEnabled(false);
		ETRemarks.setEnabled(false);
		refuse.setEnabled(false);
		notAvailable.setEnabled(false);
		zeroDose.setEnabled(false);
		vaccinated.setEnabled(false);

		// gone views
		submitBtn.setVisibility(View.GONE);
		SyncBtn.setVisibility(View.GONE);
		childImageBtnRL.setVisibility(View.GONE);

		// Volley loads child_picture as an image request, showing no_image while loading and
		// error_image if the load fails.
		MyVolley.getImageLoader().get(rec.getChild_picture(),
				ImageLoader.getImageListener(childImageView, R.drawable.no_image, R.drawable.error_image));

	}

	/**
	 * Fills the form the same way as loadData but re-enables the text fields and hides only the
	 * sync button, so submit and the photo area stay usable; the toggles are not touched here.
	 */
	private void loadDataToEdit(ChildDetail rec) {

		if (rec.getVaccinated().equals("1"))
			vaccinated.setChecked(true);

		if (rec.getZero_dose().equals("1"))
			zeroDose.setChecked(true);

		if (rec.getNot_available().equals("1"))
			notAvailable.setChecked(true);

		if (rec.getRefuse().equals("1"))
			refuse.setChecked(true);

		ETName.setText(rec.getChild_name());
		ETRemarks.setText(rec.getRemarks());

		// enable views
		ETName.setEnabled(true);
		ETRemarks.setEnabled(true);
		SyncBtn.setVisibility(View.GONE);

		MyVolley.getImageLoader().get(rec.getChild_picture(),
				ImageLoader.getImageListener(childImageView, R.drawable.no_image, R.drawable.error_image));

	}

	private void setTxtforZeroText() {

		title.setText(getResources().getString(R.string.post_campaign));
		subTitle.setText(getResources().getString(R.string.zero_dous));
		// With designation "Vaccinator" and UC number 12 this reads "Vaccinator Of UC 12".
		subTitle2.setText((Constants.USER_PROFILE.getDesignation()) + " Of UC " + Constants.USER_PROFILE.getUC_number());
		bodyTitle.setText(getResources().getString(R.string.zero_dous_txt_ur));

	}

	private void setTxtforNAText() {
		title.setText(getResources().getString(R.string.post_campaign));
		subTitle.setText(getResources().getString(R.string.not_available_txt));
		subTitle2.setText((Constants.USER_PROFILE.getDesignation()) + " Of UC " + Constants.USER_PROFILE.getUC_number());
		bodyTitle.setText(getResources().getString(R.string.not_available_ur));

	}

	private void setTxtforRefusalText() {
		title.setText(getResources().getString(R.string.post_campaign));
		subTitle.setText(getResources().getString(R.string.refusal_text));
		subTitle2.setText((Constants.USER_PROFILE.getDesignation()) + " Of UC " + Constants.USER_PROFILE.getUC_number());
		bodyTitle.setText(getResources().getString(R.string.refusal_ur));

	}

	private void featchUI() {
		vaccinated = (ToggleButton) findViewById(R.id.toggleButton1);
		zeroDose = (ToggleButton) findViewById(R.id.toggleButton1_1);
		notAvailable = (ToggleButton) findViewById(R.id.toggleButton2);
		refuse = (ToggleButton) findViewById(R.id.toggleButton3);
		title = (TextView) findViewById(R.id.Title);
		subTitle = (TextView) findViewById(R.id.subTitle);
		subTitle2 = (TextView) findViewById(R.id.subTitle2);
		bodyTitle = (TextView) findViewById(R.id.bodyTitle);
		childImageView = (ImageView) findViewById(R.id.childImageView);

		submitBtn = (Button) findViewById(R.id.submitBtn);
		SyncBtn = (Button) findViewById(R.id.SyncBtn);

		childImageBtnRL = (RelativeLayout) findViewById(R.id.childImageBtnRL);

		ETName = (EditText) findViewById(R.id.ETName);
		ETRemarks = (EditText) findViewById(R.id.ETRemarks);

		// The image record is created here, once per activity, so one photo record is reused
		// across repeated captures.
		imageDetailRec = new ImagesDetail();

	}
	
	/**
	 * Launches the capture intent that writes to TEMP_IMG_PATH with request code 6, which
	 * onActivityResult checks before updating the preview.
	 */
	public void childrenPic(View v) {
		startActivityForResult(UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH, this), 6);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Calendar cal = Calendar.getInstance();

		// Cancelled or failed results change nothing; on success the image fields are filled for
		// any request code, but only code 6 updates the preview.
		if (resultCode == Activity.RESULT_OK) {

			Bitmap bMap = BitmapFactory.decodeFile(Constants.TEMP_IMG_PATH.toString());
			bMap = UIHelper.getInstance().rotateImageByfindingAngle(bMap, Constants.TEMP_IMG_PATH);
			// The bitmap is decoded from the temporary file, rotated by the angle found for that
			// file, then compressed with the values 171 and 302 before encoding.
			Bitmap compressedBitmap = UIHelper.getInstance().compressBitmap(getResources(), bMap, 171, 302);

			imageDetailRec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
			imageDetailRec.setImageEncodedBase64(UIHelper.getInstance().encodeTobase64(compressedBitmap));
			// Time is passed in whole seconds, and the created and modified stamps get the same
			// value.
			imageDetailRec.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis() / 1000));
			imageDetailRec.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis() / 1000));

			// The record's picture field now holds the Base64 string of the same compressed
			// bitmap.
			childRec.setChild_picture(UIHelper.getInstance().encodeTobase64(compressedBitmap));

			if (requestCode == 6) {
				childImageView.setImageBitmap(compressedBitmap);

			}

		}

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
		// After closing, the left_in/right_out animation is applied as the screen leaves.
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	private void applyFontsandSize() {

		// The Lato font and the sizes from SplashScreen are static values that must be set before
		// this screen opens.
		title.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle2.setTypeface(ApplicationState.Fonts.Lato_Reg);
		bodyTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);

		title.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle2.setTextSize(SplashScreen.mediamfontSizeBody);
		bodyTitle.setTextSize(SplashScreen.mediamfontSizeBody);

		subTitle.setTextColor(getResources().getColor(R.color.subTitle));
		subTitle2.setTextColor(getResources().getColor(R.color.userNameInSubTitle));
		bodyTitle.setTextColor(getResources().getColor(R.color.userNameInSubTitle));

	}

	/**
	 * Mixes stored record fields with current view state: id, vaccinator key and child_name come
	 * from the record, while the four flags and the remarks are read from the views.
	 */
	private String makeJSON(ChildDetail rec) {

		JSONObject jsonObj = new JSONObject();
		try {

			jsonObj.put("screen_id", SCREEN_NO);
			jsonObj.put("imei_number", SplashScreen.CURRENT_IMEI);
			jsonObj.put("user_id", Constants.USER_PROFILE.getEmployee_id());
			jsonObj.put("c_ID", rec.getVaccinatorChilderenID());
			jsonObj.put("vaccinator_fk", rec.getVaccinator_fk());
			jsonObj.put("child_name", rec.getChild_name());
			jsonObj.put("vaccinated", vaccinated.isChecked());
			jsonObj.put("not_available", notAvailable.isChecked());
			jsonObj.put("refuse", refuse.isChecked());
			jsonObj.put("remarks", ETRemarks.getText().toString());
			jsonObj.put("zero_dose", zeroDose.isChecked());

			// Coordinates fall back to empty strings, although the submit path only reaches here
			// once a location exists.
			if (DashBoardViewController.myLocation != null) {
				jsonObj.put("latitude", DashBoardViewController.myLocation.getLatitude());
				jsonObj.put("longitude", DashBoardViewController.myLocation.getLongitude());
			} else {
				jsonObj.put("latitude", "");
				jsonObj.put("longitude", "");
			}

		} catch (JSONException e) {

			// On error the object built so far is still returned, so the JSON can lack later keys.
			e.printStackTrace();
		}
		return jsonObj.toString();
	}

	/**
	 * Posts the dialog to the UI thread; the location flag decides whether OK requests GPS (true)
	 * or closes this screen with the slide animation (false).
	 */
	private void dialogBoxInUIthread(final String title, final String msg, final Context context, final boolean location) {

		runOnUiThread(new Runnable() {
			public void run() {

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(NAChildrenDetail.this);

				// Setting Dialog Title
				alertDialog.setTitle(title);
				// Setting Dialog Message
				alertDialog.setMessage(msg);

				alertDialog.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (location) {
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

	/**
	 * Builds the record for upload: employee id, the JSON from makeJSON, a modified stamp in
	 * seconds, and a one-element image list.
	 */
	private UnsentRec dataCollection() throws JSONException {

		UnsentRec recForServer = new UnsentRec();

		Calendar cal = Calendar.getInstance();

		recForServer.images = new ArrayList<ImagesDetail>();

		recForServer.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		recForServer.setJson(makeJSON(childRec));
		recForServer.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis() / 1000));

		// imageDetailRec is assigned in featchUI, so this check always passes here.
		if (imageDetailRec != null) {

			recForServer.images.add(imageDetailRec);
		}

		return recForServer;

	}

	/**
	 * When online the record is first converted by ProjectLibrary.recForServer and passed with
	 * true; offline the raw record is passed with false.
	 */
	private void gotoSubmit(UnsentRec recForServer) throws JSONException {

		if (Network.getInstance().isInternetConnected(this)) {

			new StoreUnsentData(this).execute(ProjectLibrary.getInstance().recForServer(recForServer), true);

		} else {
			new StoreUnsentData(this).execute(recForServer, false);

		}

	}

	/**
	 * Returns true for every record, so each collected record goes to gotoSubmit.
	 */
	boolean checkVelidation(UnsentRec recForServer) {

		return true;
	}

}
