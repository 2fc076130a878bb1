/*
 * Fetches a list of post-campaign zero dose entries from a server and shows only those with a
 * count above zero. Each time the screen resumes online, getData builds an UnsentRec whose JSON
 * carries a screen id chosen by isMySelf together with the user, UC, IMEI, designation and
 * location, then starts getDataInBackground. That task posts the record, parses the reply into
 * childrenList and, back on the UI thread, filters that list and binds a new adapter to it. The
 * two view-option buttons flip isMySelf and fetch again. An offline resume or a failed fetch shows
 * a dialog whose OK closes the screen, and showLoading and hideLoading share one progress dialog
 * across fetches.
 */
package com.VALLETIA.MSPC.ViewControllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.VALLETIA.MSPC.Adaptars.ZeroDoseAdapterforPost;
import com.VALLETIA.MSPC.CustomLibraries.DateAndTimeHelper;
import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.CustomLibraries.ProjectLibrary;
import com.VALLETIA.MSPC.Model.UnsentRec;
import com.VALLETIA.MSPC.Model.ZeroDoseForPost;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.Utils.ApplicationState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * @description  : for displaying zero dose children list
 *
 * @input params : user_id, screen_id
 *
 * @XMLfiles used: zero_dose.xml
 */
public class ZeroDoseViewController extends Activity implements View.OnClickListener {
	private TextView title,bodyTitle,subTitle2,subTitle;
	private String SCREEN_NO = "15";
	private String SCREEN_NO_UC_ZERO_DOSE = "24";
	private ListView listView1;
	private UnsentRec record;
	private String serverResponse = "";
	/**
	 * The rows the adapter shows; doInBackground swaps in a freshly parsed list, and onPostExecute
	 * filters it in place before binding a new adapter to it.
	 */
	private ArrayList<ZeroDoseForPost> childrenList;
	private BaseAdapter adapter;
	private List<NameValuePair> postParameters;
	private Button viewOptionBtnforUC;
	private Button viewOptionBtn;
	/**
	 * True asks the server for the user's own zero dose list, false for the whole UC; makeJSON
	 * reads it only when the next request is built, so a change takes effect on the next fetch.
	 */
	private Boolean isMySelf = true;
	/**
	 * Stays null until the first showLoading, which replaces it on every fetch.
	 */
	private ProgressDialog pDialogTh=null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zero_dose);
		featchUI();
		setTxt();
		applyFontsandSize();
		// Binds the empty list made in featchUI, so only the header shows until the fetch started
		// in onResume completes.
		adapter = new ZeroDoseAdapterforPost(this, R.layout.reclist, childrenList);
		listView1.setAdapter(adapter);
	}


  /*
   * setTxt
   * @description : for setting user inoformation text and headings
   * 
   */
	private void setTxt() {
		title.setText(getResources().getString(R.string.post_campaign));
		subTitle.setText(getResources().getString(R.string.zero_dous));
		subTitle2.setText(Constants.USER_PROFILE.getDesignation()+" Of UC "+Constants.USER_PROFILE.getUC_number());
		bodyTitle.setText(getResources().getString(R.string.zero_dous_txt));
		
	}
	
	/*
	 * featching UI
	 * @decription : for featching UI
	 */
	private void featchUI() {
		title = (TextView)findViewById(R.id.Title);
		subTitle = (TextView)findViewById(R.id.subTitle);
		subTitle2 = (TextView)findViewById(R.id.subTitle2);
		bodyTitle = (TextView)findViewById(R.id.bodyTitle);
		listView1 = (ListView) findViewById(R.id.listView1);
		viewOptionBtnforUC = (Button)findViewById(R.id.viewOptionBtnforUC);
		viewOptionBtn = (Button)findViewById(R.id.viewOptionBtn);
		childrenList = new ArrayList<ZeroDoseForPost>();
		record = new UnsentRec();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View header = inflater.inflate(R.layout.list_header_zero_dose, listView1, false);
        // The header is not selectable and moves every data row down by one position.
        listView1.addHeaderView(header, null, false);

	}
	
	/*
	 * getData
	 * @decription : calling server to get data and fill list view
	 * 
	 */
	private void getData() throws JSONException{
		// A new record is built on each call, so its timestamps, location and screen id belong to
		// this request.
		record = dataCollection();
		// When offline here nothing is fetched and no dialog appears; only onResume warns about a
		// missing connection.
		if(Network.getInstance().isInternetConnected(this)){
			// recForServer turns the record into the post parameters that doInBackground receives
			// as params[0].
			new getDataInBackground().execute(ProjectLibrary.getInstance().recForServer(record));
		}
			
	}
		
	@Override
	protected void onResume() {
		super.onResume();
		Log.v("MSPC", "onResume Called ");
		// onResume runs on first display and on every return to this screen, so the list is
		// fetched again each time.
		if(Network.getInstance().isInternetConnected(this)){
			try {
				getData();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else{
			// Passing false makes the dialog's OK finish this screen with the slide-out animation.
			dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.no_internet_connection), this, false);
		}
	}
	
	
