/*
 * Collects a field cross-verification for one child and submits it, either sent now or stored for
 * later. The child record arrives in the launching intent under "rec", and its name, house number
 * and phone fill the header. The user fills toggles, an age spinner, a paralysis date and an
 * optional photo. On submit, loadDataInModel snapshots the form into a fresh model, isValidFields
 * checks it, and dataCollection wraps its JSON in an UnsentRec. gotoSubmit_ then hands that record
 * to StoreUnsentData, choosing the payload by network state.
 */
package com.VALLETIA.MSPC.ViewControllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.VALLETIA.MSPC.CustomLibraries.DateAndTimeHelper;
import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.CustomLibraries.UIHelper;
import com.VALLETIA.MSPC.Model.AFPChildren;
import com.VALLETIA.MSPC.Model.AFPCrossVerification;
import com.VALLETIA.MSPC.Model.ImagesDetail;
import com.VALLETIA.MSPC.Model.UnsentRec;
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

@SuppressWarnings("deprecation")
public class AFPChildCrossVerification extends Activity{
	private ArrayList<ImagesDetail>meetingImagesList;
	private TextView title,subTitle,subTitle2,dateParalasis;;
	private Button submitBtn,SyncBtn;
	private Spinner age;
	private Bitmap bm;
	private ToggleButton weaknessInLastSixMonths,paralysis,includedLineList;
	private ImageView childIV;
	private WeakChildObject childRec;
	private String lastDate,currentDate;
	/**
	 * Holds the last accepted paralysis date as dd/MM/yyyy; it is rebuilt on each valid pick.
	 */
	private StringBuilder startDate;
	private AFPCrossVerification aFPCrossVerification ;
	private ProgressDialog pDialogTh=null;
	private static final int DATE_DIALOG_ID = 2;
	/**
	 * Set once in featchUI to the day the screen opened; each time the picker opens, it is reset
	 * to this date.
	 */
	private int mYear,mMonth,mDay;
	private final Calendar calendar = Calendar.getInstance();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weak_child_cross_verification);
		// Views must be bound here before fonts, title text and the spinner adapter are applied to
		// them.
		featchUI();
		applyFontsandSize();
		setTxtforZeroText();
		synchSpinner();
		childRec = (WeakChildObject) getIntent().getSerializableExtra("rec");
		loadData(childRec);
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v) {
				// A new model is built from the current form state on every tap, so earlier taps
				// leave nothing behind.
				AFPCrossVerification obj = loadDataInModel(childRec);
				if (isValidFields(obj)) {
					try {
						// If building the record throws JSONException, the error is only printed
						// and nothing is submitted; the JSON is still logged below.
						UnsentRec rec =dataCollection(obj);
						gotoSubmit_(rec);
					
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Log.v("MSPC",
							makeJSON(obj));
				}
			}
		});
		includedLineList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				}
		});
	
	

	
	}
	/***
	 * 
	 * @param v
	 */
	public void showDatePicker(View v) {
		Log.v("MSPC", "Show the Date picket");
		// On the first call, showDialog calls onCreateDialog synchronously, which assigns
		// datePickerDialog; the updateDate call depends on that having happened.
		showDialog(DATE_DIALOG_ID);
		datePickerDialog.updateDate(mYear, mMonth, mDay);
	}
	
	/***
	 * On Date select Lisitner 
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, 
                                    int monthOfYear, int dayOfMonth) {
                	// Compares the pick with today field by field, using zero-based months as
                	// DatePicker reports them.
                	Calendar c = Calendar.getInstance();
        			int cyear=c.get(Calendar.YEAR);
        			int cmonth=c.get(Calendar.MONTH);
        			int cday=c.get(Calendar.DAY_OF_MONTH);
    				Log.v("MSPC", "Currtent date is  = "+cday+cmonth+cyear);
    				// only dates before today are accepted
    				boolean beforeToday = year < cyear
    						|| (year == cyear && (monthOfYear < cmonth
    						|| (monthOfYear == cmonth && dayOfMonth < cday)));
    				// Example: today is day 10 of month index 2, and the user picks day 5 of the
    				// same month and year. The pick is before today, so the text becomes "05/03/"
    				// plus the year, after adding one to the month. Picking today or any later day
    				// clears the field and shows a toast.
    				if(beforeToday){
                	startDate = new StringBuilder();
                	startDate.append(String.format("%02d", dayOfMonth)+"/").append(String.format("%02d", monthOfYear+1)+"/").append(year);
                    dateParalasis.setText(startDate.toString());
                   Log.v("MSPC", "Strat Date = "+startDate.toString());
    				}else{
    					
    					dateParalasis.setText("");
    					Toast.makeText(AFPChildCrossVerification.this, getResources().getString(R.string.select_valid_date),Toast.LENGTH_SHORT).show();
    				}
                }
            };
            DatePickerDialog datePickerDialog;
    /**
	 * Intialize the Date Picker Dialog
	 */
    @Override
    protected Dialog onCreateDialog(int id,Bundle bundle) {
        {
            // The dialog opens on mYear/mMonth/mDay and reports picks to mDateSetListener.
            datePickerDialog=new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);
            
            return datePickerDialog;
                
        }
    }
	/**
	 * Sets the adapter of the age spinner
	 */
	private void synchSpinner() {
		// The spinner lists Constants.NUMBERS; isValidFields rejects the item "0" as a missing
		// age.
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, Constants.NUMBERS);
		
		age.setAdapter(adapter);

	}
	/**
	 * Load Basic Detail of Children
	 * @param rec
	 */
	private void loadData(WeakChildObject rec) {
		// Each field is written only when non-null. If the contact number is present, it is
		// appended to whatever subTitle2 holds. With house "H" and contact "P", the text reads "H
		// Phone  P".
		if(rec.getChild_name()!= null)subTitle.setText(rec.getChild_name().toString());
		if(rec.getHouse_number()!= null)subTitle2.setText(rec.getHouse_number().toString());
		if(rec.getContact_number()!=null)subTitle2.setText(subTitle2.getText()+" Phone  "+rec.getContact_number().toString());
	}
	private void setTxtforZeroText() {
		title.setText(getResources().getString(R.string.weakness_case));
	}
	private UnsentRec dataCollection(AFPCrossVerification crossVerification)
			throws JSONException {
		// Both timestamps are taken from one Calendar, dividing milliseconds by 1000 to seconds
		// before formatting, so created and modified match.
		Calendar c = Calendar.getInstance();
		UnsentRec rec = new UnsentRec();
			rec.images=new ArrayList<ImagesDetail>();
			rec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
			rec.setJson(makeJSON(crossVerification));
			rec.setDate_created(
					DateAndTimeHelper.getInstance().formattedDateTime(
							c.getTimeInMillis() / 1000));
			rec.setDate_modify(
					DateAndTimeHelper.getInstance().formattedDateTime(
							c.getTimeInMillis() / 1000));
			// When meetingImagesList is empty, one blank ImagesDetail is added, so rec.images is
			// never empty.
			if (meetingImagesList.size() > 0) {		
				for ( ImagesDetail img : meetingImagesList ) 
				{
					rec.images.add(img);
				}
			} else {
				rec.images.add(new ImagesDetail());
			}
		return rec;
	}
	private void featchUI() {
		//title
		title = (TextView) findViewById(R.id.Title);
		subTitle = (TextView) findViewById(R.id.subTitle);
		subTitle2 = (TextView) findViewById(R.id.subTitle2);
		//buttons
		submitBtn = (Button) findViewById(R.id.submitBtn);
		SyncBtn= (Button) findViewById(R.id.SyncBtn);
		//check boxes
		weaknessInLastSixMonths = (ToggleButton) findViewById(R.id.weaknessInLastSixMonths);
		paralysis = (ToggleButton) findViewById(R.id.paralysis);
		includedLineList = (ToggleButton) findViewById(R.id.includedLineList);
		//Date
		dateParalasis = (TextView) findViewById(R.id.dateParalasis);
		//text field
		age = (Spinner) findViewById(R.id.age);
		//Capture pic
		childIV = (ImageView) findViewById(R.id.childIV);
		// This instance only receives the encoded photo in onActivityResult; the submitted model
		// is built separately in loadDataInModel.
		aFPCrossVerification= new AFPCrossVerification();
		meetingImagesList= new ArrayList<ImagesDetail>();
		mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
	}
	/**
	 * Get children Photo
	 * @param v
	 */
	public void weakchildrenPic(View v) {
		// Asks the helper for an intent that writes the photo to Constants.TEMP_IMG_PATH, under
		// request code 6.
		startActivityForResult(
				UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH,
						this), 6);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Calendar c = Calendar.getInstance();
		// The request code is not checked, so any successful result reloads the file at
		// TEMP_IMG_PATH. The photo is rotated by its detected angle, compressed with the given
		// sizes 171 and 302, and shown. bm is kept so loadDataInModel can encode it again at
		// submit time.
		if (resultCode == Activity.RESULT_OK) {
			Bitmap bBitmap = BitmapFactory.decodeFile(Constants.TEMP_IMG_PATH
					.toString());
			bm = UIHelper.getInstance().rotateImageByfindingAngle(bBitmap,
					Constants.TEMP_IMG_PATH);
			bm=UIHelper.getInstance().compressBitmap(getResources(), bm,171, 302);
			childIV.setImageBitmap(bm);
			aFPCrossVerification.setPicture(UIHelper.getInstance().encodeTobase64(bm));
			
		}
	}
	/**
	 * Get Paramiters in List
	 * @param rec
	 * @return List
	 * @throws JSONException 
	 */
	public ArrayList<NameValuePair> recForServer(UnsentRec rec) throws JSONException {
		// The server payload is a single "json" parameter carrying the record's serialized model.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("json", rec.getJson()));
		return params;
	}
	
	/**** Over rides ********/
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
		
		// The slide animation is applied after finishing, so leaving the screen slides out to the
		// right.
		this.finish();
		
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
	
	
	
	

	private void applyFontsandSize() {
		title.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle2.setTypeface(ApplicationState.Fonts.Lato_Reg);
		title.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle2.setTextSize(SplashScreen.mediamfontSizeBody);
		//set font color for subtitle
		subTitle.setTextColor(getResources().getColor(R.color.subTitle));
		subTitle2.setTextColor(getResources().getColor(R.color.userNameInSubTitle));
	}
	
	/**
	 * Load the values in the AFPCrossVerification model
	 * @param obj
	 */
	private AFPCrossVerification loadDataInModel(WeakChildObject obj) {
		Calendar c = Calendar.getInstance();
		AFPCrossVerification crossVerification = new AFPCrossVerification();
		// The screen id tags the record for the server-side handler of this confirmation flow.
		crossVerification.setScreen_id(
				Constants.POST_WEAK_CHILD_FOR_CONFIRMATION_PEO_DSC_DSO);
		crossVerification.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		crossVerification.setWeak_child_id(obj.getWeak_child_id());
		crossVerification.setHouse_number(obj.getHouse_number());
		crossVerification.setTeam_id(obj.getTeam_id());
		//btns
		crossVerification.setWeakness_six_month_old(""+weaknessInLastSixMonths.isChecked());
		
		crossVerification.setDate_of_paralysis(dateParalasis.getText().toString());
		// getSelectedItem is read directly, so the spinner must already have its adapter from
		// synchSpinner.
		crossVerification.setAge(age.getSelectedItem().toString());
		crossVerification.setPralysis(""+paralysis.isChecked());
		crossVerification.setIncluded_in_list(""+includedLineList.isChecked());
		crossVerification.setEpidNo((obj.getEpidNo().toString()));
		// Without a photo, the picture is an empty string rather than null.
		if(bm!=null){
			crossVerification.setPicture(UIHelper.getInstance().encodeTobase64(bm));
			
		}else{
			crossVerification.setPicture("");
			
		}if(DashBoardViewController.myLocation!=null)
		{
			crossVerification.setLatitude(DashBoardViewController.myLocation.getLatitude()+"");
			crossVerification.setLongitude(DashBoardViewController.myLocation.getLongitude()+"");
		}else
		{
			crossVerification.setLatitude("");
			crossVerification.setLongitude("");
		}
		crossVerification.setCreatedDate(DateAndTimeHelper.getInstance().formattedDateTime(c.getTimeInMillis() / 1000));
		crossVerification.setModifyDate(DateAndTimeHelper.getInstance().formattedDateTime(c.getTimeInMillis() / 1000));

		return crossVerification;
	}
	/**
	 * Serializes an AFPCrossVerification object to JSON
	 * @param obj
	 */
	private String makeJSON(AFPCrossVerification obj) {
		Gson gson = new Gson();
		return gson.toJson(obj);
	}
