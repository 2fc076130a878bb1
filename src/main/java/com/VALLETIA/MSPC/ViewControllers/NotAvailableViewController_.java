/*
 * Shows a list of not-available children as ChildDetail rows from a server, for either the user's
 * own records or those of the user's UC. makeJSON builds the request from isMySelf, the profile,
 * the device IMEI and the last known location. dataCollection wraps it in an UnsentRec, and
 * ProjectLibrary.recForServer turns that into POST parameters for getDataInBackground. The task
 * parses the reply into childrenList, and onPostExecute rebinds a ZeroDoseAdapter. The two
 * view-option buttons set isMySelf before refetching, and the item click handler reads the same
 * flag, so the request and the detail screen share one screen id.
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

import com.VALLETIA.MSPC.Adaptars.ZeroDoseAdapter;
import com.VALLETIA.MSPC.CustomLibraries.DateAndTimeHelper;
import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.CustomLibraries.ProjectLibrary;
import com.VALLETIA.MSPC.Model.ChildDetail;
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

public class NotAvailableViewController_ extends Activity implements View.OnClickListener{
	
	private TextView title , subTitle , bodyTitle , subTitle2;
	private ListView listView1;
	/**
	 * Replaced as a whole by each successful fetch; the click handler reads it by position minus
	 * one.
	 */
	private ArrayList <ChildDetail>childrenList;
	private BaseAdapter adapter;
	private Button viewOptionBtn;
	/**
	 * Sent as screen_id for the own list and passed to the detail screen; SCREEN_NO_UC_NA plays
	 * the same role for the UC list.
	 */
	private String SCREEN_NO="16";
	private String SCREEN_NO_UC_NA="23";
	private Button viewOptionBtnforUC ;
	/**
	 * True selects the own list, false the UC list. makeJSON and the click handler read it.
	 */
	private Boolean isMySelf=true;
	private String serverResponse="";
	private UnsentRec record;
	private List<NameValuePair> postParameters;
	private ProgressDialog pDialogTh = null; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.not_available);
	// featchUI must run here: it creates childrenList and adds the header, which older platform
	// versions only accept before setAdapter.
	featchUI();
	setTxt();
	applyFontsandSize();
	// Starts on the empty list, so only the header shows until the first fetch returns.
	adapter=new ZeroDoseAdapter(this, R.layout.reclist, childrenList);
	listView1.setAdapter(adapter);
	listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	{
		@Override
        public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
        {
			// position 0 is the list header
			if(position>0)
			{
			Intent intent = new Intent(getApplicationContext() , ChildrenDetailViewController.class);
			// Rows are offset by one for the header: position 1 opens childrenList.get(0).
			intent.putExtra("rec",(Serializable) childrenList.get(position-1));
			// The screen id of the list shown: SCREEN_NO ("16") or, in UC mode, SCREEN_NO_UC_NA ("23").
			intent.putExtra("screen_no",isMySelf ? SCREEN_NO : SCREEN_NO_UC_NA);
			startActivity(intent);
			}
        }
	});
	}
	private void setTxt(){
		title.setText(getResources().getString(R.string.post_campaign));
		subTitle.setText(getResources().getString(R.string.not_available));
		subTitle2.setText(Constants.USER_PROFILE.getDesignation() + " Of UC " + Constants.USER_PROFILE.getUC_number());
		bodyTitle.setText(getResources().getString(R.string.not_available));
	}
	private void featchUI(){
		title = (TextView)findViewById(R.id.Title);
		subTitle=(TextView)findViewById(R.id.subTitle);
		subTitle2=(TextView)findViewById(R.id.subTitle2);
		bodyTitle=(TextView)findViewById(R.id.bodyTitle);
		listView1=(ListView)findViewById(R.id.listView1);
		
		viewOptionBtnforUC=(Button)findViewById(R.id.viewOptionBtnforUC);
		viewOptionBtn=(Button)findViewById(R.id.viewOptionBtn); 
		
		childrenList=new ArrayList<ChildDetail>();
		
		record = new UnsentRec();
		
		viewOptionBtn=(Button)findViewById(R.id.viewOptionBtn);
		LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// attachToRoot false gives the header the list's layout params without attaching it;
		// isSelectable false makes it not selectable.
		View header = inflater.inflate(R.layout.list_header, listView1, false);
		listView1.addHeaderView(header, null, false);
		
		
	}
	
	private void getData() throws JSONException{
		// The request is built before the network check; offline, nothing is sent and the old rows
		// stay.
		record = dataCollection();
		if (Network.getInstance().isInternetConnected(this)) {
			new getDataInBackground().execute(ProjectLibrary.getInstance().recForServer(record)); 
		}
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		Log.v("MSPC", "onResume Called ");
		// The list is fetched on each return to the screen; offline, OK on the alert closes it
		// because completed is false.
		if (Network.getInstance().isInternetConnected(this)) {
			
			try {
				getData();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			dialogBoxInUIthread(
					getResources().getString(R.string.alert),
					getResources().getString(
							R.string.no_internet_connection), this,
					false);
		}
		
	}
	@Override
	 protected void onStop() {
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
	private UnsentRec dataCollection() throws JSONException{
		UnsentRec rec;
		Calendar cal = Calendar.getInstance();
		rec = new UnsentRec();
		rec.images = new ArrayList<>();
		rec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		rec.setJson(makeJSON());
		// Seconds since the epoch by integer division, so 5999 ms gives 5; both timestamps come
		// from the same Calendar and match.
		rec.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis()/1000));
		rec.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis()/1000));
		return rec;
	}
	private String makeJSON() throws JSONException{
		JSONObject json = new JSONObject();
		Calendar cal = Calendar.getInstance();

		if(isMySelf){
			json.put("screen_id",SCREEN_NO);
		}
		else{
			// Only UC requests carry uc_id; both kinds carry imei_number, user_id and designation.
			json.put("screen_id",SCREEN_NO_UC_NA);
			json.put("uc_id", Constants.USER_PROFILE.getUC_number());
		}
		json.put("imei_number", SplashScreen.CURRENT_IMEI);
		json.put("user_id", Constants.USER_PROFILE.getEmployee_id());
		json.put("designation", Constants.USER_PROFILE.getDesignation());
		// With no known location, latitude and longitude go out as empty strings, so the keys are
		// always present.
		if(DashBoardViewController.myLocation!=null)
		{
			json.put("latitude",DashBoardViewController.myLocation.getLatitude());
			json.put("longitude",DashBoardViewController.myLocation.getLongitude());
		}
		else
		{
			json.put("latitude","");
			json.put("longitude","");
		}
		return json.toString();
	}
	
	private void applyFontsandSize()
{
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
	private void dialogBoxInUIthread(final String title, final String msg,
			final Context context, final boolean completed) {
		runOnUiThread(new Runnable() {
			public void run() {
				// Built on the UI thread with this activity as context, whatever thread calls
				// dialogBoxInUIthread.
				AlertDialog.Builder builderSingle = new AlertDialog.Builder(NotAvailableViewController_.this);
				builderSingle.setTitle(title);
				builderSingle.setMessage(msg);
				builderSingle.setNeutralButton(
						getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								// completed true requests a GPS location and keeps the screen;
								// false finishes it with the slide animation, as every caller here
								// passes.
								if (completed) {
									DashBoardViewController
											.getGPSLocation();
								} else {
									
									finish();
									
									overridePendingTransition(R.anim.left_in,
											R.anim.right_out);

								}
							}
						});
				builderSingle.show();
			}
		});
	}
	/**
	 * Signature fits android:onClick. It dims the own-list button, restores the UC button, sets
	 * isMySelf true and refetches.
	 */
	public void gotoChangeView(View v){
		v.setAlpha(.5f);
		isMySelf=true;
		viewOptionBtn.setAlpha(.5f);
		viewOptionBtnforUC.setAlpha(1f);
		try {
			getData();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same as gotoChangeView for the UC list: isMySelf false makes makeJSON send SCREEN_NO_UC_NA
	 * with uc_id.
	 */
	public void gotoChangeViewForMyUC(View v){
		v.setAlpha(.5f);
		isMySelf=false;
		viewOptionBtn.setAlpha(1f);
		viewOptionBtnforUC.setAlpha(.5f);
		try {
			getData();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void changeLabels(Button btn){
		// Flips on the current label: text equal to my_self becomes my_UC with isMySelf false;
		// anything else becomes my_self with isMySelf true.
		if(btn.getText().equals(getResources().getString(R.string.my_self))){
			btn.setText(getResources().getString(R.string.my_UC));
			isMySelf=false;
		}
		else
		{
			btn.setText(getResources().getString(R.string.my_self));
			isMySelf=true;
		}
		try {
			getData();
		} catch (JSONException e) {
			e.printStackTrace();
		}
}
	public void showLoading() {
	    runOnUiThread(new Runnable() {
	        public void run() {
	        	// A fetch started while another still loads replaces its dialog, which would stay up.
	        	if (pDialogTh != null) {
	        		pDialogTh.dismiss();
	        	}
	        	pDialogTh = ProgressDialog.show(NotAvailableViewController_.this, "",
						"Loading...", true, true);
	        	// This overrides the cancelable argument passed to show, so back cannot close the
	        	// dialog; only hideLoading or the next fetch does.
	        	pDialogTh.setCancelable(false);
	            if (!pDialogTh.isShowing()) {
	            	pDialogTh.show();
	            }
	        }
	    });
	}
	public void hideLoading() {
	    runOnUiThread(new Runnable() {
	        public void run() {
	            // Cancels only a dialog that is still showing, so a second call after close has no
	            // effect.
	            if (pDialogTh.isShowing()) {
	            	pDialogTh.cancel();
	            }
	        }
	    });
	}
	
	
	/**
     * Async Task to get the list of not available children
     * */
	private class getDataInBackground extends AsyncTask<Object, Integer, Integer> 
    {
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            	showLoading();
        }
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            	// 0 means the post and parse both succeeded; any exception in doInBackground gives
            	// 1.
            	if (result != 0) {
            		// The fetch failed: the old rows are not shown as fresh; OK closes the screen, as offline.
            		hideLoading();
            		dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.try_again_ur), NotAvailableViewController_.this, false);
            		return;
            	}
            	// A new adapter because childrenList now refers to the newly parsed list, which an
            	// earlier adapter does not hold.
            	adapter=new ZeroDoseAdapter(NotAvailableViewController_.this, R.layout.reclist, childrenList);
        		listView1.setAdapter(adapter);
        		adapter.notifyDataSetChanged();
        		hideLoading();
        }
        @Override
        protected Integer doInBackground(Object... maps) {
            postParameters = new ArrayList<NameValuePair>();
            String urlToHit = "https://server.example/Api/Polio/saving_data";

            try {
            	// The single argument must be the List<NameValuePair> from recForServer; a wrong
            	// type throws and is caught as failure.
            	postParameters = (List<NameValuePair>)maps[0];
            	String response = Network.getInstance().executeHttpPost(urlToHit,postParameters);
            	// Parsing runs off the UI thread; onPostExecute reads the new list only after
            	// doInBackground returns.
            	childrenList = Network.getInstance().parseJSONForChildrenDetailList(response);
            } catch (Exception e) {
                e.printStackTrace();
                return 1;
            }
            return 0;
        }
    }

	@Override
	public void onClick(View v) {
	}
}
