/*
 * Shows a list of child details fetched from the server for one of two fixed screen ids, chosen by
 * isMySelf, and opens ChildrenDetailViewController for a tapped row. onResume and the two mode
 * buttons call getData. getData builds a request record through dataCollection and makeJSON and,
 * when online, hands the encoded parameters to getDataInBackground. That task posts them, parses
 * the reply into childrenList on a worker thread, then binds a new ZeroDoseAdapter on the main
 * thread. A failed fetch or no connection ends in an alert whose OK closes the screen. The row
 * click and makeJSON both read isMySelf to pick the same screen id.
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

public class RefusalViewController2 extends Activity implements View.OnClickListener {

	/**
	 * Neither screen id is ever reassigned; makeJSON and the row click each choose between the two
	 * with isMySelf.
	 */
	private String SCREEN_NO = "18";
	private String SCREEN_NO_FOR_UC_REFUSAL = "22";
	/**
	 * Replaced on each successful fetch, because the task points childrenList at a new list object
	 * that the old adapter does not hold.
	 */
	private BaseAdapter adapter;

	private List<NameValuePair> postParameters;
	private String serverResponse = "";

	private TextView title, subTitle, subTitle2, bodyTitle;
	private ListView listView1;

	// Custom Classes
	private ArrayList<ChildDetail> childrenList;
	/**
	 * Last request built by dataCollection; each getData call overwrites it.
	 */
	private UnsentRec record;

	// Boolean
	private Boolean isMySelf = true;
	/**
	 * Created by showLoading and closed by hideLoading; it stays null until the first fetch
	 * starts, so hideLoading must only follow showLoading.
	 */
	private ProgressDialog pDialogTh = null;
	private Button viewOptionBtnforUC;
	private Button viewOptionBtn;
	/************ Overrided Methods ***************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.not_available);

		// featchUI must run first: it finds the views and creates the empty childrenList that the
		// adapter below is built on.
		featchUI();
		setTxt();
		applyFontsandSize();

		// Binds an empty list so the header shows at once; rows appear after getDataInBackground
		// sets a new adapter.
		adapter = new ZeroDoseAdapter(this, R.layout.reclist, childrenList);
		listView1.setAdapter(adapter);
		// listview click listener
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {

				// position 0 is the list header
				if (position > 0) {
					Intent intent = new Intent(getApplicationContext(),
							ChildrenDetailViewController.class);
					// Position 0 is the header added in featchUI, so row n maps to childrenList
					// index n-1. The detail screen receives the screen id the list was fetched with.
					intent.putExtra("rec", (Serializable) childrenList.get(position - 1)); // to move to Children DetailVC
					intent.putExtra("screen_no", isMySelf ? SCREEN_NO : SCREEN_NO_FOR_UC_REFUSAL);
					startActivity(intent);
				}

			}
		});

	}

	private void setTxt() {
		title.setText(getResources().getString(R.string.post_campaign));
		subTitle.setText(getResources().getString(R.string.refusal_text));
		// Built from the global user profile; for example, designation X with UC number 5 reads "X
		// Of UC 5".
		subTitle2.setText(Constants.USER_PROFILE.getDesignation() + " Of UC "
				+ Constants.USER_PROFILE.getUC_number());
		bodyTitle.setText(getResources().getString(R.string.refusal_text));
	}

	/**
	 * Also resets childrenList and record, and adds the header as non-selectable, which shifts
	 * every row position up by one.
	 */
	private void featchUI() {
		title = (TextView) findViewById(R.id.Title);
		subTitle = (TextView) findViewById(R.id.subTitle);
		subTitle2 = (TextView) findViewById(R.id.subTitle2);
		bodyTitle = (TextView) findViewById(R.id.bodyTitle);
		listView1 = (ListView) findViewById(R.id.listView1);
		viewOptionBtnforUC = (Button) findViewById(R.id.viewOptionBtnforUC);
		viewOptionBtn = (Button) findViewById(R.id.viewOptionBtn);
		childrenList = new ArrayList<ChildDetail>();
		record = new UnsentRec();

		viewOptionBtn = (Button) findViewById(R.id.viewOptionBtn);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View header = inflater
				.inflate(R.layout.list_header, listView1, false);
		listView1.addHeaderView(header, null, false);
	}

	/**
	 * Refreshes record even when offline but starts the task only when connected, so an offline
	 * tap on a mode button changes nothing in the list.
	 */
	private void getData() throws JSONException {
		record = dataCollection();
		if (Network.getInstance().isInternetConnected(this)) {
			List<NameValuePair> json = ProjectLibrary.getInstance().recForServer(record);
			new getDataInBackground().execute(json);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.v("MSPC", "onResume Called ");
		// Runs each time the screen comes back into view, so the list is fetched again every time;
		// with no connection the alert's OK closes the screen.
		if (Network.getInstance().isInternetConnected(this)) {
			try {
				getData();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			dialogBoxInUIthread(
					getResources().getString(R.string.alert),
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
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	/************ User Define Methods ***************/
	private UnsentRec dataCollection() throws JSONException {
		// Both timestamps come from one instant, in seconds; for example, 1700000000123 ms is
		// divided down to 1700000000 before formatting.
		Calendar c = Calendar.getInstance();
		UnsentRec rec = new UnsentRec();
		rec.images = new ArrayList<>();
		rec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		// The request body is the JSON from makeJSON, so its fields follow the mode isMySelf held
		// at this call.
		rec.setJson(makeJSON());
		rec.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(
				c.getTimeInMillis() / 1000));
		rec.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(
				c.getTimeInMillis() / 1000));

		return rec;

	}

	private String makeJSON() throws JSONException {
		JSONObject json = new JSONObject();

		// In myself mode only screen_id "18" is sent and uc_id is left out; in UC mode screen_id
		// is "22" and uc_id carries the profile's UC number.
		if (isMySelf) {
			json.put("screen_id", SCREEN_NO);
		} else {
			json.put("screen_id", SCREEN_NO_FOR_UC_REFUSAL);
			json.put("uc_id", Constants.USER_PROFILE.getUC_number());
		}

		json.put("imei_number", SplashScreen.CURRENT_IMEI);
		json.put("user_id", Constants.USER_PROFILE.getEmployee_id());
		json.put("designation", Constants.USER_PROFILE.getDesignation());
		// Location comes from a static on the dashboard; when it is null, empty strings are sent
		// so both coordinate keys are always present.
		if (DashBoardViewController.myLocation != null) {
			json.put("latitude", DashBoardViewController.myLocation.getLatitude());
			json.put("longitude", DashBoardViewController.myLocation.getLongitude());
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
		subTitle2.setTextSize(SplashScreen.mediamfontSizeBody);
		bodyTitle.setTextSize(SplashScreen.mediamfontSizeBody);

		subTitle.setTextColor(getResources().getColor(R.color.subTitle));
		subTitle2.setTextColor(getResources().getColor(R.color.userNameInSubTitle));
		bodyTitle.setTextColor(getResources().getColor(R.color.userNameInSubTitle));
	}

	/************ UI Threads Methods ***************/
	private void dialogBoxInUIthread(final String title, final String msg,
			final Context mContext, final boolean completed) {

		// Builds the dialog on the UI thread, so callers on any thread, including the task
		// callbacks, can use it.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						RefusalViewController2.this);

				builder.setTitle(title);
				builder.setMessage(msg);

				builder.setNeutralButton(
						getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Every call in this class passes false, so OK closes the screen
								// with the slide-out animation; true would instead ask the
								// dashboard for a GPS location.
								if (completed) {
									DashBoardViewController.getGPSLocation();
								} else {
									finish();
									overridePendingTransition(R.anim.left_in,
											R.anim.right_out);
								}
							}
						});

				builder.show();

			}
		});

	}

	/************ OnClick Methods ***************/
	@Override
	public void onClick(View v) {
	}

	/**
	 * Takes the request parameters as its only argument; its Integer result is 0 for a fetch the
	 * server answered and 1 for a failed one.
	 */
	private class getDataInBackground extends AsyncTask<Object, Integer, Integer> {
		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (result != 0) {
				// The fetch failed: the old rows are not shown as fresh; OK closes the screen, as offline.
				hideLoading();
				dialogBoxInUIthread(getResources().getString(R.string.alert),
						getResources().getString(R.string.try_again_ur), RefusalViewController2.this, false);
				return;
			}

			// A new adapter is needed because childrenList now refers to the list parsed in
			// doInBackground, not the one the previous adapter was given.
			adapter = new ZeroDoseAdapter(RefusalViewController2.this,
					R.layout.reclist, childrenList);
			listView1.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			hideLoading();
		}

		@Override
		protected Integer doInBackground(Object... objects) {
			postParameters = new ArrayList<NameValuePair>();
			try {
				// The single argument is the parameter list built by recForServer in getData.
				postParameters = (List<NameValuePair>) objects[0];
				String url = "https://mspc.example/Api/Polio/saving_data";

				// Runs on the worker thread so the network call does not block the UI; the parsed
				// list then replaces childrenList from this thread, and onPostExecute reads it
				// only after this method returns.
				String response = Network.getInstance().executeHttpPost(url,
						postParameters);
				// If anything in this block throws, 1 is returned and onPostExecute says so.
				childrenList = Network.getInstance()
						.parseJSONForChildrenDetailList(
								response);

			} catch (Exception e) {
				e.printStackTrace();
				return 1;
			}
			return 0;
		}
	}

	public void gotoChangeView(View view) {

		// Dims the tapped view and viewOptionBtn, restores viewOptionBtnforUC, then fetches again
		// with screen id "18".
		view.setAlpha(0.5f);
		isMySelf = true;
		viewOptionBtn.setAlpha(0.5f);
		viewOptionBtnforUC.setAlpha(1.0f);
		try {
			getData();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void gotoChangeViewForMyUC(View view) {
		// Dims the tapped view and viewOptionBtnforUC, restores viewOptionBtn, then fetches again
		// with screen id "22" and the UC number.
		view.setAlpha(0.5f);
		isMySelf = false;
		viewOptionBtn.setAlpha(1.0f);
		viewOptionBtnforUC.setAlpha(0.5f);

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
				// The arguments are the context, an empty title, the message, indeterminate and
				// cancelable; setCancelable(false) right after overrides the last one so Back
				// cannot close the dialog mid-load.
				pDialogTh = ProgressDialog.show(RefusalViewController2.this, "",
						"Loading...", true, true);
				pDialogTh.setCancelable(false);
				if (!pDialogTh.isShowing())
					pDialogTh.show();
			}
		});
	}

	public void hideLoading() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Works on the dialog made by showLoading; cancel also dismisses it.
				if (pDialogTh.isShowing())
					pDialogTh.cancel();
			}
		});
	}
}
