/*
 * Shows a list of children fetched from a server, switching between the user's own records and
 * those of the user's UC. Each fetch builds a JSON request in makeJSON, wraps it with the user id
 * and timestamps in an UnsentRec in dataCollection, and turns it into POST parameters with
 * ProjectLibrary.recForServer. getDataInBackground posts those parameters and parses the reply
 * into childrenList, and onPostExecute binds a fresh NAChildrenAdapter on the UI thread. Tapping a
 * row opens ChildrenDetailViewController for that child. The isMySelf flag, set by the two
 * view-option buttons, picks the screen id sent both to the server and to the detail screen, so it
 * must be set before getData runs.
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

import com.VALLETIA.MSPC.Adaptars.NAChildrenAdapter;
import com.VALLETIA.MSPC.CustomLibraries.DateAndTimeHelper;
import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.CustomLibraries.ProjectLibrary;
import com.VALLETIA.MSPC.Model.ChildDetailForNA;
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

public class NotAvailableViewController extends Activity implements View.OnClickListener{
	
	private TextView title , subTitle , bodyTitle , subTitle2;
	private ListView listView1;
	/**
	 * Starts empty in featchUI and is replaced as a whole by the background parse. The click
	 * handler indexes it by position minus one, so it must be the list the shown adapter was built
	 * on.
	 */
	private ArrayList <ChildDetailForNA>childrenList;
	private BaseAdapter adapter;
	private Button viewOptionBtn;
	private String SCREEN_NO="16";
	private String SCREEN_NO_UC_NA="23";
	private Button viewOptionBtnforUC ;
	/**
	 * True selects the user's own list and false the UC list. makeJSON and the item click handler
	 * read it.
	 */
	private Boolean isMySelf=true;
	private String serverResponse="";
	private UnsentRec record;
	private List<NameValuePair> postParameters;
	/**
	 * The single loading dialog: showLoading replaces it and hideLoading cancels it, both on the
	 * UI thread.
	 */
	private ProgressDialog pDialogTh = null; 

	/*------------------[ onCreate Method ]------------------*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before featchUI, because findViewById only finds views in the layout
		// already set.
		setContentView(R.layout.not_available);

	// featchUI must run before the adapter is set, because it creates childrenList and adds the
	// header view; on older platform versions addHeaderView throws if it is called after
	// setAdapter.
	featchUI();
	setTxt();
	applyFontsandSize();
	// Bound to the empty list, so only the header shows until the fetch started in onResume
	// completes. Rows here use R.layout.reclist, while the refreshed adapter uses
	// R.layout.na_reclist.
	adapter=new NAChildrenAdapter(this, R.layout.reclist, childrenList);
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
			// Rows are offset by one for the header: tapping position 3 opens childrenList.get(2).
			intent.putExtra("rec",(Serializable) childrenList.get(position-1));
			// The detail screen gets the screen id of the list shown, the user's own or the UC's.
			intent.putExtra("screen_no",isMySelf ? Constants.NOT_AVAILABLE_MYSELF : Constants.NOT_AVAILABLE_MYUC);
			startActivity(intent);
			}
        }
	});
	}
	
	/*------------------[ Set Title of Text Method ]------------------*/
	private void setTxt(){
		title.setText(getResources().getString(R.string.post_campaign));
		subTitle.setText(getResources().getString(R.string.not_available));
		// Joins designation and UC number, so designation D with UC 7 reads "D Of UC 7".
		subTitle2.setText(Constants.USER_PROFILE.getDesignation() + " Of UC " + Constants.USER_PROFILE.getUC_number());
		bodyTitle.setText(getResources().getString(R.string.not_available));
	}
	/*------------------[ Fetch UI Method ]------------------*/
	private void featchUI(){
		title = (TextView)findViewById(R.id.Title);
		subTitle=(TextView)findViewById(R.id.subTitle);
		subTitle2=(TextView)findViewById(R.id.subTitle2);
		bodyTitle=(TextView)findViewById(R.id.bodyTitle);
		listView1=(ListView)findViewById(R.id.listView1);
		
		viewOptionBtnforUC=(Button)findViewById(R.id.viewOptionBtnforUC);
		viewOptionBtn=(Button)findViewById(R.id.viewOptionBtn); 
		
		childrenList=new ArrayList<ChildDetailForNA>();
		
		record = new UnsentRec();
		
		viewOptionBtn=(Button)findViewById(R.id.viewOptionBtn);
		LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflating with listView1 as parent but attachToRoot false gives the header the list's
		// layout params without adding it to the list; addHeaderView then adds it with
		// isSelectable false.
		View header = inflater.inflate(R.layout.na_list_header, listView1, false);
		listView1.addHeaderView(header, null, false);
		
		
	}
	
	/*------------------[ Background Threading Method to get Data from Server ]------------------*/
	private void getData() throws JSONException{
		// The request is built on the calling thread before the network check. When offline it
		// does nothing and the current list stays on screen.
		record = dataCollection();
		if (Network.getInstance().isInternetConnected(this)) {
			// The parameter list from recForServer is the task's only argument, read back as
			// maps[0].
			new getDataInBackground().execute(ProjectLibrary.getInstance().recForServer(record)); 
		}
	}
	
	/*------------------[ onResume Method ]------------------*/
	@Override
	protected void onResume()
	{
		super.onResume();
		Log.v("MSPC", "onResume Called ");
		// The list is fetched again each time the screen comes to the front. Offline, the alert is
		// built with completed false, so its OK closes the screen.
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
	
	/*------------------[ onStop Method ]------------------*/
	@Override
	 protected void onStop() {
	  super.onStop();
	  Log.v("MSPC", "onStop Called ");
	 }
	
	/*------------------[ onBackPressed Method ]------------------*/
	@Override
	public void onBackPressed()
	{
		super.onBackPressed(); 
		Log.v("MSPC", "onBackPressed ");
		finish();
		// Called after finish, this sets the slide-out animation for the closing screen.
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
	
	/*------------------[ data collection Method ]------------------*/
	private UnsentRec dataCollection() throws JSONException{
		UnsentRec rec;
		Calendar cal = Calendar.getInstance();
		rec = new UnsentRec();
		rec.images = new ArrayList<>();
		rec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		rec.setJson(makeJSON());
		// Whole seconds: getTimeInMillis()/1000 drops the remainder, so 5999 ms becomes 5. Created
		// and modified both come from the same Calendar, so the two values are equal.
		rec.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis()/1000));
		rec.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis()/1000));
		return rec;
	}
	
	private String makeJSON() throws JSONException{
		JSONObject json = new JSONObject();
		Calendar cal = Calendar.getInstance();

		// Own-list and UC-list requests differ only in screen_id; uc_id is sent in both cases.
		if(isMySelf){
			json.put("screen_id",Constants.NOT_AVAILABLE_MYSELF);
		}
		else{
			json.put("screen_id",Constants.NOT_AVAILABLE_MYUC);
		}

		json.put("user_id", Constants.USER_PROFILE.getEmployee_id());
		json.put("imei_number", SplashScreen.CURRENT_IMEI);
		json.put("uc_id", Constants.USER_PROFILE.getUC_number());
		// myLocation is a static field of DashBoardViewController. When it is null, latitude and
		// longitude are sent as empty strings, so both keys are always present.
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
	
	/*------------------[ Apply Fonts and Size Method ]------------------*/
	private void applyFontsandSize()
	{
		title.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle2.setTypeface(ApplicationState.Fonts.Lato_Reg);
		bodyTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
		
		// setTextSize with a single float treats the value as scaled pixels (sp).
		title.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle2.setTextSize(SplashScreen.mediamfontSizeBody);
		bodyTitle.setTextSize(SplashScreen.mediamfontSizeBody);
		
		subTitle.setTextColor(getResources().getColor(R.color.subTitle));
		subTitle2.setTextColor(getResources().getColor(R.color.userNameInSubTitle));
		bodyTitle.setTextColor(getResources().getColor(R.color.userNameInSubTitle));
	}
	
	/*------------------[ Dialog Box in UI thread Method ]------------------*/
	private void dialogBoxInUIthread(final String title, final String msg,
			final Context context, final boolean completed) {
		// runOnUiThread lets callers on any thread use this; the builder always uses this activity
		// as its context.
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builderSingle = new AlertDialog.Builder(NotAvailableViewController.this);
				builderSingle.setTitle(title);
				builderSingle.setMessage(msg);
				builderSingle.setNeutralButton(
						getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								// completed true asks DashBoardViewController for a GPS location
								// and leaves the screen open. False closes the screen with the
								// slide animation, which is what every caller here passes.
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
	
	
	/*------------------[ Back Ground Threading Method ]------------------*/
	private class getDataInBackground extends AsyncTask<Object, Integer, Integer> 
    {
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            	// onPreExecute runs on the UI thread before doInBackground, so the dialog is up
            	// before the request leaves.
            	showLoading();
        }
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            	// doInBackground returns 0 on success and 1 for any exception in the post or the
            	// parse.
            	if (result != 0) {
            		// The fetch failed: the old rows are not shown as fresh; OK closes the screen, as offline.
            		hideLoading();
            		dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.try_again_ur), NotAvailableViewController.this, false);
            		return;
            	}
            	// A new adapter is needed because doInBackground made childrenList point to a new
            	// object that an earlier adapter never sees.
            	adapter=new NAChildrenAdapter(NotAvailableViewController.this, R.layout.na_reclist, childrenList);
        		listView1.setAdapter(adapter);
        		adapter.notifyDataSetChanged();
        		hideLoading();
        }
        @Override
        protected Integer doInBackground(Object... maps) {
            postParameters = new ArrayList<NameValuePair>();
            String urlToHit = "https://server.example/Api/Polio/saving_data";

            try {
            	// Unchecked cast: the argument must be the List<NameValuePair> from recForServer.
            	// Any other type throws ClassCastException, which the catch below turns into 1.
            	postParameters = (List<NameValuePair>)maps[0];
            	String response = Network.getInstance().executeHttpPost(urlToHit,postParameters);
            	// Assigned on the worker thread and read in onPostExecute; AsyncTask runs
            	// onPostExecute after doInBackground has finished, so the new list is visible
            	// there.
            	childrenList = Network.getInstance().parseJSONForNAChildren(response);
            } catch (Exception e) {
                e.printStackTrace();
                return 1;
            }
            return 0;
        }
    }
	
	/*------------------[ Go to Change button Method ]------------------*/
	public void gotoChangeView(View v){
		// A public method with one View parameter is the form android:onClick needs. It dims the
		// pressed own-list button, restores the UC button, and fetches again with isMySelf true.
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
	
	/*------------------[ Go to Change button for my UC Method ]------------------*/
	public void gotoChangeViewForMyUC(View v){
		v.setAlpha(.5f);
		// Clearing the flag before getData makes makeJSON send the UC screen id; the UC button is
		// dimmed and the own-list button restored.
		isMySelf=false;
		viewOptionBtn.setAlpha(1f);
		viewOptionBtnforUC.setAlpha(.5f);
		try {
			getData();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/*------------------[ Change Labels Method]------------------*/
	private void changeLabels(Button btn){
		// Toggles on the button's current text. A label equal to my_self switches to my_UC with
		// isMySelf false; any other label switches back to my_self with isMySelf true. Either way
		// the list is fetched again.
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
	
	/*------------------[ Show Loading Method]------------------*/
	public void showLoading() {
	    runOnUiThread(new Runnable() {
	        public void run() {
	        	// A fetch started while another still loads replaces its dialog, which would stay up.
	        	if (pDialogTh != null) {
	        		pDialogTh.dismiss();
	        	}
	        	// ProgressDialog.show already displays the dialog. setCancelable(false) overrides
	        	// the cancelable argument, so back cannot dismiss it and only hideLoading or the
	        	// next fetch closes it.
	        	pDialogTh = ProgressDialog.show(NotAvailableViewController.this, "",
						"Loading...", true, true);
	        	pDialogTh.setCancelable(false);
	            if (!pDialogTh.isShowing()) {
	            	pDialogTh.show();
	            }
	        }
	    });
	}
	
	/*------------------[ Hide Loading Method]------------------*/
	public void hideLoading() {
	    runOnUiThread(new Runnable() {
	        public void run() {
	            // Acts only while the dialog is showing; cancel also fires any cancel listener,
	            // where dismiss would not.
	            if (pDialogTh.isShowing()) {
	            	pDialogTh.cancel();
	            }
	        }
	    });
	}

	@Override
	public void onClick(View v) {
	}
}
