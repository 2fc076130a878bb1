/*
 * Shows a list of door-locked records fetched from a server, and opens a detail screen for the one
 * tapped. Each time the activity resumes, or a view button is pressed, getData builds a request
 * record through dataCollection and makeJSON. It then runs getDataInBackground, which posts the
 * request, parses the reply into doorLockedList, and rebinds the list view on the UI thread. The
 * isMySelf flag is shared by the request and the item click, so the screen_id sent and the
 * screen_no passed on always match the current view. When there is no connection, or the fetch
 * fails, a dialog opens whose OK button closes the screen.
 */
package com.VALLETIA.MSPC.ViewControllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.VALLETIA.MSPC.Adaptars.DoorLockedAdapter;
import com.VALLETIA.MSPC.CustomLibraries.DateAndTimeHelper;
import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.CustomLibraries.ProjectLibrary;
import com.VALLETIA.MSPC.Model.DoorLockedForPost;
import com.VALLETIA.MSPC.Model.UnsentRec;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.Utils.ApplicationState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class DoorLockViewController extends Activity implements View.OnClickListener {
	
	
	
	/**
	 * Sent as the "screen_no" extra on item click: "19" while isMySelf is true, "21" otherwise.
	 */
	private String SCREEN_NO = "19";
	private String SCREEN_NO_FOR_UC_DOOR_LOCKED = "21";
	
	private ListView listView1;
	private UnsentRec record;
	private TextView title;
	private TextView subTitle;
	private TextView bodyTitle;
	private TextView subTitle2;
	
	
	/**
	 * doInBackground replaces this reference with a newly parsed list, and onPostExecute builds a
	 * new adapter over the current reference.
	 */
	private ArrayList<DoorLockedForPost> doorLockedList;
	private BaseAdapter adapter;
	
	private List<NameValuePair> postParameters;
	private String serverResponse = "";
	
	private Button viewOptionBtnforUC, viewOptionBtn;
	
	/**
	 * Starts true, so the first fetch in onResume requests Constants.DOOR_LOCKED_IN_POST.
	 */
	private Boolean isMySelf = true; 
	
	

	/**
	 * Shared by showLoading and hideLoading, and touched only inside runOnUiThread so that dialog
	 * calls stay on the UI thread.
	 */
	private ProgressDialog pDialogTh = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.not_available);
		// Must run before setTxt, applyFontsandSize and the adapter below, because it looks up the
		// views they use and creates the empty doorLockedList. It also adds the header before
		// setAdapter is called.
		featchUI();
		setTxt();
		applyFontsandSize();
		
		adapter = new DoorLockedAdapter(this, R.layout.reclist,
				doorLockedList);

		listView1.setAdapter(adapter);

		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View viw, int pos,
					long arg) {
				if (pos > 0) { // due to Heading in list view
					Intent intent = new Intent(
							getApplicationContext(),
							VaccinatorViewController_.class);
					// pass rec on the next activity
					intent.putExtra("rec", (Serializable) doorLockedList.get(pos - 1));
					// The next screen receives the screen number of the list shown along with the
					// chosen record.
					intent.putExtra("screen_no", isMySelf ? SCREEN_NO : SCREEN_NO_FOR_UC_DOOR_LOCKED);
					startActivity(intent);
				}
			}
		});
	}
	
	private void setTxt(){
		title.setText(getResources().getString(R.string.post_campaign));
		subTitle.setText(getResources().getString(R.string.door_locked));
		// For example, a designation "Supervisor" and UC number 12 read "Supervisor Of UC 12".
		subTitle2.setText(Constants.USER_PROFILE.getDesignation() + " Of UC "+Constants.USER_PROFILE.getUC_number());
		bodyTitle.setText(getResources().getString(R.string.door_locked));
	}
	
	private void featchUI() {

		title = (TextView) findViewById(R.id.Title);
		subTitle = (TextView) findViewById(R.id.subTitle);
		subTitle2 = (TextView) findViewById(R.id.subTitle2);
		bodyTitle = (TextView) findViewById(R.id.bodyTitle);
		listView1 = (ListView) findViewById(R.id.listView1);
		
		viewOptionBtnforUC = (Button) findViewById(R.id.viewOptionBtnforUC);
		viewOptionBtn = (Button) findViewById(R.id.viewOptionBtn);
		
		doorLockedList = new ArrayList<DoorLockedForPost>();
		record = new UnsentRec();
		viewOptionBtn = (Button) findViewById(R.id.viewOptionBtn);
		
		LayoutInflater inflater = (LayoutInflater) getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		View child = inflater.inflate(R.layout.list_header_locked_door,
				listView1, false);

		// The false flag makes the header not selectable, and the pos check in the click listener
		// skips it as well.
		listView1.addHeaderView(child, null, false);
	}

	private void getData() throws JSONException {

		// recForServer turns this record into the parameter list that doInBackground casts from
		// arg0[0]. When offline, no fetch starts and no message is shown here; onResume reports
		// offline itself.
		record = dataCollection();
		if ((Network.getInstance().isInternetConnected(this))) {
			ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			new getDataInBackground().execute(ProjectLibrary.getInstance().recForServer(record));			
		}
}


	@Override
	protected void onResume() {
		super.onResume();
		Log.v("MSPC", "onResume Called ");
		// Runs on every return to the foreground, for example back from the detail screen, so the
		// list is refetched for the current isMySelf view.
		if ((Network.getInstance().isInternetConnected(this))) {
			try {
				getData();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Passing false makes OK close this screen.
			dialogBoxInUIthread(getResources().getString(R.string.alert),
				getResources().getString(R.string.no_internet_connection),
				this, false);

		}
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
		// The left_in/right_out animation is applied after finish so the screen slides out.
		finish();
		this.overridePendingTransition(R.anim.left_in,
				R.anim.right_out);
	}

	/**
	 * Builds the record that requests the door locked list from the server.
	 * 
	 * @return Record FOR Server Upload
	 * @throws JSONException
	 */
	private UnsentRec dataCollection() throws JSONException {

		// getTimeInMillis() / 1000 passes epoch seconds: 1700000000123 ms becomes 1700000000.
		// Creation and modification get the same formatted stamp.
		Calendar cal = Calendar.getInstance();
		UnsentRec tempRec = new UnsentRec();
		tempRec.images = new ArrayList();
		tempRec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		// ADD TO JSON
		tempRec.setJson(makeJSON());
		String date = DateAndTimeHelper.getInstance().formattedDateTime(
				cal.getTimeInMillis() / 1000);
		tempRec.setDate_created(date);
		tempRec.setDate_modify(date);

		return tempRec;
	}

	private String makeJSON() throws JSONException {
		JSONObject json = new JSONObject();
		Calendar cal = Calendar.getInstance();
		
		// The same flag picks screen_no in the click listener, so the request and the detail
		// screen agree on which list is shown.
		if (isMySelf) {	
			json.put("screen_id", Constants.DOOR_LOCKED_IN_POST);
		} else {
			json.put("screen_id", Constants.DOOR_LOCKED_MY_UC_IN_POST);
		}
		
		
		json.put("uc_id", Constants.USER_PROFILE.getUC_number());
		json.put("imei_number", SplashScreen.CURRENT_IMEI);
		json.put("user_id", Constants.USER_PROFILE.getEmployee_id());
		json.put("designation", Constants.USER_PROFILE.getDesignation());

		// Without a known location, both coordinates are sent as empty strings instead of being
		// left out.
		if (DashBoardViewController.myLocation != null) {
			json.put("latitude",
					DashBoardViewController.myLocation.getLatitude());
			json.put("longitude",
					DashBoardViewController.myLocation.getLongitude());
		} else {
			json.put("latitude", "");
			json.put("longitude", "");
		}
		
		return json.toString();
	}
	
	

private void applyFontsandSize() {

		
		
		title.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle2.setTypeface(ApplicationState.Fonts.Lato_Reg);
		bodyTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
	
		title.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle2.setTextSize(
				SplashScreen.mediamfontSizeBody);
		bodyTitle.setTextSize(
				SplashScreen.mediamfontSizeBody);
		
		subTitle.setTextColor(getResources().getColor(R.color.subTitle));	
		subTitle2.setTextColor(getResources().getColor(R.color.userNameInSubTitle));		
		bodyTitle.setTextColor(getResources().getColor(R.color.userNameInSubTitle));

}

	@Override
	public void onClick(View v) {
	}

	private void dialogBoxInUIthread(final String title, final String msg,
			final Context context, final boolean completed) {
		// Posting to the UI thread lets this be called from any thread. With completed true, OK
		// refreshes the GPS location and the screen stays; with false, it finishes with the back
		// animation, which is what every caller in this activity passes.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						DoorLockViewController.this);
				dialog.setTitle(title);
				dialog.setMessage(msg);
				dialog.setNeutralButton(getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								if (completed) {
									DashBoardViewController.getGPSLocation();
								} else {
									finish();
									DoorLockViewController.this.overridePendingTransition(
											R.anim.left_in, R.anim.right_out);
								}
							}
						});
				dialog.show();
			}
		});
	}
	
