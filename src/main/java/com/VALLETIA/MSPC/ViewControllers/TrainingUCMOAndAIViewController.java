/*
 * Collects a pre-campaign training report: four counters (totals and attendance of UCMOs and AIs),
 * a toggle for whether the training module is available, a six-entry attendance checklist, and
 * camera photos of the meeting and of the attendance sheet. Photos are decoded from one shared
 * temp file, compressed, Base64-encoded and added to two lists that back two horizontal list
 * views. On submit, a known location from DashBoardViewController is required; makeJSON then turns
 * the counters, checklist flags, image counts and location into JSON, and dataCollection wraps
 * that JSON and all images in an UnsentRec. gotoSubmit hands that record to StoreUnsentData for
 * upload when online, or for local storage when offline.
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
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The interface's onClick is empty, so clicks reach this activity only through the listeners set
 * in onCreate and the public methods that take a View.
 */
public class TrainingUCMOAndAIViewController extends Activity implements View.OnClickListener{
	private Activity activity;
	private Button SyncBtn;
	private Button submitBtn;
	private TextView title;
	private TextView subTitle;
	private TextView	subTitle2;
	private TextView bodyTitle;
	private TextView camText1;
	private TextView camText2;
		
	private EditText row1ET;
	private EditText row2ET;
	private EditText row3ET;
	private EditText row4ET;
	
	private BaseAdapter	adapter;
	private BaseAdapter	adapter2;
	/**
	 * One flag per checklist entry, 1 for checked and 0 for not, indexed by the dialog's "which",
	 * so Constants.UPEC_ATTENDANCE may hold at most six entries; makeJSON reads indices 0 to 5 as
	 * booleans.
	 */
	private int[] attendanceList = new int[6];
	/**
	 * Sent as "screen_id" and embedded in every image id built in onActivityResult.
	 */
	private String SCREEN_NO = "2";
	private int result =0;
	private String r = "";
	
