/*
 * Screen that shows one child's vaccination record and lets the user correct and resend it.
 * onCreate reads a ChildDetail and the parent screen number from the Intent, then fills the four
 * status toggles, the name and the remarks in either editable or read-only mode. Toggle listeners
 * keep the statuses consistent with each other, and childrenPic with onActivityResult attach an
 * optional new photo. Submit needs DashBoardViewController.myLocation. It builds an UnsentRec with
 * dataCollection (JSON from makeJSON plus the image record) and hands it to StoreUnsentData
 * through gotoSubmit.
 */
package com.VALLETIA.MSPC.ViewControllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.VALLETIA.MSPC.CustomLibraries.DateAndTimeHelper;
import com.VALLETIA.MSPC.CustomLibraries.MyVolley;
import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.CustomLibraries.ProjectLibrary;
import com.VALLETIA.MSPC.CustomLibraries.UIHelper;
import com.VALLETIA.MSPC.Model.ChildDetail;
import com.VALLETIA.MSPC.Model.ImagesDetail;
import com.VALLETIA.MSPC.Model.UnsentRec;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.Utils.ApplicationState;
import com.VALLETIA.MSPC.Utils.StoreUnsentData;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ChildrenDetailViewController_ extends Activity {

    /**
     * Four linked statuses: zeroDose implies vaccinated, refuse implies notAvailable, and the
     * vaccinated pair excludes the not-available pair. The click listeners in onCreate keep these
     * rules.
     */
    private ToggleButton vaccinated, zeroDose, notAvailable, refuse;
    private Button SyncBtn, submitBtn ;
    private RelativeLayout childImageBtnRL ;
    private ChildDetail childRec ;
    private EditText ETName, ETRemarks ;
    /**
     * SCREEN_NO is sent as screen_id in every JSON payload; PARENT_SCREEN_NO comes from the Intent
     * and selects the header text and the edit mode.
     */
    private String SCREEN_NO = "17", PARENT_SCREEN_NO ;
    private TextView title, subTitle, subTitle2, bodyTitle, nameET, remaksET;
    private ImageView childImageView ;
    /**
     * Created empty in featchUI and only filled by onActivityResult, so dataCollection attaches it
     * whether or not a photo was taken.
     */
    private ImagesDetail imageDetailRec ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.child_detail);

        // featchUI must run first: applyFontsandSize, the load methods and the listeners all
        // dereference the view fields it sets.
        featchUI();
        applyFontsandSize();

        // Expects the extras "rec" (a serialized ChildDetail) and "screen_no" (a numeric string);
        // Integer.parseInt throws on any non-numeric value.
        childRec = (ChildDetail) getIntent().getSerializableExtra("rec");
        PARENT_SCREEN_NO = getIntent().getExtras().getString("screen_no") ;

        // Opened from screens 16 or 18 the record is editable, otherwise read-only
        if(Integer.parseInt(PARENT_SCREEN_NO) == 16 || Integer.parseInt(PARENT_SCREEN_NO) == 18) {
            // 18 shows the refusal header and 16 the not-available header; any other number falls
            // to the zero-dose header with a read-only record.
            if(Integer.parseInt(PARENT_SCREEN_NO) == 18){
                setTxtforRefusalText();
            }
            else{
                setTxtforNAText();
            }
            loadDataToEdit(childRec);
        }
        else {
            setTxtforZeroText();
            loadData(childRec);
        }

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Without a location fix nothing is built; the dialog is shown with
                    // completed=true, so its OK button asks for GPS again and the screen stays
                    // open.
                    if (DashBoardViewController.myLocation != null) {
                        // A JSONException from dataCollection is only printed, so the record is
                        // neither sent nor queued.
                        UnsentRec rec = dataCollection() ;
                        if ( checkVelidation(rec) )
                            gotoSubmit(rec);
                    }
                    else{
                        dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.gps_location_mas), getApplicationContext(), true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Unchecking vaccinated also clears zeroDose, because a zero dose cannot stand without
        // vaccination.
        vaccinated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(vaccinated.isChecked()){
                    notAvailable.setChecked(false);
                    refuse.setChecked(false);
                }
                else{
                    zeroDose.setChecked(false);
                }
            }
        });

        // Checking zero dose forces vaccinated on and clears both not-available statuses.
        // Unchecking it changes nothing else.
        zeroDose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(zeroDose.isChecked()){
                    vaccinated.setChecked(true);
                    notAvailable.setChecked(false);
                    refuse.setChecked(false);
                }
            }
        });

        // Unchecking not-available also clears refuse, because refusal is a kind of not-available
        // here.
        notAvailable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(notAvailable.isChecked()){
                    vaccinated.setChecked(false);
                    zeroDose.setChecked(false);
                    refuse.setChecked(false);
                }
                else{
                    refuse.setChecked(false);
                }
            }
        });

        // Example: with vaccinated and zeroDose on, tapping refuse leaves refuse and notAvailable
        // on and the other two off.
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(refuse.isChecked()){
                    vaccinated.setChecked(false);
                    zeroDose.setChecked(false);
                    notAvailable.setChecked(true);
                }
            }
        });



    }

    /**
     * Read-only view. Each flag turns a toggle on only when it equals "1", and every flag getter
     * must return non-null or equals throws. All inputs are then disabled, and the submit, sync
     * and photo controls are hidden.
     */
    private void loadData(ChildDetail rec){
        if (rec.getVaccinated().equals("1")) {
            vaccinated.setChecked(true);
        }
        if (rec.getZero_dose().equals("1")) {
            zeroDose.setChecked(true);
        }
        if (rec.getNot_available().equals("1")) {
            notAvailable.setChecked(true);
        }
        if (rec.getRefuse().equals("1")){
            refuse.setChecked(true);
        }
        ETName.setText(rec.getChild_name());
        ETRemarks.setText(rec.getRemarks());
        ETName.setEnabled(false);
        ETRemarks.setEnabled(false);
        refuse.setEnabled(false);
        notAvailable.setEnabled(false);
        zeroDose.setEnabled(false);
        vaccinated.setEnabled(false);
        submitBtn.setVisibility(View.GONE);
        SyncBtn.setVisibility(View.GONE);
        childImageBtnRL.setVisibility(View.GONE);

        // Volley shows no_image while the picture URL loads and error_image if loading fails.
        MyVolley.getImageLoader().get(rec.getChild_picture(), ImageLoader.getImageListener(childImageView,
                R.drawable.no_image, R.drawable.error_image));
    }

    /**
     * Editable view: same loading as loadData, but toggles, fields, submit and the photo button
     * stay usable; only the sync button is hidden.
     */
    private void loadDataToEdit(ChildDetail rec){
        if (rec.getVaccinated().equals("1")) {
            vaccinated.setChecked(true);
        }
        if (rec.getZero_dose().equals("1")) {
            zeroDose.setChecked(true);
        }
        if (rec.getNot_available().equals("1")) {
            notAvailable.setChecked(true);
        }
        if (rec.getRefuse().equals("1")){
            refuse.setChecked(true);
        }
        ETName.setText(rec.getChild_name());
        ETRemarks.setText(rec.getRemarks());
        ETName.setEnabled(true);
        ETRemarks.setEnabled(true);
        SyncBtn.setVisibility(View.GONE);

        MyVolley.getImageLoader().get(rec.getChild_picture(), ImageLoader.getImageListener(childImageView,
                R.drawable.no_image, R.drawable.error_image));
    }

    private void setTxtforZeroText() {
        title.setText(getResources().getString(R.string.post_campaign));
        subTitle.setText(getResources().getString(R.string.zero_dous)) ;
        // Second line reads the logged-in profile's designation and UC number, joined as
        // "<designation> Of UC <number>".
        subTitle2.setText(Constants.USER_PROFILE.getDesignation() + " Of UC " + Constants.USER_PROFILE.getUC_number());
        bodyTitle.setText(getResources().getString(R.string.zero_dous_txt_ur));
    }

    private void setTxtforNAText() {
        title.setText(getResources().getString(R.string.post_campaign));
        subTitle.setText(getResources().getString(R.string.not_available_txt)) ;
        subTitle2.setText(Constants.USER_PROFILE.getDesignation() + " Of UC " + Constants.USER_PROFILE.getUC_number());
        bodyTitle.setText(getResources().getString(R.string.not_available_ur));
    }

    private void setTxtforRefusalText() {
        title.setText(getResources().getString(R.string.post_campaign));
        subTitle.setText(getResources().getString(R.string.refusal_text)) ;
        subTitle2.setText(Constants.USER_PROFILE.getDesignation() + " Of UC " + Constants.USER_PROFILE.getUC_number());
        bodyTitle.setText(getResources().getString(R.string.refusal_ur));
    }

    private void featchUI() {
        vaccinated = (ToggleButton) findViewById(R.id.toggleButton1);
        zeroDose = (ToggleButton) findViewById(R.id.toggleButton1_1);
        notAvailable = (ToggleButton) findViewById(R.id.toggleButton2);
        refuse = (ToggleButton) findViewById(R.id.toggleButton3);
        title = (TextView) findViewById(R.id.Title);
        subTitle = (TextView) findViewById(R.id.subTitle);
        subTitle2 = (TextView) findViewById(R.id.subTitle2);
        bodyTitle = (TextView) findViewById(R.id.bodyTitle);
        childImageView = (ImageView) findViewById(R.id.childImageView);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        SyncBtn = (Button) findViewById(R.id.SyncBtn);
        childImageBtnRL = (RelativeLayout) findViewById(R.id.childImageBtnRL);
        ETName = (EditText) findViewById(R.id.ETName);
        ETRemarks = (EditText) findViewById(R.id.ETRemarks);
        imageDetailRec = new ImagesDetail() ;

    }

    /**
     * Takes a View so it can serve as a click handler. Launches the intent from UIHelper that
     * stores its output at TEMP_IMG_PATH, with request code 6, which onActivityResult checks.
     */
    public void childrenPic(View view) {
        startActivityForResult(UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH, this), 6);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Calendar calendar = Calendar.getInstance();
        // Any RESULT_OK decodes, rotates and compresses the temp file and fills the image record,
        // whatever the request code; only code 6 also updates the preview.
        if (resultCode == RESULT_OK) {
            Bitmap childBitmap1 = BitmapFactory.decodeFile(Constants.TEMP_IMG_PATH.toString());
            childBitmap1 = UIHelper.getInstance().rotateImageByfindingAngle(childBitmap1, Constants.TEMP_IMG_PATH);
            Bitmap childBitmap = UIHelper.getInstance().compressBitmap(getResources(), childBitmap1, 171, 302);
            imageDetailRec.setUser_id(Constants.USER_PROFILE.getEmployee_id()); ;
            imageDetailRec.setImageEncodedBase64(UIHelper.getInstance().encodeTobase64(childBitmap)); ;
            // Times are passed in whole seconds: 5,250 ms becomes 5 after the integer division.
            imageDetailRec.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(calendar.getTimeInMillis() / 1000));;
            imageDetailRec.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(calendar.getTimeInMillis() / 1000));;
            // makeJSON never reads the picture, so the photo reaches the server only through the
            // images list built in dataCollection.
            childRec.setChild_picture(UIHelper.getInstance().encodeTobase64(childBitmap));

            if (requestCode == 6) {
                childImageView.setImageBitmap(childBitmap);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v("MSPC", "onResume Called ");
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
        // overridePendingTransition after finish makes the exit slide with left_in/right_out
        // instead of the default animation.
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);

    }

    /**
     * Needs featchUI to have run; the sizes come from values held by SplashScreen.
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
        subTitle2.setTextColor(getResources().getColor(R.color.userNameInSubTitle));;
        bodyTitle.setTextColor(getResources().getColor(R.color.userNameInSubTitle));;
    }

    /**
     * Statuses and remarks come from the on-screen widgets, while child_name, c_ID and
     * vaccinator_fk come from the record. Edits to the name field are therefore not part of the
     * payload.
     */
    private String makeJSON(ChildDetail rec){
        JSONObject job = new JSONObject();
        try {
            job.put("screen_id",SCREEN_NO);
            job.put("imei_number",SplashScreen.CURRENT_IMEI);
            job.put("user_id",Constants.USER_PROFILE.getEmployee_id());

            job.put("c_ID",rec.getVaccinatorChilderenID());
            job.put("vaccinator_fk",rec.getVaccinator_fk());

            job.put("child_name",rec.getChild_name());
            job.put("vaccinated",vaccinated.isChecked());
            job.put("not_available",notAvailable.isChecked());
            job.put("refuse",refuse.isChecked());
            job.put("remarks",ETRemarks.getText().toString());
            job.put("zero_dose",zeroDose.isChecked());
            // Without a fix, latitude and longitude are sent as empty strings rather than omitted.
            if(DashBoardViewController.myLocation != null) {
                job.put("latitude",DashBoardViewController.myLocation.getLatitude());
                job.put("longitude",DashBoardViewController.myLocation.getLongitude());
            }
            else{
                job.put("latitude","");
                job.put("longitude","");
            }
        }catch (JSONException e1) {
            e1.printStackTrace();
        }
        return job.toString() ;
    }

    /**
     * Posts to the UI thread so it can be called from any thread. completed=true makes OK request
     * GPS again and keep the screen; false makes OK close it with the slide animation.
     */
    private void dialogBoxInUIthread(final String title, final String msg, final Context context, final boolean completed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialogIs = new AlertDialog.Builder(ChildrenDetailViewController_.this);
                dialogIs.setTitle(title);
                dialogIs.setMessage(msg);
                dialogIs.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if(completed){
                            DashBoardViewController.getGPSLocation();
                        }
                        else{
                            finish();
                            overridePendingTransition(R.anim.left_in, R.anim.right_out);
                        }
                    }
                });
                dialogIs.show();
            }
        });
    }

    /**
     * Wraps the current form state for sending: JSON payload, user id, modification time in
     * seconds, and a fresh images list holding the image record.
     */
    private UnsentRec dataCollection() throws JSONException {
        Calendar calendar = Calendar.getInstance();
        UnsentRec unsentRecord = new UnsentRec();
        unsentRecord.images = new ArrayList<ImagesDetail>();

        unsentRecord.setUser_id(Constants.USER_PROFILE.getEmployee_id());
        unsentRecord.setJson(makeJSON(childRec));
        unsentRecord.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime( calendar.getTimeInMillis() /1000));

        if(imageDetailRec != null){
            unsentRecord.images.add(imageDetailRec) ;
        }
        return unsentRecord ;
    }

    /**
     * Returns true only when a location exists. Otherwise it shows a toast and asks
     * DashBoardViewController for both a cellular and a GPS fix, so a later tap can pass.
     */
    boolean checkVelidation(UnsentRec unsentRec) {
        boolean status = false ;
        if(DashBoardViewController.myLocation == null) {
            Toast.makeText(this, "Location not set", Toast.LENGTH_SHORT).show();
            DashBoardViewController.getCellulerNetworkLoc() ;
            DashBoardViewController.getGPSLocation() ;
        }
        else{
            status = true ;
        }
        return status ;
    }

    /**
     * When online, the record goes through ProjectLibrary.recForServer and StoreUnsentData runs
     * with true. Offline, the raw record is passed with false.
     */
    private void gotoSubmit(UnsentRec unsentRecord) throws JSONException {
        if (Network.getInstance().isInternetConnected(this)) {
            new StoreUnsentData(this).execute(ProjectLibrary.getInstance().recForServer(unsentRecord), true);
        } else {
            new StoreUnsentData(this).execute(unsentRecord, false);
        }
    }
}
