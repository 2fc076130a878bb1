/*
 * Shows one weak-child record passed in through the launching intent and lets the user confirm it
 * with an age, three yes/no toggles, an optional EPID number and a camera photo. On submit, the
 * widget values, user id, the dashboard's shared location and a timestamp are copied into a
 * WeakChildDetailConfirm, validated and turned into JSON with Gson. That JSON is wrapped in an
 * UnsentRec and handed to StoreUnsentData, in posting form when online or as the record itself
 * when offline. onCreate must look up the widgets before any other setup step, and the photo kept
 * in bm is read again at submit time.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.VALLETIA.MSPC.CustomLibraries.DateAndTimeHelper;
import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.CustomLibraries.UIHelper;
import com.VALLETIA.MSPC.Model.AFPChildren;
import com.VALLETIA.MSPC.Model.ImagesDetail;
import com.VALLETIA.MSPC.Model.UnsentRec;
import com.VALLETIA.MSPC.Model.WeakChildDetailConfirm;
import com.VALLETIA.MSPC.Model.WeakChildObject;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.Utils.ApplicationState;
import com.VALLETIA.MSPC.Utils.StoreUnsentData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AFPChildrenDetailViewController extends Activity{


    /*********************************************************
     * Declaration variables
     *********************************************************/
    private TextView title;
    private TextView subTitle;
    private TextView subTitle2;
    private Button submitBtn;
    private Button SyncBtn;
    private Spinner age;
    private ToggleButton weaknessInLastSixMonths;
    private ToggleButton alreadyReportedInSia;
    private ToggleButton alreadyInLineList;
    private LinearLayout epidLL;
    private EditText epId;
    /**
     * Created in featchUI; each successful capture stores the Base64 picture here, while the model
     * that is actually submitted is built afresh in loadDataInModel.
     */
    private WeakChildDetailConfirm childDetailToPost;
    private WeakChildObject childRec;
    private ImageView childIV;
    /**
     * Last captured photo after rotation and compression; stays null until a capture returns
     * RESULT_OK, and loadDataInModel then sends an empty picture string.
     */
    private Bitmap bm;
    /**
     * Null until showLoading has run on the UI thread, so hideLoading relies on showLoading having
     * been called first.
     */
    private ProgressDialog pDialogTh = null;

    /**
     * Created empty in featchUI; dataCollection copies its entries into the UnsentRec, or adds one
     * blank ImagesDetail when it is empty.
     */
    private ArrayList<ImagesDetail> meetingImagesList;

    /**
     * onCreate() method which load front end of activity on Create of activity
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weak_child_input);

        // featchUI must run first: the next three calls and loadData dereference the widget fields
        // it assigns and would throw NullPointerException otherwise.
        featchUI(); // fetch UI (User Interface)
        applyFontsandSize();
        setTxtforZeroText(); // set Labels of TextViews
        synchSpinner();

        // The "rec" extra must hold a WeakChildObject; loadData and loadDataInModel dereference it
        // without a null check.
        childRec  = (WeakChildObject) getIntent().getSerializableExtra("rec");// loading Child from intent
        loadData(childRec);// loading data in widgets



        //Submit Button Click
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A new model is built from the current widget state on every click, so values
                // changed after a failed attempt are picked up.
                WeakChildDetailConfirm model = loadDataInModel((childRec)); // loading screen data in model
                // isValidFields shows its own toast for each problem and returns false, in which
                // case nothing is stored or sent.
                if(isValidFields(model)) {
                    try {
                        UnsentRec rec = dataCollection(model);
                        // A JSONException from building or submitting only prints a stack trace;
                        // the user stays on the screen with no message.
                        gotoSubmit_(rec);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



                    // Logs the same Gson JSON that dataCollection stored, after the hand-off has
                    // been started.
                    Log.v("MSPC",makeJSON(model));
                }


            }
        });

        // Turning the toggle off also clears epId, so an EPID typed earlier is not submitted;
        // INVISIBLE hides the row but keeps its layout space.
        alreadyInLineList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean on) {
                if (on) {
                    epidLL.setVisibility(LinearLayout.VISIBLE);
                } else {
                    epId.setText("");
                    epidLL.setVisibility(LinearLayout.INVISIBLE);
                }
            }
        });

    }
    private void synchSpinner() {
        // The age spinner is backed by Constants.NUMBERS1_15; isValidFields treats a selected
        // value of "0" as no age chosen.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Constants.NUMBERS1_15);
        age.setAdapter(adapter);
    }

    /**
     * Fills the two subtitles from the record, skipping null fields; the phone is appended to
     * whatever subTitle2 already shows, e.g. house "12" and contact "0300" give "12 Phone  0300".
     */
    private void loadData(WeakChildObject data){
        if(data.getChild_name()!=null) {
            subTitle.setText(data.getChild_name().toString());
        }

        if(data.getHouse_number()!= null) {
            subTitle2.setText(data.getHouse_number().toString());
        }
        if(data.getContact_number()!= null){
            subTitle2.setText(subTitle2.getText()+" Phone  "+data.getContact_number().toString());
        }

    }

    /**
     * load Labels of widgets
     */
    private void setTxtforZeroText() {
        title.setText(getResources().getString(R.string.weakness_case));
    }



    /************************************************************************
     * collect  data from global variables and intent
     **********************************************************************************/


    private UnsentRec dataCollection (WeakChildDetailConfirm dataOfModel) throws JSONException {
        // One Calendar reading supplies both the created and the modified time, so the two always
        // match; milliseconds are divided by 1000 into whole seconds, e.g. 5500 ms becomes 5.
        final Calendar cal = Calendar.getInstance();
        final UnsentRec model = new UnsentRec();
        model.images = new ArrayList<>();
        model.setUser_id(Constants.USER_PROFILE.getEmployee_id());
        // This JSON is the only content recForServer later posts, under the key "json".
        model.setJson(makeJSON(dataOfModel));
        model.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis() / 1000));
        model.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis() / 1000));
        // attach captured images, or one empty entry if there are none
        if (meetingImagesList.size() > 0) {
            for (ImagesDetail rec : meetingImagesList) {
                model.images.add(rec);
            }
        } else {
            model.images.add(new ImagesDetail());
        }
        return model;

    }// closing method

    /***********************************************************************************
     * Featching text views, toggle buttons, spinner and Edit text box using id
     **********************************************************************************/
    private void featchUI() {

        title = (TextView) findViewById(R.id.Title);
        subTitle = (TextView) findViewById(R.id.subTitle);
        subTitle2 = (TextView) findViewById(R.id.subTitle2);


        // buttons
        submitBtn = (Button) findViewById(R.id.submitBtn);
        SyncBtn = (Button) findViewById(R.id.SyncBtn);

        weaknessInLastSixMonths = (ToggleButton) findViewById(R.id.weaknessInLastSixMonths);
        alreadyReportedInSia = (ToggleButton) findViewById(R.id.alreadyReportedInSia);
        alreadyInLineList = (ToggleButton) findViewById(R.id.alreadyInLineList);
        age = (Spinner) findViewById(R.id.age);
        epId = (EditText) findViewById(R.id.epId);
        childIV=(ImageView) findViewById(R.id.childIV);
        epidLL = (LinearLayout) findViewById(R.id.epidLL);
        // Both objects are created here, before any camera result can arrive, so onActivityResult
        // and dataCollection never see them null.
        this.childDetailToPost = new WeakChildDetailConfirm();
        meetingImagesList = new ArrayList<>();

    }// closing featchUI method
    /***********************************************************************************
     * Launch the camera to capture the child's picture
     **********************************************************************************/
    public void weakchildrenPic(View view) {

        // Request code 6; the intent from UIHelper targets Constants.TEMP_IMG_PATH, which
        // onActivityResult reads back after the camera returns.
        startActivityForResult(
                UIHelper.getInstance().getIntentToStoreFile(
                        Constants.TEMP_IMG_PATH, this), 6);

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Calendar cal = Calendar.getInstance();

        // The request code is not checked; only RESULT_OK is handled, so a cancelled capture
        // leaves the previous bm in place.
        if (resultCode == Activity.RESULT_OK) {
            bm = BitmapFactory.decodeFile(Constants.TEMP_IMG_PATH
                    .toString());
            // rotate and compress image according to the screen
            bm = UIHelper.getInstance().rotateImageByfindingAngle(bm,
                    Constants.TEMP_IMG_PATH);

            bm = UIHelper.getInstance().compressBitmap(getResources(),
                    bm, 171, 302);


            // The same reduced bitmap is both displayed and encoded, so the preview matches what
            // is sent.
            childIV.setImageBitmap(bm);

            // The submitted model does not read this value; loadDataInModel encodes bm again on
            // each submit.
            String b64 = UIHelper.getInstance().encodeTobase64(bm);
            childDetailToPost.setPicture(b64);


        }
    }



    /**
     * Wraps only the record's JSON string as a single "json" pair; the images attached in
     * dataCollection are not included in this list.
     */
    public ArrayList<NameValuePair> recForServer(final UnsentRec model)
            throws JSONException {
        final ArrayList<NameValuePair> infoAL = new ArrayList<NameValuePair>();
        infoAL.add(new BasicNameValuePair("json", model.getJson()));

        return infoAL;
    }


    /**
     * on Resume method
     * (non-Javadoc)
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.v("MSPC", "onResume Called ");
    }

    /**
     * on onStop method
     * (non-Javadoc)
     *
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.v("MSPC", "onStop Called ");
    }

    /**
     * on onBackPressed method
     * (non-Javadoc)
     *
     * @see android.app.Activity#onBackPressed()
     */
    public void onBackPressed() {
        super.onBackPressed();
        Log.v("MSPC", "onBackPressed ");
        finish();
        // Called after finish so the exit uses the left_in/right_out animation pair.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }






    /**
     * Uses the shared Lato font and the sizes held statically by SplashScreen, so those must
     * already be set when this screen opens.
     */
    private void applyFontsandSize() {
        //Fonts
        title.setTypeface(ApplicationState.Fonts.Lato_Reg);
        subTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
        subTitle2.setTypeface(ApplicationState.Fonts.Lato_Reg);


        //Sizes
        title.setTextSize(SplashScreen.minFontSizeHeading);
        subTitle.setTextSize(SplashScreen.minFontSizeHeading);
        subTitle2.setTextSize(SplashScreen.mediamfontSizeBody);

        subTitle.setTextColor(getResources().getColor(R.color.subTitle));
        subTitle2.setTextColor(getResources().getColor(R.color.userNameInSubTitle));
    }



    /**
     * Load weak child detail in Model
     * @param rec weak child record
     * @return Model object filled with screen data
     */
    private WeakChildDetailConfirm loadDataInModel(WeakChildObject rec){
        Calendar cal = Calendar.getInstance();
        WeakChildDetailConfirm model = new WeakChildDetailConfirm();

        // Screen id and user id tag the record; Constants.USER_PROFILE must be set before submit
        // or this line throws.
        model.setScreen_id(Constants.POST_WEAK_CHILD_FOR_CONFIRMATION);
        model.setUser_id(Constants.USER_PROFILE.getEmployee_id());

        model.setWeak_child_id(rec.getWeak_child_id());
        model.setHouse_number(rec.getHouse_number());
        model.setTeam_id(rec.getTeam_id());
        // Booleans are stored as the strings "true" or "false"; isValidFields compares the
        // in-line-list value against "true".
        model.setWeaknessInLastSixMonths(weaknessInLastSixMonths.isChecked()+"");
        // getSelectedItem requires the spinner adapter to hold at least one item, which
        // synchSpinner provides.
        model.setAge(age.getSelectedItem().toString());
        model.setAlreadyReportedInSia(alreadyReportedInSia.isChecked()+"");
        model.setAlreadyInLineList(alreadyInLineList.isChecked()+"");
        model.setEpidNo(epId.getText().toString());
        if(bm!= null){

            model.setPicture(UIHelper.getInstance().encodeTobase64(bm));
        }else {
            model.setPicture("");
        }

        // Location comes from the dashboard's static field; empty strings are stored when it is
        // null, although isValidFields rejects that case before anything is sent.
        if(DashBoardViewController.myLocation!= null){
            model.setLatitude(DashBoardViewController.myLocation.getLatitude()+"");
            model.setLongitude(DashBoardViewController.myLocation.getLongitude()+"");
        }else {
            model.setLatitude("");
            model.setLongitude("");
        }

        // Both dates come from the single Calendar read at the top of this method, so they are
        // identical.
        model.setCreatedDate(DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis() / 1000));
        model.setModifyDate(DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis() / 1000));

        return  model;
    }


    /**
     * make json from weak child detail Model Object
     * @param model weak child detail Object
     * @return json String
     */
    private String makeJSON(WeakChildDetailConfirm model){
        // Gson serialises the model's fields, so the JSON keys follow WeakChildDetailConfirm's
        // field names.
        Gson gson = new Gson();
        return gson.toJson(model) ;
    }


    /**
     * show dialog box on UI thread
     * @param title title of alert dialog
     * @param msg meassage of alert dialog
     * @param context context of an activity
     */
    private void dialogBoxInUIthread(final String title, final String msg,
                                     final Context context, final boolean completed) {
        // Posting through runOnUiThread lets this be called from a background thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                        AFPChildrenDetailViewController.this);
                alertDialog.setTitle(title);
                alertDialog.setMessage(msg);
                alertDialog.setNeutralButton(
                        getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int which) {
                                // completed true requests a new GPS fix and keeps the screen open;
                                // false closes the screen with the back animation.
                                if (completed) {
                                    DashBoardViewController.getGPSLocation();
                                } else {
                                    AFPChildrenDetailViewController.this.finish();
                                    AFPChildrenDetailViewController.this
                                            .overridePendingTransition(
                                                    R.anim.left_in,
                                                    R.anim.right_out);
                                }
                            }
                        });
                alertDialog.show();
            }


        });
    }// closing dialogBoxInUIthread

    /**
     * @return true if all fields are valid and location is set, else false
     */
    private boolean isValidFields(WeakChildDetailConfirm confirmModel) {
        // The age and EPID checks are chained with else-if, so at most one of those toasts
        // appears, while the location check runs on its own and can add a second toast.
        boolean flag = true;

        // Reads the age field directly rather than through a getter; it must be non-null, which
        // loadDataInModel guarantees from the spinner.
        if (confirmModel.age.equals("0")) {
            Toast.makeText(this,
                    getResources().getString(R.string.set_age), Toast.LENGTH_SHORT)
                    .show();
            flag = false;
        }else if (confirmModel.getAlreadyInLineList().equals("true")&&confirmModel.getEpidNo().length()==0) {
            Toast.makeText(this,
                    getResources().getString(R.string.enter_epid), Toast.LENGTH_LONG)
                    .show();
            flag = false;
        }

        /***************************************************************
         * check location before submit the form
         *************************************************************/
        if (DashBoardViewController.myLocation == null) {
            Toast.makeText(this, "Location not set", Toast.LENGTH_SHORT)
                    .show();
            // Both cellular and GPS lookups are started, so a later tap can pass once either one
            // sets myLocation.
            DashBoardViewController.getCellulerNetworkLoc();

            DashBoardViewController.getGPSLocation();
            flag = false;
        }
        return flag;

    }// closing method is validFields


    /*********************************************************************************
     * if Internet is connected pass server parameters to StoreUnsentData,
     * else pass the unsent record
     *
     ***********************************************************************************/

    private void gotoSubmit_(UnsentRec model)
            throws JSONException {
        // Online, the name-value pair list is passed with true; offline, the whole UnsentRec is
        // passed with false, so StoreUnsentData gets a different first argument in each case.
        if (Network.getInstance().isInternetConnected(this)) {
            ArrayList<NameValuePair> infoAL = recForServer(model);
            new StoreUnsentData(this).execute(infoAL, true);

        } else {
            new StoreUnsentData(this).execute(model, false);
        }

    }

    public void showLoading() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // ProgressDialog.show already displays the dialog; setCancelable(false) then stops
                // the back key from dismissing it.
                pDialogTh = ProgressDialog.show(
                        AFPChildrenDetailViewController.this, "", "Loading...", true, true);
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
                // Dereferences pDialogTh without a null check, so it needs a prior showLoading.
                if (pDialogTh.isShowing()) {
                    pDialogTh.cancel();
                }
            }
        });
    }// closing hide loading class

    /**
     * onPreExecute shows the spinner, doInBackground posts the List<NameValuePair> passed as the
     * first argument and keeps the reply text in response, and onPostExecute reads the status and
     * hides the spinner.
     */
    private class getDataInBackground extends AsyncTask<Object, Integer, Integer> {
        String response = "";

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
            try {
                // Parses the reply's status; if the post failed, response is still "" and a
                // JSONException is only printed, but hideLoading still runs.
                boolean success = Network.getInstance().getStatusFromJSON(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            hideLoading();
        }

        @Override
        protected Integer doInBackground(Object... params) {

            try {
                final List<NameValuePair> nameValuePair = (List<NameValuePair>) params[0];
                response = Network
                        .getInstance()
                        .executeHttpPost(
                                "https://health-portal.example/Api/Polio/saving_data",
                                nameValuePair);
            } catch (final Exception e) {

                // Any failure in the post is printed and swallowed, leaving response empty for
                // onPostExecute.
                e.printStackTrace();
            }

            return 0;
        }

    }


    /**
     * Builds one object per child with three keys, e.g. two children give a two-element array; an
     * empty list gives an array holding one empty object, so the result is never empty.
     */
    private JSONArray getChildrenData(ArrayList<AFPChildren> accompanyingAL) {
        JSONArray childrenArray = new JSONArray();
        if (accompanyingAL.size() > 0) {
            for (AFPChildren rec : accompanyingAL) {
                JSONObject child_details = new JSONObject();
                try {
                    child_details.put("AFPChildName", rec.getName());
                    child_details.put("AFPChildrenFatherName", rec.getFatherName());
                    child_details.put("AFPChildrenContactNumber", rec.getContectNo());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                childrenArray.put(child_details);
            }

        } else {

            childrenArray.put(new JSONObject());

        }
        return childrenArray;
    }



}// closing activity parent
