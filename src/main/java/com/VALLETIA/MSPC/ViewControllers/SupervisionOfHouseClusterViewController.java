/*
 * Collects a house-cluster supervision form, sent with screen id "12", and packages it for
 * submission. The form has counter fields, a reason spinner, a team-visited toggle, and photos for
 * meetings and attendance. onCreate binds the views, creates the image lists and data objects,
 * then fills the labels, spinner and styling and wraps both image lists in adapters. Camera
 * results come back through onActivityResult, which decodes the shared temp file, rotates,
 * compresses and Base64-encodes it into the matching list. Submit needs a location from
 * DashBoardViewController; dataCollection and makeJSON then turn the fields, both image lists and
 * Constants.USER_PROFILE into an UnsentRec that StoreUnsentData handles for the online or offline
 * case.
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
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.VALLETIA.MSPC.Adaptars.HorizantalListAdaptar;
import com.VALLETIA.MSPC.CustomLibraries.DateAndTimeHelper;
import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.CustomLibraries.ProjectLibrary;
import com.VALLETIA.MSPC.CustomLibraries.UIHelper;
import com.VALLETIA.MSPC.Database.UnsentDataDataSource;
import com.VALLETIA.MSPC.Model.ImagesDetail;
import com.VALLETIA.MSPC.Model.ServerResponse;
import com.VALLETIA.MSPC.Model.UnsentRec;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.Utils.ApplicationState;
import com.VALLETIA.MSPC.Utils.StoreUnsentData;
import com.devsmart.android.ui.HorizontalListView;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SupervisionOfHouseClusterViewController extends Activity implements View.OnClickListener{
	
	 private Button submitBtn,SyncBtn;
	 private HorizontalListView listview,listview2;
	 private BaseAdapter adapter,adapter2;
	 private UnsentDataDataSource unSentDataDS;
	 private UnsentRec record;
	 private ServerResponse serverResponse;
	 private EditText  row1ET,row2ET, row3ET, row4ET, row5ET, row6ET,row7ET,row9ET;
	 private EditText verify_by_history_recall;
	 private TextView textView1,textView2,textView4,textView5,textView6,textView7,textView8,uploadImgTxt,camText1;
	 private TextView bodyTitle, title,subTitle,subTitle2;
	
	 /**
	  * Sent as screen_id and built into every image id; for employee id "E7" an image id becomes
	  * "E7_12_01".
	  */
	 private String SCREEN_NO = "12";

	 /**
	  * Holds at most one image, because each new meeting photo replaces the one at index 0.
	  */
	 private ArrayList<ImagesDetail> meetingImagesList;
	 /**
	  * Grows by one entry for each accepted attendance photo and is never trimmed here.
	  */
	 private ArrayList<ImagesDetail> attendanceImagesList;
	 /**
	  * Set by showLoading and read by hideLoading, so hideLoading depends on showLoading having
	  * run first.
	  */
	 private ProgressDialog pDialogTh = null;
	 private Spinner spinner2;
	 private ToggleButton teamVisited;
	 public static String deviceid;
	 public static Bitmap attendanceImage;
	 
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	// Must come before featchUI, since findViewById only finds views in the layout set here.
	setContentView(R.layout.supervision_of_house_cluster);
	
	// Runs before initilization and applyFontsandSize; the styling calls would fail on unbound
	// views.
	featchUI();
	initilization();

	setTxt();
	synchSpinner();
	applyFontsandSize();
	
	// The adapters wrap the same list objects that onActivityResult changes, so
	// notifyDataSetChanged there is enough to refresh the strips.
	adapter = new HorizantalListAdaptar(this, meetingImagesList);
	listview.setAdapter(adapter);
		
	adapter2 = new HorizantalListAdaptar(this, attendanceImagesList);
	listview2.setAdapter(adapter2);
	SyncBtn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		}
	});

	// Submission needs a location fix; without one the alert is shown with completed=true, so its
	// OK button asks for GPS again and keeps this screen open.
	submitBtn.setOnClickListener(new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			try {
				if (DashBoardViewController.myLocation != null) {
					gotoSubmit();
				} else {
					dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.gps_location_mas), getApplicationContext(), true);		
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	});
}
private void setTxt(){
	title.setText(getResources().getString(R.string.intra_campaign));
	subTitle.setText(getResources().getString(R.string.house_cluster));
	// Shows the profile designation with " USER" appended, e.g. designation "AI" gives "AI USER".
	subTitle2.setText(Constants.USER_PROFILE.getDesignation()+" USER");
	bodyTitle.setText(getResources().getString(R.string.meetings_and_events));
}