	/**
	 * Holds at most one image, because onActivityResult replaces the existing meeting picture,
	 * while the attendance list grows by one per picture taken.
	 */
	private ArrayList<ImagesDetail> meetingImagesList;
	private ArrayList<ImagesDetail> attendanceImagesList;
	private HorizontalListView listview;
	private HorizontalListView listview2;
	private ToggleButton toggleButton1;
	private AlertDialog.Builder builder;
	public static Bitmap attendanceImage;
	private ArrayList<String> mSelectedItems;
	private LocationManager locationManager;
	public static String deviceid;
	/**
	 * Stays null until showLoading first runs.
	 */
	private ProgressDialog pDialogTh=null; 
	private List<NameValuePair> postParameters;
	private UnsentRec record;
	private ServerResponse serverResponse;
	private UnsentDataDataSource unSentDataDS;
	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;
	private TextView textView5;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.training_ucmo_ai);
		
		activity = this;
		
		// Order matters: views are fetched before setTxt and applyFontsandSize use them, and
		// initilization creates the image lists before the adapters below are given them.
		featchUI();
		initilization();
		setTxt();
		applyFontsandSize();
		
		// Each adapter is given the list object itself, so onActivityResult changes the list and
		// then only needs notifyDataSetChanged to refresh the view.
		adapter = new HorizantalListAdaptar(this, meetingImagesList);
		listview.setAdapter(adapter);
		adapter2 = new HorizantalListAdaptar(this, attendanceImagesList);
		listview2.setAdapter(adapter2);
		
		SyncBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
			}
		});
		submitBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				try 
				{
					// Without a location no record is built; the alert below instead asks
					// DashBoardViewController for a new GPS fix when OK is pressed.
					if(DashBoardViewController.myLocation		!=	null)
					{
						gotoSubmit();
					}
					else
					{
						dialogBoxInUIthread(getResources().getString(R.string.alert),	getResources().getString(R.string.gps_location_mas), getApplicationContext(), true);
					}
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
		});
	}
	private void setTxt()
	{
		title.setText(getResources().getString(R.string.pre_campaign));
		subTitle.setText(getResources().getString(R.string.training_of_ucmos_ai));
		subTitle2.setText(Constants.USER_PROFILE.getDesignation()  + " USER");
		bodyTitle.setText(getResources().getString(R.string.meetings_and_events)); 
	}
	private void featchUI()
	{
		toggleButton1 = (ToggleButton)findViewById(R.id.toggleButton1);
		listview = (HorizontalListView)findViewById(R.id.listOfMeetingImages);
		listview2 = (HorizontalListView)findViewById(R.id.listOfAttendanceImages);
		title = (TextView)findViewById(R.id.Title);
		subTitle = (TextView)findViewById(R.id.subTitle);
		subTitle2 = (TextView)findViewById(R.id.subTitle2);
		bodyTitle = (TextView)findViewById(R.id.bodyTitle);
		
		SyncBtn = (Button) findViewById(R.id.SyncBtn);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		
		row1ET = (EditText) findViewById(R.id.row1ET);
		row2ET = (EditText) findViewById(R.id.row2ET);
		row3ET = (EditText) findViewById(R.id.row3ET);
		row4ET = (EditText) findViewById(R.id.row4ET);
		
		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView4 = (TextView) findViewById(R.id.textView4);
		textView5 = (TextView) findViewById(R.id.textView5);

		camText1 = (TextView) findViewById(R.id.camText1);
		camText2 = (TextView) findViewById(R.id.camText2);
	}
	private void initilization()
	{
		unSentDataDS = new UnsentDataDataSource(this);
		record = new UnsentRec();	
		builder = new AlertDialog.Builder(this);
		
		meetingImagesList = new ArrayList<ImagesDetail>();
		attendanceImagesList = new ArrayList<ImagesDetail>();
		postParameters = new ArrayList<NameValuePair>();
		serverResponse = new ServerResponse();
		
		// Every checklist flag starts at 0, so makeJSON sends false for all six until the dialog
		// sets them.
		Arrays.fill(attendanceList, 0);
	}
	
	/**
	 * The view tag picks the row: "1", "3", "5" and "7" step rows 1 to 4. An empty or non-numeric
	 * field counts as 0. For example, row1ET "4" with tag "1" becomes "5".
	 */
	public void increment(View v)
	{
		// The tag must be a String; a null tag throws on equals, and any tag other than the four
		// odd ones changes nothing.
		String step = (String)v.getTag();
		if(step.equals("1"))
		{
			row1ET.setText((count(row1ET)+1)+"");
		}
		else if(step.equals("3"))
		{
			row2ET.setText((count(row2ET)+1)+"");
		}
		else if(step.equals("5"))
		{
			row3ET.setText((count(row3ET)+1)+"");
		}
		else if(step.equals("7"))
		{
			row4ET.setText((count(row4ET)+1)+"");
		}
	}
	
	/**
	 * Tags "2", "4", "6" and "8" step rows 1 to 4 down, never below 0: "3" with tag "2" becomes
	 * "2", while "0", an empty field or a non-numeric field is left untouched because count
	 * returns 0.
	 */
	public void decrement(View v)
	{
		String step = (String)v.getTag();
		if(step.equals("2"))
		{
			if(count(row1ET)>0)
				row1ET.setText((count(row1ET)-1)+"");
		}
		else if(step.equals("4"))
		{
			if(count(row2ET)>0)
				row2ET.setText((count(row2ET)-1)+"");
		}
		else if(step.equals("6"))
		{
			if(count(row3ET)>0)
				row3ET.setText((count(row3ET)-1)+"");
		}
		else if(step.equals("8"))
		{
			if(count(row4ET)>0)
				row4ET.setText((count(row4ET)-1)+"");
		}
	}

	/** The number a counter field holds; an empty or non-numeric field counts as 0. */
	private int count(EditText field)
	{
		try
		{
			// parseInt accepts a sign, so "-3" counts as -3: increment turns it into "-2", while
			// decrement leaves it because it is not above 0. Text beyond int range, such as
			// "99999999999", throws and counts as 0.
			return Integer.parseInt(field.getText().toString());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}
	
	
	/**
	 * Posts to the UI thread, so it can be called from any thread. With completed true, OK
	 * requests a new GPS fix and the screen stays open; with false, OK closes the screen with the
	 * slide-out animation.
	 */
	private void dialogBoxInUIthread(final String title, final String msg, final Context context,	final boolean completed) 
	{
		runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(TrainingUCMOAndAIViewController.this);
				builder.setTitle(title);
				builder.setMessage(msg);
				builder.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						if (completed)	
						{
							DashBoardViewController.getGPSLocation();
						}
						else
						{
							finish();
							overridePendingTransition(R.anim.left_in,	R.anim.right_out);			
						}
					}
				});
				builder.show();
			}
		});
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
		// Applied after finish, this gives the back navigation the left_in/right_out slide.
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
	
	public void picForMeeting(View v)
	{
		// create Intent to take a picture and return control to the calling application
		Intent intent = UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH,this);
      	startActivityForResult(intent, 1); // request code 1 identifies a meeting picture
	}
	
	public void picForAttendance(View v)
	{
		// create Intent to take a picture and return control to the calling application
		Intent intent = UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH,this);
      	startActivityForResult(intent, 2); // request code 2 identifies an attendance picture
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		Bitmap bitmap = null;
		Bitmap compressedBitmap =null;
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ImagesDetail detail = new ImagesDetail();
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled or failed capture leaves both lists unchanged.
		if (resultCode == RESULT_OK) 
		{
			bitmap = UIHelper.getInstance().rotateImageByfindingAngle(BitmapFactory.decodeFile(Constants.TEMP_IMG_PATH.toString()), Constants.TEMP_IMG_PATH);
			// The temp file is decoded, rotated by the angle UIHelper finds for that file, scaled
			// with the arguments 171 and 302, and Base64-encoded for the record.
			compressedBitmap = UIHelper.getInstance().compressBitmap(getResources(), bitmap,  171, 302);
			// Ids are employee id, screen number and "_01", so employee "E7" gives "E7_2_01" for
			// every picture on this screen.
			detail.setId(Constants.USER_PROFILE.getEmployee_id() + "_" + this.SCREEN_NO + "_01");
			detail.setUser_id(Constants.USER_PROFILE.getEmployee_id());
			detail.setImageEncodedBase64(UIHelper.getInstance().encodeTobase64(compressedBitmap));
			
			if(requestCode == 1)
			{
				// only one meeting picture is kept
				if(meetingImagesList.size()>0){
					meetingImagesList.remove(0);
				}
				meetingImagesList.add(detail);
				adapter.notifyDataSetChanged();
			}
			else if(requestCode == 2)
			{
				attendanceImagesList.add(detail);
				adapter2.notifyDataSetChanged();
			}
		}
	}
	
	public void showAttendanceSheet(View v)
	{
		// Activity keeps managed dialogs by id, so onCreateDialog runs only the first time and
		// later calls show the same dialog with the boxes as they were left.
		showDialog(0,null);
	}
	
	/**
	 * Parameters are "json" from the record, then one "image_N" per image in record order, N
	 * counting from 0: a record with three images yields json, image_0, image_1 and image_2.
	 */
	private ArrayList<NameValuePair> recForServer(UnsentRec rec) throws JSONException
	{
		int i = 0;
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		makeJSON();
		params.add(new BasicNameValuePair("json",rec.getJson()));
		for(ImagesDetail image: rec.getImages()){
			params.add(new BasicNameValuePair("image_" +  i, image.getImageEncodedBase64()));
			i++;
		}
		return params;
	}
	/**
	 * Builds the same record as dataCollection: the JSON, both timestamps in whole seconds, then
	 * meeting images followed by attendance images.
	 */
	private UnsentRec recForDB() throws JSONException
	{
		Calendar instance = Calendar.getInstance();
		UnsentRec rec = new UnsentRec();
		rec.images = new ArrayList<ImagesDetail>();
		rec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		rec.setJson(makeJSON());
		rec.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(instance.getTimeInMillis() / 1000));
		rec.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(instance.getTimeInMillis() / 1000));
		if(meetingImagesList.size()>0){
			for(ImagesDetail image: meetingImagesList){
				rec.images.add(image);
			}
		}
		if(attendanceImagesList.size()>0){
			for(ImagesDetail image: attendanceImagesList){
				rec.images.add(image);
			}
		}
		return rec;	
	}
	
	private void gotoSubmit() throws JSONException{
		// A new record is built on every submit, so counters, checklist and images are read as
		// they stand at the moment of the tap.
		record = dataCollection();
		if(Network.getInstance().isInternetConnected(this)){
			// When online, the record is first turned into name/value pairs by ProjectLibrary and
			// the flag true is passed; offline, the UnsentRec itself goes with false.
			new StoreUnsentData(this).execute(ProjectLibrary.getInstance().recForServer(record), true); // Storing on server
		}else{
			new StoreUnsentData(this).execute(record, false);// Storing on SqlLite
		}
	}
	/**
	 * Images keep their order, meeting first and then attendance: one meeting and two attendance
	 * pictures give [meeting, attendance 1, attendance 2], matching the counts 1 and 2 that
	 * makeJSON writes.
	 */
	private UnsentRec dataCollection() throws JSONException
	{
		Calendar instance = Calendar.getInstance();
		UnsentRec rec = new UnsentRec();
		rec.images = new ArrayList<ImagesDetail>();
		rec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		rec.setJson(makeJSON());
		// Both timestamps come from one Calendar instant, converted from milliseconds to seconds,
		// so created and modified are equal.
		rec.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(instance.getTimeInMillis() / 1000));
		rec.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(instance.getTimeInMillis() / 1000));
		if(meetingImagesList.size()>0){
			for(ImagesDetail image: meetingImagesList){
				rec.images.add(image);
			}
		}
		if(attendanceImagesList.size()>0){
			for(ImagesDetail image: attendanceImagesList){
				rec.images.add(image);
			}
		}
		return rec;
	}

	/**
	 * Counter fields are sent as raw text, so an empty field goes out as "" and not as 0, and any
	 * text typed by hand goes out unchanged.
	 */
	private String makeJSON() throws JSONException
	{
		JSONObject object = new JSONObject();
		Calendar instance = Calendar.getInstance();
		object.put("screen_id", this.SCREEN_NO);
		object.put("imei_number", SplashScreen.CURRENT_IMEI);
		object.put("user_id", Constants.USER_PROFILE.getEmployee_id());
		object.put("total_ucmo", row1ET.getText().toString());
		object.put("total_ai", row2ET.getText().toString());
		object.put("ucmos_attend_training", row3ET.getText().toString());
		object.put("ai_attend_training", row4ET.getText().toString());
		object.put("training_module_available", toggleButton1.isChecked());
		// The attendance checklist, one switch per entry of Constants.UPEC_ATTENDANCE.
		object.put("ucmo_SHO", attendanceList[0] == 1);
		object.put("SUC", attendanceList[1] == 1);
		object.put("vacc_cdcs_si_school_h_ns_lhs", attendanceList[2] == 1);
		object.put("prin_head_of_school", attendanceList[3] == 1);
		object.put("representative_of_village_and_mohalla", attendanceList[4] == 1);
		object.put("uc_polio_worker", attendanceList[5] == 1);
		// These counts match the number of meeting and attendance images that dataCollection
		// appends to the record.
		object.put("meeting_image_count", meetingImagesList.size());
		object.put("attendance_image_count", attendanceImagesList.size());
		if(DashBoardViewController.myLocation!=null){
			object.put("latitude", DashBoardViewController.myLocation.getLatitude());
			object.put("longitude", DashBoardViewController.myLocation.getLongitude());
		}else{
			// Without a location both coordinates are sent as empty strings, not as numbers.
			object.put("latitude", "");
			object.put("longitude", "");
		}
		object.put("date_created",  DateAndTimeHelper.getInstance().formattedDateTime(instance.getTimeInMillis() / 1000));
		object.put("date_modify",  DateAndTimeHelper.getInstance().formattedDateTime(instance.getTimeInMillis() / 1000));
		return object.toString();
	}
	@Override
	protected Dialog onCreateDialog(int id, Bundle bundle) 
	{
		// A null checked array means all boxes start unchecked the first time the dialog is built.
		String[] mItems = Constants.UPEC_ATTENDANCE;
		mSelectedItems = new ArrayList<String>();
		// Replaces the builder made in initilization, so the field always refers to the one used
		// for this dialog.
		builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.alert)
				.setMultiChoiceItems(mItems, null,	new DialogInterface.OnMultiChoiceClickListener() 
				{
					public void onClick(DialogInterface dialog, int which,	boolean isChecked) 
					{
						if (isChecked) 
						{
							// The flag is written on every tap, so pressing Cancel does not undo
							// choices; OK and Cancel only close the dialog.
							attendanceList[which]= 1;
						} else 
						{
							attendanceList[which]=0;
						}
					}
				}).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int id)
					{
					}
				}).setNegativeButton(R.string.cancel,	new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int id) 
					{

					}
				});

		return builder.create(); // Create the AlertDialog object and return it
	}
	/**
	 * Display Progress Dialog 
	 */
	public void showLoading() 
	{
		runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				// The last argument of show makes the dialog cancelable, but setCancelable(false)
				// right after overrides it, so the back key cannot dismiss it.
				pDialogTh = ProgressDialog.show(TrainingUCMOAndAIViewController.this, "",	"Loading...",	true, true);
				pDialogTh.setCancelable(false);

				// show has already displayed the dialog, so this is reached only if it is not
				// showing at that point.
				if (!pDialogTh.isShowing()) 
				{
					pDialogTh.show();
				}
			}
		});
	}

	/**
	 * Hide Progress Dialog
	 */
	public void hideLoading()
	{
		runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				// Must run only after showLoading has created pDialogTh, or it throws on null;
				// since both post to the UI thread, a hide posted after a show runs after it.
				if (pDialogTh.isShowing())
					pDialogTh.cancel();
			}
		});
	}
	/**
	 * Needs featchUI first, since it styles the fetched views with the shared Lato typeface, the
	 * SplashScreen font sizes and the colour resources.
	 */
	private void applyFontsandSize() {
		title.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle2.setTypeface(ApplicationState.Fonts.Lato_Reg);
		camText1.setTypeface(ApplicationState.Fonts.Lato_Reg);
		camText2.setTypeface(ApplicationState.Fonts.Lato_Reg);
		
		textView1.setTypeface(ApplicationState.Fonts.Lato_Reg);
		textView2.setTypeface(ApplicationState.Fonts.Lato_Reg);
		textView3.setTypeface(ApplicationState.Fonts.Lato_Reg);
		textView4.setTypeface(ApplicationState.Fonts.Lato_Reg);
		textView5.setTypeface(ApplicationState.Fonts.Lato_Reg);
		
		title.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle2.setTextSize(SplashScreen.mediamfontSizeBody);
		textView1.setTextSize(SplashScreen.maxFontSizeBody);
		textView2.setTextSize(SplashScreen.maxFontSizeBody);
		textView3.setTextSize(SplashScreen.maxFontSizeBody);
		textView4.setTextSize(SplashScreen.maxFontSizeBody);
		textView5.setTextSize(SplashScreen.maxFontSizeBody);
		camText1.setTextSize(SplashScreen.maxFontSizeBody);
		camText2.setTextSize(SplashScreen.maxFontSizeBody);
		
		subTitle.setTextColor(getResources().getColor(R.color.subTitle));
		subTitle2.setTextColor(getResources().getColor(R.color.userNameInSubTitle));
		camText1.setTextColor(getResources().getColor(R.color.btnTxtColor));
		camText2.setTextColor(getResources().getColor(R.color.btnTxtColor));
		
		textView1.setTextColor(getResources().getColor(R.color.bodyTxt));
		textView2.setTextColor(getResources().getColor(R.color.bodyTxt));
		textView3.setTextColor(getResources().getColor(R.color.bodyTxt));
		textView4.setTextColor(getResources().getColor(R.color.bodyTxt));
		textView5.setTextColor(getResources().getColor(R.color.bodyTxt));
	}
	
	@Override
	public void onClick(View v)
	{
	}
}
