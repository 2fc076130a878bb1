/*
 * Shows one household's record fetched from the server, lets the user adjust its counts, add AFP
 * children and take a returned photo, then submits the result. On create it builds a fetch request
 * from the intent's record and posts it in a background task, whose reply fills
 * childMoreDetailList and the count views. The plus and minus handlers keep the counters only as
 * view text, which makeJSON reads back when the user submits. Submitting needs a location and the
 * first fetched record, and it passes the built record to StoreUnsentData with a flag saying
 * whether a connection is present.
 */
package com.VALLETIA.MSPC.ViewControllers;

import android.annotation.SuppressLint;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.VALLETIA.MSPC.Adaptars.AFPChildrenAdapter;
import com.VALLETIA.MSPC.CustomLibraries.DateAndTimeHelper;
import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.CustomLibraries.UIHelper;
import com.VALLETIA.MSPC.Model.AFPChildren;
import com.VALLETIA.MSPC.Model.ChildDetailForNA;
import com.VALLETIA.MSPC.Model.ChildMoreDetailForNA;
import com.VALLETIA.MSPC.Model.ImagesDetail;
import com.VALLETIA.MSPC.Model.UnsentRec;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.Utils.ApplicationState;
import com.VALLETIA.MSPC.Utils.StoreUnsentData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class ChildrenDetailViewController extends Activity {

	/**
	 * The counter views double as the screen's state: the handlers parse and rewrite their text,
	 * and makeJSON reads the final values, so each must hold an integer string.
	 */
	private TextView title, subTitle,subTitle2, bodyTitle, TVHouseNo, TVTotalChildren,
			TVVaccinated, TVAlreadyVaccinated, TVRecordedNA, TVRecordedRefusal,
			TVCoveredNA, TVVaccinatNow;
	private int markedRefusal = 0;
	private ChildDetailForNA childRec;
	private ImagesDetail imageDetailRec;
	/**
	 * Filled by the background fetch; only element 0 is used, both to fill the count views and to
	 * build the submission.
	 */
	private ArrayList<ChildMoreDetailForNA> childMoreDetailList;
	private String PARENT_SCREEN_NO;
	/**
	 * AFP children in the order they were added; its size supplies default names and decides
	 * whether the submission carries an AFPChildren key.
	 */
	private ArrayList<AFPChildren> AFPChildrenList;
	private ImageView childImageView;
	private RelativeLayout childImageBtnRL;
	private BaseAdapter adapter;
	private ListView listView1;
	private TextView remaksET;
	/**
	 * Created by showLoading, so hideLoading depends on showLoading having run first.
	 */
	private ProgressDialog pDialogTh = null;
	private Button submitBtn,SyncBtn;
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.children_detail_post);
		// featchUI must come first because applyFontsandSize and setTxtforZeroText use the views
		// it looks up.
		featchUI();
		applyFontsandSize();
		setTxtforZeroText();
		/*
		 * getting the serializable child rec from the intent
		 */
		childRec = (ChildDetailForNA) getIntent().getSerializableExtra("rec");
		PARENT_SCREEN_NO = getIntent().getExtras().getString("screen_no");
		try {
			// childRec must already be set because getData builds the request from it; this only
			// starts the request, and the reply is handled later in onPostExecute.
			getData();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		/* Setting data to the ListView */
		adapter = new AFPChildrenAdapter(this, R.layout.reclist, AFPChildrenList);
		listView1.setAdapter(adapter);
		/* enabling listBox scrolling */
		listView1.setOnTouchListener(new View.OnTouchListener() {
			// The parent may not intercept touches from down to up, so the list scrolls inside the
			// outer scroll view; returning true consumes every event, which is why each one is
			// passed on to onTouchEvent by hand.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Disallow ScrollView to intercept touch events.
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;

				case MotionEvent.ACTION_UP:
					// Allow ScrollView to intercept touch events.
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				/* Handle ListView touch events. */
				v.onTouchEvent(event);
				return true;
			}
		});

		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submission needs a location fix, and it sends only the first detail record,
				// which the background fetch loaded into childMoreDetailList; without one (opened
				// offline) the user is told to try again and the screen closes.
				if (childMoreDetailList.isEmpty()) {
					dialogBoxInUIthread(getResources().getString(R.string.alert), getResources()
							.getString(R.string.try_again_ur), getApplicationContext(), false);
				} else if (DashBoardViewController.myLocation != null) {
					try {
						UnsentRec rec = dataCollection(childMoreDetailList
								.get(0));
						gotoSubmit_(rec);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					DashBoardViewController.getCellulerNetworkLoc();
					DashBoardViewController.getGPSLocation();
					dialogBoxInUIthread(getResources().getString(R.string.alert), getResources()
							.getString(R.string.gps_location_mas),
							getApplicationContext(), true);
				}

			}
		});
	}

	/**
	 * Copies each non-null field of the fetched record into its view; a null field leaves that
	 * view's current text.
	 */
	private void loadData(ChildMoreDetailForNA childMoreDetailRec) {
		if (childMoreDetailRec.getHouseNumber() != null) {
			TVHouseNo.setText(childMoreDetailRec.getHouseNumber().toString());
		}
		if (childMoreDetailRec.getTotalChildrenInHouse() != null) {
			TVTotalChildren.setText(childMoreDetailRec.getTotalChildrenInHouse().toString());
		}
		if (childMoreDetailRec.getTotalChildrenVaccinated() != null) {
			TVVaccinated.setText(childMoreDetailRec.getTotalChildrenVaccinated().toString());
		}
		if (childMoreDetailRec.getAlreadyVaccinated() != null) {
			TVAlreadyVaccinated.setText(childMoreDetailRec.getAlreadyVaccinated().toString());
		}

		if (childMoreDetailRec.getTotalChildrenNA() != null) {
			TVRecordedNA.setText(childMoreDetailRec.getTotalChildrenNA().toString());
		}
		if (childMoreDetailRec.getCoveredNA() != null) {
			// Covered NA is shown only when it parses above zero, so a value of "0" keeps the text
			// the view already had.
			if(Integer.parseInt(childMoreDetailRec.getCoveredNA())> 0){
				TVCoveredNA.setText(childMoreDetailRec.getCoveredNA().toString());
			}
		}
		if (childMoreDetailRec.getRefusal() != null) {
			TVRecordedRefusal.setText(childMoreDetailRec.getRefusal().toString());
		}
	}

	private void setTxtforZeroText() {
		title.setText(getResources().getString(R.string.post_campaign));
		subTitle.setText(getResources().getString(R.string.not_available));
		subTitle2.setText(Constants.USER_PROFILE.getDesignation() + " Of UC " + Constants.USER_PROFILE.getUC_number());
		bodyTitle.setText(getResources().getString(R.string.not_available));
	}
	/**
	 * Each extra vaccination also counts as covered: vaccinated now 2 and covered 5 become 3 and
	 * 6. The View parameter matches the signature Android uses for layout click handlers.
	 */
	public void gotoAddVaccinate(View v){
		int tempAddVac = Integer.parseInt(TVVaccinatNow.getText().toString());
		tempAddVac++;
		TVVaccinatNow.setText(""+tempAddVac);
		// For add Covered also on add vaccined.
		int tempAddCov = Integer.parseInt(TVCoveredNA.getText().toString());
		tempAddCov++;
		TVCoveredNA.setText(""+tempAddCov);
	}
	public void gotoSubtractOfVaccinate(View v){
		int temp = Integer.parseInt(TVVaccinatNow.getText().toString());
		// Both counters move down together only while vaccinated now is above zero; at zero
		// nothing changes.
		if (temp > 0) {
			temp--;
			TVVaccinatNow.setText(""+temp);
			// for subtract Covered value also
			int tempCov = Integer.parseInt(TVCoveredNA.getText().toString());
			tempCov--;
			TVCoveredNA.setText(""+tempCov);
		}
	}

	/**
	 * The refusal counter stops at zero; gotoAdd raises it with no upper limit.
	 */
	public void gotoSubtract(View v) {
		int temp = Integer.parseInt(TVRecordedRefusal.getText().toString());
		if (temp > 0) {
			temp--;
			TVRecordedRefusal.setText("" + temp);
		}
	}

	public void gotoAdd(View v) {
		int temp = Integer.parseInt(TVRecordedRefusal.getText().toString());
		temp++;
		TVRecordedRefusal.setText("" + temp);
	}

	public void gotoAddAFPChildren(View v) {
		Intent addAfpActivityvIntent = new Intent(getApplicationContext(),
				AddAFPChildViewController.class);
		// Request code 5 is the one onActivityResult checks to read the returned child.
		startActivityForResult(addAfpActivityvIntent, 5);
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	private void featchUI() {
		title = (TextView) findViewById(R.id.Title);
		subTitle = (TextView) findViewById(R.id.subTitle);
		subTitle2 = (TextView) findViewById(R.id.subTitle2);
		bodyTitle = (TextView) findViewById(R.id.bodyTitle);
		childImageView = (ImageView) findViewById(R.id.childImageView);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		SyncBtn = (Button) findViewById(R.id.SyncBtn);
		childImageBtnRL = (RelativeLayout) findViewById(R.id.childImageBtnRL);
		TVHouseNo = (TextView) findViewById(R.id.TVHouseNo);
		TVTotalChildren = (TextView) findViewById(R.id.TVTotalChildren);
		TVVaccinated = (TextView) findViewById(R.id.TVVaccinated);
		TVAlreadyVaccinated = (TextView) findViewById(R.id.TVAlreadyVaccinated);
		TVRecordedNA = (TextView) findViewById(R.id.TVRecordedNA);
		TVRecordedRefusal = (TextView) findViewById(R.id.TVRecordedRefusal);

		TVCoveredNA = (TextView) findViewById(R.id.TVCoveredNA);
		TVVaccinatNow = (TextView) findViewById(R.id.TVVaccinatNow);
		imageDetailRec = new ImagesDetail();
		childMoreDetailList = new ArrayList<ChildMoreDetailForNA>();
		// Both lists are created here, before any fetch, so the adapter and the submit handler
		// never see null even when the fetch fails.
		AFPChildrenList = new ArrayList<AFPChildren>();
		listView1 = (ListView) findViewById(R.id.listView1);
		// Add list header
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// for including header in listView
		View listViewHeader = inflater.inflate(R.layout.list_header_for_afp,
				listView1, false);
		// The header is added before onCreate sets the adapter and is marked not selectable; list
		// positions count it first.
		listView1.addHeaderView(listViewHeader, null, false);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Calendar c = Calendar.getInstance();
		// Only the camera (6) wrote the temp image file; the AFP child screen (5) brings no photo.
		if (resultCode == RESULT_OK && requestCode == 6) {
			// The photo is decoded, rotated by its file's orientation, compressed to 171 by 302,
			// and stored base64 in imageDetailRec with both dates set to now, in seconds.
			String path = Constants.TEMP_IMG_PATH.toString();
			Bitmap bmp = BitmapFactory.decodeFile(path);
			bmp = UIHelper.getInstance().rotateImageByfindingAngle(bmp, Constants.TEMP_IMG_PATH);
			bmp = UIHelper.getInstance().compressBitmap(getResources(),bmp, 171, 302);
			imageDetailRec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
			imageDetailRec.setImageEncodedBase64(UIHelper.getInstance().encodeTobase64(bmp));
			imageDetailRec.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(c.getTimeInMillis() / 1000));
			imageDetailRec.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(c.getTimeInMillis() / 1000));
			childImageView.setImageBitmap(bmp);
		} else if (resultCode == RESULT_OK && requestCode == 5) {
			AFPChildren rec = (AFPChildren) data.getSerializableExtra("child");
			// A blank name gets a numbered default from the count so far: with two children
			// listed, the third becomes "AFP Child3".
			if (!rec.getName().equals("")) {
				AFPChildrenList.add(rec);
			} else {
				rec.setName("AFP Child" + (AFPChildrenList.size() + 1));
				AFPChildrenList.add(rec);
			}
			adapter.notifyDataSetChanged();
			Log.v("MSPC", "CHild name = " + rec.getName());
		}
	}
	private void getData() throws JSONException {
		// The request is built even offline, but it is only sent when a connection is present;
		// otherwise the list stays empty.
		UnsentRec rec = dataCollection();
		if (Network.getInstance().isInternetConnected(
				ChildrenDetailViewController.this)) {
			new getDataInBackground().execute(recForServer(rec));
		} else {
			Toast.makeText(getApplicationContext(),
					"No Internet Connection", Toast.LENGTH_SHORT).show();
		}
	}
	// Trying to send data int the form of Post
	public ArrayList<NameValuePair> recForServer(UnsentRec rec)
			throws JSONException {
		// The whole JSON text travels in a single form field named json.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("json", rec.getJson()));
		return nameValuePairs;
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
		// Plays the reverse of the entry animation as the screen closes.
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	private void applyFontsandSize() {
		title.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle2.setTypeface(ApplicationState.Fonts.Lato_Reg);
		bodyTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
		
		// Sizes come from SplashScreen's static values; headings and body text use different ones.
		title.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle2.setTextSize(SplashScreen.mediamfontSizeBody);
		bodyTitle.setTextSize(SplashScreen.mediamfontSizeBody);
		
		subTitle.setTextColor(getResources().getColor(R.color.subTitle));
		subTitle2.setTextColor(getResources().getColor(R.color.userNameInSubTitle));
		bodyTitle.setTextColor(getResources().getColor(R.color.userNameInSubTitle));
	}

	/**
	 * Body of the fetch request: it names the record, user and device, and sends coordinates as
	 * numbers when a location exists, otherwise as empty strings.
	 */
	private String JSONtoGetData(ChildDetailForNA rec) {
		JSONObject json = new JSONObject();
		try {
			json.put("screen_id", Constants.HOUSE_DETAIL_FOR_POST);
			json.put("recId", rec.getRecId());
			json.put("user_id", Constants.USER_PROFILE.getEmployee_id());
			json.put("imei_number", SplashScreen.CURRENT_IMEI);
			// Checking if GPS not available
			if(DashBoardViewController.myLocation != null){
				json.put("latitude", DashBoardViewController.myLocation.getLatitude());
				json.put("longitude", DashBoardViewController.myLocation.getLongitude());				
			}else{
				json.put("latitude", "");
				json.put("longitude", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Merges the fields fetched from the server with the counters currently on screen; a null
	 * field on the record throws when toString is called on it.
	 */
	private String makeJSON(ChildMoreDetailForNA rec) {
		JSONObject json = new JSONObject();
		Calendar c = Calendar.getInstance();
		try {
			json.put("screen_id", Constants.UPDATE_NA_CHILD_DETAIL);
			json.put("recId", rec.getRecId().toString());
			json.put("user_id", Constants.USER_PROFILE.getEmployee_id());
			json.put("imei_number", SplashScreen.CURRENT_IMEI);
			json.put("HouseNumber", rec.getHouseNumber().toString());
			json.put("TotalChildrenInHouse", rec.getTotalChildrenInHouse().toString());
			json.put("TotalChildrenNA", rec.getTotalChildrenNA().toString());
			json.put("TotalChildrenVaccinated", rec.getTotalChildrenVaccinated().toString());
			json.put("TotalChildrenZeroDose", rec.getTotalChildrenZeroDose().toString());
			json.put("alreadyVaccinated", rec.getAlreadyVaccinated().toString());
			json.put("coveredRefusal", rec.getCoveredRefusal().toString());
			
			/* 2nd UI */
			json.put("TotalCoveredNA", ""+ Integer.parseInt(TVCoveredNA.getText().toString()));
			json.put("vaccinatedNow", TVVaccinatNow.getText().toString());
			json.put("Refusal", TVRecordedRefusal.getText().toString());
			// The AFPChildren key is only present when at least one child was added.
			if(AFPChildrenList.size()> 0){
				json.put("AFPChildren", getChildrenData(AFPChildrenList));
			}
						
			// Checking if GPS not available
			if(DashBoardViewController.myLocation != null){
				json.put("latitude", DashBoardViewController.myLocation.getLatitude());
				json.put("longitude", DashBoardViewController.myLocation.getLongitude());				
			}else{
				json.put("latitude", "");
				json.put("longitude", "");
			}
			
			// date is sent empty, and modifyDate is the current time converted to seconds.
			json.put("date", "");
			json.put("modifyDate", DateAndTimeHelper.getInstance()
					.formattedDateTime(c.getTimeInMillis() / 1000));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	/**
	 * Posts to the UI thread so background code can call it. When completed is true, OK asks for a
	 * GPS fix again and the screen stays; when false, OK closes the screen.
	 */
	private void dialogBoxInUIthread(final String title,
			final String msg, final Context context, final boolean completed) {
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder alert = new AlertDialog.Builder(
						ChildrenDetailViewController.this);
				alert.setTitle(title);
				alert.setMessage(msg);
				alert.setNeutralButton(getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								if (completed) {
									DashBoardViewController
											.getGPSLocation();
								} else {
									finish();
									overridePendingTransition(R.anim.left_in, R.anim.right_out);
								}

							}
						});
				alert.show();
			}
		});
	}
	
	/**
	 * Wraps the fetch request built from childRec with the user id and the current time.
	 */
	private UnsentRec dataCollection() throws JSONException {
		Calendar c = Calendar.getInstance();
		UnsentRec rec = new UnsentRec();
		rec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		rec.setJson(JSONtoGetData(childRec));
		rec.setDate_modify(DateAndTimeHelper.getInstance()
				.formattedDateTime(c.getTimeInMillis() / 1000));
		return rec;
	}

	/**
	 * Wraps the submission built from the fetched record and the current counters in the same way.
	 */
	private UnsentRec dataCollection(ChildMoreDetailForNA childMoreDetailRec)
			throws JSONException {
		Calendar c = Calendar.getInstance();
		UnsentRec rec = new UnsentRec();
		rec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		rec.setJson(makeJSON(childMoreDetailRec));
		rec.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(
				c.getTimeInMillis() / 1000));
		return rec;
	}

	private void gotoSubmit_(UnsentRec rec) throws JSONException {
		// The first argument's type follows the flag: form pairs when a connection is present, the
		// bare record when offline.
		if (Network.getInstance().isInternetConnected(
				ChildrenDetailViewController.this)) {
			new StoreUnsentData(ChildrenDetailViewController.this).execute(
					recForServer(rec), true);
		} else {
			new StoreUnsentData(ChildrenDetailViewController.this).execute(rec,
					false);
		}
	}

	/**
	 * Posts the fetch off the main thread; onPreExecute and onPostExecute bracket it with the
	 * loading dialog.
	 */
	private class getDataInBackground extends AsyncTask<Object, Integer, Integer> {
		/**
		 * Starts empty, so a failed post hands an empty string to getStatusFromJSON.
		 */
		String response = "";

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);

		}

		protected void onPreExecute() {
			super.onPreExecute();
			showLoading();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				// The list is replaced only when the reply's status passes; otherwise it keeps its
				// earlier contents.
				if (Network.getInstance().getStatusFromJSON(response)) {
					childMoreDetailList = Network.getInstance().parseJSONForChildMoreDetailForNA(response);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A failed request or status leaves the list empty: the user is told to try again and
			// the screen closes.
			if (childMoreDetailList.isEmpty()) {
				dialogBoxInUIthread(getResources().getString(R.string.alert), getResources()
						.getString(R.string.try_again_ur), getApplicationContext(), false);
			} else {
				loadData(childMoreDetailList.get(0));
			}
			// Runs after the dialog decision, so the loading dialog closes whichever branch was
			// taken.
			hideLoading();
		}

		@Override
		protected Integer doInBackground(Object... params) {
			try {
				// params[0] must be the list built by recForServer, because this cast is
				// unchecked.
				List<NameValuePair> nameValuePairs = (List<NameValuePair>) params[0];
				response = Network.getInstance().executeHttpPost(
						"https://polio-data.example/Api/Polio/saving_data",
						nameValuePairs);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// onPostExecute ignores this value; the outcome reaches it only through response.
			return 0;
		}
	}
	public void showLoading() {
		runOnUiThread(new Runnable() {
			public void run() {
				pDialogTh = ProgressDialog.show(ChildrenDetailViewController.this, "",
						"Loading...", true, true);
				// Turning off cancelling after show means the back key cannot dismiss the dialog
				// while the fetch is in progress.
				pDialogTh.setCancelable(false);
				if(!pDialogTh.isShowing())
					pDialogTh.show();
			}
		});
	}

	public void hideLoading() {
		runOnUiThread(new Runnable() {
			public void run() {
				// Cancels the dialog only while it is still showing, so a second call does
				// nothing.
				if(pDialogTh.isShowing())
					pDialogTh.cancel();
			}
		});
	}
	
	/**
	 * Each child becomes an object with its name, father's name and contact number, kept in list
	 * order.
	 */
	private JSONArray getChildrenData(ArrayList<AFPChildren> AFPChildrenList) {
		JSONArray arr = new JSONArray();
		if(AFPChildrenList.size() >  0){
			for (AFPChildren rec : AFPChildrenList) {
				JSONObject obj = new JSONObject();
				try {
					obj.put("AFPChildName", rec.getName());
					obj.put("AFPChildrenFatherName", rec.getFatherName());
					obj.put("AFPChildrenContactNumber", rec.getContectNo());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				arr.put(obj);
			}			
		}else{
			// An empty list gives an array holding one empty object rather than an empty array.
			arr.put(new JSONObject());
		}
		return arr;
	}

	/**
	 * Returns true for every record.
	 */
	boolean checkVelidation(UnsentRec rec) {
		return true;

	}
}
