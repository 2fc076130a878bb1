/*
 * Runs the dashboard screen of a field app: on creation it binds the views, shows how many records
 * still sit in the local unsent store, enables or dims menu buttons by the logged-in user's
 * designation, and starts network and GPS listeners that fill a shared static location. Each
 * campaign entry point and the attendance entry point go ahead only when the global profile's
 * status is true. When records are pending and the device is online, they push those records
 * instead of opening the next screen. Otherwise a dialog's OK re-fetches the profile from the
 * server and saves it to shared preferences. Attendance builds a JSON record with the current
 * location and posts it through an AsyncTask that reports the result in a dialog.
 */
package com.VALLETIA.MSPC.ViewControllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.VALLETIA.MSPC.CustomLibraries.DateAndTimeHelper;
import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.CustomLibraries.ProjectLibrary;
import com.VALLETIA.MSPC.Database.UnsentDataDataSource;
import com.VALLETIA.MSPC.HTTPSRequest.RestClient;
import com.VALLETIA.MSPC.Model.ServerResponse;
import com.VALLETIA.MSPC.Model.UnsentRec;
import com.VALLETIA.MSPC.Model.UserProfile;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.Utils.ApplicationState;
import com.VALLETIA.MSPC.Utils.CheckUpdateInBackground;
import com.VALLETIA.MSPC.Utils.SyncDataInBackground;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static location methods reach the system service through the static activity field, so
 * onCreate must assign it before calling them. The static listeners outlive any one instance until
 * onDestroy unregisters them.
 */
public class DashBoardViewController extends Activity implements View.OnClickListener
{


	/**
	 * Buttons 1, 2, 3 and 5 are enabled or dimmed per designation in roleImplementation. Buttons 4
	 * and 6 are left as the layout defines them in every branch.
	 */
	private Button button1, button2,button3,button4,button5, button6;
	private ImageView Title,SyncBtn;
	private TextView unSent, versionNumber, userTxt;
	private  RelativeLayout  unsentRL, rlSync;
	private List<NameValuePair> postParameters;

	/**
	 * Shared by both location listeners: the GPS listener takes a fix only while this is false,
	 * and the network listener sets it to true on every fix.
	 */
	private  static  Boolean isLocationSet = false;

	public static UserProfile userProfile;
	/**
	 * Last accepted fix from either provider, read by makeJSON and gotoTraningAttendance; it stays
	 * null until a provider reports.
	 */
	public static Location myLocation;

	private RestClient restClient;

	/**
	 * Written by the background thread in getUserProfile; if the request throws, the parse step
	 * sees whatever value was stored last.
	 */
	private  String serverResponse = "";
	private String locatAppVersionName_ = "";
	private String onlineAppVersionName_;

	/**
	 * Lets the static getGPSLocation and getCellulerNetworkLoc obtain the LocationManager; it is
	 * replaced each time a new instance runs onCreate.
	 */
	private static Activity activity;

	/**
	 * The listeners now registered with each provider. A new request replaces the one before, and
	 * onDestroy removes both.
	 */
	private static LocationListener gpsListener, networkListener;

	private PackageInfo packageInfo;
	public PackageInfo pInfo;

	private int unsentRecCount = 0;
	private UnsentDataDataSource unSentDataDS;

	private UnsentRec record;

	public static String deviceid;