private void featchUI(){

	listview = (HorizontalListView) findViewById(R.id.listOfMeetingImages);
	title = ((TextView)findViewById(R.id.Title));
	subTitle= ((TextView)findViewById(R.id.subTitle));
	subTitle2 = ((TextView)findViewById(R.id.subTitle2));
	bodyTitle = ((TextView)findViewById(R.id.bodyTitle));
	SyncBtn = ((Button)findViewById(R.id.SyncBtn));
	submitBtn = ((Button)findViewById(R.id.submitBtn));
	
	// row2ET is the EditText with id spinner1; its text is sent as house_no_as_per_cluster.
	row2ET = ((EditText)findViewById(R.id.spinner1));
	spinner2 = (Spinner) findViewById(R.id.spinner2);
	row1ET = ((EditText)findViewById(R.id.row1ET));
	row3ET = (EditText) findViewById(R.id.row3ET);
	row4ET = ((EditText)findViewById(R.id.row4ET));
	row5ET = ((EditText)findViewById(R.id.row5ET));
	row6ET = (EditText) findViewById(R.id.row6ET);
	row7ET = (EditText) findViewById(R.id.row7ET);
	row9ET = (EditText) findViewById(R.id.row9ET);
	// Bound to the view row4ETb; its text is sent as verify_by_history_recall.
	verify_by_history_recall = ((EditText)findViewById(R.id.row4ETb));
	
	listview = (HorizontalListView) findViewById(R.id.listOfMeetingImages);
	listview2 = (HorizontalListView) findViewById(R.id.listOfAttendanceImages);
	
	textView1 = ((TextView)findViewById(R.id.textView1));
	textView2 = ((TextView)findViewById(R.id.textView2));
	textView4 = ((TextView)findViewById(R.id.textView4));
	textView5 = ((TextView)findViewById(R.id.textView5));
	textView6 = ((TextView)findViewById(R.id.textView6));
	textView7 = ((TextView)findViewById(R.id.textView7));
	textView8 = ((TextView)findViewById(R.id.textView8));
	
	camText1 = ((TextView)findViewById(R.id.camText1));
	uploadImgTxt = ((TextView)findViewById(R.id.uploadImgTxt));

	teamVisited = (ToggleButton)findViewById(R.id.toggleButton1);
	// Users with the AI designation can type at most four characters into the total-children
	// field.
	if(Constants.USER_PROFILE.getDesignation().equals(Constants.DESIG_AI)){
		row4ET.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
	}
}
private void initilization(){
	unSentDataDS = new UnsentDataDataSource(this);
	record = new UnsentRec();	
	meetingImagesList  = new ArrayList<ImagesDetail>();
	attendanceImagesList  = new ArrayList<ImagesDetail>();
	serverResponse = new ServerResponse();
}

	/**
	     ************************************************************************
	     * Increment and Decrement Values
	     *************************************************************************
	     */
	    public void increment(View v) {
	        // The tag must be a String; only the odd tags 1, 3, 5, 7 and 9 are handled, and any
	        // other tag does nothing.
	        String tag = (String) v.getTag();
	       
	        if (tag.equals("1")) {
	            int value = 0;
	            // An empty field counts as 0, so the first press on an empty field writes "1".
	            if (row4ET.length() != 0) {
	                value = Integer.parseInt(row4ET.getText().toString());
	            }

	            value++;
	            row4ET.setText("" + value);
	            
	        } else if (tag.equals("3")) {
	            int value = 0;

	            if (row5ET.length() != 0) {
	                value = Integer.parseInt(row5ET.getText().toString());
	            }

	            value++;

	            row5ET.setText("" + value);
	            
	        } else if (tag.equals("5")) {
	            int value = 0;

	            if (row6ET.length() != 0) {
	                value = Integer.parseInt(row6ET.getText().toString());
	            }

	            value++;

	            row6ET.setText("" + value);
	            
	        }else if (tag.equals("7")) {
	            int value = 0;

	            if (row7ET.length() != 0) {
	                value = Integer.parseInt(row7ET.getText().toString());
	            }

	            value++;

	            row7ET.setText("" + value);
	            
	        }else if (tag.equals("9")) {
	            int value = 0;

	            if (row9ET.length() != 0) {
	                value = Integer.parseInt(row9ET.getText().toString());
	            }

	            value++;

	            row9ET.setText("" + value);
	            
	        }
	    }

	    public void decrement(View v) {
	        // The even tags 2, 4, 6, 8 and 10 select the same fields that increment steps up with
	        // tags 1, 3, 5, 7 and 9.
	        String tag = (String) v.getTag();

	        if (tag.equals("2")) {
	            int value = 0;
	            if (row4ET.length() != 0) {
		                value = Integer.parseInt(row4ET.getText().toString());
	            }
	            // Values never go below zero: "1" becomes "0", and a further press on "0" leaves
	            // the text unchanged.
	            if (value > 0) {
	                value--;
	                row4ET.setText("" + value);
	            }

	        } else if (tag.equals("4")) {
	            int value = 0;
	            if (row5ET.length() != 0) {
	                value = Integer.parseInt(row5ET.getText().toString());
	            }
	            if (value > 0) {
	                value--;
	                row5ET.setText("" + value);
	            }

	        } else if (tag.equals("6")) {
	            int value = 0;
	            if (row6ET.length() != 0) {
	                value = Integer.parseInt(row6ET.getText().toString());
	            }
	            if (value > 0) {
	                value--;
	                row6ET.setText("" + value);
	            }

	        }else if (tag.equals("8")) {
	            int value = 0;
	            if (row7ET.length() != 0) {
	                value = Integer.parseInt(row7ET.getText().toString());
	            }
	            if (value > 0) {
	                value--;
	                row7ET.setText("" + value);
	            }

	        }else if (tag.equals("10")) {
	            int value = 0;
	            if (row9ET.length() != 0) {
	                value = Integer.parseInt(row9ET.getText().toString());
	            }
	            if (value > 0) {
	                value--;
	                row9ET.setText("" + value);
	            }

	        }
	    }
	
    		/*
    		 * Dialog
    		 */
	    	private void dialogBoxInUIthread(final String title, final String msg,
		    		final Context context, final boolean completed) {
		    	// Builds the dialog on the UI thread, so this can be called from a background
		    	// thread; the builder uses this activity rather than the context argument.
		    	runOnUiThread(new Runnable() {

		    		@Override
		    		public void run() {

		    			AlertDialog.Builder builder = new AlertDialog.Builder(
		    					SupervisionOfHouseClusterViewController.this);
		    			builder.setTitle(title);
		    			builder.setMessage(msg);
		    			builder.setNeutralButton(
		    					getResources().getString(R.string.ok),
		    					new DialogInterface.OnClickListener() {

		    						@Override
		    						public void onClick(DialogInterface dialog,
		    								int which) {
		    							// completed=true requests a new GPS location and leaves
		    							// the form open; false closes the screen with the same
		    							// slide animation as the back button.
		    							if (completed) {
		    								DashBoardViewController.getGPSLocation();
		    							} else {
		    								finish();
		    								overridePendingTransition(R.anim.left_in,
		    										R.anim.right_out);
		    							}
		    						}
		    					});
		    			builder.show();
		    		}
		    	});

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
		// Uses the same left_in/right_out slide as the dialog's close path.
		finish();
		overridePendingTransition(R.anim.left_in,
				R.anim.right_out);
	}
	public void picForMeeting (View view) {
		// Request code 1 selects the meeting case in onActivityResult; both pickers write to the
		// same Constants.TEMP_IMG_PATH file.
		startActivityForResult(UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH, this), 1);

	}
	public void picForAttendance (View view) {
		// Request code 2 selects the attendance case in onActivityResult.
		startActivityForResult(UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH, this), 2);

	}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Assign Image Detail to Model
			ImagesDetail  imagesDetail = new ImagesDetail();

			// A cancelled or failed capture skips the block below, so both lists and adapters stay
			// as they were.
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == Activity.RESULT_OK) {
				
				// Decode file and rotate image by type
				Bitmap bitmap = BitmapFactory.decodeFile(Constants.TEMP_IMG_PATH.toString());
                // The decoded bitmap is rotated according to the angle found for the temp file,
                // then scaled with the sizes 171 and 302 before encoding.
                bitmap = UIHelper.getInstance().rotateImageByfindingAngle(bitmap, Constants.TEMP_IMG_PATH);

				// Compress image
				bitmap = UIHelper.getInstance().compressBitmap(getResources(), bitmap, 171, 302);

				// Assign values to images detail 
				imagesDetail.setId(Constants.USER_PROFILE.getEmployee_id()+"_" + SCREEN_NO +"_01");
				// Every image from this screen gets the same id ending in "_01", so ids do not
				// tell images apart.
				imagesDetail.setUser_id(Constants.USER_PROFILE.getEmployee_id());
				
				// Encode bitmap bitmap to Base64 
				imagesDetail.setImageEncodedBase64(UIHelper.getInstance().encodeTobase64(bitmap));

				// Codes other than 1 and 2 match no case, so the encoded image is dropped.
				switch (requestCode) {
				
				// Meeting Image
				case 1:
					
					// Removing the old entry first keeps the meeting list at one image; a second
					// meeting photo replaces the first.
					if (meetingImagesList.size() > 0) {
						meetingImagesList
						.remove(0);
					}
					meetingImagesList.add(imagesDetail);
					adapter.notifyDataSetChanged();
					break;
					
					// Attendance Image	
				case 2:
					
					// Attendance photos are appended, so three captures leave three entries.
					attendanceImagesList.add(imagesDetail);
					adapter2.notifyDataSetChanged();
					break;
				}			
			}			
		}	

		// Make Object to Send record to the Server
		private ArrayList<NameValuePair> recForServer(UnsentRec rec) throws JSONException{

			// Pairs are the record's JSON under "json", then one Base64 image per key in order,
			// e.g. three images give image_0, image_1 and image_2.
			ArrayList<NameValuePair> recToSend = new ArrayList<NameValuePair>();
			
			// The JSON built here is discarded; the "json" pair carries the string already stored
			// in rec.
			makeJSON();
			recToSend.add(new BasicNameValuePair("json", rec.getJson()));
			
			int i = 0;
			for (ImagesDetail image : rec.getImages()) {
				
				recToSend.add(new BasicNameValuePair("image_"+i, image.getImageEncodedBase64()));						
				i++;
			}
			return recToSend;
		}	
		private void gotoSubmit() throws JSONException
		{
			// Overwrites the record created in initilization with a fresh snapshot of the form at
			// the moment of submit.
			record = dataCollection();
			// Online, StoreUnsentData gets the name/value pairs built by ProjectLibrary plus true;
			// offline it gets the raw record plus false.
			if (Network.getInstance().isInternetConnected(this)) {

				// Save Data on server or locally
				new StoreUnsentData(this).execute(ProjectLibrary.getInstance().recForServer(record), true);	
			} else {

				// Save Data locally
				new StoreUnsentData(SupervisionOfHouseClusterViewController.this).execute(record, false);
			}
		}
		private void synchSpinner(){

			// Spinner entries come from Constants.REASON_TO_MISSED; the selected entry is sent as
			// reason_for_children_missed.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, Constants.REASON_TO_MISSED);

			// attaching data adapter to spinner
			spinner2.setAdapter(adapter);
		}	   
		
		private UnsentRec dataCollection() throws JSONException {
			
			  Calendar c = Calendar.getInstance();
			UnsentRec rec = new UnsentRec();
			// A new list is used, so later captures do not add to a record that has already been
			// built, though the ImagesDetail objects are shared.
			rec.images = new ArrayList<ImagesDetail>();
			rec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
			rec.setJson(makeJSON());
			
			// Calendar gives milliseconds and the helper takes seconds, hence the division by
			// 1000; created and modified times are equal here.
			rec.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(c.getTimeInMillis() / 1000));
	        rec.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(c.getTimeInMillis() / 1000));
			
			// Meeting images go first, then attendance images, so with one meeting and two
			// attendance images the record holds meeting at index 0 and attendance at 1 and 2.
			if (meetingImagesList.size() > 0) {
				for (ImagesDetail image : meetingImagesList) { 
					rec.images.add(image);
				}	
			}

			if (attendanceImagesList.size() > 0) {
				for (ImagesDetail image : attendanceImagesList) { 
					rec.images.add(image);
				}	
			}		

			return rec;
		}

		// Make JSON
		private String makeJSON() throws JSONException {

			JSONObject jsonObj = new JSONObject();
			// This Calendar is separate from the one in dataCollection, so the JSON dates can
			// differ slightly from the record's dates.
			Calendar c = Calendar.getInstance();

			jsonObj.put("screen_id",SCREEN_NO);
			jsonObj.put("imei_number", SplashScreen.CURRENT_IMEI);
			jsonObj.put("user_id", Constants.USER_PROFILE.getEmployee_id());
			jsonObj.put("day", Constants.SELECTED_DAY);
			jsonObj.put("area", Constants.SELECTED_AREA);
			jsonObj.put("team_no", row1ET.getText().toString());
			jsonObj.put("verify_by_history_recall", verify_by_history_recall.getText().toString());
			// Sent as a JSON boolean, while the counter fields below are sent as their raw text
			// strings.
			jsonObj.put("team_visited", teamVisited.isChecked());
			jsonObj.put("house_no_as_per_cluster", row2ET.getText().toString());
			jsonObj.put("name_of_head_of_house", row3ET.getText().toString());
			// An empty counter field is sent as an empty string, not as 0.
			jsonObj.put("total_children_available", row4ET.getText().toString());
			jsonObj.put("actual_children_seen", row5ET.getText().toString());
			jsonObj.put("children_vaccinated", row6ET.getText().toString());
			jsonObj.put("children_missed", row7ET.getText().toString());
			jsonObj.put("reason_for_children_missed", spinner2.getSelectedItem().toString());
			jsonObj.put("children_verified_by_finger_marking", row9ET.getText().toString());
			// The two counts let the receiver split the ordered image list; counts 1 and 2 mean
			// image_0 is the meeting photo and image_1 and image_2 are attendance photos.
			jsonObj.put("meeting_image_count",meetingImagesList.size());
			jsonObj.put("attendance_image_count",attendanceImagesList.size());

			// Without a location both coordinates are sent as empty strings instead of numbers.
			if (DashBoardViewController.myLocation != null) {
				jsonObj.put("latitude", DashBoardViewController.myLocation.getLatitude());
				jsonObj.put("longitude", DashBoardViewController.myLocation.getLongitude());
			} else {
				jsonObj.put("latitude", "");
				jsonObj.put("longitude", "");
			}

			jsonObj.put("date_created", DateAndTimeHelper.getInstance().formattedDateTime(c.getTimeInMillis() / 1000));
	        jsonObj.put("date_modify", DateAndTimeHelper.getInstance().formattedDateTime(c.getTimeInMillis() / 1000));
		
			return jsonObj.toString();
		}

		/*
    	 * Show and hide Loading
    	 */
    	public void showLoading() {

    		runOnUiThread(new Runnable() {
    			public void run() {
    				// show() makes the dialog cancelable, but the setCancelable(false) call right
    				// after overrides that, so the back key cannot dismiss it.
    				pDialogTh = ProgressDialog.show(SupervisionOfHouseClusterViewController.this, "","Loading...", true, true);
    				pDialogTh.setCancelable(false);

    				// show() has usually already displayed the dialog, so this is normally
    				// skipped.
    				if (!pDialogTh.isShowing())
    					pDialogTh.show();

    			}
    		});

    	}

    	public void hideLoading() {

    		// Cancels on the UI thread so background code can call it; the dialog must have been
    		// created by showLoading.
    		runOnUiThread(new Runnable() {
    			public void run() {
    				if (pDialogTh.isShowing())
    					pDialogTh.cancel();
    			}
    		});
    	}  

    	/**
    	 * Typefaces come from ApplicationState.Fonts and sizes from SplashScreen statics, so both
    	 * must be set up before this activity is created.
    	 */
    	private void applyFontsandSize()
    	{
    		//set fonts
    		title.setTypeface(ApplicationState.Fonts.Lato_Reg);
    		subTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
    		subTitle2.setTypeface(ApplicationState.Fonts.Lato_Reg);
    		bodyTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
    		uploadImgTxt.setTypeface(ApplicationState.Fonts.Lato_Reg); 
    		camText1 .setTypeface(ApplicationState.Fonts.Lato_Reg); 
    		
    		textView1 .setTypeface(ApplicationState.Fonts.Lato_Reg); 
    		textView2 .setTypeface(ApplicationState.Fonts.Lato_Reg); 
    		textView4 .setTypeface(ApplicationState.Fonts.Lato_Reg); 
    		textView5 .setTypeface(ApplicationState.Fonts.Lato_Reg); 
    		textView6 .setTypeface(ApplicationState.Fonts.Lato_Reg); 
    		textView7 .setTypeface(ApplicationState.Fonts.Lato_Reg);
    		textView8 .setTypeface(ApplicationState.Fonts.Lato_Reg); 
    		//setFontSize
    		title.setTextSize(SplashScreen.minFontSizeHeading);
    		subTitle.setTextSize(SplashScreen.minFontSizeHeading);
    		subTitle2.setTextSize(SplashScreen.mediamfontSizeBody);
    		bodyTitle.setTextSize(SplashScreen.mediamfontSizeBody);
    		uploadImgTxt.setTextSize(SplashScreen.mediamfontSizeBody);
    		
    		textView1.setTextSize(SplashScreen.maxFontSizeBody); 
    		textView2.setTextSize(SplashScreen.maxFontSizeBody); 
    		textView4.setTextSize(SplashScreen.maxFontSizeBody); 
    		textView5.setTextSize(SplashScreen.maxFontSizeBody); 
    		textView6.setTextSize(SplashScreen.maxFontSizeBody); 
    		textView7.setTextSize(SplashScreen.maxFontSizeBody);
    		textView8.setTextSize(SplashScreen.maxFontSizeBody); 
     		camText1 .setTextSize(SplashScreen.maxFontSizeBody); 
    		
    		//set ColorSize
    		subTitle.setTextColor(getResources().getColor(R.color.subTitle));
    		subTitle2.setTextColor(getResources().getColor(R.color.userNameInSubTitle)); 
    		bodyTitle.setTextColor(getResources().getColor(R.color.userNameInSubTitle)); 
    		uploadImgTxt.setTextColor(getResources().getColor(R.color.userNameInSubTitle)); 
    		camText1.setTextColor(getResources().getColor(R.color.btnTxtColor));
    		
    		textView1.setTextColor(getResources().getColor(R.color.bodyTxt)); 
    		textView2.setTextColor(getResources().getColor(R.color.bodyTxt)); 
    		textView4.setTextColor(getResources().getColor(R.color.bodyTxt)); 
    		textView5.setTextColor(getResources().getColor(R.color.bodyTxt)); 
    		textView6.setTextColor(getResources().getColor(R.color.bodyTxt)); 
    		textView7.setTextColor(getResources().getColor(R.color.bodyTxt)); 
    		textView8.setTextColor(getResources().getColor(R.color.bodyTxt)); 
    		
    	}
   
		/**
		 * Required by View.OnClickListener; the buttons in onCreate have their own anonymous
		 * listeners, so their clicks do not reach this method.
		 */
		@Override
		public void onClick(View v) {
			
		}
	    

		
	}
