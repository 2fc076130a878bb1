/*
 * Shows a list of zero-dose children fetched from the server, either for the signed-in user or for
 * the user's whole UC. Each resume and each tap on the two view buttons builds a request record
 * from the user profile, screen id and last known location. That record is posted in an AsyncTask,
 * and the parsed children go into a fresh adapter. The isMySelf flag is the shared state: it picks
 * the screen id sent to the server and the screen number passed on when a row opens the child
 * detail screen. Without a connection, or when the fetch fails, an alert appears whose OK closes
 * the screen.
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

public class ZeroDoseViewController2 extends Activity implements View.OnClickListener {
	
	private TextView title, subTitle, subTitle2, bodyTitle;
	private ListView listView1;
	/**
	 * Replaced wholesale by each successful fetch, so the adapter and the row click both read
	 * whatever list this field holds at that moment.
	 */
	private ArrayList<ChildDetail> childrenList;
	private List<NameValuePair> postParameters;
	private Button viewOptionBtnforUC, viewOptionBtn;
	private UnsentRec record;
	/**
	 * SCREEN_NO tags requests and detail screens for the user's own records,
	 * SCREEN_NO_UC_ZERO_DOSE those for the whole UC.
	 */
	private String SCREEN_NO = "15", SCREEN_NO_UC_ZERO_DOSE = "24", serverResponse = "";
	private BaseAdapter adapter;
	/**
	 * True means the user's own records (screen "15"), false the UC's records (screen "24"); it
	 * starts true, so the first fetch after onCreate asks for the user's own list.
	 */
	private Boolean isMySelf = true;
	private ProgressDialog pDialogTh = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zero_dose);
		featchUI();
		setTxt();
		applyFontsandSize();
		
		// The adapter starts on the empty list made in featchUI; rows appear only after the fetch
		// started in onResume completes.
		adapter = new ZeroDoseAdapter(ZeroDoseViewController2.this, R.layout.reclist, childrenList);
		listView1.setAdapter(adapter);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the list header
				if(position>0){
					
					Intent intent = new Intent(getApplicationContext(), ChildrenDetailViewController.class);
					// The header shifts every row down by one, so list position 3 maps to
					// childrenList index 2.
					intent.putExtra("rec", (Serializable)childrenList.get(position-1));
					// Tells the detail screen which view the row came from, matching the screen id
					// sent in the fetch.
					intent.putExtra("screen_no", isMySelf ? SCREEN_NO : SCREEN_NO_UC_ZERO_DOSE);
					startActivity(intent);		
				}
			}
		});
	}	
	private void setTxt(){
		title.setText(getResources().getString(R.string.post_campaign));
		subTitle.setText(getResources().getString(R.string.zero_dous));
		subTitle2.setText(Constants.USER_PROFILE.getDesignation() + " Of UC " + Constants.USER_PROFILE.getUC_number());
		bodyTitle.setText(getResources().getString(R.string.zero_dous_txt));
	}
	private void featchUI(){
		
		
		title 			= 	(TextView)findViewById(R.id.Title);
		subTitle 		= 	(TextView)findViewById(R.id.subTitle);
		subTitle2 		= 	(TextView)findViewById(R.id.subTitle2);
		bodyTitle 		= 	(TextView)findViewById(R.id.bodyTitle);
		listView1 		= 	(ListView)findViewById(R.id.listView1);
		viewOptionBtnforUC 		= 	(Button)findViewById(R.id.viewOptionBtnforUC);
		viewOptionBtn 		= 	(Button)findViewById(R.id.viewOptionBtn);
		
		// Must exist before onCreate builds the first adapter over it.
		childrenList = new ArrayList<ChildDetail>();
		record = new UnsentRec();
		
		// Constructing the LayoutInflater
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		
		// Inflating the header view and adding it as header to the list view 
		View header = inflater.inflate(R.layout.list_header, listView1, false);
		
		// Adding header view to List view
		listView1.addHeaderView(header, null, false);
		
		
	}
	
/**
 * With no connection this returns without a dialog, so a button tap while offline leaves the old
 * list in place. A JSONException from building the JSON reaches the caller before any request is
 * sent.
 */
