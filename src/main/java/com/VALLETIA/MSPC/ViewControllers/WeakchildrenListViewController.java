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

import com.VALLETIA.MSPC.Adaptars.WeakChildrenAdapter;
import com.VALLETIA.MSPC.CustomLibraries.DateAndTimeHelper;
import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.CustomLibraries.ProjectLibrary;
import com.VALLETIA.MSPC.Model.UnsentRec;
import com.VALLETIA.MSPC.Model.WeakChildrenRec;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.Utils.ApplicationState;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * @description  : For showing weak children list according to
 *                 screen_id and designation
 *
 * @input params : user_id, screen_id,lon,lat,date_created etc
 *
 * @XMLfiles used: weekness_children.xml
 */
public class WeakchildrenListViewController extends Activity implements View.OnClickListener {
	/**
	 * Views and state for one screen. weakChildrenRec is swapped for a new instance on every load;
	 * the click handler reads the row the list shows.
	 */
	private TextView title,bodyTitle,subTitle2,subTitle;
	private ListView listView1;
	private UnsentRec record;
	private TextView msgBarTxt;
	private Button viewOptionBtnforUC;
	private List<NameValuePair> postParameters;
	private BaseAdapter adapter;
	private WeakChildrenRec weakChildrenRec;
	private Button viewOptionBtn;
	private Boolean isMySelf = true;
	private String serverResponse = "";
	private ProgressDialog pDialogTh=null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weekness_children);
		featchUI();
		setTxt();
		applyFontsandSize();
		// Rows open a detail screen picked by the user's designation. The record for the tapped
		// row is passed under the "rec" extra; other designations open nothing.
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			  @Override
			  public void onItemClick(AdapterView<?> parent, View view,
			    int position, long id) {
				   // position 0 is the list header
				   if(position>0){
					   Intent intent  = null;
					   if(Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_UCMO)){
					   intent = new Intent(getApplicationContext(),AFPChildrenDetailViewController.class);
					   // The record of the tapped row, as the list shows it while a reload is
					   // pending (the header at position 0 holds none). The element is cast to
					   // Serializable for putExtra, so it must implement it at runtime or a
					   // ClassCastException is thrown.
					   intent.putExtra("rec", (Serializable) parent.getItemAtPosition(position));
					   }
					   else if(Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_PEO_DSC_DSO)){
						   // PEO/DSC/DSO users get the cross-verification screen for the same
						   // record instead of the detail screen.
						   intent = new Intent(getApplicationContext(),AFPChildCrossVerification.class);
						   intent.putExtra("rec", (Serializable) parent.getItemAtPosition(position));   
					   }
					   if(intent != null){
						   startActivity(intent);
					   }
				   }
			   }
		});
	}
	
	
	/*
	 * setTxt
	 * @description : for setting user inoformation text and headings
	 * 
	 */
	private void setTxt() {
		title.setText(getResources().getString(R.string.weakness_case));
		subTitle.setText(getResources().getString(R.string.weakness_case));
		subTitle2.setText(Constants.USER_PROFILE.getDesignation()+" Of UC "+Constants.USER_PROFILE.getUC_number());
		bodyTitle.setText(getResources().getString(R.string.weakness_case));
		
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
		msgBarTxt = (TextView)findViewById(R.id.msgBarTxt);
		viewOptionBtnforUC = (Button)findViewById(R.id.viewOptionBtnforUC);
		viewOptionBtn = (Button)findViewById(R.id.viewOptionBtn);
		record = new UnsentRec();
		viewOptionBtn = (Button)findViewById(R.id.viewOptionBtn);
		// The header is inflated against listView1 without attaching it, so the list's layout
		// params apply.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View header = inflater.inflate(R.layout.weak_children_list_header, listView1, false);
        // Added as non-selectable, so taps on it are not treated as data rows. It shifts every
        // data row down by one, which is why the click handler reads the row from the list.
        listView1.addHeaderView(header, null, false);
		
		// Starts as an empty record so the screen has a non-null instance before the first
		// response arrives.
		weakChildrenRec = new WeakChildrenRec();
	}
	
	/*
	 * getData
	 * @decription : calling server to get data and fill list view
	 * 
	 */
	private void getData() throws JSONException{
		record = dataCollection();
		// A fresh record replaces the previous response before each request. If the request fails,
		// the old rows are not shown again.
		weakChildrenRec = new WeakChildrenRec();
		// Connectivity is checked again here because the toggle buttons call getData directly, not
		// only onResume.
		if(Network.getInstance().isInternetConnected(this)){
			// doInBackground casts params[0] to List<NameValuePair>, so recForServer must return
			// that type.
			new getDataInBackground().execute(ProjectLibrary.getInstance().recForServer(record));
		}
			
	}
		
	@Override
	protected void onResume() {
		super.onResume();
		Log.v("MSPC", "onResume Called ");
		// The list is reloaded every time the screen comes to the foreground, including on return
		// from a detail screen. Without a connection the dialog is shown with completed=false, so
		// its OK button closes this screen.
		if(Network.getInstance().isInternetConnected(this)){
			try {
				getData();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else{
			dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.no_internet_connection), this, false);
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
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
	
	/*
	 * dataCollection
	 * @description : for creating rec of type UnsentRec from data of the view
	 * 
	 */
	private UnsentRec dataCollection() throws JSONException {
		Calendar calendar=Calendar.getInstance();
		UnsentRec rec = new UnsentRec();
		rec.images = new ArrayList<>();	
		rec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		
		rec.setJson(makeJSON());
		// Seconds since epoch, with the remainder dropped by integer division. For example, 5,250
		// ms becomes 5 s. Both timestamps come from one Calendar, so they are equal.
		rec.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(calendar.getTimeInMillis()/1000 ));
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
		// Only DESIG_UCMO gets GET_WEAK_CHILDREN_LIST. Every other designation gets the
		// PEO/DSC/DSO list id.
		if(Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_UCMO)){
			jsonData.put("screen_id", Constants.GET_WEAK_CHILDREN_LIST);
		}
		else{
			jsonData.put("screen_id", Constants.GET_WEAK_CHILDREN_LIST_FOR_PEO_DSC_DSO);
		}
		
		jsonData.put("user_id", Constants.USER_PROFILE.getEmployee_id());
		jsonData.put("imei_number", SplashScreen.CURRENT_IMEI);
				
		// There may be no location fix yet. Empty strings are sent then, so the latitude and
		// longitude keys are always present.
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
	
	@Override
	public void onClick(View v) {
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
			if(result!=0){
				// The fetch failed: no "Records not found" for it; OK closes the screen, as offline.
				hideLoading();
				dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.try_again_ur), WeakchildrenListViewController.this, false);
				return;
			}
			// A null list and an empty list both end in the "Records not found" message with the
			// list hidden.
			if(weakChildrenRec.getJson()!=null){
				if(weakChildrenRec.getJson().size()>0){
					// A new adapter is built over each response's list. The click handler indexes
					// into that same list.
					adapter = new WeakChildrenAdapter(WeakchildrenListViewController.this,R.layout.na_reclist,weakChildrenRec.getJson());
					listView1.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					listView1.setVisibility(View.VISIBLE);
					msgBarTxt.setVisibility(View.INVISIBLE);
					}
					else{
						listView1.setVisibility(View.GONE);
						msgBarTxt.setVisibility(View.VISIBLE);
						msgBarTxt.setText("Records not found");
					}
			}
			else{
				listView1.setVisibility(View.GONE);
				msgBarTxt.setVisibility(View.VISIBLE);
				msgBarTxt.setText("Records not found");
			}
			// Runs in every branch, so the loading dialog is dismissed whether or not records came
			// back.
			hideLoading();
		}

		@Override
		protected Integer doInBackground(Object... params) {
			// Runs off the UI thread. Any exception returns 1, which onPostExecute reports;
			// otherwise it relies on weakChildrenRec's state.
			postParameters = new ArrayList<NameValuePair>();
			try {
				postParameters = (List<NameValuePair>) params[0];
				String response =Network.getInstance().executeHttpPost("https://api.example/Api/Polio/saving_data",postParameters);
				weakChildrenRec = new Gson().fromJson(response, WeakChildrenRec.class);
			}
			catch (Exception e) {
				e.printStackTrace();
				return 1;
			}	
			return 0;
		}
	}
	
	/*
	 * dialogBoxInUIthread
	 * @description : for showing dialog box on response on UI thread
	 * 
	 */
	private void dialogBoxInUIthread(final String title,  final String msg, final Context context, final boolean completed){
		// Posts to the UI thread, so it can be called from any thread.
		runOnUiThread(new Runnable() {
			public void run() {	
			   AlertDialog.Builder builder = new AlertDialog.Builder(WeakchildrenListViewController.this);
			   builder.setTitle(title);
			   builder.setMessage(msg);
			   builder.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			          public void onClick(DialogInterface dialog, int which) {
			        	  // completed=true asks for a GPS location. Otherwise OK closes this
			        	  // screen with the back animation.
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
	
	/*
	 * gotoChangeView 
	 * @description : for changing views
	 * 
	 */
	public void gotoChangeView(View view){
		// The tapped button is dimmed to 0.5 and the other restored to 1, marking which view is
		// active before reloading.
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
	 * @description : for changing labels
	 * 
	 */
	private void changeLabels(Button btn){
		// Toggles by comparing the current label text with the my_self string, then sets isMySelf
		// to match the new label.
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
	
	
	
	
	public void showLoading() {
		  runOnUiThread(new Runnable() {
			  public void run() {		 
				  // A fetch started while another still loads replaces its dialog, which would
				  // stay up.
				  if(pDialogTh!=null){
					  pDialogTh.dismiss();
				  }
				  // onPreExecute runs on the UI thread, so runOnUiThread executes this at once.
				  // That means pDialogTh is set before hideLoading can read it.
				  pDialogTh = ProgressDialog.show(WeakchildrenListViewController.this,
		                    "", "Loading...", true, true);
				  // Overrides the cancelable=true passed to show, so the user cannot dismiss the
				  // dialog while the request runs.
				  pDialogTh.setCancelable(false);
				  if(!pDialogTh.isShowing()){
					  pDialogTh.show();  
				  }
				
			  }
		  });
	}

	public void hideLoading() {
		  runOnUiThread(new Runnable() {
			  public void run() {	
				  // Dereferences pDialogTh without a null check, so showLoading must have run
				  // first.
				  if(pDialogTh.isShowing()){
					  pDialogTh.cancel(); 
				  }  
			  }
		  });
	 }
}
