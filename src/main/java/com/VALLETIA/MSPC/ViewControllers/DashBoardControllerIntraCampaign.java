/*
 * Shows the intra-campaign dashboard: three navigation buttons, some of which are greyed out and
 * disabled according to the signed-in user's designation, each opening another dashboard 500 ms
 * after it is tapped. onCreate binds the views in featchUI before applyFontsandSize and checkRoll
 * run, because both of those use the button fields that featchUI assigns. onResume replays the
 * button entrance animations each time the screen comes back to the foreground. showLoading and
 * hideLoading share the pDialogTh field, so hideLoading relies on showLoading having run first.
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
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.Utils.ApplicationState;

public class DashBoardControllerIntraCampaign extends Activity implements View.OnClickListener{
    /**
     * These are assigned from the layout in featchUI and stay null until it runs; checkRoll gates
     * button1 to button3.
     */
    private Button SyncBtn,button1,button2,button3;
    private TextView title;
    /**
     * Holds the dialog from the latest showLoading call; each call replaces it, so hideLoading can
     * only reach the most recent one.
     */
    private ProgressDialog pDialogTh = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_intra_campaign);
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
    /**
     * Compares the designation against each constant in turn and stops at the first match. A
     * disabled button is also drawn at half opacity so it looks inactive. For example, a
     * vaccinator gets button1 and button2 disabled and can use only button3.
     * Constants.USER_PROFILE and its designation must be non-null here, because equals is called
     * on the designation.
     */
    private void checkRoll(){
        if(Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_AI)){
            button1.setEnabled(false);
            button1.setAlpha(.5f);
        }else if(Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_UCMO)){
            // UCMO keeps all buttons enabled
        }else if(Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_DDOH)){
            button2.setEnabled(false);
            button2.setAlpha(.5f);
            button3.setEnabled(false);
            button3.setAlpha(.5f);
        }else if(Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_EDO)){
            button2.setEnabled(false);
            button2.setAlpha(.5f);
            button3.setEnabled(false);
            button3.setAlpha(.5f);
        }else if(Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_VACCINATOR)){
            button1.setEnabled(false);
            button1.setAlpha(.5f);
            button2.setEnabled(false);
            button2.setAlpha(.5f);
        }else{
            button1.setEnabled(false);
            button1.setAlpha(.5f);
            button2.setEnabled(false);
            button2.setAlpha(.5f);
            button3.setEnabled(false);
            button3.setAlpha(.5f);
        }
    }
    private void featchUI(){
        SyncBtn = (Button) findViewById(R.id.SyncBtn);
        title=(TextView)findViewById(R.id.Title);
        button1=(Button)findViewById(R.id.button1);
        button2=(Button)findViewById(R.id.button2);
        button3=(Button)findViewById(R.id.button3);
        title.setText(getResources().getString(R.string.intra_campaign));
    }
    /**
     * Posts the dialog build to the UI thread, so this may be called from a background thread.
     */
    private void dialogBoxInUIthread(String title,String msg, Context context, boolean completed){
        // These final copies let the anonymous Runnable capture the parameters.
        final String dialogTitle =title;
        final String dialogMsg = msg;
        final boolean dialogCompleted = completed;
        runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardControllerIntraCampaign.this);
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
        // Placed in onResume rather than onCreate, so the slide-in plays again on every return to
        // this screen.
        animateViews();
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
     * needs.
     */
    public void gotoMeetings(View view){
        // The Handler binds to the calling thread's looper, which is the UI thread for a click.
        // The next screen starts 500 ms after the tap, and a second tap within that window posts a
        // second start.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent in = new Intent(DashBoardControllerIntraCampaign.this, DashBoardControllerMeetings.class);
                startActivity(in);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }, 500);
    }
    public void gotoSupervision(View view){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent in = new Intent(DashBoardControllerIntraCampaign.this, DashBoardControllerForSupervision.class);
                startActivity(in);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }, 500);
    }
    public void gotoPolioTeam(View view){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent in = new Intent(DashBoardControllerIntraCampaign.this, DashBoardIntraTeam.class);
                startActivity(in);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }, 500);
    }
    public void showLoading() {
        runOnUiThread(new Runnable() {
            public void run() {
                // The trailing arguments make the dialog indeterminate and cancelable. The next
                // line then makes it non-cancelable, so the back key cannot dismiss it.
                pDialogTh = ProgressDialog.show(DashBoardControllerIntraCampaign.this, "",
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
     * Reads shared font and size values from ApplicationState and SplashScreen, which must be set
     * before this activity is created. setTextSize with one float argument treats the value as
     * scaled pixels.
     */
    private void applyFontsandSize(){
        button1.setTypeface(ApplicationState.Fonts.Lato_Reg);
        button2.setTypeface(ApplicationState.Fonts.Lato_Reg);
        button3.setTypeface(ApplicationState.Fonts.Lato_Reg);
        button1.setTextSize(SplashScreen.maxFontSizeHeading);
        button2.setTextSize(SplashScreen.maxFontSizeHeading);
        button3.setTextSize(SplashScreen.maxFontSizeHeading);
    }
    private void animateViews(){
        // button1 and button3 share this one Animation object and so move in step, while button2
        // uses its own.
        Animation animation1 = AnimationUtils.loadAnimation(this,R.anim.left_in_1);
        button1.startAnimation(animation1);
        Animation animation2 = AnimationUtils.loadAnimation(this,R.anim.right_in_1);
        button2.startAnimation(animation2);
        button3.startAnimation(animation1);
    }
}
