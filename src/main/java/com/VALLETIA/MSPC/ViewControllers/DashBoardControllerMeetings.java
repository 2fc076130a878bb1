/*
 * Shows the meetings dashboard: four buttons, each starting a different meeting screen (morning,
 * evening district, evening town, evening UC) 500 ms after it is tapped. onCreate binds the views
 * in featchUI before applyFontsandSize and checkRoll, because both use the button fields that
 * featchUI assigns. checkRoll greys out and disables buttons according to the signed-in user's
 * designation. showLoading and hideLoading share the pDialogTh field, so hideLoading relies on
 * showLoading having run first. Unlike the intra-campaign dashboard, onResume here only logs and
 * plays no animation.
 */
package com.VALLETIA.MSPC.ViewControllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.Utils.ApplicationState;

public class DashBoardControllerMeetings extends Activity implements View.OnClickListener{
    /**
     * These are assigned from the layout in featchUI and stay null until it runs; checkRoll gates
     * all four of button1 to button4.
     */
    private Button SyncBtn,button1,button2,button3, button4;
    private TextView title;
    /**
     * Holds the dialog from the latest showLoading call; each call replaces it, so hideLoading can
     * only reach the most recent one.
     */
    private ProgressDialog pDialogTh = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_meetings);
        String deviceID = ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        Log.v("MSPC", "IMEI No = " + deviceID);
        // Must run before the next two calls, which dereference the button fields it fills in.
        featchUI();
        applyFontsandSize();
        checkRoll();
        SyncBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    private void featchUI(){
        SyncBtn = (Button) findViewById(R.id.SyncBtn);
        title=(TextView)findViewById(R.id.Title);
        // The title uses the same intra_campaign string resource as the intra-campaign dashboard.
        title.setText(getResources().getString(R.string.intra_campaign));
        button1=(Button)findViewById(R.id.button1);
        button2=(Button)findViewById(R.id.button2);
        button3=(Button)findViewById(R.id.button3);
        button4=(Button)findViewById(R.id.button4);
    }
    /**
     * Checks the designation against each constant in turn; the first match decides, and every
     * disabled button is also drawn at half opacity. Traced cases: AI keeps only button1, DDOH
     * keeps only button3, EDO keeps only button2, and UCMO keeps button1 and button4. A vaccinator
     * matches no branch here, so it falls through to the final else and loses all four buttons.
     * Constants.USER_PROFILE and its designation must be non-null, because equals is called on the
     * designation.
     */
    private void checkRoll(){
        if(Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_AI)){
            button2.setEnabled(false);
            button2.setAlpha(.5f);
            button3.setEnabled(false);
            button3.setAlpha(.5f);
            button4.setEnabled(false);
            button4.setAlpha(.5f);
        }else if(Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_DDOH)){
            button1.setEnabled(false);
            button1.setAlpha(.5f);
            button2.setEnabled(false);
            button2.setAlpha(.5f);
            button4.setEnabled(false);
            button4.setAlpha(.5f);
        }else if(Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_EDO)){
            button1.setEnabled(false);
            button1.setAlpha(.5f);
            button3.setEnabled(false);
            button3.setAlpha(.5f);
            button4.setEnabled(false);
            button4.setAlpha(.5f);
        }else if(Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_UCMO)){
            button2.setEnabled(false);
            button2.setAlpha(.5f);
            button3.setEnabled(false);
            button3.setAlpha(.5f);
        }else{
            button1.setEnabled(false);
            button1.setAlpha(.5f);
            button2.setEnabled(false);
            button2.setAlpha(.5f);
            button3.setEnabled(false);
            button3.setAlpha(.5f);
            button4.setEnabled(false);
            button4.setAlpha(.5f);
        }
    }
    /**
     * Builds the dialog on the UI thread, so this may be called from a background thread. The
     * final copies below let the anonymous Runnable capture the parameters.
     */
    private void dialogBoxInUIthread(String title,String msg, Context context, boolean completed){
        final String dialogTitle =title;
        final String dialogMsg = msg;
        final boolean dialogCompleted = completed;
        runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardControllerMeetings.this);
                builder.setTitle(dialogTitle);
                builder.setMessage(dialogMsg);
                // Clicking the neutral button also dismisses the dialog.
                builder.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        boolean isCompleted = dialogCompleted;
                    }
                });
                builder.show();
            }
        });
    }
    @Override
    public void onClick(View v) {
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
        finish();
        // Uses the reverse of the right_in/left_out pair used when moving forward, so going back
        // slides the other way.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
    /**
     * Has the public, single-View-parameter signature that an android:onClick layout handler
     * needs. The Handler binds to the UI thread's looper, and the meeting screen starts 500 ms
     * later.
     */
    public void gotoMorningMeeting(View view){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent in = new Intent(DashBoardControllerMeetings.this, MorningMeetingViewController.class);
                startActivity(in);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }, 500);
    }
    /**
     * Follows the same pattern as gotoMorningMeeting but opens the district evening meeting
     * screen; a second tap within the 500 ms window posts a second start.
     */
    public void gotoEveningMeetingDistric(View view){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent in = new Intent(DashBoardControllerMeetings.this, EveningMeetingDistrictViewController.class);
                startActivity(in);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }, 500);
    }
    /**
     * Follows the same delayed-start pattern for the town evening meeting screen.
     */
    public void gotoEveningMeetingTown(View view){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent in = new Intent(DashBoardControllerMeetings.this, EveningMeetingTownViewController.class);
                startActivity(in);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }, 500);
    }
    /**
     * Follows the same delayed-start pattern for the UC evening meeting screen.
     */
    public void gotoEveningMeetingUC(View view){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent in = new Intent(DashBoardControllerMeetings.this, EveningMeetingUCViewController.class);
                startActivity(in);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }, 500);
    }
    public void showLoading() {
        runOnUiThread(new Runnable() {
            public void run() {
                // The trailing arguments make the dialog indeterminate and cancelable. The next
                // line then turns cancel off, so the back key cannot dismiss it.
                pDialogTh = ProgressDialog.show(DashBoardControllerMeetings.this, "",
                        "Loading...", true, true);
                pDialogTh.setCancelable(false);
                // show has already displayed the dialog, so this branch normally does nothing.
                if (!pDialogTh.isShowing()) {
                    pDialogTh.show();
                }
            }
        });
    }

    public void hideLoading() {
        runOnUiThread(new Runnable() {
            public void run() {
                // pDialogTh is null until showLoading has run on the UI thread.
                if (pDialogTh.isShowing())
                    pDialogTh.cancel();
            }
        });
    }

    /**
     * Gives all four buttons the shared typeface and heading size, which must be initialised
     * before this screen opens. setTextSize with one float argument treats the value as scaled
     * pixels.
     */
    private void applyFontsandSize(){
        button1.setTypeface(ApplicationState.Fonts.Lato_Reg);
        button2.setTypeface(ApplicationState.Fonts.Lato_Reg);
        button3.setTypeface(ApplicationState.Fonts.Lato_Reg);
        button4.setTypeface(ApplicationState.Fonts.Lato_Reg);
        button1.setTextSize(SplashScreen.maxFontSizeHeading);
        button2.setTextSize(SplashScreen.maxFontSizeHeading);
        button3.setTextSize(SplashScreen.maxFontSizeHeading);
        button4.setTextSize(SplashScreen.maxFontSizeHeading);
        }
}