	/**
	 * Only the most recent progress dialog is kept here, so hideLoading can cancel only the one
	 * created by the latest showLoading.
	 */
	private ProgressDialog pDialogTh = null;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dashboard);
		TelephonyManager tele = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);

		activity = this;

		// Must come first: every later step uses the views and the unsent-data source that this
		// call creates.
		featchUI();

		// check Speed of network

		getInternetSpeed();

		// check unsent Record

		checkUnsentRec();

		// APPLY FONTS AND SIZE

		applyFontsandSize();

		// Role Base Implemantation

		roleImplementation();

		// Check Location from Celluler Network and GPS

		getCellulerNetworkLoc();
		// The network listener runs first, but either provider may report first; after any network
		// fix the GPS listener no longer updates myLocation.
		getGPSLocation();


	}

	private void getInternetSpeed()
	{
		TelephonyManager telephonyManager = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE));
		Log.v("MSPC","Network type is = "+telephonyManager.getNetworkType());
	}

	/**
	 * Counts below 99 are shown as the number, so 42 shows as "42"; 99 or more shows "+99". The
	 * navigation methods later parse this text as the pending count.
	 */
	private void checkUnsentRec()
	{
		if (getUnsentRec()<99)
		{
			unSent.setText(""+getUnsentRec());
		}
		else
		{
			unSent.setText("+99");
		}
	}

	/**
	 * Reads the designation from the global profile, which must be non-null here because equals is
	 * called on it. Vaccinators and UCMOs end with button 5 enabled at full opacity. DDOH/EDO
	 * users lose buttons 3 and 5. PEO_DSC_DSO users lose buttons 1 to 3 but keep button 5. AI
	 * users lose button 5. Any other designation loses buttons 1, 2, 3 and 5.
	 */
	private void roleImplementation()
	{
		if(Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_VACCINATOR))
		{

			button5.setEnabled(false);
			button5.setAlpha(0.5f);
			button5.setEnabled(true);
			button5.setAlpha(1f);
		}
		else if(Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_DDOH) ||
				Constants.USER_PROFILE.getDesignation().equals( Constants.DESIG_EDO) )
		{
			button3.setEnabled(false);
			button3.setAlpha(0.5f);
			button5.setEnabled(false);
			button5.setAlpha(0.5f);

		}
		else if(Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_UCMO))
		{
			button5.setEnabled(true);
			button5.setAlpha(1f);
		}
		else if(Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_PEO_DSC_DSO))
		{
			button1.setEnabled(false);
			button1.setAlpha(0.5f);
			button2.setEnabled(false);
			button2.setAlpha(0.5f);
			button3.setEnabled(false);
			button3.setAlpha(0.5f);
			button5.setEnabled(true);
			button5.setAlpha(1f);

		}
		else if (Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_AI))
		{
			button5.setEnabled(false);
			button5.setAlpha(0.5f);
		}
		else
		{
			button1.setEnabled(false);
			button1.setAlpha(0.5f);
			button2.setEnabled(false);
			button2.setAlpha(0.5f);
			button3.setEnabled(false);
			button3.setAlpha(0.5f);
			button5.setEnabled(false);
			button5.setAlpha(0.5f);
		}

	}
	

	/**
	 * Clears the saved profile keys first, then checks connectivity; when offline it shows an
	 * alert whose OK does nothing further, because completed is false.
	 */
	public void checkApplicationUpdate(View v){
		removePreferences();
		if (!Network.getInstance().isInternetConnected(this))
		{
			dialogBoxInUIthread(getResources().getString(R.string.alert),
					getResources().getString(R.string.no_internet_connection),this,false);
		}
	}

	private void checkApplicationUpdateAuto(){
		if (Network.getInstance().isInternetConnected(this)){
			new CheckUpdateInBackground(this).execute();
		}
	}

	/**
	 * Removes each saved profile key with its own editor and apply, using the preferences object
	 * that SplashScreen holds.
	 */
	public static void removePreferences(){

		SplashScreen.prefs.edit().remove(Constants.PrefParams.MESSAGE).apply();
		SplashScreen.prefs.edit().remove(Constants.PrefParams.STATUS).apply();
		SplashScreen.prefs.edit().remove(Constants.PrefParams.EMPLOYEE_ID).apply();
		SplashScreen.prefs.edit().remove(Constants.PrefParams.DISTRICT_NAME).apply();
		SplashScreen.prefs.edit().remove(Constants.PrefParams.TEHSIL_NAME).apply();
		SplashScreen.prefs.edit().remove(Constants.PrefParams.UC_NAME).apply();
		SplashScreen.prefs.edit().remove(Constants.PrefParams.DESIGNATION).apply();
		SplashScreen.prefs.edit().remove(Constants.PrefParams.IS_REGISTER_USER).apply();
		SplashScreen.prefs.edit().remove(Constants.PrefParams.COMPAIGN_ID).apply();
		SplashScreen.prefs.edit().remove(Constants.PrefParams.UC_NUMBER).apply();
		SplashScreen.prefs.edit().remove(Constants.PrefParams.ACTUAL_DESIGNATION).apply();


	}

	/**
	 * Opens the unsent-data source, reads the row count and closes it again, so callers never
	 * leave the database open.
	 */
	private int getUnsentRec()
	{										
		unSentDataDS.open();
		int size = unSentDataDS.getCount();
		unSentDataDS.close();
		return size;
	}

	public void gotoSyncRecords(View v){
		gotoSyncRecords_();
	}

	/**
	 * Refreshes the count label first, because the decision below is made on that text rather than
	 * on a fresh query. Each stored record gets its own SyncDataInBackground task, started with
	 * the flag true. When offline, only a toast is shown and nothing is sent.
	 */
	private  void gotoSyncRecords_(){checkUnsentRec();

		if(Integer.parseInt(unSent.getText().toString())>0)
		{

			if (!Network.getInstance().isInternetConnected(this))
			{
				Toast.makeText(getApplicationContext(),getResources().getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();
			}
			else
			{

				unSentDataDS.open();
				ArrayList<UnsentRec> list = unSentDataDS.getAllRecords();
				unSentDataDS.close();

				Log.v("MSPC","Total unsaved Records = "+list.size());

				for (UnsentRec unSentRec : list) {

					new SyncDataInBackground(this).execute(unSentRec, true);

				}
			}
		}

	}

	/**
	 * Besides binding views, this creates the empty static profile and the unsent-data source, and
	 * shows the installed package's version name in the footer.
	 */
	private void featchUI()
	{
		SyncBtn = (ImageView)findViewById(R.id.SyncBtn);

		restClient = RestClient.getInstance();

		button1 = (Button)findViewById(R.id.button1);
		button2 = (Button)findViewById(R.id.button2);
		button3 = (Button)findViewById(R.id.button3);
		button4 = (Button)findViewById(R.id.button4);
		button5 = (Button)findViewById(R.id.button5);
		button6 = (Button)findViewById(R.id.button6);
		unSent = (TextView)findViewById(R.id.unSent);
		versionNumber = (TextView)findViewById(R.id.versionNumber);
		userTxt = (TextView)findViewById(R.id.userTxt);
		unsentRL = (RelativeLayout) findViewById(R.id.unsentRL);
		rlSync = (RelativeLayout) findViewById(R.id.rlSync);
		Title = (ImageView)findViewById(R.id.Title);

		userProfile = new UserProfile();
		unSentDataDS = new UnsentDataDataSource(this);

		// Get Version Info and set it on Dashboard

		try
		{
			packageInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		versionNumber.setText(packageInfo.versionName);
	}

	/**
	 * Posts the dialog to the UI thread so background threads and AsyncTask callbacks can call it.
	 * When completed is true, OK calls getUserProfile, so the "Sync before starting activity"
	 * alerts double as a profile refresh.
	 */
	private void dialogBoxInUIthread(final String title, final String msg, final Context context, final boolean completed)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run(){
				AlertDialog.Builder buildr = new AlertDialog.Builder(DashBoardViewController.this);
				buildr.setTitle(title);
				buildr.setMessage(msg);

				buildr.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						if (completed){

							getUserProfile();
						}
					}
				});

				buildr.show();
			}
		});
	}



	/**
	 * With completed true, OK opens the store details page for pInfo's package name; with false,
	 * OK closes this activity.
	 */
	private void dialogBoxUpdateApp(final String title, final String msg, final Context context, final boolean completed){


		runOnUiThread(new Runnable() {
			@Override
			public void run(){
				AlertDialog.Builder buildr = new AlertDialog.Builder(DashBoardViewController.this);
				buildr.setTitle(title);
				buildr.setMessage(msg);
				buildr.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						if (completed){

							Log.v("MSPC","https://play.google.com/store/apps/details?id="+ pInfo.packageName);

							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+ pInfo.packageName)));

						}

						else{

							finish();

						}
					}
				});

				buildr.show();

			}
		});

	}

	/**
	 * Offers two roles, each passing its designation constant to markAttendance, which stores it
	 * as conducted_by_id. A JSONException from building the record is only logged.
	 */
	public void showDialogTwoButton(Activity activity, String title, CharSequence message)
	{

		AlertDialog.Builder buildr = new AlertDialog.Builder(activity);
		if (title != null) buildr.setTitle(title);

		buildr.setMessage(message);
		buildr.setPositiveButton(getResources().getString(R.string.ucmo), new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which)
			{

				Toast.makeText(getApplicationContext(),"UCMO",Toast.LENGTH_SHORT).show();
				try
				{
					markAttendance(Constants.DESIG_UCMO);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});

		buildr.setNeutralButton(getResources().getString(R.string.area_in_charge), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(getApplicationContext(),"Area In-Charge",Toast.LENGTH_SHORT).show();

				try
				{
					markAttendance(Constants.DESIG_AI);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			}
		});

		buildr.show();

	}

	/**
	 * Builds the JSON, wraps it in an UnsentRec, and converts that to POST parameters through
	 * ProjectLibrary. The record is sent only when connected; offline, the alert's OK triggers a
	 * profile refresh, and this record is not kept.
	 */
	private void markAttendance(String conductedByDesignation) throws JSONException
	{
		UnsentRec unsentRec = dataCollection(makeJSON(conductedByDesignation));

		if (Network.getInstance().isInternetConnected(this))
		{

		new postDataInBackground(this).execute(ProjectLibrary.getInstance().recForServer(unsentRec));

	}
	else
	{

		dialogBoxInUIthread(getResources().getString(R.string.alert),
				getResources().getString(R.string.no_internet_connection),this,true);

	}


}

	/**
	 * Both timestamps come from the same Calendar reading divided by 1000, so 5,000 ms becomes 5
	 * seconds, and date_created equals date_modify. The image list starts empty.
	 */
	private UnsentRec dataCollection(String json) throws JSONException
	{
		Calendar cal = Calendar.getInstance();

		UnsentRec unsentRecord = new UnsentRec();

		unsentRecord.images = new ArrayList<>();

		unsentRecord.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		unsentRecord.setJson(json);

		unsentRecord.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis() / 1000));
		unsentRecord.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis() / 1000));


		return unsentRecord;
	}

	@Override
	protected void onResume()
	{
		super.onResume();


		Log.v("MSPC","onResume Called ");

		// Animations and the pending count are refreshed on every resume, so the count reflects
		// records synced by other screens.
		animateViews();

		checkUnsentRec();


		if(Constants.USER_PROFILE.getDesignation()!=null){

			userTxt.setText(Constants.USER_PROFILE.getDesignation() + " View");
		}
	}

	@Override
	protected void onStop() {


		super.onStop();
		Log.v("MSPC","onStop Called ");
	}

	/**
	 * The listeners are static and registered with the system service, so they are removed here;
	 * otherwise they would keep delivering fixes after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (gpsListener != null) {
			locationManager.removeUpdates(gpsListener);
		}
		if (networkListener != null) {
			locationManager.removeUpdates(networkListener);
		}
	}


	/**
	 * After a 500 ms delay, a true status with pending records syncs first when online, or opens
	 * the pre-campaign screen when offline. A true status with nothing pending also opens that
	 * screen. Any other case shows the sync alert, whose OK refreshes the profile.
	 */
	public void gotoPreCampaign(View v){

		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{

				Log.v("MSPC","Status is =  "+ Constants.USER_PROFILE.getStatus());

				if (Constants.USER_PROFILE != null)
				{

					if (Constants.USER_PROFILE.getStatus())
					{
						checkUnsentRec();

						if (Integer.parseInt(unSent.getText().toString())>0)
						{
							if (Network.getInstance().isInternetConnected(DashBoardViewController.this))
							{

								gotoSyncRecords_();
							}
							else
							{

								startPreCampaign();

							}
						}
						else
						{

							startPreCampaign();
						}
					}
					else
					{

						dialogBoxInUIthread("Alert","Sync before start activity",DashBoardViewController.this,true);

					}

				}
				else
				{
					dialogBoxInUIthread("Alert","Sync before start activity",DashBoardViewController.this,true);

				}


			}
		}, 500);

	}

	private void startPreCampaign()
	{

		Intent intent = new Intent(getApplicationContext(),DashBoardControllerPreCampaign.class);
		startActivity(intent);

		overridePendingTransition(R.anim.right_in, R.anim.left_out);

	}


	/**
	 * Same gate as gotoPreCampaign, with DayAndAreaSelectionViewController as the target. The null
	 * check on the Boolean status prevents an unboxing exception in the inner if.
	 */
	public void gotoIntraCampaign(View v) {


		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{

				if (Constants.USER_PROFILE.getStatus()!=null)
				{

					if (Constants.USER_PROFILE.getStatus())
					{
						checkUnsentRec();

						if (Integer.parseInt(unSent.getText().toString())>0)
						{
							if (Network.getInstance().isInternetConnected(DashBoardViewController.this))
							{

								gotoSyncRecords_();
							}
							else{

								Intent intent = new Intent(getApplicationContext(),DayAndAreaSelectionViewController.class);
								startActivity(intent);
								overridePendingTransition(R.anim.right_in, R.anim.left_out);

							}

						}
						else
						{

							Intent intent = new Intent(getApplicationContext(),DayAndAreaSelectionViewController.class);
							startActivity(intent);
							overridePendingTransition(R.anim.right_in, R.anim.left_out);

						}
					}
					else
					{

						dialogBoxInUIthread("Alert","Sync before starting activity",DashBoardViewController.this,true);

					}

				}
				else
				{
					dialogBoxInUIthread("Alert","Sync before starting activity",DashBoardViewController.this,true);

				}

			}
		}, 500);

	}


	/**
	 * Same status and pending-record gate, opening DashBoardPostCampaign when nothing is pushed
	 * first.
	 */
	public void gotoPostCampaign(View v){


		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{

				if (Constants.USER_PROFILE.getStatus()!=null)
				{

					if (Constants.USER_PROFILE.getStatus())
					{
						checkUnsentRec();

						if (Integer.parseInt(unSent.getText().toString())>0)
						{
							if (Network.getInstance().isInternetConnected(DashBoardViewController.this))
							{

								gotoSyncRecords_();
							}
							else
							{

								Intent intent = new Intent(getApplicationContext(),DashBoardPostCampaign.class);
								startActivity(intent);
								overridePendingTransition(R.anim.right_in, R.anim.left_out);

							}
						}
						else
						{

							Intent intent = new Intent(getApplicationContext(),DashBoardPostCampaign.class);
							startActivity(intent);
							overridePendingTransition(R.anim.right_in, R.anim.left_out);

						}
					}
					else
					{

						dialogBoxInUIthread("Alert","Sync before starting activity",DashBoardViewController.this,true);

					}

				}
				else
				{
					dialogBoxInUIthread("Alert","Sync before starting activity",DashBoardViewController.this,true);

				}

			}
		}, 500);

	}

	/**
	 * Same status and pending-record gate, opening DashBoardStillMissedChildren when nothing is
	 * pushed first.
	 */
	public void gotoStillMissedChildren(View v)
	{
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{

				if (Constants.USER_PROFILE.getStatus()!=null)
				{

					if (Constants.USER_PROFILE.getStatus())
					{
						checkUnsentRec();

						if (Integer.parseInt(unSent.getText().toString())>0)
						{
							if (Network.getInstance().isInternetConnected(DashBoardViewController.this))
							{

								gotoSyncRecords_();
							}
							else
							{

								Intent intent = new Intent(getApplicationContext(),DashBoardStillMissedChildren.class);
								startActivity(intent);
								overridePendingTransition(R.anim.right_in, R.anim.left_out);

							}
						}
						else
						{

							Intent intent = new Intent(getApplicationContext(),DashBoardStillMissedChildren.class);
							startActivity(intent);
							overridePendingTransition(R.anim.right_in, R.anim.left_out);

						}
					}
					else
					{

						dialogBoxInUIthread("Alert","Sync before starting activity",DashBoardViewController.this,true);

					}

				}
				else
				{
					dialogBoxInUIthread("Alert","Sync before starting activity",DashBoardViewController.this,true);

				}

			}
		}, 500);

	}


	/**
	 * Without a fix, both listeners are re-registered, replacing the previous pair, and a location
	 * alert is shown; its OK also refreshes the profile, because completed is true.
	 */
	public void gotoTraningAttendance(View v){

		if (myLocation !=null){

			markTraningAttendance();
		}
		else{

			getCellulerNetworkLoc();
			getGPSLocation();

			dialogBoxInUIthread(getResources().getString(R.string.alert),
					getResources().getString(R.string.gps_location_mas),getApplicationContext(),true);

		}

	}

	/**
	 * Opens the weak children list after 500 ms, with no status or pending-record check.
	 */
	public void gotoWeaknessCase(View v)
	{

		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{


				Intent intent = new Intent(getApplicationContext(),WeakchildrenListViewController.class);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);


			}
		}, 500);
	}


	/**
	 * Uses the same status and pending-record gate as the campaign buttons, but its success path
	 * opens the two-role attendance dialog instead of a new screen.
	 */
	private void markTraningAttendance()
	{

		if (Constants.USER_PROFILE.getStatus()!=null)
		{

			if (Constants.USER_PROFILE.getStatus())
			{
				checkUnsentRec();

				if (Integer.parseInt(unSent.getText().toString())>0)
				{
					if (Network.getInstance().isInternetConnected(DashBoardViewController.this))
					{

						gotoSyncRecords_();
					}
					else
					{

						showDialogTwoButton(this, getResources().getString(R.string.mark_your_attendance_ur),getResources().getString(R.string.trainer_ur));

					}
				}
				else
				{

					showDialogTwoButton(this, getResources().getString(R.string.mark_your_attendance_ur),getResources().getString(R.string.trainer_ur));

				}
			}
			else
			{

				dialogBoxInUIthread("Alert","Sync before starting activity",DashBoardViewController.this,true);

			}

		}
		else
		{
			dialogBoxInUIthread("Alert","Sync before starting activity",DashBoardViewController.this,true);

		}

	}

	/**
	 * The network call runs on a plain thread. showLoading, the profile assignment and hideLoading
	 * are each posted to the UI thread in that order, so the loader closes after the profile is
	 * stored. A false status shows an alert with completed false, so it does not loop back into
	 * another fetch.
	 */
	public void getUserProfile()
	{
		if (Network.getInstance().isInternetConnected(this))
		{
			(new Thread() {

				@Override
				public void run()
				{

					showLoading();
					try
					{
						// The profile URL is Constants.URL followed by the device IMEI that
						// SplashScreen holds.
						serverResponse = restClient.getRequest(Constants.URL + SplashScreen.CURRENT_IMEI);
						Log.v("MSPC","User Profile = "+serverResponse);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					userProfile = Network.getInstance().parseJSONForProfile(serverResponse);


					runOnUiThread(new Runnable() {
						@Override
						public void run()
						{

							Constants.USER_PROFILE = userProfile;

							if (Constants.USER_PROFILE.getStatus())
							{

								storingInPreferences(userProfile);
							}

							else{
								dialogBoxInUIthread("Alert","Unable to Sync Data",DashBoardViewController.this,false);

							}

						}

					});

					hideLoading();

				}

			}).start();

		}
		else
		{

			dialogBoxInUIthread(getResources().getString(R.string.alert),
					getResources().getString(R.string.no_internet_connection),this,false);


		}

	}



	/**
	 * Can be called from any thread. The dialog is created cancelable and then made
	 * non-cancelable, so the back key cannot close it.
	 */
	public void showLoading(){

		runOnUiThread(new Runnable()
		{
			public void run() {

				pDialogTh = ProgressDialog.show(DashBoardViewController.this, "", "Loading...", true, true);
				pDialogTh.setCancelable(false);
				if (!pDialogTh.isShowing())
					pDialogTh.show();
			}
		});

	}

	public void hideLoading(){

		runOnUiThread(new Runnable()
		{
			public void run() {

				if (pDialogTh.isShowing())
					pDialogTh.cancel();

			}
		});

	}



	/**
	 * Writes each profile field under the same keys that removePreferences clears, so a refresh
	 * replaces the whole saved profile.
	 */
	private void storingInPreferences(UserProfile userProfile){

		SplashScreen.prefs.edit().putString(Constants.PrefParams.MESSAGE, userProfile.getMessage()).apply();
		SplashScreen.prefs.edit().putBoolean(Constants.PrefParams.STATUS, userProfile.getStatus()).apply();
		SplashScreen.prefs.edit().putString(Constants.PrefParams.EMPLOYEE_ID, userProfile.getEmployee_id()).apply();
		SplashScreen.prefs.edit().putString(Constants.PrefParams.DISTRICT_NAME, userProfile.getDistrict_Name()).apply();
		SplashScreen.prefs.edit().putString(Constants.PrefParams.TEHSIL_NAME, userProfile.getTehsil_Name()).apply();
		SplashScreen.prefs.edit().putString(Constants.PrefParams.UC_NAME, userProfile.getUC_Name()).apply();
		SplashScreen.prefs.edit().putString(Constants.PrefParams.COMPAIGN_ID, userProfile.getCompaign_id()).apply();
		SplashScreen.prefs.edit().putString(Constants.PrefParams.UC_NUMBER, userProfile.getUC_number()).apply();
		SplashScreen.prefs.edit().putString(Constants.PrefParams.ACTUAL_DESIGNATION, userProfile.getActual_Designation()).apply();
		SplashScreen.prefs.edit().putString(Constants.PrefParams.DESIGNATION, userProfile.getDesignation()).apply();
	}

	/**
	 * Replaces any earlier GPS listener before registering the new one, so repeated calls keep
	 * only one GPS registration.
	 */
	@SuppressLint("MissingPermission")
	public static void getGPSLocation()
	{

		// Acquire a reference to the system Location Manager
		LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

		// Define a listener that responds to location updates
		LocationListener locationListener = new LocationListener()
		{
			public void onLocationChanged(Location location)
			{

				// Called when a new location is found by the GPS provider.

				if (location != null){

					// The flag is flipped only from false to true, so the GPS listener accepts at
					// most one fix until something resets the flag.
					if (!isLocationSet){

						Log.v("MSPC","Loncation Set in GPS Listner with Lat = "+ location.getLatitude() +" Longitude = "+location.getLongitude());

						isLocationSet = !isLocationSet;

						myLocation = location;
					}

				}

				Log.d("MSPCMy location", "" + myLocation);
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {
			}
			@Override
			public void onProviderEnabled(String s) {
			}

			@Override
			public void onProviderDisabled(String s) {
			}
		};
		// A minimum time and distance of 0 deliver every update the provider produces.
		if (gpsListener != null) {
			locationManager.removeUpdates(gpsListener);
		}
		gpsListener = locationListener;
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
	}

	/**
	 * Mirrors getGPSLocation for the network provider, but its listener accepts every fix rather
	 * than only the first.
	 */
	@SuppressLint("MissingPermission")
	public static void getCellulerNetworkLoc() {


		// Acquire a reference to the system Location Manager
		LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

		// Define a listener that responds to location updates
		LocationListener locationListener = new LocationListener() {
			public void onLocationChanged(Location location) {

				// Called when a new location is found by the network location provider.

				if (location != null){ // get Location from Cellular Network

					Log.v("MSPC","Loncation Set By Celluler Network with Lat = "+ location.getLatitude() +" Longitude = "+location.getLongitude());

					// Every network fix overwrites myLocation and sets isLocationSet, so the GPS
					// listener takes no fix after one.
					isLocationSet = true;

					myLocation = location;

				}

				Log.d("MSPCMy location", "" + myLocation);
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onProviderDisabled(String provider) {
			}
		};
		if (networkListener != null) {
			locationManager.removeUpdates(networkListener);
		}
		networkListener = locationListener;
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
	}

	/**
	 * Relies on ApplicationState fonts and SplashScreen's heading size already being set before
	 * this screen opens.
	 */
	private void applyFontsandSize()
	{
		button1.setTypeface(ApplicationState.Fonts.Lato_Reg);
		button2.setTypeface(ApplicationState.Fonts.Lato_Reg);
		button3.setTypeface(ApplicationState.Fonts.Lato_Reg);
		button4.setTypeface(ApplicationState.Fonts.Lato_Reg);
		button5.setTypeface(ApplicationState.Fonts.Lato_Reg);
		button6.setTypeface(ApplicationState.Fonts.Lato_Reg);

		button1.setTextSize(SplashScreen.maxFontSizeHeading);
		button2.setTextSize(SplashScreen.maxFontSizeHeading);
		button3.setTextSize(SplashScreen.maxFontSizeHeading);
		button4.setTextSize(SplashScreen.maxFontSizeHeading);
		button5.setTextSize(SplashScreen.maxFontSizeHeading);
		button6.setTextSize(SplashScreen.maxFontSizeHeading);
	}

	// Builds the attendance record sent to the server
	private String makeJSON(String conductedByDesignation) throws JSONException
	{
		JSONObject jsonObject = new JSONObject();
		Calendar cal = Calendar.getInstance();

		jsonObject.put("screen_id", Constants.SCREEN_ID_FOR_ATTENDANCE_MARKING);
		jsonObject.put("imei_number", SplashScreen.CURRENT_IMEI);
		jsonObject.put("user_id", Constants.USER_PROFILE.getEmployee_id());
		jsonObject.put("conducted_by_id", conductedByDesignation);
		jsonObject.put("present", "true");

		if (myLocation != null)
		{
			jsonObject.put("latitude", myLocation.getLatitude());
			jsonObject.put("longitude", myLocation.getLongitude());
		}
		else
		{
			jsonObject.put("latitude", "");
			jsonObject.put("longitude", "");
		}

		jsonObject.put("date_created", DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis() / 1000));
		jsonObject.put("date_modify", DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis() / 1000));

		return jsonObject.toString();
	}

	/**
	 * One Animation instance is shared by several views, so buttons 1, 3 and 6 slide from the left
	 * while buttons 2 and 5 come from the right.
	 */
	private void animateViews()
	{
		Animation topToBottom = AnimationUtils.loadAnimation(this, R.anim.top_to_bottom);
		Animation leftIn2 = AnimationUtils.loadAnimation(this, R.anim.left_in_2);
		Animation rightIn2 = AnimationUtils.loadAnimation(this, R.anim.right_in_2);
		Animation leftIn1 = AnimationUtils.loadAnimation(this, R.anim.left_in_1);
		Animation rightIn1 = AnimationUtils.loadAnimation(this, R.anim.right_in_1);

		Title.startAnimation(topToBottom);
		rlSync.startAnimation(leftIn2);
		unsentRL.startAnimation(rightIn2);
		button1.startAnimation(leftIn1);
		button2.startAnimation(rightIn1);
		button3.startAnimation(leftIn1);
		button5.startAnimation(rightIn1);
		button6.startAnimation(leftIn1);
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Shows the loader before the request, posts the parameter list passed as the first argument,
	 * and maps the parsed server status to 0 for success and 1 for failure.
	 */
	private class postDataInBackground extends AsyncTask<Object,Integer,Integer>{
		private String urlRequestForAttendanceMarking = "https://api.example/Api/Polio/saving_data";

		private Context contxt;

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		public postDataInBackground(Context contxt) {

			this.contxt = contxt;
		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading();
		}

		@Override
		protected void onPostExecute(Integer status) {
			super.onPostExecute(status);

			hideLoading();

			// A result of 0 shows the thanks message and 1 shows try again; neither dialog
			// triggers a profile refresh.
			if (status == 0)
			{
				dialogBoxInUIthread(contxt.getResources().getString(R.string.alert),
						contxt.getResources().getString(R.string.thanks),contxt,false);

			}else{

				dialogBoxInUIthread(contxt.getResources().getString(R.string.alert),
						contxt.getResources().getString(R.string.try_again_ur),contxt,false);
			}
		}


		@Override
		protected Integer doInBackground(Object... params) {


			int status = 1;

			postParameters =  new  ArrayList<>();

			try {


				// The first argument must be the List of NameValuePair built by recForServer; any
				// other type throws here and ends in the catch with status 1.
				postParameters =  (List<NameValuePair>) params[0];

				String serverResponse = Network.getInstance().executeHttpPost(urlRequestForAttendanceMarking, postParameters);

				Log.v("MSPC", "Mark Attendance response = " + serverResponse);
				ServerResponse record = Network.getInstance().parseJSONForServerResponse(serverResponse);

				// A server status of true gives 0; false, a parse failure or a network exception
				// gives 1.
				status = !record.getStatus()?1:0;

			} catch (Exception e)
			{
				e.printStackTrace();
				status = 1;
			}
			return status;
		}


	}



}
