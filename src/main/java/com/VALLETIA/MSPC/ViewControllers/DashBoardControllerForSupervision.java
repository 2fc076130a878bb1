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
import android.widget.Button;
import android.widget.TextView;

import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.Utils.ApplicationState;

/**
 * Supervision menu with four buttons, each opening a supervision screen. The buttons stay usable
 * only for the AI and UCMO designations.
 */
public class DashBoardControllerForSupervision extends Activity implements
		View.OnClickListener {
	private TextView title;
	// loading dialog
	private ProgressDialog pDialogTh = null;
	// buttons
	private Button SyncBtn;
	private Button button1, button2, button3, button4;
	
	// On Create Instance Method

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_for_supervision);
		featchUI();
		applyFontsandSize();
		// Must run after featchUI, because it changes the buttons that featchUI looks up.
		checkRoll();
		SyncBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}
	
	// Set On Button Rolls As Per Login User

	private void checkRoll() {
		// Any designation other than Constants.DESIG_AI or Constants.DESIG_UCMO gets all four
		// buttons disabled and dimmed to half opacity. getDesignation must not return null here.
		if (!Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_AI)
				&& !Constants.USER_PROFILE.getDesignation().equals(
						Constants.DESIG_UCMO)) {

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

	// Get Instance Of UI Components

	private void featchUI() {
		SyncBtn = (Button) findViewById(R.id.SyncBtn);

		title = (TextView) findViewById(R.id.Title);
		title.setText(getResources().getString(R.string.intra_campaign));

		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		button4 = (Button) findViewById(R.id.button4);

	}

	// Show Dialog Box in UI Thread 

	private void dialogBoxInUIthread(final String title, final String msg,
			final Context context, final boolean completed) {
		// Both branches of the OK handler are empty, so completed makes no difference and OK only
		// dismisses the dialog.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						DashBoardControllerForSupervision.this);

				builder.setTitle(title);
				builder.setMessage(msg);
				builder.setNeutralButton(
						getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (completed) {

								} else {

								}
							}
						});

				builder.show();

			}
		});

	}

	// Life Cycle Methods Of Android Activities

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

	// On Back Pressed Method

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Log.v("MSPC", "onBackPressed ");

		finish();
		// left_in and right_out reverse the right_in and left_out animation used when opening the
		// supervision screens.
		overridePendingTransition(R.anim.left_in, R.anim.right_out);

	}

	// On Button Click Method

	@Override
	public void onClick(View v) {

	}

	/*
	 * ========================================================================
	 * ================
	 * Handle onClick Listener and get special method for button click
	 * ======================================
	 * ====================== =================
	 */

	// When User Select Button For Mobile Team Supervision

	public void gotoMobileTeamSupervision(View view) {
		// Each tap schedules its own launch and nothing cancels an earlier one, so every tap
		// within the delay starts the target screen again.
		new Handler().postDelayed(new Runnable() {
			// Using handler with postDelayed called the runnable run method
			// after the specified number
			// of milliseconds. Here it is 500

			@Override
			public void run() {

				startActivity(new Intent(DashBoardControllerForSupervision.this,
						SupervisionOfMobileTeamViewController.class));
				DashBoardControllerForSupervision.this.overridePendingTransition(
						R.anim.right_in, R.anim.left_out);

			}
		}, 500);
	}

	// When User Select Button For Supervision Of Fix Team

	public void gotoSupervisionOfFixTeams(View v) {
		new Handler().postDelayed(new Runnable() {
			// Using handler with postDelayed called the runnable run method
			// after the specified number
			// of milliseconds. Here it is 500

			@Override
			public void run() {

				startActivity(new Intent(DashBoardControllerForSupervision.this,
						SupervisionOfFixTeamViewController.class));
				DashBoardControllerForSupervision.this.overridePendingTransition(
						R.anim.right_in, R.anim.left_out);

			}
		}, 500);
	}

	// When User Select Button For Supervision Of Supervisor

	public void gotoSupervisionOfSupervisor(View v) {
		new Handler().postDelayed(new Runnable() {
			// Using handler with postDelayed called the runnable run method
			// after the specified number
			// of milliseconds. Here it is 500

			@Override
			public void run() {

				startActivity(new Intent(DashBoardControllerForSupervision.this,
						SupervisionOfSupervisorViewController.class));
				DashBoardControllerForSupervision.this.overridePendingTransition(
						R.anim.right_in, R.anim.left_out);

			}
		}, 500);
	}

	// When User Select Button For Supervision Of House Cluster

	public void gotoSupervisionOfHouseCluster(View v) {
		new Handler().postDelayed(new Runnable() {
			// Using handler with postDelayed called the runnable run method
			// after the specified number
			// of milliseconds. Here it is 500

			@Override
			public void run() {

				startActivity(new Intent(DashBoardControllerForSupervision.this,
						SupervisionOfHouseClusterViewController.class));
				DashBoardControllerForSupervision.this.overridePendingTransition(
						R.anim.right_in, R.anim.left_out);

			}
		}, 500);
	}

	// Function To Show Loading

	public void showLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// show loading dialog box
				pDialogTh = ProgressDialog.show(
						DashBoardControllerForSupervision.this, "",
						"Loading...", true, true);
				// ProgressDialog.show already displays the dialog. setCancelable(false) overrides
				// the cancelable argument, so Back cannot dismiss it.
				pDialogTh.setCancelable(false);
				if (!pDialogTh.isShowing()) {
					pDialogTh.show();
				}
			}
		});
	}

	// Function To Hide Loading

	public void hideLoading() {

		// Must follow showLoading, because pDialogTh stays null until showLoading has run.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// hide loading dialog box
				if (pDialogTh.isShowing()) {
					pDialogTh.cancel();
				}

			}
		});
	}

	/*
	 * ========================================================================
	 * ============= Apply Fonts and their sizes
	 * ===================================
	 * ================ ==================--------
	 */
	private void applyFontsandSize() {
		button1.setTypeface(ApplicationState.Fonts.Lato_Reg);
		button2.setTypeface(ApplicationState.Fonts.Lato_Reg);
		button3.setTypeface(ApplicationState.Fonts.Lato_Reg);
		button4.setTypeface(ApplicationState.Fonts.Lato_Reg);

		button1.setTextSize(SplashScreen.maxFontSizeHeading);
		// button2 alone uses the medium heading size; the other three buttons use the maximum
		// size.
		button2.setTextSize(SplashScreen.mediamfontSizeHeading);
		button3.setTextSize(SplashScreen.maxFontSizeHeading);
		button4.setTextSize(SplashScreen.maxFontSizeHeading);

	}

}
