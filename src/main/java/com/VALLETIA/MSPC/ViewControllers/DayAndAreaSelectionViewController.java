/*
 * Lets the user pick a campaign day and an area, then moves on to the intra-campaign dashboard. On
 * creation it opens the unsent-data store, clears the shared Constants.SELECTED_DAY and
 * SELECTED_AREA, and builds the day and area lists from Constants arrays, with areas sorted by
 * title. Tapping a picker opens a SpinnerFragment, and its choice is written both to the shared
 * constants and to the preferences held by SplashScreen. gotoNextActivity proceeds only once both
 * values are non-empty. It then queues any stored lat-long records for sync, starts the location
 * tracking service and opens the dashboard.
 */
package com.VALLETIA.MSPC.ViewControllers;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.Database.UnsentDataDataSource;
import com.VALLETIA.MSPC.Model.SpinnerObject;
import com.VALLETIA.MSPC.Model.UnsentRec;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Services.LocationTrackingService;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.Utils.ApplicationState;
import com.VALLETIA.MSPC.Utils.SyncLatLongDataInBackground;
import com.VALLETIA.MSPC.support.SpinnerFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DayAndAreaSelectionViewController extends FragmentActivity
		implements View.OnClickListener {
	private TextView title;
	private Button SyncBtn;
	private Button button1, button2, button3;
	private ProgressDialog pDialogTh = null;
	private UnsentDataDataSource unSentDataDS;
	public static AlarmManager alarmManager;
	public static PendingIntent pendingIntent;
	private int position = -1;
	private Activity activity;
	private AlertDialog.Builder singlechoicedialog;

	ArrayList<SpinnerObject> daysList = new ArrayList<SpinnerObject>();
	ArrayList<SpinnerObject> areaList = new ArrayList<SpinnerObject>();
	/**
	 * These hold the positions of the current day and area in their lists and stay at -1 until a
	 * choice is made. They are handed back through setSelectedItemPosition each time a spinner is
	 * built.
	 */
	int dayId = -1, areaId = -1;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.day_area_selection);
		featchUI();
		applyFontsandSize();
	}

	private void featchUI() {
		// The data source is opened once here and then read by startService. deleteRec opens and
		// closes it again around each delete, and onDestroy closes it.
		unSentDataDS = new UnsentDataDataSource(this);
		unSentDataDS.open();
		SyncBtn = (Button) findViewById(R.id.SyncBtn);

		title = (TextView) findViewById(R.id.Title);
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);

		title.setText(getResources().getString(R.string.intra_campaign));

		// Clearing both values here means every new instance of this screen needs a fresh day and
		// area pick before gotoNextActivity lets the user through, even though the preferences
		// still hold the last values.
		Constants.SELECTED_DAY = "";
		Constants.SELECTED_AREA = "";

		activity = this;

		populateSpinnerData();
	}

	private void dialogBoxInUIthread(String title, String msg,
			final Context context, final boolean completed) {
		// The alert is built and shown on the UI thread, so the method can be called from other
		// threads. Its OK button only dismisses it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						DayAndAreaSelectionViewController.this);
				builder.setTitle(title);
				builder.setMessage(msg);
				builder.setNeutralButton(getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				builder.show();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		animateViews();
		Log.v("MSPC", "onResume Called ");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.v("MSPC", "onStop Called ");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unSentDataDS.close();
	}

	/** Handling the touch event of the physical back button **/
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Log.v("MSPC", "onBackPressed ");
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	public void gotoDaySelection(final View v) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The tapped view is cast to TextView so the chosen title can be shown on it. A
				// view of another type would throw ClassCastException here.
				loadDaySpinnerDialog((TextView) v);

			}
		}, 500);
	}

	public void gotoSelectArea(final View v) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadAreaSpinnerDialog((TextView) v);
			}
		}, 500);
	}

	public void gotoNextActivity(View v) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Both values start as empty strings from featchUI, and only a picker selection
				// fills them.
				if (Constants.SELECTED_DAY.length() > 0 && Constants.SELECTED_AREA.length() > 0) {
					startService(activity);
					startActivity(new Intent(getApplicationContext(),DashBoardControllerIntraCampaign.class));
					overridePendingTransition(R.anim.right_in, R.anim.left_out);
				} else {
					Toast.makeText(DayAndAreaSelectionViewController.this,"Select day and Area", Toast.LENGTH_SHORT).show();
				}
			}
		}, 500);
	}

	private void startService(Activity activity) {
		ArrayList<UnsentRec> list = unSentDataDS.getAllLatLongsData();

		// Records are sent only when at least one exists and the network check passes, and each
		// one gets its own SyncLatLongDataInBackground task with true as the second argument. The
		// tracking service below starts in either case.
		if (list.size() > 0
				&& Network.getInstance().isInternetConnected(this)) {

			for (UnsentRec rec : list) {
				new SyncLatLongDataInBackground(this).execute(rec, true);
			}
		}
		this.startService(new Intent(this, LocationTrackingService.class));
	}

	public void showLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// show already displays the dialog, and setCancelable(false) on the next line
				// overrides the true passed here, so only hideLoading closes it.
				pDialogTh = ProgressDialog.show(
						DayAndAreaSelectionViewController.this, "", "Loading...",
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

	private void popUpforList(final TextView tv, final String[] list, String title, final boolean isDay) {
		singlechoicedialog = new AlertDialog.Builder(this);
		singlechoicedialog.setTitle(title);
		singlechoicedialog.setSingleChoiceItems(list, -1, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				tv.setText(list[which]);
				if(isDay){
					// which is the zero-based row, so both the constant and the saved preference
					// get a one-based number: for example, the third row saves "3".
					Constants.SELECTED_DAY = (which + 1) + "";
					SplashScreen.prefs.edit()
					.putString(Constants.PrefParams.DAY, (which + 1)+"")
					.apply();
				}else{
					Constants.SELECTED_AREA = (which + 1) + "";
					SplashScreen.prefs.edit()
					.putString(Constants.PrefParams.AREA, (which + 1)+"")
					.apply();
				}
				dialog.cancel();
			}
		});
		singlechoicedialog.create().show();
	}

	private void animateViews() {
		Animation leftInGoneVg = AnimationUtils.loadAnimation(this,R.anim.left_in_1);
		button1.startAnimation(leftInGoneVg);
		Animation rightInGoneVg = AnimationUtils.loadAnimation(this,R.anim.right_in_1);
		button2.startAnimation(rightInGoneVg);
		button3.startAnimation(leftInGoneVg);
	}
	


	private void loadDaySpinnerDialog(final TextView textView) {

		SpinnerFragment spinnerFragmentPopup = new SpinnerFragment(
				this,
				getString(R.string.select_day), "",
				getString(R.string.ok),
				getString(R.string.cancel),
				true,
				daysList,
				new SpinnerFragment.onSpinnerClick() {
					@Override
					public void onSingleClick(String dialogType,SpinnerObject so) {

						// dayId is the position of so in daysList, which matches its ID because
						// daysList is never sorted. The first day therefore stores "0".
						dayId= daysList.indexOf(so);
						textView.setText(so.getTitle());
						Constants.SELECTED_DAY= Integer.toString(dayId);
						SplashScreen.prefs.edit()					
						.putString(Constants.PrefParams.DAY, Constants.SELECTED_DAY)
						.apply();
					}

					@Override
					public void onMultipleClick(String dialogType,ArrayList<SpinnerObject> listValue) {
					}


				});

		spinnerFragmentPopup.setSelectedItemPosition(dayId);

		spinnerFragmentPopup.show(getSupportFragmentManager(), "");
	}
	private void loadAreaSpinnerDialog(final TextView textView) {

		SpinnerFragment spinnerFragmentPopup = new SpinnerFragment(
				this,
				getString(R.string.select_area), "",
				getString(R.string.ok),
				getString(R.string.cancel),
				true,
				areaList,
				new SpinnerFragment.onSpinnerClick() {
					@Override
					public void onSingleClick(String dialogType,SpinnerObject so) {

						// areaList is sorted by title, so an item's position can differ from its
						// ID. The position is kept only to preselect the spinner, and the ID,
						// which is the index in Constants.AREA_SELECTION, is what gets saved.
						areaId= areaList.indexOf(so);
						textView.setText(so.getTitle());
						Constants.SELECTED_AREA= so.getID()+"";
						SplashScreen.prefs.edit()
						.putString(Constants.PrefParams.AREA, Constants.SELECTED_AREA)
						.apply();
					}

					@Override
					public void onMultipleClick(String dialogType,ArrayList<SpinnerObject> listValue) {
					}


				});

		spinnerFragmentPopup.setSelectedItemPosition(areaId);

		spinnerFragmentPopup.show(getSupportFragmentManager(), "");
	}
	private void populateSpinnerData(){

		// Each ID is the item's index in its Constants array and is assigned before any sorting.
		for (int i = 0; i < Constants.DAY_SELECTION.length; i++){
			SpinnerObject so = new SpinnerObject();
			so.setID(i);
			so.setTitle(Constants.DAY_SELECTION[i]);
			daysList.add(so);
		}
		for (int i = 0; i < Constants.AREA_SELECTION.length; i++){
			SpinnerObject so = new SpinnerObject();
			so.setID(i);
			so.setTitle(Constants.AREA_SELECTION[i]);
			areaList.add(so);
		}
		// Sort areas by title
		if(areaList.size()>0){
			// String.compareTo orders by character code, so the titles "b", "A", "C" sort to "A",
			// "C", "b". The IDs still point at the original array slots.
			Collections.sort( areaList , new Comparator<SpinnerObject>() {
				public int compare( SpinnerObject s1 , SpinnerObject s2 ) {
					return s1.getTitle().compareTo( s2.getTitle() );
				}
			});
		}
	}

	private int deleteRec(UnsentRec rec) {
		// Returns 0 when the record was deleted and -1 otherwise. The data source is opened before
		// the delete and closed after it, so it is closed on return.
		int status = -1;
		unSentDataDS.open();
		if (unSentDataDS.deleteLatLongData(rec.getId())) {
			status = 0;
		} else {
			status = -1;
		}
		unSentDataDS.close();
		return status;
	}
	@Override
	public void onClick(View arg0) {
	}

}