private void getData() throws JSONException{
	
	record = dataCollection();
	if(Network.getInstance().isInternetConnected(ZeroDoseViewController2.this)){
		new getDataInBackground().execute(ProjectLibrary.getInstance().recForServer(record));
	}
	
}
	@Override
	protected void onResume() {
		super.onResume();
		Log.v("MSPC", "onResume Called ");
		// Runs on first start and on every return from the detail screen, so the list is fetched
		// again each time the screen comes back into view.
		if(Network.getInstance().isInternetConnected(ZeroDoseViewController2.this)){
			try {
				getData();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.no_internet_connection), ZeroDoseViewController2.this, false);
		} 
	}
	
	
	private void dialogBoxInUIthread(final String title, final String msg, final Context context, final boolean completed){
		this.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(ZeroDoseViewController2.this);
				builder.setTitle(title);
				builder.setMessage(msg);
				builder.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The callers in this class pass false, which closes the screen with the
						// reverse slide animation.
						if(completed){
							DashBoardViewController.getGPSLocation();
						}else{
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
		// Applies the same reverse slide used when the alert closes the screen.
		super.onBackPressed();
		Log.v("MSPC", "onBackPressed ");
		ZeroDoseViewController2.this.finish();
		ZeroDoseViewController2.this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
	/**
	 * The created and modified dates take the same instant, converted from milliseconds to seconds
	 * before formatting, so 5,250 ms becomes 5 s.
	 */
	private UnsentRec dataCollection() throws JSONException {
		Calendar cal = Calendar.getInstance();
		UnsentRec rec = new UnsentRec();
		rec.images = new ArrayList<>();
		rec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		rec.setJson(makeJSON());
		rec.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis() / 1000L));
		rec.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis() / 1000L));
		return rec;
	}
	
	
	/**
	 * The UC view adds uc_id so the request names the UC; the user view sends only the screen id
	 * "15".
	 */
	private String makeJSON() throws JSONException{
		JSONObject jObjMain = new JSONObject();
		Calendar cal = Calendar.getInstance();
		if(isMySelf){
			jObjMain.put("screen_id", SCREEN_NO);
		}else{
			jObjMain.put("screen_id", SCREEN_NO_UC_ZERO_DOSE);
			jObjMain.put("uc_id", Constants.USER_PROFILE.getUC_number());
		}
		
		jObjMain.put("imei_number", SplashScreen.CURRENT_IMEI);
		jObjMain.put("user_id", Constants.USER_PROFILE.getEmployee_id());
		jObjMain.put("designation", Constants.USER_PROFILE.getDesignation());
			// Location comes from the dashboard's last fix; without one, latitude and longitude
			// are sent as empty strings rather than left out.
			if (DashBoardViewController.myLocation != null) {
				jObjMain.put("latitude", DashBoardViewController.myLocation.getLatitude());
				jObjMain.put("longitude", DashBoardViewController.myLocation.getLongitude());
			} else {
				jObjMain.put("latitude", "");
				jObjMain.put("longitude", "");
			}
		return jObjMain.toString();
	}
	
	/**
	 * Runs the POST off the main thread; onPreExecute and onPostExecute run on the main thread, so
	 * the loading dialog is set before it is hidden.
	 */
	private class getDataInBackground extends AsyncTask<Object, Integer, Integer>{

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
			if(result != 0){
				// The fetch failed: the old rows are not shown as fresh; OK closes the screen, as offline.
				hideLoading();
				dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.try_again_ur), ZeroDoseViewController2.this, false);
				return;
			}
			// A new adapter is needed because doInBackground reassigned childrenList to a new
			// list, while the old adapter still holds the previous one.
			adapter = new ZeroDoseAdapter(ZeroDoseViewController2.this, R.layout.reclist, childrenList); 
			listView1.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			hideLoading();
		}

		@Override 
		protected Integer doInBackground(Object... rec) {
			postParameters = new ArrayList<NameValuePair>();
				try {
					// rec[0] is the name-value list that recForServer produced in getData.
					postParameters = (List<NameValuePair>) rec[0];
					String response = Network.getInstance().executeHttpPost("https://api.example/Api/Polio/saving_data",postParameters);
					// Any failure in the POST or the parsing jumps to the catch before this
					// assignment, leaving childrenList as it was.
					childrenList = Network.getInstance().parseJSONForChildrenDetailList(response);
				} catch (Exception e) {
					e.printStackTrace();
					return 1;
				}
			// 0 for a fetch the server answered; a failed one returned 1 above.
			return 0;
		}
		
	}
	
	
	private void applyFontsandSize(){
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
	
	public void showLoading(){
		runOnUiThread(new Runnable() {
			public void run() {
				// A fetch started while another still loads replaces its dialog, which would stay up.
				if(pDialogTh != null){
					pDialogTh.dismiss();
				}
				// The dialog is created cancelable, then setCancelable(false) overrides that so
				// the back key cannot dismiss it while loading.
				pDialogTh = ProgressDialog.show(ZeroDoseViewController2.this,"", "Loading...", true, true);
				pDialogTh.setCancelable(false);
				if(!pDialogTh.isShowing()){
					pDialogTh.show();
				}
			}
		});
	}	
	
	public void hideLoading(){
		runOnUiThread(new Runnable() {
			public void run() {
				// Expects pDialogTh to have been set by showLoading, which onPreExecute calls
				// before the task can finish.
				if(pDialogTh.isShowing()){
					pDialogTh.cancel();
				}
			}
		});
	}
	 /**
	  * Switches to the user's own list: dims the tapped button and viewOptionBtn, brightens the UC
	  * button, then fetches again with screen "15".
	  */
	 public void gotoChangeView(View v) {
		 v.setAlpha(0.5f);
		isMySelf = true;
		viewOptionBtn.setAlpha(0.5f);
		viewOptionBtnforUC.setAlpha(1.0f);
		try {
			getData();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	 }
	 
	 
	 /**
	  * Mirror of gotoChangeView for the UC list: sets isMySelf to false so the next fetch sends
	  * screen "24" with uc_id.
	  */
	 public void gotoChangeViewForMyUC(View v) {
		 v.setAlpha(0.5f);
			isMySelf = false;
			viewOptionBtn.setAlpha(1.0f);
			viewOptionBtnforUC.setAlpha(0.5f);
		 try {
				getData();
			} catch (JSONException e) {
				e.printStackTrace();
			}
	 }
	 /**
	  * Toggles the button label between the self and UC strings; only the switch to the UC label
	  * changes isMySelf, the other direction leaves it as it was, and both fetch again.
	  */
	 private void changeLabels(Button btn) {
		 if(btn.getText().equals(getResources().getString(R.string.my_self))){
			 btn.setText(getResources().getString(R.string.my_UC));
			 isMySelf = false;	
		 }else{
			 btn.setText(getResources().getString(R.string.my_self));
		 }
		 try {
				getData();
			} catch (JSONException e) {
				e.printStackTrace();
			}
	 }

	@Override
	public void onClick(View v) {
		
	}
}
