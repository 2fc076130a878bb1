/*
 * Shows the still-missed-children menu with three buttons. Half a second after a tap, each opens a
 * follow-up screen and passes a screen_no extra naming the chosen case. Not-available and refusal
 * both open NotAvailableStillMissing and differ only in that extra, while door-locked opens its
 * own screen. onCreate must run featchUI before the styling, title and role calls, because they
 * all use the button fields. Users whose designation is not AI, vaccinator or UCMO get every
 * button disabled and dimmed.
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

public class DashBoardStillMissedChildren extends Activity implements
		View.OnClickListener {
	private TextView title, bodyTitle;
	private Button button1, button2,button3;
	private ProgressDialog pDialogTh = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_still_missed_children);
		featchUI();
		applyFontsandSize();
		setFontsAndText();
		checkRoll();
	}
	private void checkRoll(){
		// Any designation other than the three listed leaves the buttons unusable at half opacity.
		// The check reads the shared Constants.USER_PROFILE, which must already be set.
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
			button2.setAlpha(0.5f);
		}
	}
	private void featchUI() {
		title = (TextView) findViewById(R.id.Title);
		bodyTitle = (TextView) findViewById(R.id.bodyTitle);
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
	}

	private void setFontsAndText() {
		title.setText(getResources().getString(R.string.still_missed_children));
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

	public void gotoNotAvailableForStillMissing(View v) {
		// The Handler is created on the main thread, so the navigation runs there 500 ms after the
		// tap.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// This method and gotoRefusalStillMissing start the same class, and only the
				// screen_no value put here separates the two cases.
				Intent intent = new Intent(getApplicationContext(),
						NotAvailableStillMissing.class);
				intent.putExtra("screen_no", Constants.GET_STILL_MISSED_NA);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		}, 500);
	}

	public void gotoRefusalStillMissing(View v) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(getApplicationContext(),NotAvailableStillMissing.class);
				intent.putExtra("screen_no", Constants.GET_STILL_MISSED_REFUSAL);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		}, 500);
	}

	public void gotoDoorLockedStillMissing(View v) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Door-locked goes to its own controller but still passes screen_no, here
				// GET_STILL_MISSED_DOOR_LOCKED.
				Intent intent = new Intent(getApplicationContext(),DoorLockedStillMissingViewController.class);
				intent.putExtra("screen_no", Constants.GET_STILL_MISSED_DOOR_LOCKED);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		}, 500);
	}

	public void showLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// show already displays the dialog, and setCancelable(false) then overrides the
				// true passed here, so only hideLoading closes it.
				pDialogTh = ProgressDialog.show(
						DashBoardStillMissedChildren.this, "", "Loading...",
						true, true);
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
				// pDialogTh is assigned only in showLoading, so this must run after it. The
				// isShowing check skips cancel when the dialog is already gone.
				if (pDialogTh.isShowing())
					pDialogTh.cancel();
			}
		});
	}

	private void applyFontsandSize() {
		button1.setTypeface(ApplicationState.Fonts.Lato_Reg);
		button2.setTypeface(ApplicationState.Fonts.Lato_Reg);
		button3.setTypeface(ApplicationState.Fonts.Lato_Reg);

		button1.setTextSize(SplashScreen.maxFontSizeHeading);
		button2.setTextSize(SplashScreen.maxFontSizeHeading);
		button3.setTextSize(SplashScreen.maxFontSizeHeading);
	}

	private void animateViews() {
		Animation leftInGoneVg = AnimationUtils.loadAnimation(this,
				R.anim.left_in_1);
		// button1 and button3 share one Animation instance and slide in together from the left,
		// while button2 slides in from the right.
		button1.startAnimation(leftInGoneVg);
		Animation rightInGoneVg = AnimationUtils.loadAnimation(this,
				R.anim.right_in_1);
		button2.startAnimation(rightInGoneVg);
		button3.startAnimation(leftInGoneVg);
	}

	@Override
	public void onClick(View arg0) {
	}
}
