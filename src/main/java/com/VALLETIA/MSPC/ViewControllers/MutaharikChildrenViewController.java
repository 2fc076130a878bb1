/*
 * Collects a single count typed into ETRow1, together with any photos taken from this screen, and
 * submits it as one record. A submit needs a location in DashBoardViewController.myLocation.
 * Without one, GPS and network listeners are registered to fill that shared field, and the user is
 * asked to try again. With a location, dataCollection builds an UnsentRec from makeJSON and the
 * captured images. gotoSubmit then hands it to StoreUnsentData, as form pairs with true when the
 * network is up, or as the record itself with false when it is not.
 */
package com.VALLETIA.MSPC.ViewControllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.VALLETIA.MSPC.CustomLibraries.DateAndTimeHelper;
import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.CustomLibraries.UIHelper;
import com.VALLETIA.MSPC.Database.UnsentDataDataSource;
import com.VALLETIA.MSPC.Model.ImagesDetail;
import com.VALLETIA.MSPC.Model.ServerResponse;
import com.VALLETIA.MSPC.Model.UnsentRec;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.Utils.ApplicationState;
import com.VALLETIA.MSPC.Utils.StoreUnsentData;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MutaharikChildrenViewController extends Activity implements View.OnClickListener 
{

	private TextView title;
	private TextView subTitle;
	private TextView subTitle2;
	private TextView bodyTitle;
	private Button SyncBtn;
	private Button submitBtn;
	private UnsentDataDataSource unSentDataDS;
	private UnsentRec record;
	private EditText ETRow1;

	private AlertDialog.Builder builder;
	private ServerResponse serverResponse;
	/**
	 * Images added by onActivityResult, in capture order. dataCollection copies every entry into
	 * each submitted record and reads this list without emptying it.
	 */
	private ArrayList<ImagesDetail> meetingImagesList;
	private Calendar calendar;
	// Used by the static network location lookup; onDestroy lets it go
	private static Activity activity;
	public static String deviceid;
	// The listeners now registered with each provider. A new request replaces the one before,
	// and onDestroy removes both.
	private LocationListener gpsListener;
	private static LocationListener networkListener;


	private int result = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The layout must be set before featchUI, or its findViewById calls find no views. setTxt
		// and applyFontsandSize in turn need the views that featchUI fetches, so this order must
		// hold.
		setContentView(R.layout.mutaharik_children);
		featchUI();
		setTxt();

		applyFontsandSize();

		SyncBtn.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});


		submitBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				// An empty field stops the submit with a toast. Any non-empty text is accepted as
				// it is, and makeJSON sends it as a string.
				if(ETRow1.length()>0)
				{
					try {
						// This reads the same static field that both location listeners write, so
						// a fix that arrives after an earlier refused submit lets a later submit
						// through.
						if (DashBoardViewController.myLocation != null){

							UnsentRec rec = dataCollection();

							gotoSubmit(rec);
						}

						else {

							// When no location is known yet, nothing is sent and the GPS and
							// network listeners are registered, so a fix can serve a later submit.
							// Each pass through this branch replaces the pair registered before.
							getGPSLocation();
							getCellulerNetworkLoc();
							dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.gps_location_mas), getApplicationContext(), true);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(),"Enter Children No",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void setTxt()
	{

		title.setText(this.getResources().getString(R.string.intra_campaign));
		subTitle.setText(this.getResources().getString(R.string.mutaharik_bachay));
		// The subtitle is the user's designation with " USER" appended; for example, a designation
		// of Supervisor shows as "Supervisor USER".
		subTitle2.setText(Constants.USER_PROFILE.getDesignation()+" USER");
		bodyTitle.setText(this.getResources().getString(R.string.mutaharik_bachay));

	}

	private void featchUI()
	{
		unSentDataDS = new UnsentDataDataSource(this);
		record = new UnsentRec(); 
		builder = new AlertDialog.Builder(this);
		serverResponse = new ServerResponse();
		meetingImagesList = new ArrayList<ImagesDetail>();
		// Stored in the static field so the static getCellulerNetworkLoc can reach a Context. It
		// must run before that method is called.
		activity = this;

		title = (TextView)findViewById(R.id.Title);
		subTitle = (TextView)findViewById(R.id.subTitle);
		subTitle2 = (TextView)findViewById(R.id.subTitle2);
		bodyTitle = (TextView)findViewById(R.id.bodyTitle);
		SyncBtn =(Button)findViewById(R.id.SyncBtn);
		submitBtn =(Button)findViewById(R.id.submitBtn);
		ETRow1=(EditText)findViewById(R.id.ETRow1);
		calendar = Calendar.getInstance();
	}

	/**
	 * Builds and shows the dialog on the UI thread, so it can be called from any thread. With
	 * completed true, OK asks DashBoardViewController for a GPS fix; with false, OK closes this
	 * screen with the slide-out animation. The one call in this class passes true.
	 */
	private void dialogBoxInUIthread(final String title,final String msg, final Context context, final boolean completed)
	{

		runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MutaharikChildrenViewController.this);

				builder.setTitle(title);
				builder.setMessage(msg);

				builder.setNeutralButton(getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						if (completed) {
							DashBoardViewController.getGPSLocation();
						} else {
							finish();
							overridePendingTransition( R.anim.left_in,
									R.anim.right_out);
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
	protected void onDestroy()
	{
		super.onDestroy();
		LocationManager mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (gpsListener != null) {
			mlocManager.removeUpdates(gpsListener);
		}
		if (networkListener != null) {
			mlocManager.removeUpdates(networkListener);
		}
		// Only a reference to this instance is cleared, so a newer instance that has already
		// stored itself keeps its own reference.
		if (activity == this) {
			activity = null;
		}
	}

	public void onBackPressed()
	{
	    super.onBackPressed();
	    Log.v("MSPC", "onBackPressed ");
		finish();
		// Uses the same left_in and right_out transition as the dialog's close path, so leaving
		// the screen looks the same both ways.
		overridePendingTransition( R.anim.left_in, R.anim.right_out);
	}

	public void picForMeeting(View v)
	{
		Intent intent =  UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH, this);
		// Request code 1 marks the photo as a meeting image in onActivityResult, and
		// picForAttendance uses 2. Both capture to the same temporary path, so each photo is read
		// back in onActivityResult before the next capture overwrites it.
		startActivityForResult(intent, 1);
	}

	public void picForAttendance(View v)
	{
		Intent intent =  UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH, this);
		startActivityForResult(intent, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// A fresh ImagesDetail is made for each result, so entries already in meetingImagesList
		// are not changed by a later capture.
		ImagesDetail record=new ImagesDetail();
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed capture adds nothing to the list.
		if(resultCode == RESULT_OK)
		{
			// The photo is read back from the temporary file and turned by the angle UIHelper
			// finds for that file. It is then compressed with the bounds 171 and 302 and stored as
			// base64 text.
			Bitmap selectedImage = BitmapFactory.decodeFile(Constants.TEMP_IMG_PATH.toString());
			Bitmap rotateImage = UIHelper.getInstance().rotateImageByfindingAngle(selectedImage, Constants.TEMP_IMG_PATH);

			Bitmap bmp = UIHelper.getInstance().compressBitmap(this.getResources(),rotateImage,171,302);

			record.setUser_id(Constants.USER_PROFILE.getEmployee_id());
			record.setImageEncodedBase64(UIHelper.getInstance().encodeTobase64(bmp));
			// Both image timestamps are the capture time. Dividing by 1000 turns milliseconds into
			// seconds, e.g. 5500 ms becomes 5 s.
			calendar = Calendar.getInstance();
			record.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(calendar.getTimeInMillis()/1000));
			record.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(calendar.getTimeInMillis()/1000));
			// Only the two codes used by the pic methods set a type; any other code would leave
			// the type unset.
			if(requestCode == 1)
			{
				record.setImage_type(Constants.IMAGE_FOR_MEETING);
			}
			else if (requestCode == 2)
			{
				record.setImage_type(Constants.IMAGE_FOR_ATTENDANCE);
			}

			meetingImagesList.add(record);
		}
	}	

	public void showAttendanceSheet(View v)
	{
		showDialog(0, null);//showing attendanceSheet
	}

	private UnsentRec dataCollection() throws JSONException
	{

		Calendar rightNow = Calendar.getInstance();
		UnsentRec unsentRec = new UnsentRec();
		// A new list is filled, so the record does not share the list object with
		// meetingImagesList, though the ImagesDetail entries themselves are shared.
		unsentRec.images = new ArrayList<ImagesDetail>();
		unsentRec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		unsentRec.setJson(makeJSON());
		// Both record timestamps come from one Calendar reading, so created and modified match
		// exactly. makeJSON takes its own reading for CreatedDate.
		unsentRec.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(rightNow.getTimeInMillis()/1000));
		unsentRec.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(rightNow.getTimeInMillis()/1000));

		if(meetingImagesList.size()>0)
		{
			for(ImagesDetail image : meetingImagesList)
			{
				
				unsentRec.images.add(image);      
			}
		}
		return unsentRec;
	}

	private ArrayList<NameValuePair> recForServer(UnsentRec unsentRecord) throws JSONException
	{

		int i=0;
		// The json pair comes first, then one pair per image, named by its position. With two
		// images, the list is json, image_0, image_1.
		ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("json", unsentRecord.getJson()));

		for(ImagesDetail image : unsentRecord.getImages())
		{
				
			nameValuePair.add(new BasicNameValuePair("image_"+i, image.getImageEncodedBase64()));
			i++;
				  
		}

		return nameValuePair;
	}

	private void gotoSubmit(UnsentRec unsentRecord) throws JSONException
	{

		// Online, the record is flattened into form pairs and the true flag goes with them.
		// Offline, the UnsentRec itself goes with false, so StoreUnsentData receives different
		// argument types in the two cases.
		if (Network.getInstance().isInternetConnected(this))
		{

			ArrayList<NameValuePair> req = recForServer(unsentRecord);
			 new StoreUnsentData(MutaharikChildrenViewController.this).execute(req,true);

		}
		else 
		{
			//do in database
			new StoreUnsentData(MutaharikChildrenViewController.this).execute(unsentRecord,false);

		}

	}

	private String makeJSON()throws JSONException
	{
		JSONObject json = new JSONObject();
		Calendar rightNow = Calendar.getInstance();
		json.put("screen_id", Constants.MUTAHARIK_BACHA);
		json.put("user_id",Constants.USER_PROFILE.getEmployee_id());
		json.put("day",Constants.SELECTED_DAY);
		json.put("area",Constants.SELECTED_AREA);
		
		json.put("MutaharikBachay",ETRow1.getText().toString());
		
		json.put("IMEI",SplashScreen.CURRENT_IMEI);
		// Both keys are always present; without a fix they hold empty strings instead of numbers.
		if (DashBoardViewController.myLocation != null)
		{
			json.put("latitude", DashBoardViewController.myLocation.getLatitude());
			json.put("longitude", DashBoardViewController.myLocation.getLongitude());
		}
		else
		{
			
			json.put("latitude", "");
			json.put("longitude", "");
		}
		// CreatedDate is in seconds, the same conversion used for the record timestamps.
		json.put("CreatedDate", DateAndTimeHelper.getInstance().formattedDateTime(rightNow.getTimeInMillis()/1000));


		return json.toString();
	}


	boolean checkVelidation(UnsentRec rec)
	{
		return true;
	}

	private void applyFontsandSize() {

		title.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle2.setTypeface(ApplicationState.Fonts.Lato_Reg);

		title.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle2.setTextSize(SplashScreen.mediamfontSizeBody);

		subTitle.setTextColor(getResources().getColor(R.color.subTitle));
		subTitle2.setTextColor(getResources().getColor(R.color.userNameInSubTitle));

	}

	/**
	 * Each fix from this listener overwrites DashBoardViewController.myLocation, the field the
	 * submit handler checks. A minimum time and distance of 0 asks for every update the provider
	 * gives.
	 */
	private void getGPSLocation() {
		LocationManager mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		LocationListener mlocListenerBestProvider = new LocationListener() {
			public void onLocationChanged(Location location) {
				if (location != null) {
					Log.v("MSPC",
							"Loncation Set in GPS Listner with Lat = "
									+ location.getLatitude() + " Longitude = "
									+ location.getLongitude());
					DashBoardViewController.myLocation = location;
				}
			}

			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onProviderDisabled(String provider) {
			}
		};

		if (gpsListener != null) {
			mlocManager.removeUpdates(gpsListener);
		}
		gpsListener = mlocListenerBestProvider;
		mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
				mlocListenerBestProvider);
	}

	/**
	 * Static, so it reaches the LocationManager through the static activity field. That field is
	 * set in featchUI and cleared in onDestroy, so this method needs a live instance of the
	 * screen.
	 */
	public static void getCellulerNetworkLoc() {
		LocationManager NetworkLocationManager = (LocationManager) activity
				.getSystemService(Context.LOCATION_SERVICE);
		LocationListener mlocListenerNetwrokLocProvider = new LocationListener() {
			public void onLocationChanged(Location location) {
				if (location != null) {
					Log.v("MSPC",
							"Loncation Set By Celluler Network with Lat = "
									+ location.getLatitude() + " Longitude = "
									+ location.getLongitude());
					DashBoardViewController.myLocation = location;
				}
			}

			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onProviderDisabled(String provider) {
			}
		};

		if (networkListener != null) {
			NetworkLocationManager.removeUpdates(networkListener);
		}
		networkListener = mlocListenerNetwrokLocProvider;
		NetworkLocationManager
				.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
						mlocListenerNetwrokLocProvider);
	}

	@Override
	public void onClick(View v) {
	}

}
