/*
 * Shows a supervision form made of toggles, number spinners, a text field and one meeting photo,
 * and turns the input into a record that is either uploaded or stored. onCreate runs its setup in
 * a fixed order: it binds the views, creates the working objects, fills the labels and spinners,
 * styles the text and attaches the photo list adapter. A camera result is rotated, compressed and
 * Base64-encoded into an ImagesDetail, which goes into meetingImagesList for the adapter to
 * display. Submit needs a GPS fix from DashBoardViewController. dataCollection then packs the
 * makeJSON string, the timestamps and the images into an UnsentRec, which gotoSubmit passes to
 * StoreUnsentData with a flag set by network state.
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
import android.widget.EditText;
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

public class SupervisionOfSupervisorViewController extends Activity implements View.OnClickListener{

	/**
	 * Sent as screen_id in the JSON and built into each image id, so an employee id of E7 gives
	 * the image id E7_11_01.
	 */
	private String SCREEN_NO="11";
	public static String deviceid;
	private ProgressDialog pDialogTh = null;
	private ToggleButton toggleButton1;
	private ToggleButton toggleButton2;
	private ToggleButton toggleButton3;
	private ToggleButton toggleButton4;
	private ToggleButton toggleButton5;
	private UnsentDataDataSource unSentDataDS;
	/**
	 * Replaced by a fresh UnsentRec from dataCollection on every submit.
	 */
	private UnsentRec record;
	private android.app.AlertDialog.Builder builder;
	/**
	 * The adapter shares this same list object, so any change here must be followed by
	 * notifyDataSetChanged for the photo strip to update.
	 */
	private ArrayList<ImagesDetail> meetingImagesList;
	private HorizontalListView listview;
	private BaseAdapter adapter;
	public static Bitmap attendanceImage;
	private ServerResponse serverResponse;
	private ArrayList<String> mSelectedItems;
	private Button SyncBtn;
	private Button submitBtn;
	private Spinner spinner1;
	private Spinner spinner2;
	private Spinner spinner3;
	private EditText spinner4;
	private TextView title;
	private TextView subTitle;
	private TextView subTitle2;
	private TextView bodyTitle;
	private TextView uploadImgTxt;
	private TextView camText1;
	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;
	private TextView textView5;
	private TextView textView6;
	private TextView textView7;
	private TextView textView8;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.supervisor_checked_by_ucmo);
		// featchUI must run before every other setup step, because setTxt, synchSpinner,
		// applyFontsandSize and the button listeners all dereference the view fields it assigns.
		featchUI();
		initilization();
		setTxt();
		synchSpinner();
		applyFontsandSize();
		// Built after initilization so that meetingImagesList already exists as a non-null list
		// the adapter can share.
		adapter = new HorizantalListAdaptar(SupervisionOfSupervisorViewController.this, meetingImagesList);
		listview.setAdapter(adapter);

		/* SyncBtn click event*/
		SyncBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {

			}
		});
		/* End Of Sync Btn */

		/* SubmitBtn */
		submitBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				try {
					// Submitting needs a location fix. Without one, the alert is raised with
					// completed set to true, so its OK button asks DashBoardViewController for a
					// new GPS reading and keeps this screen open.
					if(DashBoardViewController.myLocation != null){
						gotoSubmit();
					}else{
						dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.gps_location_mas), getApplicationContext(),true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		/* End Of SubmitBtn */

	}


	private void setTxt()
	{
		title.setText(getResources().getString(R.string.intra_campaign));
		subTitle.setText(getResources().getString(R.string.supervisors));
		// Builds the second subtitle from the profile designation; a designation of Supervisor
		// shows as Supervisor USER.
		subTitle2.setText(Constants.USER_PROFILE.getDesignation() + " USER");
		bodyTitle.setText(getResources().getString(R.string.meetings_and_events));
	}
	//Get UI Id From Layout
	private void featchUI()
	{
		//Initialize All UI items
		toggleButton1 = (ToggleButton)findViewById(R.id.toggleButton0);
		toggleButton2 = (ToggleButton)findViewById(R.id.toggleButton1);
		toggleButton3 = (ToggleButton)findViewById(R.id.toggleButton2);
		toggleButton4 = (ToggleButton)findViewById(R.id.toggleButton3);
		toggleButton5 = (ToggleButton)findViewById(R.id.toggleButton4);
		listview = (HorizontalListView)findViewById(R.id.listOfMeetingImages);
		title = (TextView)findViewById(R.id.Title);
		subTitle = (TextView)findViewById(R.id.subTitle);
		subTitle2 = (TextView)findViewById(R.id.subTitle2);
		bodyTitle = (TextView)findViewById(R.id.bodyTitle);
        SyncBtn = (Button)findViewById(R.id.SyncBtn);
        submitBtn = (Button)findViewById(R.id.submitBtn);
		spinner1 = (Spinner)findViewById(R.id.spinner1);
		spinner2 = (Spinner)findViewById(R.id.spinner2);
		spinner3 = (Spinner)findViewById(R.id.spinner3);
		spinner4 = (EditText)findViewById(R.id.spinner4);
		textView1 = (TextView)findViewById(R.id.textView1);
		textView2 = (TextView)findViewById(R.id.textView2);
		textView3 = (TextView)findViewById(R.id.textView3);
		textView4 = (TextView)findViewById(R.id.textView4);
		textView5 = (TextView)findViewById(R.id.textView5);
		textView6 = (TextView)findViewById(R.id.textView6);
		textView7 = (TextView)findViewById(R.id.textView7);
		textView8 = (TextView)findViewById(R.id.textView8);
		camText1 = (TextView)findViewById(R.id.camText1);
		uploadImgTxt = (TextView)findViewById(R.id.uploadImgTxt);
	}
	//Initialization of All declared Variabls
	private void initilization()
	{
		// Must run before the adapter is built in onCreate, because meetingImagesList is created
		// here.
		unSentDataDS = new UnsentDataDataSource(SupervisionOfSupervisorViewController.this);
		record = new UnsentRec();
		builder = new android.app.AlertDialog.Builder(SupervisionOfSupervisorViewController.this);
		meetingImagesList = new ArrayList<ImagesDetail>();
		serverResponse = new ServerResponse();
	}

	/** Checks the tag of the increment button; no action is taken **/
	public void increment(View v)
	{
		String type = (String) v.getTag();
		if(type.equals("1"))
		{}
	}
	/** Checks the tag of the decrement button; no action is taken **/
	public void decrement(View v)
	{
		String type = (String) v.getTag();
		if(type.equals("2"))
		{}
	}

		// Handler will show a dialog box on UI Thread
		private void dialogBoxInUIthread(final String title,final String msg,final Context context, final boolean completed)
		{
			// Going through runOnUiThread lets a caller on any thread raise the dialog. The
			// completed flag picks what OK does: true asks for GPS again and keeps the screen,
			// false finishes it with the left_in/right_out slide.
			runOnUiThread(new Runnable() 
			{
				public void run() 
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(SupervisionOfSupervisorViewController.this);
					builder.setTitle(title);
					builder.setMessage(msg);
					builder.setNeutralButton(SupervisionOfSupervisorViewController.this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which)
						{
							if(completed)
							{
								DashBoardViewController.getGPSLocation();
							}
							else
							{
								finish();
								overridePendingTransition(R.anim.left_in, R.anim.right_out);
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

		// After the default back handling, finish is called and the left_in/right_out slide is
		// applied.
		super.onBackPressed();
		Log.v("MSPC", "onBackPressed ");

		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
	/*********************************Attachment***********************************************/
	//Takes image of meetings
	public void picForMeeting(View v)
	{
		// Request code 1 marks the result as a meeting photo in onActivityResult. The image is
		// read back from Constants.TEMP_IMG_PATH, not from the returned Intent.
		startActivityForResult(UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH,SupervisionOfSupervisorViewController.this), 1);
	}
	public void picForAttendance(View v)
	{
		// Uses request code 2 and the same temporary path, so each capture writes over the file of
		// the one before.
		startActivityForResult(UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH, SupervisionOfSupervisorViewController.this), 2);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		Bitmap imageToAdd = null;
		Bitmap rotatedImage= null;
		ImagesDetail imagesDetailpic = new ImagesDetail();
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed capture leaves the list as it was; the temporary file is decoded
		// only on RESULT_OK.
		if(resultCode == Activity.RESULT_OK)
		{	
			Bitmap myBitmap = BitmapFactory.decodeFile(Constants.TEMP_IMG_PATH.toString());
			// The bitmap is rotated by the angle UIHelper finds from the file, compressed with the
			// bounds 171 and 302, and then Base64-encoded for the upload.
			rotatedImage = UIHelper.getInstance().rotateImageByfindingAngle(myBitmap,Constants.TEMP_IMG_PATH);
			imageToAdd = UIHelper.getInstance().compressBitmap(getResources(), rotatedImage,171,302);
			// Every image from this screen gets the id employee_11_01, so the id does not tell one
			// capture from another.
			imagesDetailpic.setId(Constants.USER_PROFILE.getEmployee_id()+"_"+SCREEN_NO+"_"+"01");
			imagesDetailpic.setUser_id(Constants.USER_PROFILE.getEmployee_id());
			imagesDetailpic.setImageEncodedBase64(UIHelper.getInstance().encodeTobase64(imageToAdd));
			switch(requestCode)
			{
				case 1:
				// Removing index 0 before adding keeps a single meeting photo: a second capture
				// replaces the first instead of being appended, so this path leaves
				// meeting_image_count at 0 or 1.
				if(meetingImagesList.size() > 0)
				{
					meetingImagesList.remove(0);
				}
				meetingImagesList.add(imagesDetailpic);
				adapter.notifyDataSetChanged();
				
				break;	
			}
		}
	}
	/*********************************** Attachment  End   **********************/
	private ArrayList<NameValuePair> recForServer(UnsentRec unsentRec) throws JSONException
	{
		// Packs the record as one json pair followed by one pair per image, numbered from zero in
		// iteration order; a record with two images yields json, image_0 and image_1.
		int i = 0;
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		makeJSON();
		nameValuePairs.add(new BasicNameValuePair("json",unsentRec.getJson()));
		for(ImagesDetail details : unsentRec.getImages())
		{
			nameValuePairs.add(new BasicNameValuePair("image_"+i, details.getImageEncodedBase64()));
			i++;
		}
		return nameValuePairs;
	}

	/**
	 * if connection is available recForServer will be called to prepare json to
	 * sinked to server otherwise
	 * detail will be saved in locally with a status:false to document 
	 * are not sent to server.
	 * @throws JSONException 
	 */
	private void gotoSubmit() throws JSONException
	{	
		record = dataCollection();
		if(Network.getInstance().isInternetConnected(SupervisionOfSupervisorViewController.this))
		{
		// When online, ProjectLibrary.recForServer first turns the record into name-value pairs,
		// and these are passed with true.
		new StoreUnsentData(SupervisionOfSupervisorViewController.this).execute(ProjectLibrary.getInstance().recForServer(record),true);
		}
		else
		{
			// When offline, the UnsentRec itself is passed with false, so StoreUnsentData gets the
			// unconverted record.
			new StoreUnsentData(SupervisionOfSupervisorViewController.this).execute(record,false);
		}
	}
	private void synchSpinner()
	{
		// One adapter over Constants.NUMBERS is shared by all three spinners. makeJSON calls
		// toString on each spinner's selected item, so the array must not be empty.
		ArrayAdapter<String> nosAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,Constants.NUMBERS);
		spinner1.setAdapter(nosAdapter);
		spinner2.setAdapter(nosAdapter);
		spinner3.setAdapter(nosAdapter);
	}
	/**
	 * Command to get the data lying in UI and assign the data in UnsentRec
	 * @return
	 * @throws JSONException 
	 */
	private UnsentRec dataCollection() throws JSONException
	{
		// One Calendar reading feeds both timestamps, so a new record has equal created and
		// modified values. Dividing by 1000 passes whole seconds, so 5,250 ms becomes 5.
		Calendar rightNow = Calendar.getInstance();
		UnsentRec record = new UnsentRec();
		record.images = new ArrayList<ImagesDetail>();
		record.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		record.setJson(makeJSON());
		record.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(rightNow.getTimeInMillis()/ 1000));
		record.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(rightNow.getTimeInMillis()/ 1000));
		if(meetingImagesList.size() > 0){
			// The images are copied into the record's own list, so a later capture that replaces
			// the entry in meetingImagesList does not change a record already collected. The
			// ImagesDetail objects themselves are shared.
			for(ImagesDetail iDetail : meetingImagesList)
			{
				record.images.add(iDetail);
			}
		}
		return record;
	}

	private String makeJSON() throws JSONException 
	{
		JSONObject json = new JSONObject();
		// makeJSON takes its own time reading, so its date fields can differ slightly from the
		// ones dataCollection sets on the record.
		Calendar rightNow = Calendar.getInstance();
		json.put("screen_id", SCREEN_NO);
		json.put("imei_number",SplashScreen.CURRENT_IMEI);
		json.put("user_id",Constants.USER_PROFILE.getEmployee_id());
		json.put("day", Constants.SELECTED_DAY);
		json.put("area", Constants.SELECTED_AREA);
		// Spinner values are sent as the text of the chosen item, toggles as JSON booleans, and
		// spinner4 as the raw typed text, which may be empty.
		json.put("supervisory_checklist", spinner1.getSelectedItem().toString());
		json.put("monitoring_ucmo_area_incharge", spinner2.getSelectedItem().toString());
		json.put("staff_attended_training", toggleButton1.isChecked());
		json.put("micro_plan_available",  toggleButton2.isChecked());
		json.put("means_of_mobility",  toggleButton3.isChecked());
		json.put("staff_carrying_vaccine",  toggleButton4.isChecked());
		json.put("following_tour_plan",  toggleButton5.isChecked());
		json.put("number_of_teams_monitored",  spinner3.getSelectedItem().toString());
		json.put("number_of_households_cluster_checked",  spinner4.getText().toString());
		json.put("meeting_image_count",  meetingImagesList.size());
		// Without a location fix the coordinates are sent as empty strings instead of being left
		// out, so the keys are present either way.
		if(DashBoardViewController.myLocation != null)
		{
			json.put("latitude",DashBoardViewController.myLocation.getLatitude());
			json.put("longitude",DashBoardViewController.myLocation.getLongitude());
		}
		else
		{
			json.put("latitude","");
			json.put("longitude","");
		}
		json.put("date_created",DateAndTimeHelper.getInstance().formattedDateTime(rightNow.getTimeInMillis()/ 1000));
		json.put("date_modify",DateAndTimeHelper.getInstance().formattedDateTime(rightNow.getTimeInMillis()/ 1000));
		return json.toString();
	}
	public void showLoading()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				// Shows an indeterminate dialog and then makes it non-cancelable, so Back cannot
				// dismiss it and hideLoading has to close it.
				pDialogTh = ProgressDialog.show(SupervisionOfSupervisorViewController.this, "","Loading...",true,true);
		        pDialogTh.setCancelable(false);
		        if (pDialogTh.isShowing() == false)
		        {
		        	pDialogTh.show();
		        }
			}
		});
		
	}
	public void hideLoading()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				// pDialogTh is assigned only in showLoading, so hideLoading must follow a
				// showLoading call.
				if (pDialogTh.isShowing() == true)
		        {
		        	pDialogTh.cancel();
		        }
				
			}
		});
		
	}
	private void applyFontsandSize()
    {
        // Every view styled here gets the Lato_Reg typeface. Text sizes come in three tiers from
        // SplashScreen: heading size for the titles, medium for the subtitle, body title and
        // upload caption, and max body size for the field labels and camera caption.
        title.setTypeface(ApplicationState.Fonts.Lato_Reg);
    	subTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
    	subTitle2.setTypeface(ApplicationState.Fonts.Lato_Reg);
    	bodyTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
    	uploadImgTxt.setTypeface(ApplicationState.Fonts.Lato_Reg);
    	camText1.setTypeface(ApplicationState.Fonts.Lato_Reg);
    	textView1.setTypeface(ApplicationState.Fonts.Lato_Reg);
    	textView2.setTypeface(ApplicationState.Fonts.Lato_Reg);
    	textView3.setTypeface(ApplicationState.Fonts.Lato_Reg);
    	textView4.setTypeface(ApplicationState.Fonts.Lato_Reg);
    	textView5.setTypeface(ApplicationState.Fonts.Lato_Reg);
    	textView6.setTypeface(ApplicationState.Fonts.Lato_Reg);
    	textView7.setTypeface(ApplicationState.Fonts.Lato_Reg);
    	textView8.setTypeface(ApplicationState.Fonts.Lato_Reg);
       
        title.setTextSize(SplashScreen.minFontSizeHeading); 
        subTitle.setTextSize(SplashScreen.minFontSizeHeading); 
        subTitle2.setTextSize(SplashScreen.mediamfontSizeBody);
        subTitle2.setTextSize(SplashScreen.mediamfontSizeBody);
        bodyTitle.setTextSize(SplashScreen.mediamfontSizeBody); 
        uploadImgTxt.setTextSize(SplashScreen.mediamfontSizeBody);
        textView1.setTextSize(SplashScreen.maxFontSizeBody); 
        textView2.setTextSize(SplashScreen.maxFontSizeBody); 
        textView3.setTextSize(SplashScreen.maxFontSizeBody); 
        textView4.setTextSize(SplashScreen.maxFontSizeBody); 
        textView5.setTextSize(SplashScreen.maxFontSizeBody); 
        textView6.setTextSize(SplashScreen.maxFontSizeBody); 
        textView7.setTextSize(SplashScreen.maxFontSizeBody); 
        textView8.setTextSize(SplashScreen.maxFontSizeBody); 
        camText1.setTextSize(SplashScreen.maxFontSizeBody);
        
        // title keeps its layout color. The other views are colored by role: subtitle, user-name
        // style, button text and body text.
        subTitle.setTextColor(getResources().getColor(R.color.subTitle));
        subTitle2.setTextColor(getResources().getColor(R.color.userNameInSubTitle));
        bodyTitle.setTextColor(getResources().getColor(R.color.userNameInSubTitle));
        uploadImgTxt.setTextColor(getResources().getColor(R.color.userNameInSubTitle));
        camText1.setTextColor(getResources().getColor(R.color.btnTxtColor));
        textView1.setTextColor(getResources().getColor(R.color.bodyTxt));
        textView2.setTextColor(getResources().getColor(R.color.bodyTxt));
        textView3.setTextColor(getResources().getColor(R.color.bodyTxt));
        textView4.setTextColor(getResources().getColor(R.color.bodyTxt));
        textView5.setTextColor(getResources().getColor(R.color.bodyTxt));
        textView6.setTextColor(getResources().getColor(R.color.bodyTxt));
        textView7.setTextColor(getResources().getColor(R.color.bodyTxt));
        textView8.setTextColor(getResources().getColor(R.color.bodyTxt));
    		
    }

	@Override
	public void onClick(View v) {

	}

}
