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
import com.VALLETIA.MSPC.Model.DoorLockedMissedChildrenRecModel;
import com.VALLETIA.MSPC.Model.ImagesDetail;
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

/**
 * Screen for a still-missing door-locked house: it shows the house details, collects the lock and
 * vaccination status, a remark and a photo, then sends the record or stores it as unsent.
 */
public class HouseDetailStillMissingViewController extends Activity {
	private TextView bodyTitle,title,subTitle,subTitle2;
	private DoorLockedMissedChildrenRecModel houseRec ;
	private ArrayList<ChildMoreDetailForNA>childMoreDetailList;
	private LinearLayout LLIfNotVaccinated,LLforVaccinatedCount,LLOfVanninate;
	private EditText ETRemarks, ETchildrenVaccinated;
	
	private AlertDialog.Builder singlechoicedialog;
	private ImagesDetail imageDetailRec;
	private Button submitBtn;
	private TextView TVday,TVArea,TVHouseNo_,TVRecordedRefusal;
	private TextView remaksET;
	private ImageView IVPicture;
	private RelativeLayout childImageBtnRL;
	private ImageView childImageView;
	private TextView tvTeamNo,tvHouseAddress,tvExpectedDateOfReturn;
	private ToggleButton toggleButtonDoorLocked,toggleButtonVaccinated;
	private int mYear;
	private int mMonth;
	private int mDay;
	private DatePickerDialog datePickerDialog;
	
