/*
 * Runs a school-visit form screen that collects an address, a school number, four child counts and
 * one photo, and turns them into a record to send or keep. onCreate binds the views, creates the
 * helpers and fills in the header texts before any button can be used. The submit button runs only
 * when DashBoardViewController holds a location, then goes through gotoSubmit, dataCollection and
 * makeJSON. The photo comes from picForHouse and is handled in onActivityResult. showLoading and
 * hideLoading share pDialogTh, so showLoading has to run first.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.VALLETIA.MSPC.Utils.StoreUnsentData;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolVisitViewController extends Activity implements OnClickListener {

	private TextView bodyTitle, Title, subTitle, subTitle2;
	private EditText ETRow2, row7ET, row8ET, ETRow2b;
	private EditText spinner3, spinner4, spinner5, spinner6;
	private Button SyncBtn, submitBtn;
	private ImageView schoolImage;
	/**
	 * Written to the JSON as screen_id and used inside each photo id, so both carry the same
	 * screen number.
	 */
	private String SCREEN_NO = "14";
	private AlertDialog.Builder builder;
	private ArrayList<ImagesDetail> schoolImageList;
	private ArrayList<String> mSelectedItems;
	private UnsentRec record;
	private UnsentDataDataSource unSentDataDS;
	private ServerResponse serverResponse;
	public static String deviceid;
	private ProgressDialog pDialogTh = null;
	public static Bitmap attendanceImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_visit);

		featchUI();
		initilization();
		setTxt();
		synchSpinner();
		SyncBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});
		submitBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				try {
					// Without a location the dialog is shown with completed set to true, so its OK
					// button asks for a GPS location again instead of closing the screen.
					if(DashBoardViewController.myLocation != null){
						gotoSubmit();
					}else{
						dialogBoxInUIthread(getResources().getString(R.string.alert),getResources().getString(R.string.gps_location_mas),getApplicationContext(),true);
					}
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	private void setTxt() {
		Title.setText(getResources().getString(R.string.pre_campaign));
		subTitle.setText(getResources().getString(R.string.school));
		subTitle2.setText(Constants.USER_PROFILE.getDesignation() + " USER");
		bodyTitle.setText(this.getResources().getString(R.string.meetings_and_events));

	}

	private void featchUI() {
		Title = (TextView) findViewById(R.id.Title);
		subTitle = (TextView) findViewById(R.id.subTitle);
		subTitle2 = (TextView) findViewById(R.id.subTitle2);
		bodyTitle = (TextView) findViewById(R.id.bodyTitle);
		ETRow2 = (EditText) findViewById(R.id.ETRow2);
		spinner3 = (EditText) findViewById(R.id.spinner3);
		spinner4 = (EditText) findViewById(R.id.spinner4);
		spinner5 = (EditText) findViewById(R.id.spinner5);
		spinner6 = (EditText) findViewById(R.id.spinner6);
		SyncBtn = (Button) findViewById(R.id.SyncBtn);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		row7ET = (EditText) findViewById(R.id.row7ET);
		row8ET = (EditText) findViewById(R.id.row8ET);
		ETRow2b = (EditText) findViewById(R.id.ETRow2b);
		schoolImage = (ImageView) findViewById(R.id.schoolImage);
	}

	private void initilization() {
		unSentDataDS = new UnsentDataDataSource(this);
		record = new UnsentRec();
		builder = new AlertDialog.Builder(this);

		schoolImageList = new ArrayList<ImagesDetail>();
		serverResponse = new ServerResponse();
	}
	/**
	 * Posts to the UI thread, so it can be called from any thread. The completed flag picks what
	 * OK does: true calls DashBoardViewController.getGPSLocation(), and false finishes the
	 * activity with the left_in/right_out animation.
	 */
	private void dialogBoxInUIthread(final String title,final String msg,Context context, final boolean completed) {

		runOnUiThread(new Runnable() {

			public void run()
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(SchoolVisitViewController.this);
				builder.setTitle(title);
				builder.setMessage(msg);
				builder.setNeutralButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog,int which){
						if(completed){
							DashBoardViewController.getGPSLocation();
						}else{
							finish();
							overridePendingTransition(R.anim.left_in,R.anim.right_out);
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
	public void onClick(View v) {

	}

	// backbutton listener:
	public void onBackPressed() {
		super.onBackPressed();
		Log.v("MSPC", "onBackPressed ");
		// finish() plus this override makes leaving by back use the same slide animation as the
		// dialog's close path.
		finish();

		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	// intent to click picture for house
	public void picForHouse(View view) {
		// Request code 5 is the only code that onActivityResult acts on, and it reads the captured
		// image back from Constants.TEMP_IMG_PATH.
		startActivityForResult(UIHelper.getInstance().getIntentToStoreFile(
				Constants.TEMP_IMG_PATH, this), 5);
	}

	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ImagesDetail imageBean = new ImagesDetail();
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK result changes anything, so a cancelled capture keeps the earlier
		// photo. The file is decoded, rotated by the angle found for that path, compressed with
		// 171 and 302, and then Base64-encoded.
		if (resultCode == Activity.RESULT_OK) {
			Bitmap bitmap = BitmapFactory.decodeFile(Constants.TEMP_IMG_PATH.toString());
			bitmap = UIHelper.getInstance().rotateImageByfindingAngle(bitmap, Constants.TEMP_IMG_PATH);
			bitmap = UIHelper.getInstance().compressBitmap(this.getResources(), bitmap, 171, 302);
			// The id joins the employee id, SCREEN_NO and "_01". For example, employee "E7" gives
			// "E7_14_01", the same id on every capture here.
			imageBean.setId(Constants.USER_PROFILE.getEmployee_id() + "_"+ SCREEN_NO + "_01");
			imageBean.setUser_id(Constants.USER_PROFILE.getEmployee_id());

			imageBean.setImageEncodedBase64(UIHelper.getInstance().encodeTobase64(bitmap));


			// Removing index 0 before adding keeps at most one photo in the list, so retaking a
			// picture replaces the old one.
			if (requestCode == 5) {
				if (schoolImageList.size() > 0)
					schoolImageList.remove(0);
				schoolImageList.add(imageBean);
				schoolImage.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Builds form pairs: "json" holds the record's JSON, and each image follows in list order as
	 * image_0, image_1 and so on. Two images give three pairs.
	 */
	private ArrayList<NameValuePair> recForServer(UnsentRec rec)
			throws JSONException {
		int i = 0;
		String json = makeJSON();
		// for json
		ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
		BasicNameValuePair basicNameValuePair = new BasicNameValuePair("json",rec.getJson());
		nvps.add(basicNameValuePair);
		// for images
		i = 0;

		for (ImagesDetail imagesDetail : rec.getImages()) {
			basicNameValuePair = new BasicNameValuePair("image_" + i,imagesDetail.getImageEncodedBase64());

			nvps.add(basicNameValuePair);
			i++;
		}
		return nvps;
	}
	private void gotoSubmit() throws JSONException {
		// Takes a fresh snapshot of the form every time, so edits made after an earlier submit are
		// included.
		record = dataCollection();
		// The second argument marks what is passed: true goes with the server-ready name-value
		// list, and false goes with the raw UnsentRec.
		if (Network.getInstance().isInternetConnected(this)) {
			new StoreUnsentData(this).execute(
					ProjectLibrary.getInstance().recForServer(record), true);

		} else {
			new StoreUnsentData(this).execute(record, false);
		}

	}
	private void synchSpinner() {

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Constants.NUMBERS);

	}

	/**
	 * Bundles the JSON, the user id and the photos into a new UnsentRec. The list is new, but it
	 * holds the same ImagesDetail objects as schoolImageList.
	 */
	private UnsentRec dataCollection() throws JSONException {
		Calendar rightNow = Calendar.getInstance();

		UnsentRec rec = new UnsentRec();
		rec.images = new ArrayList<ImagesDetail>();
		rec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		rec.setJson(makeJSON());
		// Both timestamps come from one Calendar reading, so they are equal. Milliseconds are cut
		// to whole seconds, so 1,700,000,000,123 ms becomes 1,700,000,000.
		rec.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(
				rightNow.getTimeInMillis() / 1000));
		rec.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(
				rightNow.getTimeInMillis() / 1000));
		if (schoolImageList.size() > 0) {
			for (ImagesDetail image : schoolImageList) {
				rec.images.add(image);
			}
		}
		return rec;
	}

	/**
	 * Every form field is stored as the raw EditText string with no parsing, so empty or
	 * non-numeric counts pass through as they are.
	 */
	private String makeJSON() throws JSONException {
		JSONObject obj = new JSONObject();
		Calendar rightNow = Calendar.getInstance();
		obj.put("screen_id", SCREEN_NO);
		obj.put("imei_number", SplashScreen.CURRENT_IMEI);
		obj.put("user_id", Constants.USER_PROFILE.getEmployee_id());
		obj.put("day",Constants.SELECTED_DAY);
		obj.put("area",Constants.SELECTED_AREA);
		obj.put("school_address", ETRow2.getText().toString());
		obj.put("school_number", ETRow2b.getText().toString());
		obj.put("total_children", spinner3.getText().toString());
		obj.put("children_vaccinated", spinner4.getText().toString());
		obj.put("children_not_available", spinner5.getText().toString());
		obj.put("children_refusal", spinner6.getText().toString());
		// "0" or "1", because at most one school photo is kept.
		obj.put("school_image_count", String.valueOf(schoolImageList.size()));
		// Coordinates are written as numbers when a location exists and as empty strings
		// otherwise, so both keys are always present.
		if(DashBoardViewController.myLocation != null){
			obj.put("latitude",DashBoardViewController.myLocation.getLatitude());
			obj.put("longitude",DashBoardViewController.myLocation.getLongitude());
		}else{
			obj.put("latitude","");
			obj.put("longitude","");
		}
		// These timestamps come from a separate Calendar reading from the ones set on the record
		// in dataCollection.
		obj.put("date_created", DateAndTimeHelper.getInstance().formattedDateTime(rightNow.getTimeInMillis() / 1000));
		obj.put("date_modify", DateAndTimeHelper.getInstance().formattedDateTime(rightNow.getTimeInMillis() / 1000));
		return obj.toString();

	}
	public void showLoading() {
		runOnUiThread(new Runnable() {

			public void run() {

				// Each call creates a new dialog and stores it in pDialogTh, so only the latest
				// one can be hidden by hideLoading.
				pDialogTh = ProgressDialog.show(SchoolVisitViewController.this,
						"", "Loading...", true, true);
				// setCancelable(false) overrides the cancelable true passed to show, so the user
				// cannot dismiss the dialog with back.
				pDialogTh.setCancelable(false);
				if (!pDialogTh.isShowing())
					pDialogTh.show();

			}
		});
	}

	public void hideLoading() {
		runOnUiThread(new Runnable() {

			public void run() {

				// This dereferences pDialogTh, which starts as null, so it relies on showLoading
				// having run before it. It only cancels a dialog that is still showing.
				if (pDialogTh.isShowing())
					pDialogTh.cancel();
			}
		});
	}
}