/**
 * Has the View-parameter signature of a layout click handler. It marks the own-records view, dims
 * the pressed button and viewOptionBtn to 0.5, restores the other button to full opacity, and then
 * refetches.
 */
public void gotoChangeView(View v){
	v.setAlpha(0.5f);
	isMySelf = true;
	viewOptionBtn.setAlpha(0.5f);
	viewOptionBtnforUC.setAlpha(1f);
	try {
		getData();
	} catch (JSONException e) {
		e.printStackTrace();
	}
}

/**
 * Mirror of gotoChangeView for the UC-wide list: isMySelf becomes false, so the next request and
 * item clicks use the UC screen ids.
 */
public void gotoChangeViewForMyUC(View v){
	v.setAlpha(0.5f);
	isMySelf = false;
	viewOptionBtnforUC.setAlpha(0.5f);
	viewOptionBtn.setAlpha(1f);
	try {
		getData();
	} catch (JSONException e) {
		e.printStackTrace();
	}
}


public void showLoading() {
	runOnUiThread(new Runnable() {
		@Override
		public void run() {
			// A fetch started while another still loads replaces its dialog, which would stay up.
			if (pDialogTh != null)
				pDialogTh.dismiss();
			// ProgressDialog.show is called with cancelable true, but setCancelable(false) then
			// overrides it, so the back key cannot dismiss the spinner while loading.
			pDialogTh = ProgressDialog.show(  DoorLockViewController.this , "", "Loading...", true, true);
			pDialogTh.setCancelable(false);
			if(!pDialogTh.isShowing()) 
				pDialogTh.show();	
		}

	});
}

