/*
 * Shows a searchable list of still-missed children for either the not-available or the refusal
 * screen, chosen by the "screen_no" extra the activity is started with. Each onResume builds a
 * request record from the user profile and current location. When online, a background task posts
 * it and replaces the matching local table with the server's answer; offline, the table is read
 * directly. Both paths keep the full list in childrenListMain, narrow it into childrenListFiltered
 * with four case-insensitive substring filters, and rebuild the adapter. Tapping a row opens a
 * detail screen with the same screen number and table name.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.VALLETIA.MSPC.Adaptars.NA_Refusal_Still_MissingAdapter;
import com.VALLETIA.MSPC.CustomLibraries.DateAndTimeHelper;
import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.CustomLibraries.ProjectLibrary;
import com.VALLETIA.MSPC.Database.UnsentDataDataSource;
import com.VALLETIA.MSPC.Model.NA_RefusalChildRec;
import com.VALLETIA.MSPC.Model.StillMissingNARefusalResponse;
import com.VALLETIA.MSPC.Model.UnsentRec;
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

public class NotAvailableStillMissing extends Activity implements View.OnClickListener{

	/**
	 * Rows on screen, rebuilt from childrenListMain by filterList; because of the header view,
	 * list position p shows element p-1.
	 */
	private ArrayList<NA_RefusalChildRec> childrenListFiltered;
	/**
	 * Whole table as last read, kept unfiltered so clearing the search fields can bring every row
	 * back.
	 */
	private ArrayList<NA_RefusalChildRec> childrenListMain;
	private ListView listView1;

	UnsentDataDataSource unSentDataDS;
    private String serverResponse = "";
    /**
     * Screen number from the launching intent; it picks the table and the subtitle text, and is
     * sent to the server as screen_id.
     */
    private String PARENT_SCREEN_NO = "";
    /**
     * Local table for this screen; stays empty when the screen number matches neither known
     * constant.
     */
    private String TABLE_NAME = "";
	private TextView title,listCount ,subTitle, subTitle2, bodyTitle;
    private Button searchBtn;

    private EditText dayFilter, teamNoFilter,areaFilter,houseNoFilter;

	/**
	 * Shared by showLoading and hideLoading, which both touch it only on the UI thread.
	 */
	private ProgressDialog pDialogTh = null;
	/**
	 * Written on the worker thread by the background task.
	 */
	private StillMissingNARefusalResponse nA_RefusalServerResponse;
	private BaseAdapter adapter;
	private List<NameValuePair> postParameters;
    private Boolean isMySelf=true;
    private UnsentRec record;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.still_missing_not_available);

		featchUI();
		applyFontsandSize();

		// Starts over the empty list; rows arrive only once onResume runs getData.
		adapter = new NA_Refusal_Still_MissingAdapter(this,R.layout.reclist,childrenListFiltered);
		listView1.setAdapter(adapter);

		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
									final int position, long id) {
				// position 0 is the list header
				if(position>0) {

					Intent intent = new Intent(getApplicationContext(), ChildrenDetailStillMissingViewController.class);
					// For example, tapping the first data row gives position 1, which sends index
					// 0 of the filtered list.
					intent.putExtra("rec", (Serializable) childrenListFiltered.get(position-1));
					intent.putExtra("screen_no",PARENT_SCREEN_NO);
					intent.putExtra("tableName",TABLE_NAME);
					startActivity(intent);

				}
			}
		});

		searchBtn.setOnClickListener(  new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				childrenListFiltered =new ArrayList<>();
				// Filtering always starts from the full list, so each search replaces the last one
				// rather than narrowing it further.
				childrenListFiltered =filterList(childrenListMain,dayFilter.getText().toString(),teamNoFilter.getText().toString(),areaFilter.getText().toString(),houseNoFilter.getText().toString());
				listCount.setText(getResources().getString(R.string.count) + childrenListFiltered.size());
				adapter = new NA_Refusal_Still_MissingAdapter(NotAvailableStillMissing.this,R.layout.reclist,childrenListFiltered);
				listView1.setAdapter(adapter);

			}
		});

	}

	private void setTxt(){
		this.title.setText(getResources().getString(R.string.still_missed_children));
		this.subTitle.setText(getResources().getString(R.string.not_available));
		// Reads as "<designation> Of UC <UC name>" from the logged-in profile.
		this.subTitle2.setText(Constants.USER_PROFILE.getDesignation()+" Of UC "+Constants.USER_PROFILE.getUC_Name());
		this.bodyTitle.setText(getResources().getString(R.string.not_available));
	}

	/**
	 * The launching intent must carry extras with "screen_no", since both getExtras and the later
	 * equals call dereference them.
	 */
	private void featchUI()
	{
		title = findViewById(R.id.Title);
		subTitle = findViewById(R.id.subTitle);
		subTitle2 =  findViewById(R.id.subTitle2);

		bodyTitle =  findViewById(R.id.bodyTitle);
		listCount =  findViewById(R.id.listCount);

		listView1 = findViewById(R.id.listView1);

        dayFilter = findViewById(R.id.dayFilter);
        teamNoFilter = findViewById(R.id.teamNoFilter);
        areaFilter = findViewById(R.id.areaFilter);
        houseNoFilter = findViewById(R.id.houseNoFilter);
        searchBtn = findViewById(R.id.searchBtn);


		childrenListFiltered=new ArrayList<NA_RefusalChildRec>();
		childrenListMain=new ArrayList<NA_RefusalChildRec>();
		nA_RefusalServerResponse=new StillMissingNARefusalResponse();
		record = new UnsentRec();

		//define layout and set to list header
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View header =  inflater.inflate(R.layout.na_refusal_still_missing_list_header, listView1, false);

		// Passing false for isSelectable keeps the header from reacting to taps, which is why the
		// item listener only checks position > 0.
		listView1.addHeaderView(header, null, false);

        PARENT_SCREEN_NO = this.getIntent().getExtras().getString("screen_no");

		// setTxt must run before this branch, which overwrites subTitle and bodyTitle for the refusal screen.
		setTxt();

        if(PARENT_SCREEN_NO.equals(com.VALLETIA.MSPC.Static.Constants.GET_STILL_MISSED_NA)){
            subTitle.setText(getResources().getString(R.string.not_available));
            TABLE_NAME  = Constants.DataBaseStructure.NOT_AVAILABLE_STILL_MISSING_TABLE_NAME;
        }
        else if(PARENT_SCREEN_NO.equals(com.VALLETIA.MSPC.Static.Constants.GET_STILL_MISSED_REFUSAL)){
            subTitle.setText(getResources().getString(R.string.refusal));
            bodyTitle.setText(getResources().getString(R.string.refusal));
            TABLE_NAME  = Constants.DataBaseStructure.REFUSAL_STILL_MISSING_TABLE_NAME;
        }
		// Must exist before onResume, because getData and the background task open it to read and
		// rewrite the table.
		unSentDataDS =new UnsentDataDataSource(this);


	}

	/**
	 * The request record is built first so the online path can send it; the offline path ignores
	 * it and filters the stored table with the current search fields.
	 */
	private void getData() throws JSONException {

		record = dataCollection();

		if(Network.getInstance().isInternetConnected(this) )
        {
            // recForServer turns the record into the name-value list that doInBackground casts
            // params[0] back to.
            new getDataInBackground().execute(ProjectLibrary.getInstance().recForServer(record));
        }
        else
        {
            childrenListMain = getAllNARefusalFromDB(TABLE_NAME);
		    childrenListFiltered = filterList(childrenListMain,dayFilter.getText().toString(),teamNoFilter.getText().toString(),areaFilter.getText().toString(),houseNoFilter.getText().toString());

            listCount.setText(getResources().getString(R.string.count) + childrenListFiltered.size());

            adapter = new NA_Refusal_Still_MissingAdapter(this,R.layout.na_reclist,childrenListFiltered);
            listView1.setAdapter(adapter);
            // A fresh adapter over the new list; the notify call follows the setAdapter that
            // already binds it.
            adapter.notifyDataSetChanged();

        }

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Log.v("MSPC", "onResume Called ");
		try {
			// Runs on every resume, so coming back from the detail screen fetches and redraws the
			// list again.
			getData();
		} catch (JSONException e) {
			e.printStackTrace();
		}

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
		this.finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}


	/**
	 * Both date fields get the same instant in whole seconds; for example, 5,250 ms becomes 5
	 * before formatting.
	 */
	private UnsentRec dataCollection() throws JSONException

	{
		Calendar calender = Calendar.getInstance();

		UnsentRec rec = new UnsentRec();
		rec.images = new ArrayList<>();
		rec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		rec.setJson(makeJSON());
		rec.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(calender.getTimeInMillis() / 1000L));
		rec.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(calender.getTimeInMillis() / 1000L));
		return rec;
	}

	private String makeJSON() throws JSONException
	{
		JSONObject obj = new JSONObject();

		Calendar calender = Calendar.getInstance();

		// The screen number tells the server which still-missing list to return.
		obj.put("screen_id", PARENT_SCREEN_NO);
		obj.put("user_id", Constants.USER_PROFILE.getEmployee_id());
		obj.put("imei_number", SplashScreen.CURRENT_IMEI);
		obj.put("uc_id", Constants.USER_PROFILE.getUC_number());

		// With no known location both coordinates are sent as empty strings, keeping the keys
		// present.
		if(DashBoardViewController.myLocation != null)
		{
			obj.put("latitude", DashBoardViewController.myLocation.getLatitude());
			obj.put("longitude", DashBoardViewController.myLocation.getLongitude());
		}else
		{
			obj.put("latitude", "");
			obj.put("longitude", "");
		}

		return obj.toString();
	}


	private void applyFontsandSize()

	{
		this.title.setTypeface(ApplicationState.Fonts.Lato_Reg);
		this.subTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
		this.subTitle2.setTypeface(ApplicationState.Fonts.Lato_Reg);

		this.bodyTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
		this.listCount.setTypeface(ApplicationState.Fonts.Lato_Reg);
		this.title.setTextSize(SplashScreen.minFontSizeHeading);
		this.subTitle.setTextSize(SplashScreen.minFontSizeHeading);
		this.subTitle2.setTextSize(SplashScreen.mediamfontSizeBody);

		this.bodyTitle.setTextSize(SplashScreen.mediamfontSizeBody);
		this.listCount.setTextSize(SplashScreen.minFontSizeHeading);

		this.subTitle.setTextColor(getResources().getColor(R.color.subTitle));
		this.subTitle2.setTextColor(getResources().getColor(R.color.userNameInSubTitle));
		this.bodyTitle.setTextColor(getResources().getColor(R.color.userNameInSubTitle));
		this.listCount.setTextColor(getResources().getColor(R.color.subTitle));
	}



	/**
	 * Opens the data source around the single delete and closes it right after, like the read and
	 * store helpers below.
	 */
	private void deleteNARefusalFromDB(String tableName)
	{
		unSentDataDS.open();

		unSentDataDS.deleteAllNA_RefusalChildren(tableName);

		unSentDataDS.close();
	}

	private ArrayList<NA_RefusalChildRec> getAllNARefusalFromDB(String tableName)
	{

        ArrayList<NA_RefusalChildRec> list = new ArrayList<>();

		unSentDataDS.open();

		list = unSentDataDS.getAllNA_RefusalChildren(tableName);

		unSentDataDS.close();

		return list;

	}

	/**
	 * Count stays -1 when saving throws, so the result is false both on a failed save and on zero
	 * saved rows.
	 */
	private boolean storeInDB(ArrayList<NA_RefusalChildRec> list, String tableName)
	{
		int count = -1;

		unSentDataDS.open();
		try {
			count = unSentDataDS.saveNA_RefusalRecords(list,0,tableName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		unSentDataDS.close();
		return count > 0 ? true : false;
	}

	/**
	 * An empty filter field matches every record, since contains("") is true; a non-empty one
	 * matches anywhere in the value, so day "2" keeps days "2", "12" and "21".
	 */
	private ArrayList<NA_RefusalChildRec> filterList(ArrayList<NA_RefusalChildRec> childrenList, String day, String teamNo, String area , String houseNo){

		ArrayList<NA_RefusalChildRec> tempList = new ArrayList<>();
		for (NA_RefusalChildRec childRec: childrenList)
		{
			if( childRec.getDay_number().toUpperCase().contains(day.toUpperCase()) &&
					childRec.getTeam_number().toUpperCase().contains(teamNo.toUpperCase()) &&
					childRec.getArea().toUpperCase().contains(area.toUpperCase()) &&
					childRec.getHouse_number().toUpperCase().contains(houseNo.toUpperCase())){
				tempList.add(childRec);
			}
		}
		return  tempList;
	}


	/**
	 * The OK button either asks the dashboard for a GPS fix when completed is true or closes this
	 * screen with the back animation.
	 */
	private void dialogBoxInUIthread(final String title, final String msg, final Context mContext, final boolean completed)
	{
		this.runOnUiThread(new Runnable()

		{
			public void run()
			{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(NotAvailableStillMissing.this);
				alertDialog.setTitle(title);
				alertDialog.setMessage(msg);
				alertDialog.setNeutralButton(getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener()

						{
							public void onClick(DialogInterface dialog, int which)
							{

								if(completed){
									DashBoardViewController.getGPSLocation();

								}else {

									NotAvailableStillMissing.this.finish();
									overridePendingTransition(R.anim.left_in, R.anim.right_out);
								}
							}
						});

				alertDialog.show();
			}
		});

	}

	/**
	 * Safe to call from any thread, as the dialog work is posted to the UI thread.
	 */
	public void showLoading()
	{

		this.runOnUiThread(new Runnable()

		{

			public void run()
			{
                // A fetch started while another still loads replaces its dialog, which would stay up.
                if (pDialogTh != null)
                    pDialogTh.dismiss();
                // Created cancelable, then setCancelable(false) stops the back key from dismissing
                // it while the fetch runs.
                pDialogTh = ProgressDialog.show(NotAvailableStillMissing.this, "", "Loading...", true, true);
                pDialogTh.setCancelable(false);

                // show already displays the dialog, so this branch only acts if it was not shown.
                if (!pDialogTh.isShowing())
                {
                    pDialogTh.show();
                }

			}

		});


	}

	/**
	 * Cancels the dialog on the UI thread; onPostExecute calls it after the list is rebuilt.
	 */
	public void hideLoading()
	{
		this.runOnUiThread(new Runnable()

		{
			public void run()
			{
                if (pDialogTh.isShowing())
                    pDialogTh.cancel();


			}
		});
	}

	/**
	 * Posts the request, swaps the local table on success, and reports 0 or 1 to onPostExecute,
	 * which redraws the list on the UI thread.
	 */
	private class getDataInBackground extends AsyncTask<Object, Integer, Integer>
	{
		/** The system calls this to perform work in a worker thread and
		 * delivers it the parameters given to AsyncTask.execute() */
		protected Integer doInBackground(Object... params)
		{

			postParameters = new ArrayList<NameValuePair>();
			try
			{
				// The first execute argument must be a List<NameValuePair>; anything else throws
				// here and takes the failure path.
				postParameters = (List<NameValuePair>) params[0];
				String response = Network.getInstance().executeHttpPost("https://polio-service.example/Api/Polio/saving_data", postParameters);

				// parse response into Json object
				Gson gson = new Gson();
				// An empty response makes Gson return null, so reading status throws and the catch
				// path reloads the stored table.
				nA_RefusalServerResponse = gson.fromJson(response, StillMissingNARefusalResponse.class);

				// The local table is replaced by every answer the server gives, an empty one too. On
				// any exception, both lists show what the table kept from the last fetch.
				if(nA_RefusalServerResponse.status)
				{
                    deleteNARefusalFromDB(TABLE_NAME);
					storeInDB(nA_RefusalServerResponse.getJson(),TABLE_NAME);
                    childrenListMain = getAllNARefusalFromDB(TABLE_NAME);
                    // Both lists hold the whole table here; onPostExecute filters
                    // childrenListFiltered again from childrenListMain.
                    childrenListFiltered = getAllNARefusalFromDB(TABLE_NAME);

					//saved in DB
				}
			}catch(Exception ex){ex.printStackTrace();
				// Only the full list is reloaded; the filtered list is derived from it in
				// onPostExecute.
				childrenListMain = getAllNARefusalFromDB(TABLE_NAME);
				return 1;
			}
			// 0 for a fetch the server answered, 1 for a failed one.
			return 0;
		}

		/** The system calls this to perform work in the UI thread and delivers
		 * the result from doInBackground() */
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);

		}

		/**
		 * Runs on the UI thread before the worker starts, so the dialog is up before the request
		 * is sent.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading();
		}

		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
            // The search still in the filter fields applies to the list fetched again.
            childrenListFiltered = filterList(childrenListMain,dayFilter.getText().toString(),teamNoFilter.getText().toString(),areaFilter.getText().toString(),houseNoFilter.getText().toString());
            listCount.setText(getResources().getString(R.string.count) + childrenListFiltered.size());

			adapter = new NA_Refusal_Still_MissingAdapter(NotAvailableStillMissing.this,R.layout.na_reclist, childrenListFiltered);
			listView1.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			// The dialog is hidden only after the adapter is replaced, so the old rows are never
			// shown unblocked.
			hideLoading();
			// A result of 1 adds a retry message on top of the stored rows already shown.
			if (result != 0)
				Toast.makeText(NotAvailableStillMissing.this, getResources().getString(R.string.try_again_ur), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {


	}
}
