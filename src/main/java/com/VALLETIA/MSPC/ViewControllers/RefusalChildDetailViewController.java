/*
 * Shows the refusal coverage counts for one house record and lets the user adjust and submit them.
 * On create it builds a lookup JSON from the record passed under "rec" and posts it in a
 * background task. If the reply's status is true it is parsed into a list, and the first entry
 * fills the count fields. The plus and minus handlers move the vaccinated-now and covered-refusal
 * counts in step. Submit builds a new JSON record from the server record and the displayed counts,
 * then hands it to StoreUnsentData as a form list when online or as the bare record when offline.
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.VALLETIA.MSPC.CustomLibraries.DateAndTimeHelper;
import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.Model.ChildMoreDetailForNA;
import com.VALLETIA.MSPC.Model.RefusalChildren;
import com.VALLETIA.MSPC.Model.UnsentRec;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.Utils.ApplicationState;
import com.VALLETIA.MSPC.Utils.StoreUnsentData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RefusalChildDetailViewController extends Activity{

	private TextView title,subTitle,subTitle2,bodyTitle,remaksET,TVHouseNo,TVTotalChildren,TVVaccinated,TVAlreadyVaccinated,TVRecordedNA
	,TVCoveredNA,TVvaccinateNow,TVRecordedRefusal,TVCoveredRefusal;
	private Button SyncBtn;
	private Button submitBtn;
	private ImageView childImageView;
	private RelativeLayout childImageBtnRL;
	private int markedRefusal=0;
	/**
	 * Created empty in featchUI and replaced by the parsed server reply; only index 0 is ever
	 * displayed or submitted.
	 */
	private ArrayList<ChildMoreDetailForNA> childMoreDetailList;
	/**
	 * Assigned by showLoading; hideLoading dereferences it, so showLoading must have run first.
	 */
	private ProgressDialog pDialogTh = null;
	/**
	 * The record from the launching intent, used only to build the lookup request.
	 */
	private RefusalChildren childRec;
	private String PARENT_SCREEN_NO;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refusal_child_refusal_post);

		// featchUI must run first: the next two calls dereference the views it looks up, and it
		// creates the list that the submit handler and onPostExecute check.
		featchUI();
		applyFontsandSize();
		setTxtforRefusalText();

		// childRec must be set before getData, because JSONtoGetData calls getRecId() on it.
		childRec=(RefusalChildren) getIntent().getSerializableExtra("rec");
		// The launching intent must carry extras, since getExtras() is dereferenced without a null
		// check.
		PARENT_SCREEN_NO = getIntent().getExtras().getString("screen_no");
		try {
            // Only starts the fetch; the count fields are filled later in onPostExecute.
            getData();
        } catch (JSONException e) {
            e.printStackTrace();
        }

		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Submits against the first record loaded by getData. The list is only filled
					// after a fetch whose status parses as true; without one (opened offline) the
					// user is told to try again and the screen closes.
					if(childMoreDetailList.isEmpty())
					{
						dialogBoxInUIthread(getResources().getString(R.string.alert),
								getResources().getString(R.string.try_again_ur),
								getApplicationContext(),
								false);
					}else if(DashBoardViewController.myLocation!=null)
					{
                        // Location is known, so the submit JSON is built from the first server
                        // record plus the counts currently shown.
                        UnsentRec rec = dataCollection(childMoreDetailList.get(0));
                        gotoSubmit_(rec);
					}else {
                        // No location yet: both location sources are asked to refresh, and the
                        // dialog is flagged completed, so OK keeps the screen open for another
                        // submit attempt.
                        DashBoardViewController.getCellulerNetworkLoc();
                        DashBoardViewController.getGPSLocation();
						dialogBoxInUIthread(getResources().getString(R.string.alert),
								getResources().getString(R.string.gps_location_mas),
								getApplicationContext(),
								true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Each field is set only when its value is non-null; otherwise the layout's text stays.
	 * Covered NA is shown only when it parses to a positive integer: "0" leaves the default, and a
	 * non-numeric string throws NumberFormatException, which is not caught here.
	 */
	private void loadData(ChildMoreDetailForNA childMoreDetailForNA) {
		if(childMoreDetailForNA.getHouseNumber()!=null)
			TVHouseNo.setText(childMoreDetailForNA.getHouseNumber().toString());
		if(childMoreDetailForNA.getTotalChildrenInHouse()!=null)
			TVTotalChildren.setText(childMoreDetailForNA.getTotalChildrenInHouse().toString());
		if(childMoreDetailForNA.getTotalChildrenVaccinated()!=null)
			TVVaccinated.setText(childMoreDetailForNA.getTotalChildrenVaccinated().toString());
		if(childMoreDetailForNA.getAlreadyVaccinated()!=null)
			TVAlreadyVaccinated.setText(childMoreDetailForNA.getAlreadyVaccinated().toString());
		if(childMoreDetailForNA.getTotalChildrenNA()!=null)
			TVRecordedNA.setText(childMoreDetailForNA.getTotalChildrenNA().toString());
		if(childMoreDetailForNA.getCoveredNA()!=null && Integer.parseInt(childMoreDetailForNA.getCoveredNA())>0)
			TVCoveredNA.setText(childMoreDetailForNA.getCoveredNA().toString());
		if(childMoreDetailForNA.getRefusal()!=null)
			TVRecordedRefusal.setText(childMoreDetailForNA.getRefusal().toString());
		if(childMoreDetailForNA.getCoveredRefusal()!=null)
			TVCoveredRefusal.setText(childMoreDetailForNA.getCoveredRefusal().toString());

	}

	private void setTxtforRefusalText() {
		title.setText(getResources().getString(R.string.post_campaign));
        subTitle.setText(getResources().getString(R.string.refusal));
        // Built from the logged-in profile held in Constants.USER_PROFILE: designation, then " Of
        // UC ", then the UC number.
        subTitle2.setText(Constants.USER_PROFILE.getDesignation()+" Of UC "+Constants.USER_PROFILE.getUC_number());
        bodyTitle.setText(getResources().getString(R.string.refusal));
	}

	/**
	 * Lowers both counters only while vaccinated-now is above zero; for example, now 2 and covered
	 * 5 become 1 and 4. Both views must hold integer text, or parseInt throws.
	 */
	public void gotoSubtract(View v) {
		if(Integer.parseInt(TVvaccinateNow.getText().toString())>0)
		{
			TVvaccinateNow.setText(""+(Integer.parseInt(TVvaccinateNow.getText().toString())-1));
			TVCoveredRefusal.setText(""+(Integer.parseInt(TVCoveredRefusal.getText().toString())-1));
		}
	}
	/**
	 * Raises both counters with no upper bound; for example, 0 and 3 become 1 and 4. Because they
	 * move together, covered refusal minus vaccinated-now stays at its loaded value.
	 */
	public void gotoAdd(View v) {
		TVvaccinateNow.setText(""+(Integer.parseInt(TVvaccinateNow.getText().toString())+1));
		TVCoveredRefusal.setText(""+(Integer.parseInt(TVCoveredRefusal.getText().toString())+1));
	}


	/**
	 * Opens the AFP child screen with request code 5 and the right-in slide animation.
	 */
	public void gotoAddAFPChildren(View view) {
		Intent intent = new Intent(getApplicationContext(), AddAFPChildViewController.class);
		startActivityForResult(intent, 5);
		overridePendingTransition(R.anim.right_in, R.anim.left_out);		
	}

	// This will fetch the UI for the layout of the refusal post screen
	private void featchUI() {
		title = (TextView)findViewById(R.id.Title);
		subTitle = (TextView)findViewById(R.id.subTitle);
        subTitle2 = (TextView)findViewById(R.id.subTitle2);
		bodyTitle = (TextView)findViewById(R.id.bodyTitle);
		childImageView = (ImageView)findViewById(R.id.childImageView);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		SyncBtn = (Button) findViewById(R.id.SyncBtn);
		childImageBtnRL = (RelativeLayout) findViewById(R.id.childImageBtnRL);



		TVHouseNo = (TextView) findViewById(R.id.TVHouseNo);
		TVTotalChildren = (TextView) findViewById(R.id.TVTotalChildren);
		TVVaccinated = (TextView) findViewById(R.id.TVVaccinated);
		TVAlreadyVaccinated = (TextView) findViewById(R.id.TVAlreadyVaccinated);
		TVRecordedNA = (TextView) findViewById(R.id.TVRecordedNA);
		TVRecordedRefusal = (TextView) findViewById(R.id.TVRecordedRefusal);
		TVCoveredNA = (TextView) findViewById(R.id.TVCoveredNA);
		TVvaccinateNow = (TextView) findViewById(R.id.TVvaccinateNow);
		TVCoveredRefusal = (TextView) findViewById(R.id.TVCoveredRefusal);

		// Starting with an empty list lets the isEmpty checks run safely before any fetch
		// finishes.
		childMoreDetailList = new ArrayList<ChildMoreDetailForNA>();



	}
	/**
	 * Offline, only a toast is shown and the list stays empty, so a later submit shows the
	 * try-again dialog and closes the screen.
	 */
	private void getData() throws JSONException {
        UnsentRec rec = dataCollection();
		if(Network.getInstance().isInternetConnected(this))
		{
			List<NameValuePair> vps = recForServer(rec);
			getDataInBackground task = new getDataInBackground();
			task.execute(vps);
		}
		else {


			Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
		}
	}
    /**
     * Wraps a record's JSON as the single form field "json"; the same encoding is used for the
     * lookup and the submit.
     */
    public ArrayList<NameValuePair> recForServer(UnsentRec rec) throws JSONException {
        ArrayList<NameValuePair> arrayList = new ArrayList<NameValuePair>();
        arrayList.add(new BasicNameValuePair("json", rec.getJson()));
        return arrayList;
    }
	/**
	 * Posts on a worker thread and keeps the raw reply in response; parsing happens in
	 * onPostExecute on the UI thread. The Integer result is always 0 and unused.
	 */
	private class getDataInBackground extends AsyncTask<Object, Integer, Integer> {
		String response = "";
		@Override
		protected Integer doInBackground(Object... params) {
			List<NameValuePair> vps = new ArrayList<NameValuePair>();
			try {
				vps = (List<NameValuePair>) params[0];

				// Any exception is printed and leaves response as the empty string for
				// onPostExecute to handle.
				response = Network.getInstance().executeHttpPost("https://api.example/Api/Polio/saving_data", vps);
			} catch (Exception e) {
				e.printStackTrace();

			}
			return 0;
		}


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
			try {
				// Only a true status replaces the list; a JSONException is printed and leaves the
				// list's previous contents.
				boolean status = Network.getInstance().getStatusFromJSON(response);
				if(status)
				{
					childMoreDetailList=Network.getInstance().parseJSONForChildMoreDetailForNA(response);
				}
			} catch (JSONException e) {
				e.printStackTrace();

			}
			// A failed post or a false status leaves the list empty: the user is told to try
			// again and the screen closes.
			if(childMoreDetailList.isEmpty())
			{
				dialogBoxInUIthread(getResources().getString(R.string.alert),
						getResources().getString(R.string.try_again_ur),
						getApplicationContext(),
						false);
			}else {
				loadData(childMoreDetailList.get(0));
			}




			// Dismisses the spinner from onPreExecute whichever branch ran above.
			hideLoading();
		}


	}



	@Override
	protected void onResume() {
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
	public void onBackPressed() {    
		super.onBackPressed();  
		Log.v("MSPC", "onBackPressed ");

		// Finishes and plays the left_in/right_out slide, the reverse of the right_in/left_out
		// used when this screen opens the AFP screen.
		RefusalChildDetailViewController.this.finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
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


	/**
	 * Builds the lookup request with screen id HOUSE_DETAIL_FOR_POST. Latitude and longitude are
	 * numbers when a location is known and empty strings otherwise. On a JSONException, whatever
	 * was added up to that point is returned.
	 */
	private String JSONtoGetData(RefusalChildren rec) {

		JSONObject prerecord = new JSONObject();
		try {
			prerecord.put("screen_id", Constants.HOUSE_DETAIL_FOR_POST);
			prerecord.put("recId", rec.getRecId());
			prerecord.put("user_id",Constants.USER_PROFILE.getEmployee_id());
			prerecord.put("imei_number",SplashScreen.CURRENT_IMEI);
			if(DashBoardViewController.myLocation!=null)
			{
				prerecord.put("latitude",DashBoardViewController.myLocation.getLatitude());
				prerecord.put("longitude",DashBoardViewController.myLocation.getLongitude());
			}
			else
			{
				prerecord.put("latitude","");
				prerecord.put("longitude","");
			}


		} catch (JSONException e) {
			e.printStackTrace();
		}

		return prerecord.toString();
	}

	/**
	 * Builds the submit payload with screen id REFUSAL_UPDATE_IN_POST. House fields come from the
	 * server record through toString(), so a null field throws NullPointerException, which this
	 * catch does not handle. The three count fields are read from the TextViews, so they include
	 * any plus/minus edits.
	 */
	private String makeJSON(ChildMoreDetailForNA rec) {

		JSONObject prerecord = new JSONObject();
		Calendar cal = Calendar.getInstance();
		try {

			prerecord.put("screen_id", Constants.REFUSAL_UPDATE_IN_POST);
			prerecord.put("recId", rec.getRecId().toString());
			prerecord.put("user_id",Constants.USER_PROFILE.getEmployee_id());
			prerecord.put("imei_number",SplashScreen.CURRENT_IMEI);

			prerecord.put("HouseNumber", rec.getHouseNumber().toString());
			prerecord.put("TotalChildrenInHouse", rec.getTotalChildrenInHouse().toString());
			prerecord.put("TotalChildrenNA",rec.getTotalChildrenNA().toString());

			prerecord.put("TotalChildrenVaccinated", rec.getTotalChildrenVaccinated().toString());
			prerecord.put("TotalChildrenZeroDose", rec.getTotalChildrenZeroDose().toString());
			prerecord.put("alreadyVaccinated", rec.getAlreadyVaccinated().toString());
			prerecord.put("TotalCoveredRefusal", TVCoveredRefusal.getText().toString());
			prerecord.put("vaccinatedNow", TVvaccinateNow.getText().toString());
			prerecord.put("Refusal", TVRecordedRefusal.getText().toString());


			if(DashBoardViewController.myLocation!=null)
			{
				prerecord.put("latitude",DashBoardViewController.myLocation.getLatitude());
				prerecord.put("longitude",DashBoardViewController.myLocation.getLongitude());
			}
			else
			{
				prerecord.put("latitude","");
				prerecord.put("longitude","");
			}


			prerecord.put("date","");
			// Milliseconds are divided down to whole seconds before formatting; for example, 5,999
			// ms becomes 5 s.
			prerecord.put("modifyDate",DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis()/1000));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return prerecord.toString();
	}
	/**
	 * Posts the dialog to the UI thread, so it can be called from any thread. With completed true,
	 * OK only re-requests GPS and the screen stays open; with false, OK finishes the activity with
	 * the back slide.
	 */
	private void dialogBoxInUIthread(final String title,final String msg,final Context context, final boolean completed){

		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RefusalChildDetailViewController.this);
				alertDialogBuilder.setTitle(title);
				alertDialogBuilder.setMessage(msg);
				alertDialogBuilder.setNeutralButton(getResources().getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						if(completed)
						{
							DashBoardViewController.getGPSLocation();
						}

						else{
							RefusalChildDetailViewController.this.finish();//destroy current activity
                            RefusalChildDetailViewController.this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
						}

					}
				});
				alertDialogBuilder.show();
			}
		});

	}
    /**
     * Wraps the lookup JSON built from childRec, stamped with the user id and the current time in
     * seconds.
     */
    private UnsentRec dataCollection() throws JSONException {
        Calendar cal = Calendar.getInstance();
        UnsentRec ur = new UnsentRec();
        ur.setUser_id(Constants.USER_PROFILE.getEmployee_id());
        ur.setJson(JSONtoGetData(childRec));
        ur.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis() / 1000));
        return ur;
    }
    /**
     * Same wrapping as the no-argument version, but around the submit JSON for the given server
     * record.
     */
    private UnsentRec dataCollection(ChildMoreDetailForNA rec) throws JSONException {
        Calendar cal = Calendar.getInstance();
        UnsentRec ur = new UnsentRec();
        ur.setUser_id(Constants.USER_PROFILE.getEmployee_id());
        ur.setJson(makeJSON(rec));
        ur.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis() / 1000));
        return ur;
    }
    /**
     * When connected, passes StoreUnsentData the encoded form list with true; otherwise it passes
     * the bare UnsentRec with false.
     */
    private void gotoSubmit_(UnsentRec rec) throws JSONException
	{

		if (Network.getInstance().isInternetConnected(this))
        {
            List<NameValuePair> vps = recForServer(rec);
            StoreUnsentData unSentDataBG = new StoreUnsentData(this);
            unSentDataBG.execute(vps,true);

        }
        else
        {

            StoreUnsentData unSentDataBG = new StoreUnsentData(this);
            unSentDataBG.execute(rec,false);

        }
	}
	/**
	 * Shows a non-cancelable spinner with an empty title. Each call replaces the reference held in
	 * pDialogTh.
	 */
	public void showLoading()
	{
		runOnUiThread(new Runnable() {
			public void run()  {
				pDialogTh = ProgressDialog.show(RefusalChildDetailViewController.this, "","Loading...", true, true);
				pDialogTh.setCancelable(false);
				if (!pDialogTh.isShowing()) {

					pDialogTh.show();
				}
			}
		});
	}
	/**
	 * When called from onPostExecute, the dialog already exists: onPreExecute ran showLoading on
	 * the UI thread, where runOnUiThread executes immediately.
	 */
	public void hideLoading() {
		runOnUiThread(new Runnable() {
			public void run()  {
				if (pDialogTh.isShowing()) {


					pDialogTh.cancel();
				}
			}
		});
	}

	boolean checkVelidation(UnsentRec rec) {
		return true;
	}

}
