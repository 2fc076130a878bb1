/*
 * Shows the still-missing children from door-locked houses and lets the user narrow the list by
 * day, team, area and house number. Each onResume builds a request from the user profile, the
 * launching screen number and the last known location. If the device is online, an AsyncTask posts
 * that request, replaces the local cache when the server reports success, and reloads both lists
 * from the database. Offline, the lists come straight from that cache. The full list feeds the
 * search filter, the filtered list feeds the adapter, and tapping a row opens its detail screen.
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

import com.VALLETIA.MSPC.Adaptars.DoorLocked_Still_MissingAdapter;
import com.VALLETIA.MSPC.CustomLibraries.DateAndTimeHelper;
import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.CustomLibraries.ProjectLibrary;
import com.VALLETIA.MSPC.Database.UnsentDataDataSource;
import com.VALLETIA.MSPC.Model.DoorLockedMissedChildrenRecModel;
import com.VALLETIA.MSPC.Model.StillMissingDoorLockedMainResponse;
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

public class DoorLockedStillMissingViewController  extends Activity implements View.OnClickListener{

    private TextView title, subTitle,subTitle2,bodyTitle,listCount;
    private Boolean isMySelf = true;
    private BaseAdapter adapter;
    private ListView listView1;
    private StillMissingDoorLockedMainResponse stillMissingDoorLockedServerResponse;
    private String PARENT_SCREEN_NO = "";
    private List<NameValuePair> postParameters;
    private String serverResponse = "";
    private UnsentRec record;
    private UnsentDataDataSource unSentDataDS;
    /**
     * houseListMain holds every cached record and is only the source for searches;
     * houseListFiltered is what the adapter shows and what row clicks index into.
     */
    private ArrayList<DoorLockedMissedChildrenRecModel>houseListFiltered,houseListMain;

    private EditText dayFilter,teamNoFilter,areaFilter,houseNoFilter;
    private Button searchBtn;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // featchUI must run before setTxt and applyFontsandSize, because both use the views it
        // looks up.
        setContentView(R.layout.still_missing_not_available);
        featchUI();
        setTxt();
        applyFontsandSize();


        // The adapter starts on an empty list, so the screen is blank until onResume loads data.
        adapter =  new DoorLocked_Still_MissingAdapter(this,R.layout.reclist,houseListFiltered);
        listView1.setAdapter(adapter);
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header
                if(position >0) {
                    Intent intent = new Intent(getApplicationContext(), HouseDetailStillMissingViewController.class);
                    // The header is row 0, so adapter rows are shifted by one; for example,
                    // tapping position 3 opens houseListFiltered.get(2).
                    intent.putExtra("rec", (Serializable) houseListFiltered.get(position-1));
                    intent.putExtra("screen_no", Constants.POST_DATA_FOR_STILL_MISSING_DOOR_LOCKED);
                    startActivity(intent);
                }
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Searching always filters houseListMain, so clearing every box brings back the
                // full list rather than narrowing the previous result further.
                houseListFiltered = new ArrayList<>();
                houseListFiltered = filterList(houseListMain,
                        dayFilter.getText().toString(),
                        teamNoFilter.getText().toString(),
                        areaFilter.getText().toString(),
                        houseNoFilter.getText().toString());
                listCount.setText(getResources().getString(R.string.count)+houseListFiltered.size());

                // A new adapter is built here because filterList returns a new list, and the old
                // adapter still points to the previous one.
                adapter =  new DoorLocked_Still_MissingAdapter(DoorLockedStillMissingViewController.this,R.layout.reclist,houseListFiltered);
                listView1.setAdapter(adapter);

            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    private void setTxt() {
        title.setText(getResources().getString(R.string.still_missed_children));
        subTitle.setText(getResources().getString(R.string.door_locked));
        subTitle2.setText(Constants.USER_PROFILE.getDesignation()+" Of UC "+Constants.USER_PROFILE.getUC_Name());
        bodyTitle.setText(getResources().getString(R.string.door_locked));
    }

    private void featchUI() {

        title = (TextView)findViewById(R.id.Title);
        subTitle = (TextView)findViewById(R.id.subTitle);
        listCount = (TextView)findViewById(R.id.listCount);
        subTitle2 = (TextView)findViewById(R.id.subTitle2);
        bodyTitle = (TextView)findViewById(R.id.bodyTitle);
        listView1 = (ListView)findViewById(R.id.listView1);

        dayFilter = (EditText) findViewById(R.id.dayFilter);
        teamNoFilter = (EditText) findViewById(R.id.teamNoFilter);
        areaFilter = (EditText) findViewById(R.id.areaFilter);
        houseNoFilter = (EditText) findViewById(R.id.houseNoFilter);
        searchBtn = (Button) findViewById(R.id.searchBtn);

        houseListFiltered = new ArrayList<>();
        houseListMain = new ArrayList<>();
        stillMissingDoorLockedServerResponse = new StillMissingDoorLockedMainResponse();
        record = new UnsentRec();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.door_closed_still_missing_list_header, listView1, false);
        listView1.addHeaderView(view, null, false);
        // getExtras() must be non-null, so the activity has to be started with a "screen_no"
        // extra; that value becomes screen_id in makeJSON.
        PARENT_SCREEN_NO = getIntent().getExtras().getString("screen_no");
        unSentDataDS = new UnsentDataDataSource(this);
    }

    /**
     * onResume calls this on every resume, so coming back from a detail screen fetches again and
     * resets both lists to the full cache, ignoring any search text still in the boxes.
     */
    private void getData() throws JSONException {
        this.record = dataCollection();
        if (Network.getInstance().isInternetConnected(this)) {
           // recForServer turns the record into the parameter list that doInBackground casts back
           // to List<NameValuePair>.
           new getDataInBackground().execute(ProjectLibrary.getInstance().recForServer(this.record));
        } else {
            // The cache is read twice, once for each list, so the search button can replace
            // houseListFiltered while houseListMain stays complete.
            houseListMain = getAllDoorLockedFromDB();
            houseListFiltered= getAllDoorLockedFromDB();
            listCount.setText(getResources().getString(R.string.count)+" "+houseListFiltered.size());


            adapter =  new DoorLocked_Still_MissingAdapter(this,R.layout.na_reclist,houseListFiltered);
            listView1.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * A record is kept only when all four fields contain their filter text as a case-insensitive
     * substring. An empty filter matches every record because contains("") is true. Example: a day
     * filter of "1" keeps day numbers "1", "10" and "21" but drops "2".
     */
    private ArrayList<DoorLockedMissedChildrenRecModel>filterList(ArrayList<DoorLockedMissedChildrenRecModel>houseList,
                                                                  String dayNoFilter,String teamNoFilter,String areaFilter,String houseNoFilter){

        ArrayList<DoorLockedMissedChildrenRecModel>filteredList = new ArrayList<>();
        for(DoorLockedMissedChildrenRecModel  it: houseList) {
            if(!it.getDay_number().toUpperCase().contains(dayNoFilter.toUpperCase())){continue;}
            if(!it.getTeam_number().toUpperCase().contains(teamNoFilter.toUpperCase())){continue;}
            if(!it.getArea().toUpperCase().contains(areaFilter.toUpperCase())){continue;}
            if(!it.getHouse_number().toUpperCase().contains(houseNoFilter.toUpperCase())){continue;}

            filteredList.add(it);
        }

        return  filteredList;

    }

    @Override
    protected void onResume(){
        super.onResume();
        Log.v("MSPC", "onResume Called ");

        try {
            // A JSONException while building the request is only printed, and nothing is loaded
            // for that resume.
            getData();
        } catch (JSONException e) {
            e.printStackTrace();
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

    private UnsentRec dataCollection() throws JSONException {

        Calendar calendar = Calendar.getInstance();
        UnsentRec record = new UnsentRec();
        record.images = new ArrayList<>();
        record.setUser_id(Constants.USER_PROFILE.getEmployee_id());
        record.setJson(makeJSON());
        // The timestamp is converted from milliseconds to whole seconds before formatting; for
        // example, 5,250 ms becomes 5 s. Both fields use the same calendar value, so they are
        // equal.
        record.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(calendar.getTimeInMillis() / 1000));
        record.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(calendar.getTimeInMillis() / 1000));
        return record;
    }
    private String makeJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("screen_id", PARENT_SCREEN_NO);
        jsonObject.put("user_id", Constants.USER_PROFILE.getEmployee_id());
        jsonObject.put("imei_number", SplashScreen.CURRENT_IMEI);
        jsonObject.put("uc_id", Constants.USER_PROFILE.getUC_number());
        // With no known location, latitude and longitude are sent as empty strings instead of
        // being left out, so the request always has both keys.
        if(DashBoardViewController.myLocation != null){
            jsonObject.put("latitude", DashBoardViewController.myLocation.getLatitude());
            jsonObject.put("longitude", DashBoardViewController.myLocation.getLongitude());
        } else {
            jsonObject.put("latitude", "");
            jsonObject.put("longitude", "");
        }

        return jsonObject.toString();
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
     * DB helpers open and close the data source around each single operation, so every call stands
     * alone and needs no open connection from the caller.
     */
    private void deleteDoorLockedFromDB() {
        unSentDataDS.open();
        unSentDataDS.deleteAllDoorLockedMissedChildren();
        unSentDataDS.close();
    }
    private ArrayList<DoorLockedMissedChildrenRecModel> getAllDoorLockedFromDB() {
        ArrayList<DoorLockedMissedChildrenRecModel> tempModel = new ArrayList<>();
        unSentDataDS.open();
        tempModel = unSentDataDS.getAllByDoorLockedMissedChildren();
        unSentDataDS.close();
        return tempModel;
    }

    /**
     * noOfStoredRecords stays -1 if saving throws, so the result is true only when at least one
     * record was saved; an empty server list or a JSON error both give false.
     */
    private boolean storeDoorLockedInDB(ArrayList<DoorLockedMissedChildrenRecModel> DoorLockedMissedChildrenRecords) {
        int noOfStoredRecords = -1;
        unSentDataDS.open();
        try {
            noOfStoredRecords = unSentDataDS.saveDoorLockedMissedChildrenRecords(DoorLockedMissedChildrenRecords, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        unSentDataDS.close();
        return (noOfStoredRecords > 0);
    }
    /**
     * The dialog is posted to the UI thread so it can be called from any thread. Pressing OK
     * either asks the dashboard for a GPS fix (completed) or closes this screen with the back
     * animation.
     */
    private void dialogBoxInUIthread(final String title, final String msg, final Context context, final boolean completed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(DoorLockedStillMissingViewController.this);
                alertDialog.setTitle(title);
                alertDialog.setMessage(msg);
                alertDialog.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (completed) {
                            DashBoardViewController.getGPSLocation();
                        } else {
                            finish();
                            overridePendingTransition(R.anim.left_in, R.anim.right_out);
                        }
                    }
                });
                alertDialog.show();
            }
        });
    }


    private ProgressDialog pDialogTh = null;
    public void showLoading() {
        runOnUiThread(new Runnable() {
            public void run() {
                // A fetch started while another still loads replaces its dialog, which would stay up.
                if (pDialogTh != null) {
                    pDialogTh.dismiss();
                }
                // ProgressDialog.show makes the dialog cancelable, and the next line turns that
                // off, so the user cannot dismiss it with back while a fetch runs.
                pDialogTh = ProgressDialog.show(DoorLockedStillMissingViewController.this, "",
                        "Loading...", true, true);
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
                // pDialogTh is expected to be set by showLoading first, which onPreExecute
                // guarantees for the fetch task.
                if (pDialogTh.isShowing()) {
                    pDialogTh.cancel();
                }
            }
        });
    }
    /**
     * The fetch task runs onPreExecute, then doInBackground off the UI thread, then onPostExecute.
     * Lists changed in the background are read in onPostExecute only after doInBackground returns.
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
            // The adapter is rebuilt on every result, including failures, because doInBackground
            // may have replaced the list objects.
            listCount.setText(getResources().getString(R.string.count)+houseListFiltered.size());
            adapter  = new DoorLocked_Still_MissingAdapter(DoorLockedStillMissingViewController.this,R.layout.na_reclist,houseListFiltered);
            listView1.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            hideLoading();
            // Only the failure code shows the toast. A server answer whose status is false returns
            // 0 and leaves the lists as they were, with no message.
            if (result != 0) {
                Toast.makeText(DoorLockedStillMissingViewController.this, getResources().getString(R.string.try_again_ur), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected Integer doInBackground(Object... params) {
            postParameters = new ArrayList<>();
            try {
                // The unchecked cast relies on getData passing the result of recForServer as the
                // only parameter.
                postParameters = (List<NameValuePair>) params[0];
                // The request goes through Network's blocking POST, which is why it runs inside
                // doInBackground. A missing or malformed response fails in Gson or at the status
                // check and falls into the catch below.
                String response = Network.getInstance().executeHttpPost("https://api.example/Api/Polio/saving_data", postParameters);
                Gson gson = new Gson();
                stillMissingDoorLockedServerResponse = gson.fromJson(response, StillMissingDoorLockedMainResponse.class);
                // replace the locally stored records by every answer of the server, an empty one too
                if(stillMissingDoorLockedServerResponse.status) {
                    // The old rows are deleted before the new ones are saved, so the cache holds
                    // only the latest server result.
                    deleteDoorLockedFromDB();
                    // The boolean result is not checked, so a failed save simply leaves the cache
                    // empty, and both reloads below then return no rows.
                    storeDoorLockedInDB(stillMissingDoorLockedServerResponse.getJson());
                    houseListMain = getAllDoorLockedFromDB();
                    houseListFiltered= getAllDoorLockedFromDB();
                }
        } catch (Exception e) {
                // On any failure the lists show the records kept from the last fetch, as offline,
                // and onPostExecute tells the user.
                e.printStackTrace();
                // The cache is reloaded here because it holds the last successful fetch; deleted
                // rows are not restored if the failure happened between deleting and saving.
                houseListMain = getAllDoorLockedFromDB();
                houseListFiltered= getAllDoorLockedFromDB();
                return 1;
            }

            // 0 for a fetch the server answered, 1 for a failed one; onPostExecute reads the lists
            // from the activity fields.
            return 0;
        }
    }

}
