/*
 * Shows the post-campaign menu: four buttons that each, half a second after a tap, open a separate
 * screen for zero-dose, not-available, refusal or door-locked entries. onCreate looks up the
 * views, styles them and sets the titles. It then dims and disables every button unless the
 * signed-in user's designation is AI, vaccinator or UCMO. Each resume replays the slide-in
 * animations, and the back key plays the reverse slide. The two loading helpers share one
 * ProgressDialog field, so hideLoading acts on the dialog that the last showLoading created.
 */
package com.VALLETIA.MSPC.ViewControllers;

import android.app.Activity;
import android.app.ProgressDialog;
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

public class DashBoardPostCampaign extends Activity implements View.OnClickListener {
	private TextView title, bodyTitle;
	private Button button1, button2,button3,button4;
	private ProgressDialog pDialogTh = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_post_campaign);
		// featchUI has to run first, because the three calls after it dereference the button and
		// text fields it fills.
		featchUI();
		applyFontsandSize();
		setFontsAndText();
		checkRoll();
	}
	private void checkRoll(){
		// The check reads the shared Constants.USER_PROFILE, so the profile must be set before
		// this screen opens. The three allowed designations leave the buttons as the layout
		// defines them, and any other one disables all four and sets them to half opacity.
		if (Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_AI)
				|| Constants.USER_PROFILE.getDesignation()
						.equals(Constants.DESIG_VACCINATOR)
				|| Constants.USER_PROFILE.getDesignation()
						.equals(Constants.DESIG_UCMO)) {

		}else{
			button1.setEnabled(false);
			button1.setAlpha(0.5f);
			button2.setEnabled(false);
			button2.setAlpha(0.5f);
			button3.setEnabled(false);
			button3.setAlpha(0.5f);
			button4.setEnabled(false);
			button4.setAlpha(0.5f);
		}
	}
	private void featchUI() {
		title = (TextView) findViewById(R.id.Title);
		bodyTitle = (TextView) findViewById(R.id.bodyTitle);
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		button4 = (Button) findViewById(R.id.button4);
	}

	private void setFontsAndText() {
		title.setText(getResources().getString(R.string.post_campaign));
		bodyTitle.setText(getResources().getString(R.string.select_option));
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.v("MSPC", "onResume Called ");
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
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	public void gotoZeroDose(View v) {
		// This Handler is bound to the main thread's looper, so the start runs on the UI thread
		// 500 ms after the tap. The other three goto methods work the same way and differ only in
		// the target screen.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(getApplicationContext(), ZeroDoseViewController.class));
				// right_in/left_out is the forward slide, and onBackPressed uses the mirrored
				// left_in/right_out pair.
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		}, 500);
	}
	public void gotoNotAvailable(View v) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(getApplicationContext(), NotAvailableViewController.class));
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		}, 500);
	}
	public void gotoRefusal(View v) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(getApplicationContext(), RefusalViewController.class));
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		}, 500);
	}
	public void gotoDoorLocked(View v) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(getApplicationContext(), DoorLockViewController.class));
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		}, 500);
	}
	public void showLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// show already displays the dialog, and the next line overrides its cancelable
				// argument of true. As a result, neither the back key nor an outside tap dismisses
				// it, and only hideLoading does.
				pDialogTh = ProgressDialog.show(DashBoardPostCampaign.this, "", "Loading...", true, true);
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
				if (pDialogTh.isShowing())
					pDialogTh.cancel();
			}
		});
	}

	private void applyFontsandSize() {
		button1.setTypeface(ApplicationState.Fonts.Lato_Reg);
		button2.setTypeface(ApplicationState.Fonts.Lato_Reg);
		button3.setTypeface(ApplicationState.Fonts.Lato_Reg);
		button4.setTypeface(ApplicationState.Fonts.Lato_Reg);

		button1.setTextSize(SplashScreen.maxFontSizeHeading);
		button2.setTextSize(SplashScreen.maxFontSizeHeading);
		button3.setTextSize(SplashScreen.maxFontSizeHeading);
		button4.setTextSize(SplashScreen.maxFontSizeHeading);
	}

	private void animateViews() {
		Animation leftInGoneVg = AnimationUtils.loadAnimation(this,
				R.anim.left_in_1);
		// One Animation instance is started on button1 and button3, and another on button2 and
		// button4, so each pair slides in together from the same side.
		button1.startAnimation(leftInGoneVg);
		Animation rightInGoneVg = AnimationUtils.loadAnimation(this,
				R.anim.right_in_1);
		button2.startAnimation(rightInGoneVg);
		button3.startAnimation(leftInGoneVg);
		button4.startAnimation(rightInGoneVg);
	}

	@Override
	public void onClick(View arg0) {
	}
}
