/*
 * An Android Activity that collects one form: switch answers, counted and typed numbers, a micro
 * plan choice and at most one meeting photo. On submit it turns the form into an UnsentRec, which
 * holds JSON text with location and timestamps plus the photo. If the device is online, the record
 * is first converted to name-value pairs, and either form is handed to StoreUnsentData with a true
 * or false flag. The photo from the camera result is kept in meetingImagesList, the same list the
 * horizontal adapter shows and that dataCollection and makeJSON read at submit time. A submit only
 * goes ahead while DashBoardViewController.myLocation holds a fix.
 */
package com.VALLETIA.MSPC.ViewControllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.VALLETIA.MSPC.Adaptars.HorizantalListAdaptar;
import com.VALLETIA.MSPC.CustomLibraries.DateAndTimeHelper;
import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.CustomLibraries.ProjectLibrary;
import com.VALLETIA.MSPC.CustomLibraries.UIHelper;
import com.VALLETIA.MSPC.Database.UnsentDataDataSource;
import com.VALLETIA.MSPC.Model.ImagesDetail;
import com.VALLETIA.MSPC.Model.ServerResponse;
import com.VALLETIA.MSPC.Model.UnsentRec;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.Utils.ApplicationState;
import com.VALLETIA.MSPC.Utils.StoreUnsentData;
import com.devsmart.android.ui.HorizontalListView;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SupervisionOfFixTeamViewController extends Activity implements View.OnClickListener{

    private TextView title, subTitle, subTitle2, bodyTitle , uploadImgTxt, camText1;
    private HorizontalListView listview;
    private Button SyncBtn, submitBtn;
    private BaseAdapter adapter;
    /**
     * Backing list for the horizontal image adapter, and the source of the images and
     * meeting_image_count on submit; onActivityResult keeps it at zero or one entry.
     */
    private ArrayList<ImagesDetail> meetingImagesList;

    private TextView microPlan,textView1,textView2,textView3,textView4,textView5,textView6;
    private EditText row1ET;

    private ToggleButton toggleButton0,toggleButton1,toggleButton2,toggleButton3,toggleButton4;

    private TextView textView7,textView8;
    private EditText row7ET, row8ET;


    private ArrayList<String> mSelectedItems;

    private AlertDialog.Builder builder;
    private ServerResponse serverResponse;

    public static Bitmap attendanceImage;
    private UnsentDataDataSource unSentDataDS;
    private UnsentRec record;
    /**
     * Sent as screen_id in the JSON and embedded in each photo's id.
     */
    private String SCREEN_NO="10";
    /**
     * Created by showLoading and read by hideLoading, so hideLoading relies on showLoading having
     * run first.
     */
    private ProgressDialog pDialogTh = null;
    public static String  deviceid;
    private AlertDialog.Builder singlechoicedialog;

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supervision_of_fix_team);
        // Views must be found first because setTxt, applyFontsandSize and the adapter below all
        // dereference these fields.
        featchUI();
        // Must precede the adapter creation, which is handed meetingImagesList; a null list there
        // would break the adapter.
        initilization();
        setTxt();
        synchSpinner();

        applyFontsandSize();

        /** Assign listview with adapater **/
        adapter = new HorizantalListAdaptar(this, meetingImagesList);
        listview.setAdapter(adapter);



        SyncBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Without a GPS fix nothing is submitted; the alert is shown with
                    // completed=true, so its OK button asks DashBoardViewController for a location
                    // again and keeps this screen open.
                    if(DashBoardViewController.myLocation != null) {
                        gotoSubmit();
                    } else {
                        dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.gps_location_mas), getApplicationContext(), true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }



    /**
     * Sets the header texts
     */
    private void setTxt() {
        title.setText(getResources().getString(R.string.intra_campaign));
        subTitle.setText(getResources().getString(R.string.fix_transit_roaming_teams));
        // Shows the logged-in user's designation followed by " USER", e.g. a designation of "AI"
        // shows "AI USER".
        subTitle2.setText(Constants.USER_PROFILE.getDesignation()+" USER");
        bodyTitle.setText(getResources().getString(R.string.meetings_and_events));
    }




    /**
     * findViewById all ui fields 
     */
    private void featchUI() {
        toggleButton0 = (ToggleButton)findViewById(R.id.toggleButton0);
        toggleButton1 = (ToggleButton)findViewById(R.id.toggleButton1);
        toggleButton2 = (ToggleButton)findViewById(R.id.toggleButton2);
        toggleButton3 = (ToggleButton)findViewById(R.id.toggleButton3);
        toggleButton4 = (ToggleButton)findViewById(R.id.toggleButton4);
        microPlan = (TextView)findViewById(R.id.microPlan);

        listview = (HorizontalListView)findViewById(R.id.listOfMeetingImages);
        title = (TextView)findViewById(R.id.Title);
        subTitle = (TextView)findViewById(R.id.subTitle);
        subTitle2 = (TextView)findViewById(R.id.subTitle2);
        bodyTitle = (TextView)findViewById(R.id.bodyTitle);
        SyncBtn = (Button)findViewById(R.id.SyncBtn);
        submitBtn = (Button)findViewById(R.id.submitBtn);
        row1ET = (EditText)findViewById(R.id.spinner1);

        row7ET =(EditText)findViewById(R.id.row7ET);
        row8ET =(EditText)findViewById(R.id.row8ET);

        textView1 = (TextView)findViewById(R.id.textView1);
        textView2 = (TextView)findViewById(R.id.textView2);
        textView3 = (TextView)findViewById(R.id.textView3);
        textView4 = (TextView)findViewById(R.id.textView4);
        textView5 = (TextView)findViewById(R.id.textView5);
        textView6 = (TextView)findViewById(R.id.textView6);
        textView7 = (TextView)findViewById(R.id.textView7);
        textView8 = (TextView)findViewById(R.id.textView8);

        camText1 = (TextView)findViewById(R.id.camText1);
        uploadImgTxt = (TextView)findViewById(R.id.uploadImgTxt);

        // For users with the DESIG_AI designation the vials-used field (sent as
        // number_of_vials_used) accepts at most 4 characters.
        if(Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_AI)){
            row8ET.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(4)});
        }

    }

    /**
     * Initilization
     */
    private void initilization(){
        unSentDataDS = new UnsentDataDataSource(this);
        record = new UnsentRec();
        builder = new AlertDialog.Builder(this);
        meetingImagesList = new ArrayList<ImagesDetail>();
        serverResponse = new ServerResponse();
    }

    /**
     * get called on touch of up button
     */
    public void increment(View v){
        // The up button is identified by its view tag "1". An empty field counts as 0, so empty
        // becomes "1" and "4" becomes "5"; the text is parsed with Integer.parseInt.
        String tag = (String) v.getTag();
        if(tag.equals("1"))
        {
            int count = 0;
            if(row7ET.length() == 0 ) count = 0;
            else count = Integer.parseInt(row7ET.getText().toString());
            row7ET.setText(""+(++count));
        }
    }

    /**
     * get called on touch of down button
     * @param v
     */
    public void decrement(View v){

        String tag = (String) v.getTag();
        // The down button carries tag "2". The count never goes below zero: "3" becomes "2", while
        // "0" or an empty field is left unchanged.
        if(tag.equals("2"))
        {
            int count = 0;
            if(row7ET.length() == 0 ) count = 0;
            else count = Integer.parseInt(row7ET.getText().toString());
            if(count>0)
                row7ET.setText(""+(--count));
        }
    }

    /**
     * Builds and shows the alert on the UI thread, so it can be called from any thread. The
     * completed flag picks the OK action: true requests a GPS location and stays on this screen,
     * while false closes it with the slide-out animation.
     */
    private void dialogBoxInUIthread(final String title, final String msg, Context context, final boolean completed) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(SupervisionOfFixTeamViewController.this);

                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(completed) DashBoardViewController.getGPSLocation();
                        else {
                            SupervisionOfFixTeamViewController.this.finish();
                            SupervisionOfFixTeamViewController.this.overridePendingTransition(R.anim.left_in, R.anim.right_out); 
                        }
                    }
                });
                builder.show();
            }
        });
    }


    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.v("MSPC", "onResume Called ");
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.v("MSPC", "onStop Called ");
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // The default back handling already finishes the Activity; the finish and
        // overridePendingTransition below apply the left-in/right-out animation.
        super.onBackPressed();  
        Log.v("MSPC", "onBackPressed ");

        SupervisionOfFixTeamViewController.this.finish();
        SupervisionOfFixTeamViewController.this.overridePendingTransition(R.anim.left_in, R.anim.right_out); 
    }


    public void picForMeeting(View v){

        // Request code 1 marks a meeting photo; onActivityResult stores an image only for this
        // code.
        startActivityForResult(UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH, this), 1);
    }
    public void picForAttendance(View v){
        startActivityForResult(UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH, this), 2);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        ImagesDetail imageObject = new ImagesDetail();

        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed capture leaves the image list unchanged. On success the photo is
        // read back from TEMP_IMG_PATH, rotated, compressed with the 171 and 302 arguments, and
        // Base64-encoded.
        if (resultCode == Activity.RESULT_OK) {

            Bitmap yourSelectedImage = BitmapFactory.decodeFile(Constants.TEMP_IMG_PATH.toString());

            Bitmap finalBitmap = UIHelper.getInstance().rotateImageByfindingAngle(yourSelectedImage, Constants.TEMP_IMG_PATH);

            Bitmap resized = UIHelper.getInstance().compressBitmap(getResources(), finalBitmap, 171, 302);

            // The id is built from the employee id and screen number, e.g. employee "E5" gives
            // "E5_10_01"; every meeting photo from the same user gets this same id.
            imageObject.setId(Constants.USER_PROFILE.getEmployee_id()+"_"+SCREEN_NO+"_01");
            imageObject.setUser_id(Constants.USER_PROFILE.getEmployee_id());
            imageObject.setImageEncodedBase64(UIHelper.getInstance().encodeTobase64(resized));
            if(requestCode==1){
                // Removing the old entry before adding keeps at most one meeting photo, so a
                // retake replaces the previous one. notifyDataSetChanged then redraws the strip.
                if(meetingImagesList.size()>0)   meetingImagesList.remove(0);
                meetingImagesList.add(imageObject);
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Flattens a record into a "json" field followed by one field per image, named by position:
     * with two images the result is json, image_0, image_1.
     */
    private ArrayList<NameValuePair> recForServer(UnsentRec rec) throws JSONException{

        ArrayList<NameValuePair> recordToServer = new ArrayList<NameValuePair>();

        recordToServer.add(new BasicNameValuePair("json",rec.getJson()));

        int count =0;
        for(ImagesDetail image : rec.getImages()){
            recordToServer.add(new BasicNameValuePair("image_"+count,image.getImageEncodedBase64()));
            count ++;
        }
        return recordToServer;
    }

    /**
     * get called on submit button
     * @throws JSONException
     */
    private void gotoSubmit() throws JSONException{

        // Snapshots the current form and photo into a fresh record, replacing the one made in
        // initilization.
        record =dataCollection();


        // Online, the record is converted to name-value pairs first; offline, the UnsentRec itself
        // is passed. The boolean beside it tells StoreUnsentData which of the two it received.
        if(Network.getInstance().isInternetConnected(this)){ /** Ifinternet connection **/
            new StoreUnsentData(this).execute(ProjectLibrary.getInstance().recForServer(record),true);
        }else{
            /** Store unsent record **/
            new StoreUnsentData(this).execute(record,false);
        }
    }


    private void synchSpinner(){
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, Constants.NUMBERS);
    }   

    private UnsentRec dataCollection() throws JSONException{
        // Both timestamps are taken from this one Calendar, so date_created and date_modify always
        // match. The milliseconds are divided by 1000 before formatting, so sub-second parts are
        // dropped.
        Calendar c = Calendar.getInstance();
        UnsentRec rec = new UnsentRec();
        rec.images = new ArrayList<ImagesDetail>();
        rec.setUser_id(Constants.USER_PROFILE.getEmployee_id());

        /** Make json **/
        rec.setJson(makeJSON());
        rec.setDate_created (DateAndTimeHelper.getInstance().formattedDateTime((c.getTimeInMillis())/1000));
        rec.setDate_modify (DateAndTimeHelper.getInstance().formattedDateTime((c.getTimeInMillis())/1000));

        // The record gets its own list holding the same ImagesDetail objects, so later changes to
        // meetingImagesList do not change the record's list.
        if(meetingImagesList.size()>0){
            for(ImagesDetail image: meetingImagesList){
                rec.images.add(image);
            }
        }


        return rec;
    }


    /**
     * builds the json payload from the form fields
     * @return
     * @throws JSONException
     */
    private String makeJSON() throws JSONException{

        // Switches are stored as JSON booleans, while text fields are stored as the raw strings
        // shown. An empty field is sent as "" rather than 0, and no number is parsed here.
        JSONObject jsonObj =  new JSONObject();
        Calendar c = Calendar.getInstance();


        jsonObj.put("screen_id", SCREEN_NO);
        jsonObj.put("imei_number", SplashScreen.CURRENT_IMEI);
        jsonObj.put("user_id", Constants.USER_PROFILE.getEmployee_id());

        // The day and area come from the static selections in Constants, so they reflect whatever
        // was selected before this screen opened.
        jsonObj.put("day", Constants.SELECTED_DAY);

        jsonObj.put("area", Constants.SELECTED_AREA);

        jsonObj.put("number_of_households", row1ET.getText().toString());

        jsonObj.put("site_functional", toggleButton0.isChecked());

        jsonObj.put("site_identifiable", toggleButton1.isChecked());

        jsonObj.put("opv_vials_kept_dry", toggleButton2.isChecked());

        jsonObj.put("staff_attended_training", toggleButton3.isChecked());

        // Holds "N/A", "Yes" or "No" once a choice is made in gotoMicroPlanSelector; before any
        // choice it is whatever text the layout gives the view.
        jsonObj.put("micro_plan_available", microPlan.getText().toString());

        jsonObj.put("children_vaccinated", row7ET.getText().toString());

        jsonObj.put("number_of_vials_used", row8ET.getText().toString());

        jsonObj.put("Valid_VVM", toggleButton4.isChecked());

        // This is 0 or 1, because onActivityResult never keeps more than one meeting photo.
        jsonObj.put("meeting_image_count", meetingImagesList.size());


        /** Location **/
        if(DashBoardViewController.myLocation !=null){
            jsonObj.put("latitude", DashBoardViewController.myLocation.getLatitude());
            jsonObj.put("longitude", DashBoardViewController.myLocation.getLongitude());
        } else {
            jsonObj.put("latitude", "");
            jsonObj.put("longitude", "");
        }

        // A second Calendar is used here, so these times can differ slightly from the record-level
        // dates set in dataCollection.
        jsonObj.put("date_created", DateAndTimeHelper.getInstance().formattedDateTime((c.getTimeInMillis())/1000));
        jsonObj.put("date_modify", DateAndTimeHelper.getInstance().formattedDateTime((c.getTimeInMillis())/1000));

        return jsonObj.toString();
    }

    public void showLoading() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The last true in show makes the dialog cancelable, but setCancelable(false) then
                // overrides it, so back cannot dismiss it; only hideLoading closes it.
                pDialogTh = ProgressDialog.show(SupervisionOfFixTeamViewController.this, "", "Loading...", true, true);
                pDialogTh.setCancelable(false);
                if (!pDialogTh.isShowing()) {
                    pDialogTh.show();
                }


            }
        });

    }




    public void hideLoading() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Runs on the UI thread, so a background task can call it; it only cancels a
                // dialog that is still showing.
                if (pDialogTh.isShowing()) {
                    pDialogTh.cancel();
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
    }

    /**
     * Reads the view fields, so it must run after featchUI; the font and sizes come from values
     * set up in ApplicationState and SplashScreen.
     */
    private void applyFontsandSize(){


        title.setTypeface(ApplicationState.Fonts.Lato_Reg);
        subTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
        subTitle2.setTypeface(ApplicationState.Fonts.Lato_Reg);
        bodyTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
        uploadImgTxt.setTypeface(ApplicationState.Fonts.Lato_Reg);
        camText1.setTypeface(ApplicationState.Fonts.Lato_Reg);

        textView1.setTypeface(ApplicationState.Fonts.Lato_Reg);
        textView2.setTypeface(ApplicationState.Fonts.Lato_Reg);
        textView3.setTypeface(ApplicationState.Fonts.Lato_Reg);
        textView4.setTypeface(ApplicationState.Fonts.Lato_Reg);
        textView5.setTypeface(ApplicationState.Fonts.Lato_Reg);
        textView6.setTypeface(ApplicationState.Fonts.Lato_Reg);
        textView7.setTypeface(ApplicationState.Fonts.Lato_Reg);
        textView8.setTypeface(ApplicationState.Fonts.Lato_Reg);

        title.setTextSize(SplashScreen.minFontSizeHeading);
        subTitle.setTextSize(SplashScreen.minFontSizeHeading);
        subTitle2.setTextSize(SplashScreen.mediamfontSizeBody);
        bodyTitle.setTextSize(SplashScreen.mediamfontSizeBody);
        uploadImgTxt.setTextSize(SplashScreen.mediamfontSizeBody);


        textView1.setTextSize(SplashScreen.maxFontSizeBody);
        textView2.setTextSize(SplashScreen.maxFontSizeBody);
        textView3.setTextSize(SplashScreen.maxFontSizeBody);
        textView4.setTextSize(SplashScreen.maxFontSizeBody);
        textView5.setTextSize(SplashScreen.maxFontSizeBody);
        textView6.setTextSize(SplashScreen.maxFontSizeBody);
        textView7.setTextSize(SplashScreen.maxFontSizeBody);
        textView8.setTextSize(SplashScreen.maxFontSizeBody);
        camText1.setTextSize(SplashScreen.maxFontSizeBody);

        subTitle.setTextColor(getResources().getColor(R.color.subTitle));
        subTitle2.setTextColor(getResources().getColor(R.color.userNameInSubTitle));
        bodyTitle.setTextColor(getResources().getColor(R.color.userNameInSubTitle));
        uploadImgTxt.setTextColor(getResources().getColor(R.color.userNameInSubTitle));

        camText1.setTextColor(getResources().getColor(R.color.btnTxtColor));
        /** Body txts  **/
        textView1.setTextColor(getResources().getColor(R.color.bodyTxt));
        textView2.setTextColor(getResources().getColor(R.color.bodyTxt));
        textView3.setTextColor(getResources().getColor(R.color.bodyTxt));
        textView4.setTextColor(getResources().getColor(R.color.bodyTxt));
        textView5.setTextColor(getResources().getColor(R.color.bodyTxt));
        textView6.setTextColor(getResources().getColor(R.color.bodyTxt));
        textView7.setTextColor(getResources().getColor(R.color.bodyTxt));
        textView8.setTextColor(getResources().getColor(R.color.bodyTxt));


    }


    /**
     * shows the micro plan choices
     * @param v
     */
    public void gotoMicroPlanSelector(View v){

        // The chosen string is written into microPlan and later sent as micro_plan_available.
        final String[] micro_planList = {"N/A", "Yes" , "No"};

        popUpforList(microPlan, micro_planList, getResources().getString(R.string.micro_plan_available));
    }





    /**
     * Passing -1 to setSingleChoiceItems preselects nothing. A tap copies list[which] into target
     * and cancels the dialog at once, so one tap both picks and closes. A new builder replaces the
     * field on every call.
     */
    private void popUpforList(final TextView target ,final String[] list, String title) {
        singlechoicedialog = new AlertDialog.Builder(SupervisionOfFixTeamViewController.this);
        singlechoicedialog.setTitle(title);
        singlechoicedialog.setSingleChoiceItems(list,-1,
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                target.setText(list[which]);
                Log.v("MSPC", "Selected Item from List"+list[which]);
                dialog.cancel();
            }
        });
        singlechoicedialog.create().show();
    }


}