private void dialogBoxInUIthread(final String title,final String msg,final Context context,final boolean completed) {
		
		// The dialog is built on the UI thread so this can be called from background work.
		this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				final AlertDialog.Builder builder = new AlertDialog.Builder(AFPChildCrossVerification.this);
		        builder.setTitle(title);
		        builder.setMessage(msg);
		        builder.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int which) {
				            	// A completed operation leaves the screen open and requests a
				            	// fresh GPS fix. Otherwise OK closes the screen with the slide-out
				            	// animation.
				            	if(completed)
				            	{
				            		DashBoardViewController.getGPSLocation();
				            	}else{
				            		 
				            		 AFPChildCrossVerification.this.finish();
				            		 overridePendingTransition(R.anim.left_in, R.anim.right_out);
							}
				            }
				        });
		        builder.show();
			}
		});
		
	}
	/**
	 * Validate the fields
	 * @param obj
	 * @return
	 */
	private boolean isValidFields(AFPCrossVerification obj) {

		boolean isValid = true;
		// Checks run in order. A "0" age is reported first, and only when age is set is the EPID
		// number required, and then only if weakness in the last six months is "true". Example:
		// age "3", weakness true, empty EPID shows the EPID toast.
		if(obj.age.equals("0")){
			Toast.makeText(this, getResources().getString(R.string.set_age),Toast.LENGTH_SHORT).show();
			isValid=false;	
		}else 
			if(obj.getWeakness_six_month_old().equals("true") ){
				if(obj.getEpidNo().length() == 0){
					Toast.makeText(this, getResources().getString(R.string.enter_epid),Toast.LENGTH_LONG).show();
					isValid = false;
			
		}
			}
		// The location check is independent of the field checks. A missing location fails
		// validation and starts both a network-based and a GPS lookup, so a later tap can succeed.
		if(DashBoardViewController.myLocation == null )
		{
			Toast.makeText(AFPChildCrossVerification.this,"Location not set",Toast.LENGTH_SHORT).show();;
			DashBoardViewController.getCellulerNetworkLoc();
			DashBoardViewController.getGPSLocation();
			isValid = false;
		}
		return isValid;
	}
	private void gotoSubmit_(UnsentRec rec) throws JSONException 
	{
		// Online, the name-value list is passed with true. Offline, the whole UnsentRec is passed
		// with false. StoreUnsentData receives different payload types depending on the flag.
		if(Network.getInstance().isInternetConnected(this))
		{
			new StoreUnsentData(AFPChildCrossVerification.this).execute(recForServer(rec),true);
			
		}else{
			new StoreUnsentData(AFPChildCrossVerification.this).execute(rec,false);
		}
		
	}
	
	/**
	 * Posts a name-value list to the server and shows a blocking spinner until the response
	 * returns. The response is parsed for a status in onPostExecute.
	 */
	private class getDataInBackground extends
			AsyncTask<Object, Integer, Integer> {
		String response = "";
		

		@Override
		protected void onProgressUpdate(Integer... values) {
			
			super.onProgressUpdate(values);
		}


		@Override
		protected void onPreExecute() 
		{
			
			super.onPreExecute();
			showLoading();
		}
		

		@Override
		protected void onPostExecute(Integer result) {
			
			super.onPostExecute(result);
			boolean isSynch = false;
			try {
				 // A JSON parse failure leaves isSynch false, and the spinner is still hidden.
				 isSynch = Network.getInstance().getStatusFromJSON(response);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			hideLoading();

		}
		@Override
		protected Integer doInBackground(Object... params) {
			
				try {
						// params[0] must be a List<NameValuePair>; any failure, including a bad
						// cast, leaves response as "".
						List<NameValuePair> dataList = (List<NameValuePair>) params[0];
				
					response = Network.getInstance().executeHttpPost("https://server.example/Api/Polio/saving_data",dataList);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			// The return value is constant; the result is carried in the response field.
			return 0;
		}
	};
	public void showLoading() {
		this.runOnUiThread(new Runnable() {
			public void run() {
				// The dialog is indeterminate and not cancelable, so it stays until hideLoading
				// runs.
				pDialogTh = ProgressDialog.show(AFPChildCrossVerification.this, "",
						"Loading...", true, true);
				pDialogTh.setCancelable(false);
				if (!pDialogTh.isShowing()) {
					pDialogTh.show();
				}
			}
		});
	}

	public void hideLoading() {
		this.runOnUiThread(new Runnable() {
			public void run() {
				// This relies on showLoading having run first, since pDialogTh starts null. Both
				// post to the UI thread, so they run in the order they were called.
				if (pDialogTh.isShowing())
					pDialogTh.cancel();

			}
		});
	}
	private JSONArray getChildrenData(ArrayList<AFPChildren> childrenList)
	{
		JSONArray array = new JSONArray();
		// An empty list yields an array holding one empty object, never an empty array. Each child
		// otherwise becomes an object with name, father name and contact number keys.
		if(childrenList.size()>0)
		{
			JSONObject object =null;
			for ( AFPChildren child :childrenList) 
			{
				object = new JSONObject();
				// A failed put is only printed, and the partly filled object is still added.
				try {
					object.put("AFPChildName",child.getName());
					object.put("AFPChildrenFatherName",child.getFatherName());
					object.put("AFPChildrenContactNumber",child.getContectNo());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				array.put(object);
			}
		}else
		{
			array.put(new JSONObject());
		}
		
		return array;
	}

}