	private String PARENT_SCREEN_NO = "";//In this String we save the screen For Still Missed, Door Locked, Recused, Newly Child
	private String TABLE_NAME = "";// In this String we save the table name For Still Missed, Newly Born, Door Locked, 
	private int markedRefusal = 0;
	private StringBuilder startDate;
	/**
	 * Calendar is captured when the activity is created, so mYear, mMonth and mDay hold that day,
	 * not the day the picker opens.
	 */
	private final Calendar calendar = Calendar.getInstance();
	private String image_byteArray = "";
	private ProgressDialog pDialogTh = null;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_detail_still_missing);
		
		featchUI();
		applyFontsandSize();
		setTxtforZeroText();
		
		// Both extras are read without checks, so the launching screen must supply "rec" and
		// "screen_no".
		houseRec = (DoorLockedMissedChildrenRecModel) getIntent().getSerializableExtra("rec");
		PARENT_SCREEN_NO=getIntent().getExtras().getString("screen_no");
		
		// The table is always the door-locked still-missing table, whatever screen_no holds.
		TABLE_NAME = Constants.DataBaseStructure.DOOR_LOCKED_STILL_MISSING_TABLE_NAME;
		
		// The vaccinated count layout stays hidden until the Vaccinated toggle is set to YES
		LLforVaccinatedCount.setVisibility(View.GONE);
		
		loadData(houseRec);// Call This function to show the data which we select in the list view.
		
		// This onClick Called when User wants to submit the record.
		submitBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				try{
					
					// A record is built only when a location is known; otherwise a cellular and a
					// GPS fix are requested and the alert is shown with completed true, so the
					// screen stays open.
					if(DashBoardViewController.myLocation != null)
					{
						UnsentRec rec = dataCollection(houseRec);
						gotoSubmit_(rec);
					}
					else
					{
						DashBoardViewController.getCellulerNetworkLoc();
						DashBoardViewController.getGPSLocation();
						dialogBoxInUIthread(getResources().getString(R.string.alert),
								getResources().getString(R.string.gps_location_mas),getApplicationContext(), true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
		
		// This onClick is Call when user Wants to tell that the door of the House is Locked.
		
		toggleButtonDoorLocked.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A locked door hides the vaccination section, unchecks Vaccinated and clears the
				// count, so the JSON then carries "No" and an empty count.
				if(toggleButtonDoorLocked.isChecked()) 
				{
					LLOfVanninate.setVisibility(View.GONE);
					LLforVaccinatedCount.setVisibility(View.GONE);
					toggleButtonVaccinated.setChecked(false);
					ETchildrenVaccinated.setText("");
				}
				else
				{
					LLOfVanninate.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// This onClick is Call when user marks the children of this house as vaccinated.
		
		
		toggleButtonVaccinated.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (toggleButtonVaccinated.isChecked())
				{
					LLforVaccinatedCount.setVisibility(View.VISIBLE);
				} else {
					// Turning Vaccinated off sends the zero string as the count, unlike the
					// door-locked path, which sends an empty one.
					LLforVaccinatedCount.setVisibility(View.GONE);
					ETchildrenVaccinated.setText(getResources().getString(R.string.zero));
				}
				
			}
		
		});
	
	}
	
	
	/*
	 * Simple method to show the Data into the View
	 * @Parameter DoorLockedMissedChildrenRecModel()
	 * 
	 */
	private void loadData(DoorLockedMissedChildrenRecModel rec) 
	{
		if (rec.getDay_number() != null) 
		{
			TVday.setText(rec.getDay_number().toString());
		}
		if (rec.getArea() != null) 
		{
			TVArea.setText(rec.getArea().toString());
		}

		if (rec.getHouse_number() != null) 
		{
			TVHouseNo_.setText(rec.getHouse_number().toString());

		}

		if (rec.getTeam_number() != null) 
		{
			tvTeamNo.setText(rec.getTeam_number().toString());

		}
		
	}


	private void setTxtforZeroText(){
		title.setText(getResources().getString(R.string.still_missed_children));
		subTitle.setText(getResources().getString(R.string.door_locked));
		subTitle2.setText(Constants.USER_PROFILE.getDesignation() + " Of UC " +
				Constants.USER_PROFILE.getUC_number());
		bodyTitle.setText(getResources().getString(R.string.door_locked));
	}


	private void featchUI() {
		title 	= (TextView)findViewById(R.id.Title);
		subTitle= (TextView)findViewById(R.id.subTitle);
		subTitle2 = (TextView)findViewById(R.id.subTitle2);
		bodyTitle=(TextView)findViewById(R.id.bodyTitle);
		submitBtn = (Button)findViewById(R.id.submitBtn);
		tvExpectedDateOfReturn=(TextView)findViewById(R.id.tvExpectedDateOfReturn);
		
		TVday = (TextView)findViewById(R.id.TVday);
		TVArea =(TextView)findViewById(R.id.TVArea);
		TVHouseNo_ = (TextView)findViewById(R.id.TVHouseNo_);
		tvHouseAddress = (TextView)findViewById(R.id.tvHouseAddress);
		tvTeamNo = (TextView)findViewById(R.id.tvTeamNo);
		ETRemarks =(EditText)findViewById(R.id.ETRemarks);
		toggleButtonDoorLocked =(ToggleButton)findViewById(R.id.toggleButtonDoorLocked);
		toggleButtonVaccinated =(ToggleButton)findViewById(R.id.toggleButtonVaccinated);
		ETchildrenVaccinated =(EditText)findViewById(R.id.ETchildrenVaccinated);
		
		IVPicture = (ImageView)findViewById(R.id.IVPicture);
		LLIfNotVaccinated = (LinearLayout)findViewById(R.id.LLIfNotVacinated);
		
		LLOfVanninate = (LinearLayout)findViewById(R.id.LLOfVanninate);
		LLforVaccinatedCount=(LinearLayout)findViewById(R.id.LLforVaccinatedCount);
	
		imageDetailRec = new ImagesDetail();
		childMoreDetailList = new ArrayList<ChildMoreDetailForNA>();
		
		mYear = calendar.get(Calendar.YEAR);
		mMonth = calendar.get(Calendar.MONTH);
		mDay = calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		
		super.onActivityResult(requestCode, resultCode, data);
		Calendar insertionDate = Calendar.getInstance();

		if (resultCode == RESULT_OK) 
		{
			// Any RESULT_OK reads the photo from Constants.TEMP_IMG_PATH, rotates it, then
			// compresses it with 171 and 302 before Base64 encoding.
			Bitmap yourSelectedImageOrignal = BitmapFactory.decodeFile(Constants.TEMP_IMG_PATH.toString());
			Bitmap yourSelectedImageOrgnAndroundFixed = UIHelper.getInstance().rotateImageByfindingAngle(yourSelectedImageOrignal,Constants.TEMP_IMG_PATH);
			Bitmap yourSelectedImageAfterCompressed = UIHelper.getInstance().compressBitmap(getResources(),yourSelectedImageOrgnAndroundFixed,171,302);
			imageDetailRec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
			imageDetailRec.setImageEncodedBase64(UIHelper.getInstance().encodeTobase64(yourSelectedImageAfterCompressed));
			// Milliseconds are divided by 1000, so 12,345,678 ms becomes 12,345 seconds before
			// formatting.
			imageDetailRec.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime((insertionDate.getTimeInMillis()/1000L)));
			imageDetailRec.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime((insertionDate.getTimeInMillis()/1000L)));

			
			// 6 is the request code used by takeAPic
			if (requestCode == 6)
			{
				IVPicture.setImageBitmap(yourSelectedImageAfterCompressed);
				image_byteArray = UIHelper.getInstance().encodeTobase64(yourSelectedImageAfterCompressed);
			}
		}
		
	}
	
	
	/**
	 * In this ArrayList we store the Parameter who Send To the Server
	 * */
	public ArrayList<NameValuePair> recForServer(UnsentRec rec) throws JSONException 
	{
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The server receives the whole record as one "json" form field.
		nameValuePairs.add(new BasicNameValuePair("json",rec.getJson()));
		return nameValuePairs;
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		Log.v("MSPC", "onResume Called ");
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
		Log.v("MSPC", "onStop Called ");
	}

	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		Log.v("MSPC", "onBackPressed ");
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
	
	private void  applyFontsandSize() {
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
	
	

	

	/*
	 * 
	 * This method builds the JSON string from the data we entered.
	 * */
	private String makeJSON(
			DoorLockedMissedChildrenRecModel rec) 
	{
		JSONObject jobj = new JSONObject();
		Calendar createdDate = Calendar.getInstance();
		try 
		{
			jobj.put("screen_id",Constants.POST_DATA_FOR_STILL_MISSING_DOOR_LOCKED);
			jobj.put("user_id",Constants.USER_PROFILE.getEmployee_id());
			jobj.put("house_locked",toggleButtonDoorLocked.isChecked() ? "Yes" : "No");
			jobj.put("vaccinated",toggleButtonVaccinated.isChecked() ? "Yes" : "No");
			jobj.put("house_id",rec.getHouse_id().toString());
			jobj.put("number_child_vaccinated",ETchildrenVaccinated.getText().toString());
			jobj.put("remarks",ETRemarks.getText().toString());
			// Stays an empty string unless a photo was taken with request code 6.
			jobj.put("picture", image_byteArray);
			jobj.put("createdDate",DateAndTimeHelper.getInstance().formattedDateTime((createdDate.getTimeInMillis()/1000L)));
			

			// Without a location, latitude and longitude are sent as empty strings rather than
			// being left out.
			if (DashBoardViewController.myLocation != null)
			{
				jobj.put("latitude", Double.toString(DashBoardViewController.myLocation.getLatitude()));
				jobj.put("longitude", Double.toString(DashBoardViewController.myLocation.getLongitude()));
			}
			else
			{
				jobj.put("latitude", "");
				jobj.put("longitude", "");
			}
		}	
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return jobj.toString();
	}
	
	
	/*
	 * @Parameters dialogBoxInUIthread("String_head","String_body", Context,Boolean) 
	 * When Application have some Error Message Called this Method And show the error title and text message
	 * */
	
	private void dialogBoxInUIthread(final String title, final String msg,final Context context,final boolean completed) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {				
				AlertDialog.Builder alert = new AlertDialog.Builder(HouseDetailStillMissingViewController.this);
				alert.setTitle(title);
				alert.setMessage(msg);
				alert.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog,final int whichButton) 
					{
						// With completed true, OK asks for GPS again and keeps the screen; with
						// completed false, it closes the screen with the back animation.
						if(completed){
							DashBoardViewController.getGPSLocation();
						}else{
							finish();
							overridePendingTransition(R.anim.left_in, R.anim.right_out);
						}
					}
				});
				alert.show();
			}
		});
	}
	
	/**
	 * Wraps the JSON in an UnsentRec stamped with the current time for both created and modified.
	 */
	private UnsentRec dataCollection(DoorLockedMissedChildrenRecModel rec) throws JSONException 
	{
		Calendar insertionDate = Calendar.getInstance();
		UnsentRec record = new UnsentRec();
		record.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		record.setJson(makeJSON(rec));
		record.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime((insertionDate.getTimeInMillis()/1000L)));
		record.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime((insertionDate.getTimeInMillis()/1000L)));
		record.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime((insertionDate.getTimeInMillis()/1000L)));
		// The id and images fields stay empty because the photo travels inside the JSON as
		// "picture".
		record.setId("");
		record.setImages_id("");
		record.setImages(new ArrayList<ImagesDetail>());
		return record;
	}
	

	
	/**
	 * In this Method we pass the Data to StoreStillMissingUnsentData.
	 * If Internet is available the record is sent to the server, otherwise it is stored as unsent.
	 * @Parameter
	 * @doorLocked_records data for the door locked
	 * */
	
	
	private void gotoSubmit_(UnsentRec doorLocked_records) throws JSONException {
		// Online, the record goes as a single "json" name-value pair with flag true; offline, the
		// UnsentRec itself goes with flag false. House id, the second true and TABLE_NAME are the
		// same in both calls.
		if (Network.getInstance().isInternetConnected(HouseDetailStillMissingViewController.this))
		{
			new StoreStillMissingUnsentData(HouseDetailStillMissingViewController.this).execute(recForServer(doorLocked_records),true,houseRec.getHouse_id().toString(),true,TABLE_NAME);
		}
		else
		{
			new StoreStillMissingUnsentData(HouseDetailStillMissingViewController.this).execute(doorLocked_records,false,houseRec.getHouse_id().toString(),true,TABLE_NAME);
		}
	}
	

	
	/*
	 * This Methods Show the Loading Prograss bar InOrder we take some sort of time and put the User into the waiting process
	 * 
	 * */
	public void showLoading() {
		runOnUiThread(new Runnable() {
			@Override 
			public void run() {
				// show() already displays the dialog; setCancelable(false) afterwards overrides
				// the cancelable argument, so Back cannot dismiss it.
				pDialogTh  = ProgressDialog.show(HouseDetailStillMissingViewController.this, "", "Loading...", true, true);
				pDialogTh.setCancelable(false);
				if(!pDialogTh.isShowing())
				{
					pDialogTh.show();
				}
			}
		});
	}

	// Hides the loading Prograss Bar.
	public void hideLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Call only after showLoading has run, since pDialogTh starts as null.
				if(pDialogTh.isShowing()) {
					pDialogTh.cancel();
				}
			}
		});
		
	}
	
	/*
	 * Here we Make the JSON array with the name, father name and contact number of each AFP child.
	 * An empty list gives an array with one empty object.
	 * @Parameters ArrayList<AFPChildren> afpChildren
	 * 
	 */
	private JSONArray getChildrenData(ArrayList<AFPChildren>afpChildren) 
	{
			JSONArray jsonArray = new JSONArray();
				if(afpChildren.size() > 0)
					{
				 		for(AFPChildren afpObj:afpChildren)
						{			
				 			JSONObject jobj = new JSONObject();
							try
							{
								jobj.put("AFPChildName",afpObj.getName());
								jobj.put("AFPChildrenFatherName",afpObj.getFatherName());
								jobj.put("AFPChildrenContactNumber",afpObj.getContectNo());
							} 
							catch (JSONException e) 
							{
								e.printStackTrace();
							}
							jsonArray.put(jobj);
						}
					}
				else
				{
					jsonArray.put(new JSONObject());
					
				}
			return jsonArray;
	}
	
	public void showDatePicker(View v){
		Log.v("MSPC","Show the Date picket");
		// The first call builds the dialog through onCreateDialog; updateDate then resets it to
		// the stored date on every opening.
		showDialog(2);
		datePickerDialog.updateDate(mYear, mMonth, mDay);
	}
	
	@Override
	protected Dialog onCreateDialog(int id,Bundle args) {
		// Create a new DatePickerDialog instance and return it
		datePickerDialog = new DatePickerDialog(this, 
				mDateSetListener,mYear,mMonth,mDay);
		return datePickerDialog;
	}
	
	private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, 
                int monthOfYear, int dayOfMonth) {
        	Calendar cCurrent = Calendar.getInstance();
    		int c_year = cCurrent.get(Calendar.YEAR);
    		int c_month = cCurrent.get(Calendar.MONTH);
    		int c_day = cCurrent.get(Calendar.DAY_OF_MONTH);
    		int pYear = year;
    		// DatePicker months are zero-based, so adding 1 gives 1 to 12, and c_month+1 below
    		// puts the current month on the same scale.
    		int pMonth = monthOfYear + 1;
    		int pDay = dayOfMonth;
    		
    		Log.v("MSPC","Currtent date is  = "+c_day+""+c_month+""+c_year);
    		// A date is accepted only when it is after today: a later year, or the same year and a
    		// later month, or the same month and a later day; anything else clears the field and
    		// shows a toast.
    		if(pYear > c_year || pMonth > c_month+1 || pDay > c_day){
    			if(pYear > c_year || pMonth >= c_month+1){
    				if(pYear >= c_year){
    					
    					startDate = new StringBuilder();
    					// Day and month are zero-padded, so day 5 with monthOfYear 2 shows as
    					// "05/03/" followed by the year.
    					startDate.append(String.format("%02d", pDay) + "/").append(String.format("%02d", pMonth) + "/").append(pYear);
    					tvExpectedDateOfReturn.setText(startDate.toString());
    					Log.v("MSPC", "Strat Date = "+ startDate.toString());
    				}else{
    					tvExpectedDateOfReturn.setText("");
    					Toast.makeText(HouseDetailStillMissingViewController.this, getResources().getString(R.string.select_valid_date), Toast.LENGTH_SHORT).show();
    				}
    			}else{
    				tvExpectedDateOfReturn.setText("");
    				Toast.makeText(HouseDetailStillMissingViewController.this, getResources().getString(R.string.select_valid_date), Toast.LENGTH_SHORT).show();
    			}
    		}else{
    			tvExpectedDateOfReturn.setText("");
    			Toast.makeText(HouseDetailStillMissingViewController.this, getResources().getString(R.string.select_valid_date), Toast.LENGTH_SHORT).show();
    		}
        }
	};
	
	/*
	 * @takeAPic View
	 * Opens the camera to take the Picture, which is stored at the temporary image path.
	 * 
	 * */
	public void takeAPic(View view) 
	{
		Intent intentCamera = UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH,this);
		// Request code 6 is what onActivityResult checks before showing the photo.
		startActivityForResult(intentCamera, 6);
	}
	
	boolean checkVelidation(UnsentRec rec) 
	{
		// Always passes, so submission does not depend on it.
		return true;
		
	}
	
}