/*
 * dialogBoxInUIthread 
 * @description : for showing dialog box on response on UI thread
 * 
 */
	private void dialogBoxInUIthread(final String title,  final String msg, final Context context, final boolean completed){
		runOnUiThread(new Runnable() {
			public void run() {	
			   AlertDialog.Builder builder = new AlertDialog.Builder(ZeroDoseViewController.this);
			   builder.setTitle(title);
			   builder.setMessage(msg);
			   builder.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			          public void onClick(DialogInterface dialog, int which) {
			        	  // Both calls in this class pass false, so OK always closes the screen;
			        	  // true would ask the dashboard for a GPS location instead.
			        	  if(completed){
			        		  DashBoardViewController.getGPSLocation();
			        	  }
			        	  else{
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
	protected void onStop() {
		super.onStop();
		Log.v("MSPC", "onStop Called ");
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Log.v("MSPC", "onBackPressed ");
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
	
	/*
	 * dataCollection
	 * @description : for creating rec of type UnsentRec from data of the view
	 * 
	 */
	private UnsentRec dataCollection() throws JSONException {
		// Times are passed as whole seconds: for example 5,250 ms divides to 5.
		Calendar calendar=Calendar.getInstance();
		UnsentRec rec = new UnsentRec();
		rec.images = new ArrayList<>();	
		rec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		
		rec.setJson(makeJSON());
		rec.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(calendar.getTimeInMillis()/1000 ));
		// Both dates come from the same calendar reading, so a new record has equal created and
		// modified times.
		rec.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime( calendar.getTimeInMillis()/1000 ));
		
				
		return rec;
	}
	
	
	/*
	 * makeJSON
	 * @description : for creating JSON string from data of the view
	 * 
	 */
	private String makeJSON() throws JSONException{
		JSONObject jsonData = new JSONObject();
		Calendar calendar=Calendar.getInstance();
		// Selects which server list is requested: the user's own when isMySelf is true, the UC's
		// otherwise.
		if(isMySelf){
			jsonData.put("screen_id", Constants.ZERO_DOSE_IN_POST);
		}
		else{
			jsonData.put("screen_id", Constants.ZERO_DOSE_MY_UC_IN_POST);	
		}
		
		jsonData.put("uc_id", Constants.USER_PROFILE.getUC_number());
		jsonData.put("imei_number", SplashScreen.CURRENT_IMEI);
		jsonData.put("user_id", Constants.USER_PROFILE.getEmployee_id());
		jsonData.put("designation", Constants.USER_PROFILE.getDesignation());
		// Location comes from the dashboard's shared myLocation; with no fix both keys are still
		// sent, as empty strings.
		if(DashBoardViewController.myLocation!=null){
			jsonData.put("latitude", DashBoardViewController.myLocation.getLatitude());
			jsonData.put("longitude", DashBoardViewController.myLocation.getLongitude());
		}
		else{
			jsonData.put("latitude", "");
			jsonData.put("longitude", "");
		}
		return jsonData.toString();
	}
	
	
  /*
   * applyFontsandSize 
   * @description : for applying fonts to all labels and text views
   * 
   */
	private void applyFontsandSize() {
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
	 * getDataInBackground 
	 * @description : AsyncTask for getting data from server over network
	 * 
	 */
	private class getDataInBackground extends AsyncTask<Object, Integer, Integer> {			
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
			// A non-zero result arises only when doInBackground caught an exception.
			if(result!=0){
				// The fetch failed: the old rows are not shown as fresh; OK closes the screen, as offline.
				hideLoading();
				dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.try_again_ur), ZeroDoseViewController.this, false);
				return;
			}
			
			// keep only entries with at least one zero dose child
			ArrayList<ZeroDoseForPost> listToShow = new ArrayList<ZeroDoseForPost>();
			// Each entry's zero dose count is parsed from its string; for counts "0", "3" and "1"
			// the last two are kept.
			for(ZeroDoseForPost rec : childrenList){
				if(Integer.parseInt(rec.getZeroDose())>0){
					listToShow.add(rec);
				}
			}
			// Clearing and refilling keeps the same list object that the new adapter then wraps.
			childrenList.clear();
			childrenList.addAll(listToShow);
			adapter = new ZeroDoseAdapterforPost(ZeroDoseViewController.this, R.layout.reclist, childrenList);
			listView1.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			hideLoading();
		}

		@Override
		protected Integer doInBackground(Object... params) {
			// Runs off the UI thread. On any exception 1 is returned, and onPostExecute says so.
			postParameters = new ArrayList<NameValuePair>();
			try {
				// params[0] must be a List of NameValuePair; any exception from here on, including
				// from the network call or parsing, ends the task with 1.
				postParameters = (List<NameValuePair>) params[0];
				String response =Network.getInstance().executeHttpPost("https://api.example/Api/Polio/saving_data",postParameters);
				// The list is written on the worker thread and read in onPostExecute, which runs
				// after this method returns.
				childrenList = Network.getInstance().parseJSONForZeroDoseList(response);
			}
			catch (Exception e) {
				e.printStackTrace();
				return 1;
			}	
			return 0;
		}
	}
	
	/*
	 * gotoChangeView 
	 * @description : for changing views
	 * 
	 */
	public void gotoChangeView(View view){
		// The pressed button is dimmed to half alpha and the other restored to full, marking the
		// active option.
		view.setAlpha(0.5f);
		 isMySelf = true;
		viewOptionBtn.setAlpha(0.5f);
		viewOptionBtnforUC.setAlpha(1f);
		try {
			getData();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/*
	 * gotoChangeViewForMyUC 
	 * @description : for changing views to the UC
	 * 
	 */
	public void gotoChangeViewForMyUC(View view){
		 // Mirror of gotoChangeView: selects the UC list, swaps which button is dimmed and fetches
		 // again.
		 view.setAlpha(0.5f);
		 isMySelf = false;
			viewOptionBtn.setAlpha(1f);
			viewOptionBtnforUC.setAlpha(0.5f);
			try {
				getData();
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
	
	/*
	 * ChangeLabels 
	 * @description : for toggling the button label and reloading the list
	 * 
	 */
	private void changeLabels(Button btn){
		// The button's current label decides the toggle: a label of my_self switches to the UC
		// list and relabels it my_UC, any other label switches back.
		if(btn.getText().equals(getResources().getString(R.string.my_self))){
			btn.setText(getResources().getString(R.string.my_UC));
			isMySelf = false;
		}
		else{
			btn.setText(getResources().getString(R.string.my_self));
			isMySelf = true;
		}
		try {
			getData();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * showLoading 
	 * @description : for progress bar on the UI thread
	 * 
	 */
	public void showLoading() {
		  runOnUiThread(new Runnable() {
			  public void run() {		 
				  // A fetch started while another still loads replaces its dialog, which would
				  // stay up.
				  if(pDialogTh!=null){
					  pDialogTh.dismiss();
				  }
				  // Created indeterminate and cancelable, then setCancelable(false) overrides that
				  // so the back key cannot close it while loading.
				  pDialogTh = ProgressDialog.show(ZeroDoseViewController.this,
		                    "", "Loading...", true, true);
				  pDialogTh.setCancelable(false);
				  if(!pDialogTh.isShowing()){
					  pDialogTh.show();  
				  }
				
			  }
		  });
	}
	
	/*
	 * hideLoading 
	 * @description : for hiding progress bar on the UI thread
	 * 
	 */
	public void hideLoading() {
		  runOnUiThread(new Runnable() {
			  public void run() {	
				  // Runs only after showLoading has set pDialogTh; cancel closes the dialog, and
				  // no cancel listener is set here.
				  if(pDialogTh.isShowing()){
					  pDialogTh.cancel(); 
				  }  
			  }
		  });
	 }
	
	/*
	 * onClick 
	 * @description : for onclick event for button
	 * 
	 */
	@Override
	public void onClick(View v) {
	}
}
