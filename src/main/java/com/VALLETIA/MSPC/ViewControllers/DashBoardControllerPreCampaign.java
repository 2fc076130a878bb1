/*
 * Runs the pre-campaign dashboard. onCreate binds four buttons and a title, styles them, and greys
 * out the buttons the profile's designation may not use, and onResume slides them in. The public
 * View-taking methods wait 500 ms and then open the UPEC meeting, training or DPEC meeting screen,
 * gated by profile status or designation. Attendance needs a location fix: with none, the static
 * methods start GPS and network listeners that write the shared location fields; with one, a
 * dialog asks who ran the training, and the choice is posted as a JSON record on an AsyncTask
 * between a loading dialog and a result alert.
 */
package com.VALLETIA.MSPC.ViewControllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.VALLETIA.MSPC.CustomLibraries.DateAndTimeHelper;
import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.CustomLibraries.ProjectLibrary;
import com.VALLETIA.MSPC.Model.UnsentRec;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.Utils.ApplicationState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class DashBoardControllerPreCampaign extends Activity implements View.OnClickListener{
	/**
	 * Written by the location listeners below, with DashBoardViewController.myLocation, which
	 * attendance reads. Being static, it outlives this activity instance.
	 */
	public static Location myLocation=null;
	private Button SyncBtn;
	private Button button1,button2,button3,button4;
	/**
	 * Created by showLoading and cancelled by hideLoading, so hideLoading needs a showLoading call
	 * to have run first.
	 */
	private ProgressDialog pDialogTh = null;
	private TextView title;
	/**
	 * Set in featchUI. The static location methods get the LocationManager through it, so onCreate
	 * must have run first, and it holds whichever instance was created last.
	 */
	private static Activity activity;
	/**
	 * Starts false. The GPS listener stores a fix only while it is false and then sets it to true,
	 * and the network listener also sets it true. Nothing in this class sets it back to false, so
	 * once any fix arrives, later GPS fixes are ignored for the life of the process.
	 */
	private static Boolean isLocationSet = false;
	/**
	 * The listeners now registered with each provider. A new request replaces the one before, and
	 * onDestroy removes both.
	 */
	private static LocationListener gpsListener, networkListener;
	/**
	 * Overwritten by doInBackground with the parameters it posts.
	 */
	private List<NameValuePair> postParameters;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_pre_campaign);
		// Must run before the next two calls, which dereference the button and title fields it
		// fills.
		featchUI();
		applyFontsandSize();
		// Reads Constants.USER_PROFILE, so a profile with a non-null designation must be loaded
		// before this screen starts, or equals throws.
		roleImplementation();
		
	
		SyncBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				}
			
			
		});
	}
	
	private void featchUI(){
		SyncBtn=(Button)findViewById(R.id.SyncBtn);
		button1=(Button)findViewById(R.id.button1);
		button2=(Button)findViewById(R.id.button2);
		button3=(Button)findViewById(R.id.button3);
		button4=(Button)findViewById(R.id.button4);
		title=(TextView)findViewById(R.id.Title);
		title.setText(getResources().getString(R.string.pre_campaign));
		activity = this;
	}

	/**
	 * Builds and shows a one-button alert inside runOnUiThread, so background code may call it
	 * too. The dialog is always built on this activity.
	 */
	private void dialogBoxInUIthread(final String title, final String msg,
			final Context context,
			final boolean completed) {

		runOnUiThread(new Runnable( ) {

			@Override
			public void run() {

				AlertDialog.Builder ab = new AlertDialog.Builder(DashBoardControllerPreCampaign.this);
				ab.setTitle(title);
				ab.setMessage(msg);

				ab.setNeutralButton(DashBoardControllerPreCampaign.this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (completed) {

						}

					}
				});
				ab.show();
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the buttons animate again each time the screen comes back to
		// the front, not only on first creation.
		animateViews();
		Log.v("MSPC", "onResume Called ");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.v("MSPC", "onStop Called ");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocationManager mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// The null checks cover a screen closed before any location request was made, when neither
		// listener exists.
		if (gpsListener != null) {
			mlocManager.removeUpdates(gpsListener);
		}
		if (networkListener != null) {
			mlocManager.removeUpdates(networkListener);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Log.v("MSPC", "onBackPressed ");
		this.finish();
		// left_in/right_out mirrors the right_in/left_out used when the go methods open a screen.
		this.overridePendingTransition(R.anim.left_in,R.anim.right_out);
	}
	
	// Disables the dashboard buttons the user's designation may not use
	private void roleImplementation(){
		// Example: a UCMO keeps buttons 1 and 2, and a vaccinator keeps only button 4. Alpha 0.5
		// gives disabled buttons their faded look.
		if (Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_UCMO)) {
			button3.setEnabled(false);
			button3.setAlpha((float) 0.5);

			button4.setEnabled(false);
			button4.setAlpha((float) 0.5);
		
		}
		else if (Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_DDOH)) {
			button1.setEnabled(false);
			button1.setAlpha((float) 0.5);
			button4.setEnabled(false);
			button4.setAlpha((float) 0.5);
		}
		else if(Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_AI)) {
			button1.setEnabled(false);
			button1.setAlpha((float) 0.5);
			button3.setEnabled(false);
			button3.setAlpha((float) 0.5);
			button4.setEnabled(false);
			button4.setAlpha((float) 0.5);
		}else if(Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_EDO)) {
			button1.setEnabled(false);
			button1.setAlpha((float) 0.5);
			button2.setEnabled(false);
			button2.setAlpha((float) 0.5);
			button4.setEnabled(false);
			button4.setAlpha((float) 0.5);
	
		}else if(Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_VACCINATOR)) {
			button1.setEnabled(false);
			button1.setAlpha((float) 0.5);
			button2.setEnabled(false);
			button2.setAlpha((float) 0.5);
			button3.setEnabled(false);
			button3.setAlpha((float) 0.5);
		}else{
			button1.setEnabled(false);
			button1.setAlpha((float) 0.5);
			button2.setEnabled(false);
			button2.setAlpha((float) 0.5);
			button3.setEnabled(false);
			button3.setAlpha((float) 0.5);
			button4.setEnabled(false);
			button4.setAlpha((float) 0.5);
		}
	}
	
	/**
	 * After 500 ms, opens the UPEC meeting screen only when the profile status is true. A null or
	 * false status shows the sync alert instead.
	 */
	public void gotoUPECMeeting(View v){
		Handler handler=new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Checked before the Boolean status is unboxed in the next test, which would throw
				// on null.
				if(Constants.USER_PROFILE.getStatus()!=null){
					if(Constants.USER_PROFILE.getStatus()){
				Intent intent=new Intent(getApplicationContext(),UPECMeetingViewController.class);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in,R.anim.left_out);
			}
				else{
					dialogBoxInUIthread("Alert","Synch before start activity", 
							DashBoardControllerPreCampaign.this, true);
				}
				}else{
					dialogBoxInUIthread("Alert","Synch before start activity", 
							DashBoardControllerPreCampaign.this, true);
				}
			}
		}, 500L);
	}
	
	
	/**
	 * After 500 ms, a DDOH goes to TrainingUCMOAndAIViewController and a UCMO or AI goes to
	 * TrainingOfTeamsViewController. Any other designation gets nothing.
	 */
	public void gotoTraining(View v){
		Handler handler=new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_DDOH)) {
					Intent intent=new Intent(getApplicationContext(),TrainingUCMOAndAIViewController.class);
					startActivity(intent);
					overridePendingTransition(R.anim.right_in,R.anim.left_out);
				}else if(Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_UCMO) 
						|| Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_AI)) {
					Intent intent=new Intent(getApplicationContext(),TrainingOfTeamsViewController.class);
					startActivity(intent);
					overridePendingTransition(R.anim.right_in,R.anim.left_out);
				}
	
			}
		}, 500L);
		
	}
	
	
	/**
	 * Unlike the other go methods, this one checks neither status nor designation.
	 */
	public void gotoDPECMeeting(View v){
		Handler handler=new Handler();
		
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Intent intent=new Intent(getApplicationContext(),DPECMeetingViewController.class);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in,R.anim.left_out);
				
			}
		}, 500L);
		
	}
	
	public void showLoading() {
		
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Passing cancelable true here is overridden by setCancelable(false) on the next
				// line, so the back key cannot dismiss the dialog while a post runs.
				pDialogTh = ProgressDialog.show(
						
						(DashBoardControllerPreCampaign.this), "", "Loading...", true,
						true);
				pDialogTh.setCancelable(false);
				if (!pDialogTh.isShowing())
					pDialogTh.show();

			}
		});
	};

	/**
	 * Called from onPostExecute after onPreExecute's showLoading. On the UI thread, runOnUiThread
	 * runs at once, so pDialogTh is set by then.
	 */
	public void hideLoading() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (pDialogTh.isShowing())
					pDialogTh.cancel();

			}
		});
	};
	
	private void applyFontsandSize(){
		button1.setTypeface(ApplicationState.Fonts.Lato_Reg);
		button2.setTypeface(ApplicationState.Fonts.Lato_Reg);
		button3.setTypeface(ApplicationState.Fonts.Lato_Reg);
		title.setTypeface(ApplicationState.Fonts.Lato_Reg);
		
		// The buttons use the largest heading size and the title uses the smallest.
		button1.setTextSize(SplashScreen.maxFontSizeHeading);
		button2.setTextSize(SplashScreen.maxFontSizeHeading);
		button3.setTextSize(SplashScreen.maxFontSizeHeading);
		title.setTextSize(SplashScreen.minFontSizeHeading);
		
		button4.setTypeface(ApplicationState.Fonts.Lato_Reg);
		button4.setTextSize(SplashScreen.maxFontSizeHeading);

		
	}

	
	@Override
	public void onClick(View v) {
		
	}
	
	public void gotoTranningAttendance(View v){
		
		// Reads DashBoardViewController.myLocation, which the listeners write together with this
		// class's own field. A fix arriving later does not mark attendance by itself; the user
		// must tap again.
		if (DashBoardViewController.myLocation != null) {
			markTraningAttendance();
			
			
		} else {
			// Starts both providers, then shows the GPS alert straight away, without waiting for a
			// fix.
			getCellulerNetworkLoc();
			getGPSLocation();
			DashBoardControllerPreCampaign.this.dialogBoxInUIthread(
					getResources().getString(R.string.alert),
					getResources().getString(R.string.gps_location_mas),
					getApplicationContext(), true);

		}
	}
	
	private void markTraningAttendance() {
		
		showDialogTwoButton( DashBoardControllerPreCampaign.this,getResources().getString(R.string.mark_your_attendance_ur), 
				getResources().getString(R.string.trainer_ur));
		
}
	
	/**
	 * Static, so it works through the activity field. The GPS listener keeps only the first fix
	 * while isLocationSet is false, and a minimum time and distance of 0 ask for updates as often
	 * as the provider gives them.
	 */
	public static void getGPSLocation() {

		LocationManager mlocManager = (LocationManager) activity
				.getSystemService(Context.LOCATION_SERVICE);

		LocationListener mlocListener = new LocationListener() {
			public void onLocationChanged(Location location) {
				if (location != null && isLocationSet == false) {
					Log.v("MSPC", "Loncation Set in GPS Listner with Lat = "
							+ location.getLatitude() + " Longitude = "
							+ location.getLongitude());
					// Flips false to true, so this listener stores at most one fix.
					isLocationSet = !isLocationSet;
					// The chained assignment gives both static fields the same Location object.
					DashBoardControllerPreCampaign.myLocation = DashBoardViewController.myLocation = location;

				}
			}

			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}

		};

		if (gpsListener != null) {
			mlocManager.removeUpdates(gpsListener);
		}
		gpsListener = mlocListener;
		mlocManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER, 0,
				0, mlocListener);
	}
	
	/**
	 * Unlike the GPS listener, this one stores every non-null fix, whatever isLocationSet holds,
	 * and sets isLocationSet.
	 */
	public static void getCellulerNetworkLoc() {

		LocationManager mlocManager = (LocationManager) activity
				.getSystemService(Context.LOCATION_SERVICE);

		LocationListener mlocListener = new LocationListener() {
			public void onLocationChanged(Location location) {
				if (location != null) {
					Log.v("MSPC",
							"Loncation Set By Celluler Network with Lat = "
									+ location.getLatitude() + " Longitude = "
									+ location.getLongitude());
					isLocationSet = true;
					DashBoardControllerPreCampaign.myLocation = DashBoardViewController.myLocation = location;

				}
			}

			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}

		};

		if (networkListener != null) {
			mlocManager.removeUpdates(networkListener);
		}
		networkListener = mlocListener;
		// Minimum time 0 and distance 0, so every network fix is delivered and stored.
		mlocManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 0,
				0, mlocListener);
	}
	
	/**
	 * Offers two choices, UCMO as the positive button and area in-charge as the neutral one, and
	 * each passes its designation constant to markAttendance. Dismissing the dialog without a
	 * choice marks nothing.
	 */
	public void showDialogTwoButton(final Activity activity, String title,
			CharSequence message) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		if (title != null)
			builder.setTitle(title);

		builder.setMessage(message);

		builder.setPositiveButton(getResources().getString(R.string.ucmo),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						Toast.makeText(getApplicationContext(), "UCMO", Toast.LENGTH_SHORT).show();
						
						
						// On a JSONException the trace is printed and nothing is sent.
						try {
							markAttendance(Constants.DESIG_UCMO);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						
					}
				});

		builder.setNeutralButton(getResources().getString(R.string.area_in_charge),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						Toast.makeText(getApplicationContext(), "Area In-Charge", Toast.LENGTH_SHORT).show();
						
						
						try {
							markAttendance(Constants.DESIG_AI);
						} catch (JSONException e) {
							e.printStackTrace();
						}
							
				}
		});

		builder.show();

	}
	
	/**
	 * Builds the JSON, wraps it in an UnsentRec, converts that with recForServer into post
	 * parameters, and posts them in the background. With no connection it only shows the
	 * no-internet alert, and the record is not kept.
	 */
	private void markAttendance(String conductedByDesignation) throws JSONException{
		

		UnsentRec rec = dataCollection(makeJSON(conductedByDesignation));
		
		
		if (Network.getInstance().isInternetConnected(DashBoardControllerPreCampaign.this)) {
			new postDataInBackground(DashBoardControllerPreCampaign.this).execute(
					ProjectLibrary.getInstance().recForServer(rec));
			
		} else {

			DashBoardControllerPreCampaign.this.dialogBoxInUIthread(
					getResources().getString(R.string.alert),
					getResources().getString(R.string.no_internet_connection),
					DashBoardControllerPreCampaign.this, true);
		}
	}
	
	
	/**
	 * latitude and longitude are numbers when a fix exists and empty strings otherwise, and
	 * present is the string "true". Both timestamps come from one Calendar in whole seconds:
	 * 12,345 ms becomes 12 s, because integer division drops the fraction.
	 */
	private String makeJSON(String conductedbyDesignation) throws JSONException{
		JSONObject jsonobject=new JSONObject();
		Calendar calendar = Calendar.getInstance();
		jsonobject.put("screen_id", Constants.SCREEN_ID_FOR_ATTENDANCE_MARKING);
		jsonobject.put("imei_number", SplashScreen.CURRENT_IMEI);
		jsonobject.put("user_id",Constants.USER_PROFILE.getEmployee_id());
		// Holds the designation constant chosen in the dialog.
		jsonobject.put("conducted_by_id", conductedbyDesignation);
		jsonobject.put("present", "true");
		if (DashBoardViewController.myLocation != null) {
			jsonobject.put("latitude", DashBoardViewController.myLocation.getLatitude());
			jsonobject.put("longitude", DashBoardViewController.myLocation.getLongitude());
		} else {
			jsonobject.put("latitude","");
			jsonobject.put("longitude", "");
		}
		
		
		
		jsonobject.put("date_created", DateAndTimeHelper
				.getInstance().formattedDateTime(calendar.getTimeInMillis() / 1000));
		jsonobject.put("date_modify", DateAndTimeHelper.getInstance()
				.formattedDateTime(calendar.getTimeInMillis() / 1000));
		
		return jsonobject.toString();
		
	}
	
	private UnsentRec dataCollection(String json) throws JSONException {
			
			// A second Calendar, so these timestamps can differ from the JSON's by the time
			// between the two calls.
			Calendar calendar = Calendar.getInstance();
			UnsentRec rec = new UnsentRec();
			
			// An empty image list, since attendance carries no photos.
			rec.images = new ArrayList<>();
			rec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
			rec.setJson(json);
			rec.setDate_created(DateAndTimeHelper.getInstance()
					.formattedDateTime(calendar.getTimeInMillis() / 1000));
			rec.setDate_modify(DateAndTimeHelper.getInstance()
					.formattedDateTime(calendar.getTimeInMillis() / 1000));
			return rec;
	
	}
	
	
	/**
	 * An inner class, so it can call the activity's loading and alert methods. onPreExecute shows
	 * loading, doInBackground posts and returns 0 on success or 1 on failure, and onPostExecute
	 * hides loading and shows the thanks or try-again alert.
	 */
	private class postDataInBackground extends AsyncTask<Object, Integer, Integer> {
		private Context myContext;
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
		public postDataInBackground(Context context) {
			this.myContext = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading();
		}
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			hideLoading();

			// result is never null, because every path of doInBackground returns 0 or 1.
			if (result.intValue() == 0) {
				DashBoardControllerPreCampaign.this.
				dialogBoxInUIthread(myContext.getResources().getString(R.string.alert),
						myContext.getResources().getString(R.string.thanks),
						myContext, false);
				
				
			} else {
				DashBoardControllerPreCampaign.this.
				dialogBoxInUIthread(myContext.getResources().getString(R.string.alert),
						myContext.getResources().getString(R.string.try_again_ur),
						myContext, false);

			}

		}

		@Override
		protected Integer doInBackground(Object... params) {
			postParameters = new ArrayList<NameValuePair>();
			try {

				// An unchecked cast, so params[0] must be the List built by recForServer. Anything
				// else throws a ClassCastException, which is caught below and returns 1.
				postParameters = (List<NameValuePair>) params[0];
				String response = Network.getInstance().executeHttpPost(
						"https://api.example/Api/Polio/saving_data", postParameters);
				Log.v("MSPC", "Mark Attendance response = "+response);

				// A false server status returns 1. Any exception, whether network, parse or cast,
				// also returns 1, so onPostExecute shows the retry message.
				if (!Network.getInstance().parseJSONForServerResponse(
						response).getStatus()) {
					return 1;
				}
				return 0;

			} catch (Exception e) {
				e.printStackTrace();
				return 1;
			}
		}

	}
	
	private void animateViews() {
		

		final Animation leftIn1 = AnimationUtils.loadAnimation(
				this, R.anim.left_in_1);

		// button1 and button3 share one Animation object, and button2 and button4 share the other,
		// so each pair runs in step.
		button1.startAnimation(leftIn1);

		final Animation rightIn1 = AnimationUtils.loadAnimation(
				this, R.anim.right_in_1);

		button2.startAnimation(rightIn1);

		button3.startAnimation(leftIn1);
		button4.startAnimation(rightIn1);
		
	}
}