public void hideLoading() {
	runOnUiThread(new Runnable() {
		@Override
		public void run() { 
			// cancel both hides the dialog and fires its cancel callback, if one is set.
			if(pDialogTh.isShowing())
				pDialogTh.cancel();
		}
	});
}

	
/**
 * Result 0 means the list was fetched and parsed; 1 means the post or the parsing threw.
 */
private class getDataInBackground extends AsyncTask<Object, Integer, Integer> {
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// onPreExecute runs on the UI thread before the background work, so the spinner appears
		// before the request is sent.
		showLoading();
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if (result != 0) {
			// The fetch failed: the old rows are not shown as fresh; OK closes the screen, as offline.
			hideLoading();
			dialogBoxInUIthread(getResources().getString(R.string.alert),
				getResources().getString(R.string.try_again_ur), DoorLockViewController.this, false);
			return;
		}
	
		// A new adapter is built over the list reference that doInBackground just assigned.
		adapter = new DoorLockedAdapter(DoorLockViewController.this, R.layout.reclist,
				doorLockedList);
		
		listView1.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		hideLoading();
	}

	@Override
	protected Integer doInBackground(Object... arg0) {

		postParameters = new ArrayList();

		try {
			// The single argument is the parameter list built by recForServer in getData.
			postParameters = (List) arg0[0];
			String response = Network.getInstance().executeHttpPost("https://api.example/Api/Polio/saving_data",
					postParameters);
			// This runs off the UI thread. If the post or the parsing throws, 1 is returned and
			// onPostExecute says so.
			doorLockedList = Network.getInstance()
					.parseJSONForDoorLocked(response);
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}

		return 0;
	}
}
	
}
