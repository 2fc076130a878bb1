/*
 * Runs the morning-meeting screen, where the user picks two team counts from spinners, takes a
 * meeting photo and submits the result. onCreate binds the views, creates the shared state, fills
 * the texts and spinners, applies styling, and then attaches the horizontal list adapter to
 * meetingImagesList. A camera result comes back through onActivityResult, which decodes the
 * temporary file, compresses and base64-encodes it, and keeps it as the only item in that list.
 * Submit needs DashBoardViewController.myLocation to be set. It then builds an UnsentRec through
 * dataCollection and makeJSON and passes it to StoreUnsentData, in server form with true when
 * online, or as is with false when offline.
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

public class MorningMeetingViewController extends Activity implements View.OnClickListener
{

	private Button SyncBtn;
	private Button submitBtn;
	private HorizontalListView listview;
	private BaseAdapter adapter;
	public static Bitmap attendanceImage;
	private UnsentDataDataSource unSentDataDS;
	private UnsentRec record;
	private ServerResponse serverResponse;
	/**
	 * Goes into the JSON "screen_id" and into each image id; with employee id "E7" the image id
	 * becomes "E7_5_01".
	 */
	private String SCREEN_NO = "5";
	/**
	 * Stays null until showLoading runs; hideLoading dereferences it without a check, so
	 * showLoading must be called before hideLoading.
	 */
	private ProgressDialog pDialogTh = null;
	/**
	 * This same list object backs the adapter, so changes to it appear once notifyDataSetChanged
	 * is called. It holds at most one image because onActivityResult removes index 0 before
	 * adding.
	 */
	private ArrayList<ImagesDetail> meetingImagesList;
	private String r = "";
	private Spinner spinner1;
	private Spinner spinner2;

	private TextView title;
	private TextView subTitle;
	private TextView subTitle2;
	private TextView bodyTitle;
	private TextView camText1;
	private TextView textView1;
	private TextView textView2;

	public void onCreate(Bundle savedInstanceState)
	{
		// The order matters: featchUI must run before setTxt, synchSpinner and applyFontsandSize,
		// which use the views, and initilization must run before the adapter is built on
		// meetingImagesList.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.morning_meeting);
		featchUI();
		initilization();
		setTxt();
		synchSpinner();
		applyFontsandSize();

		/** Horizonatal List view adaptar **/
		adapter    = new HorizantalListAdaptar(this, meetingImagesList);
		// The adapter keeps a reference to meetingImagesList rather than a snapshot, which is why
		// onActivityResult only has to call notifyDataSetChanged.
		listview.setAdapter(adapter);

		/** sync button on click event **/
		SyncBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

			}
		});

		/** submit button on click event **/
		submitBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				try
				{
					// Submission goes ahead only with a known location. Otherwise the alert's OK
					// button, with completed set to true, asks DashBoardViewController for a new
					// GPS fix.
					if(DashBoardViewController.myLocation != null)
					{
						gotoSubmit();
					}
					else
					{
						dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.gps_location_mas), getApplicationContext(), true);
					}
				}
				catch(JSONException e)
				{
					// A JSONException from building the record is only printed, so nothing is
					// stored or sent and the user sees no message.
					e.printStackTrace();
				}
			}
		});

	}
	//------------------------------------------------------------------------------------------------------------------------------------
	private void setTxt()
	{
		title.setText(getResources().getString(R.string.intra_campaign));
		subTitle.setText(getResources().getString(R.string.morning_meeting));
		// Appends a fixed word to the profile's designation; a designation "Supervisor" shows
		// "Supervisor USER".
		subTitle2.setText(Constants.USER_PROFILE.getDesignation() + " USER");
		bodyTitle.setText(getResources().getString(R.string.meetings_and_events));
	}
	//------------------------------------------------------------------------------------------------------------------------------------
	/* Synch Spinner 1 and Spinner2 */
	private void synchSpinner()
	{
		// Both spinners share one adapter over Constants.NUMBERS. Each spinner still keeps its own
		// selected position, so the two counts stay independent.
		ArrayAdapter adapterSpn = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,Constants.NUMBERS);
		spinner1.setAdapter(adapterSpn);
		spinner2.setAdapter(adapterSpn);
	}
	//------------------------------------------------------------------------------------------------------------------------------------
	/** initilization of UI elements**/
	private void featchUI()
	{
		listview   		= (HorizontalListView)this.findViewById(R.id.listOfMeetingImages);
		title      		= (TextView)this.findViewById(R.id.Title);
		subTitle   		= (TextView)this.findViewById(R.id.subTitle);
		subTitle2  		= (TextView)this.findViewById(R.id.subTitle2);
		bodyTitle  		= (TextView)this.findViewById(R.id.bodyTitle);
		SyncBtn    		= (Button)this.findViewById(R.id.SyncBtn);
		submitBtn  		= (Button)this.findViewById(R.id.submitBtn);
		spinner1   		= (Spinner)this.findViewById(R.id.spinner1);
		spinner2   		= (Spinner)this.findViewById(R.id.spinner2);
		textView1       = (TextView)this.findViewById(R.id.textView1);
		textView2       = (TextView)this.findViewById(R.id.textView2);
		camText1        = (TextView)this.findViewById(R.id.camText1);
	}
	//------------------------------------------------------------------------------------------------------------------------------------
	/** initilization of Global variables**/
	private void initilization()
	{
		unSentDataDS      = new UnsentDataDataSource(this);
		record            = new UnsentRec();
		meetingImagesList = new ArrayList<ImagesDetail>();
	}
	//--------------------------------------------------------------------------------------------------
	private void dialogBoxInUIthread(final String title, final String msg, final Context context, final boolean completed)
	{
		// Posts the dialog to the UI thread, so callers on other threads can use it. With
		// completed true, OK retries the GPS lookup; with false, OK closes the screen with the
		// slide-back animation.
		runOnUiThread(new Runnable()
		{
			public void run() /** the below code that will build the alert dialog */
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(MorningMeetingViewController.this);
				builder.setTitle(title);
				builder.setMessage(msg);
				builder.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
				{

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
	public void onClick(View v)
	{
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
	//-------------------------------------------------------------------------------------------------
	public void onBackPressed() 
	{
		super.onBackPressed();
		Log.v("MSPC", "onBackPressed ");
		// finish is followed by overridePendingTransition so that the left_in/right_out animation
		// plays in place of the default one.
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
	//-------------------------------------------------------------------------------------------------
	public void picForMeeting(View v)
	{
		// Request code 1 marks a meeting photo. The camera intent writes to
		// Constants.TEMP_IMG_PATH, which onActivityResult reads back.
		startActivityForResult(UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH,this), 1);
	}
	//-------------------------------------------------------------------------------------------------
	public void picForAttendance(View v)
	{
		// Request code 2 writes to the same temporary path, and onActivityResult only adds a
		// request-code-1 result to the list, so this photo is encoded but not kept.
		startActivityForResult(UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH, this), 2);
	}
	//-------------------------------------------------------------------------------------------------
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ImagesDetail imgInfo = new ImagesDetail();
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed capture leaves the list and the adapter unchanged.
		if(resultCode == Activity.RESULT_OK)
		{
			Bitmap bitmap        = BitmapFactory.decodeFile(Constants.TEMP_IMG_PATH.toString());
			// The bitmap is rotated according to the file at TEMP_IMG_PATH before it is compressed
			// and encoded.
			bitmap = UIHelper.getInstance().rotateImageByfindingAngle(bitmap, Constants.TEMP_IMG_PATH);
			Bitmap compressed    = UIHelper.getInstance().compressBitmap(getResources(), bitmap,171, 302);
			String imageInString = UIHelper.getInstance().encodeTobase64(compressed);
			// The id always ends in "_01" because the list never holds more than one image.
			imgInfo.setId(Constants.USER_PROFILE.getEmployee_id() + "_" + SCREEN_NO + "_01");
			imgInfo.setUser_id(Constants.USER_PROFILE.getEmployee_id());
			imgInfo.setImageEncodedBase64(imageInString);
			/** check which picture has been taken either attendance or meeting **/
			if(requestCode == 1)
			{
				// Replaces the existing image instead of adding to it, so the list size stays at 0
				// or 1.
				if(meetingImagesList.size() > 0)
				{
					meetingImagesList.remove(0);
				}
				meetingImagesList.add(imgInfo);
				adapter.notifyDataSetChanged();
			}
		}
	}
	//-----------------------------------------------------------------------------------------------------
	private ArrayList<NameValuePair> recForServer(UnsentRec record) throws JSONException
	{
		ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();
		makeJSON();
		// The "json" value comes from record.getJson(); the string returned by the makeJSON call
		// above is not used here.
		nvp.add(new BasicNameValuePair("json",record.getJson()));
		int i = 0;// it will contains the id for which image
		if(record.getImages().size() > 0)
		{
			for(ImagesDetail imageDetail:record.getImages())
			{
				// Numbers the image fields from 0 in list order, so two images give "image_0" and
				// "image_1".
				nvp.add(new BasicNameValuePair("image_"+i,imageDetail.getImageEncodedBase64()));
				 i++;
			}
		}
		return nvp;
	}
	//-----------------------------------------------------------------------------------------------------------
	private UnsentRec recForDB() throws JSONException
	{
		Calendar calendar = Calendar.getInstance();
		UnsentRec record = new UnsentRec();
		record.images = new ArrayList<ImagesDetail>();
		record.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		record.setJson(makeJSON());
		// Divides by 1000 to turn milliseconds into whole seconds, so 5,250 ms becomes 5.
		record.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(calendar.getTimeInMillis() /1000));
		record.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(calendar.getTimeInMillis() /1000));
		if(meetingImagesList.size() > 0)
		{
			for(ImagesDetail imageDetail:meetingImagesList)
			{
				record.images.add(imageDetail);
			}
		}
		else
		{/* Insert dummy object to indicate that there are no images */
			// Because of this placeholder the images list is never empty, so its size is not the
			// real photo count. The JSON "meeting_image_count" still reports 0.
			record.images.add(new ImagesDetail());
		}
        return record;
	}
	//---------------------------------------------------------------------------------------------------------
	private void gotoSubmit() throws JSONException
	{
		// Overwrites the record field with a fresh record on every submit.
		record  = dataCollection();
		if(Network.getInstance().isInternetConnected(this))
		{
			// When online, the record is first converted by ProjectLibrary into server form and
			// passed with true; when offline, the record itself is passed with false.
			new StoreUnsentData(this).execute(ProjectLibrary.getInstance().recForServer(record), true);
		}
		else
		{
			new StoreUnsentData(this).execute(record, false);
		}
	}
	private UnsentRec dataCollection() throws JSONException
	{
		Calendar calendar = Calendar.getInstance();
		UnsentRec record = new UnsentRec();
		record.images = new ArrayList<ImagesDetail>();
		record.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		// makeJSON reads the spinners and the location at this moment, so the payload reflects the
		// screen's current state.
		record.setJson(makeJSON());
		record.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(calendar.getTimeInMillis() /1000));
		record.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(calendar.getTimeInMillis() /1000));
		if(meetingImagesList.size() > 0)
		{
			for(ImagesDetail imageDetail:meetingImagesList)
			{
				record.images.add(imageDetail);
			}
		}
		else
		{/* Insert dummy object to indicate that there are no images */
			// The same placeholder rule as in recForDB: an empty capture still produces a single,
			// blank ImagesDetail.
			record.images.add(new ImagesDetail());
		}
        return record;
	}
	//-------------------------------------------------------------------------------------------------------
	private String makeJSON() throws JSONException
	{
		JSONObject jObj = new JSONObject();
		Calendar calendar = Calendar.getInstance();
		jObj.put("screen_id",SCREEN_NO);
		jObj.put("imei_number",SplashScreen.CURRENT_IMEI);
		jObj.put("user_id",Constants.USER_PROFILE.getEmployee_id());
		jObj.put("day",Constants.SELECTED_DAY);
		jObj.put("area",Constants.SELECTED_AREA);
		// getSelectedItem returns null when the adapter is empty, so this relies on
		// Constants.NUMBERS having at least one entry.
		jObj.put("total_number_of_teams",spinner1.getSelectedItem().toString());
		jObj.put("number_of_teams_sent_to_field",spinner2.getSelectedItem().toString());
		jObj.put("meeting_image_count",meetingImagesList.size());
		// The submit button checks the location first, so on that path latitude and longitude are
		// numbers; the empty strings cover other callers.
		if(DashBoardViewController.myLocation != null)
		{
			jObj.put("latitude",DashBoardViewController.myLocation.getLatitude());
			jObj.put("longitude",DashBoardViewController.myLocation.getLongitude());
		}
		else
		{
			jObj.put("latitude","");
			jObj.put("longitude","");
		}
		// Both dates come from the same Calendar instant, so date_created and date_modify always
		// match in a fresh payload.
		jObj.put("date_created", DateAndTimeHelper.getInstance().formattedDateTime(calendar.getTimeInMillis()/1000));
		jObj.put("date_modify", DateAndTimeHelper.getInstance().formattedDateTime(calendar.getTimeInMillis()/1000));
		return jObj.toString();
	}
	///--------------------------------------------------------------------------------------------------

	public void showLoading()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				// The dialog is created as cancelable and then made non-cancelable, so the back
				// key cannot dismiss it; only hideLoading does.
				pDialogTh = ProgressDialog.show(MorningMeetingViewController.this, "", "Loading...", true, true);
				pDialogTh.setCancelable(false);
				if(!pDialogTh.isShowing())
				{
					pDialogTh.show();
				}
			}
		});
	}
	//-------------------------------------------------------------------------------------------------
	public void hideLoading()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				// Cancels only a dialog that is still showing, so a repeated hideLoading call does
				// nothing more.
				if(pDialogTh.isShowing())
				  pDialogTh.cancel();
			}
		});
	}
	//-------------------------------------------------------------------------------------------------
	private void applyFontsandSize()
	{
		// Applies the shared Lato regular typeface from ApplicationState to every label except
		// bodyTitle.
		title.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle2.setTypeface(ApplicationState.Fonts.Lato_Reg);
		camText1.setTypeface(ApplicationState.Fonts.Lato_Reg);
		textView1.setTypeface(ApplicationState.Fonts.Lato_Reg);
		textView2.setTypeface(ApplicationState.Fonts.Lato_Reg);


		//----------------------------------------------------------------
		title.setTextSize(SplashScreen.minFontSizeHeading);
		// The text sizes come from static values on SplashScreen, so they must be set before this
		// screen opens.
		subTitle.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle2.setTextSize(SplashScreen.mediamfontSizeBody);
		textView1.setTextSize(SplashScreen.maxFontSizeBody);
		textView2.setTextSize(SplashScreen.maxFontSizeBody);
		camText1.setTextSize(SplashScreen.maxFontSizeBody);
		//----------------------------------------------------------------
		subTitle.setTextColor(getResources().getColor(R.color.subTitle));
		subTitle2.setTextColor(getResources().getColor(R.color.userNameInSubTitle));
		camText1.setTextColor(getResources().getColor(R.color.btnTxtColor));
		textView1.setTextColor(getResources().getColor(R.color.bodyTxt));
		textView2.setTextColor(getResources().getColor(R.color.bodyTxt));
		//-----------------------------------------------------------------
	}
}
