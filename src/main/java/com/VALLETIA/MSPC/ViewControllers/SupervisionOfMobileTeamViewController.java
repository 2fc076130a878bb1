/*
 * Activity screen that records a supervision check of a mobile team: numeric counters with plus
 * and minus buttons, yes/no toggles, an attendance checklist dialog, and camera photos for the
 * meeting and for attendance. onCreate binds the views, creates the collections, styles the text
 * and attaches one horizontal list adapter to each image list. Camera results fill those lists,
 * and the checklist dialog writes into attendanceList. Submitting needs a dashboard location fix.
 * gotoSubmit then checks the UC and team fields, and dataCollection packs the makeJSON output and
 * both image lists into an UnsentRec. That record is handed to StoreUnsentData in one of two
 * forms, depending on connectivity.
 */
package com.VALLETIA.MSPC.ViewControllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SupervisionOfMobileTeamViewController extends Activity implements View.OnClickListener {
private  TextView title;
private  TextView subTitle;
private  TextView subTitle2;
private  TextView bodyTitle;
private  Button SyncBtn;
private  Button submitBtn;
private  TextView camText1;
private  TextView camText2;
private  EditText row1ET;
private  EditText row2ET;
private  EditText row6ET;
private  EditText row7ET;
private  EditText row8ET;
private  EditText row8ETA;
private ToggleButton toggleButton1;
private ToggleButton toggleButton2;
private ToggleButton toggleButton3;
private ToggleButton toggleButton4;
private ToggleButton toggleButton5;
/**
 * Wraps meetingImagesList; onActivityResult calls notifyDataSetChanged on it after each change so
 * the strip redraws.
 */
private BaseAdapter adapter;
/**
 * Wraps attendanceImagesList, refreshed the same way as adapter.
 */
private  BaseAdapter adapter2;
/**
 * Holds at most one picture, because a new meeting photo removes the old one before being added.
 */
private  ArrayList<ImagesDetail> meetingImagesList;
/**
 * Grows by one entry for every attendance photo taken.
 */
private  ArrayList<ImagesDetail> attendanceImagesList;
private ArrayList<String> mSelectedItems;
private List<NameValuePair> postParameters;
private HorizontalListView listview;
private HorizontalListView listview2;
private AlertDialog.Builder builder;

/**
 * Replaced by the result of dataCollection on each valid submit.
 */
private  UnsentRec record ;
private  UnsentDataDataSource unSentDataDS;
private  ServerResponse serverResponse;
public static String  deviceid;
public  static Bitmap attendanceImage;
private TextView textView1;
private TextView textView2;
private TextView textView3;
private TextView textView4;
private TextView textView5;
private TextView textView6;
private TextView textView7;
private TextView textView8;
private TextView textView9;
private TextView textView10;

/**
 * Sent as screen_id in the JSON and embedded in every image id, giving ids such as "E5_9_01" for
 * employee "E5".
 */
private String SCREEN_NO="9";
/**
 * One slot per checklist entry, 1 when checked and 0 when not. The dialog writes it by item index
 * and makeJSON reads indices 0 to 5, so the checklist must not have more than six entries.
 */
private int[] attendanceList = new int[6];
private int result = 0;
private String r = "";
/**
 * Stays null until showLoading has run on the UI thread; hideLoading dereferences it, so it must
 * only follow showLoading.
 */
private ProgressDialog pDialogTh=null;
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.supervision_of_mobile_team);
	featchUI();
	initilization();
	setTxt();
	applyFontsandSize();
	adapter=new HorizantalListAdaptar(SupervisionOfMobileTeamViewController.this, meetingImagesList);
	listview.setAdapter(adapter);
	adapter2=new HorizantalListAdaptar(SupervisionOfMobileTeamViewController.this, attendanceImagesList);
	listview2.setAdapter(adapter2);
	
	SyncBtn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		}
	});
	
	submitBtn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				// The submit only proceeds with a location fix, since makeJSON records its
				// latitude and longitude.
				if (DashBoardViewController.myLocation != null) {
					gotoSubmit();
				} else {
					// With completed set to true, the OK button asks the dashboard for a GPS
					// location instead of closing this screen.
					dialogBoxInUIthread(getResources().getString(R.string.alert),getResources().getString(R.string.gps_location_mas), getApplicationContext(), true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}				
	});
}

private void setTxt(){
	title.setText(getResources().getString(R.string.intra_campaign));
	
	subTitle.setText(getResources().getString(R.string.mobile_team));
	// Shows the profile designation followed by " USER", so a designation "X" is displayed as "X
	// USER".
	subTitle2.setText((Constants.USER_PROFILE.getDesignation()+" USER"));
	bodyTitle.setText(getResources().getString(R.string.meetings_and_events));

}
/**
 * Looks up every widget by id; all later setup and the makeJSON reads rely on these fields being
 * set.
 */
private void featchUI() {

	toggleButton1=(ToggleButton) findViewById(R.id.toggleButton1);
	toggleButton2=(ToggleButton) findViewById(R.id.toggleButton2);
	toggleButton3=(ToggleButton) findViewById(R.id.toggleButton3);
	toggleButton4=(ToggleButton) findViewById(R.id.toggleButton4);
	toggleButton5=(ToggleButton) findViewById(R.id.toggleButton5);
	listview = (HorizontalListView) findViewById(R.id.listOfMeetingImages);
	listview2= (HorizontalListView) findViewById(R.id.listOfAttendanceImages);


	title=(TextView) findViewById(R.id.Title);
	subTitle=(TextView) findViewById(R.id.subTitle);
	subTitle2=(TextView) findViewById(R.id.subTitle2);
	bodyTitle=(TextView) findViewById(R.id.bodyTitle);
	SyncBtn=(Button) findViewById(R.id.SyncBtn);
	submitBtn=(Button) findViewById(R.id.submitBtn);
	row1ET=(EditText) findViewById(R.id.row1ET);
	row2ET=(EditText) findViewById(R.id.row2ET);
	row6ET=(EditText) findViewById(R.id.row6ET);
	row7ET=(EditText) findViewById(R.id.row7ET);
	row8ET=(EditText) findViewById(R.id.row8ET);
	row8ETA=(EditText) findViewById(R.id.row8ETA);
	textView1=(TextView) findViewById(R.id.textView1);
	textView2=(TextView) findViewById(R.id.textView2);
	textView3=(TextView) findViewById(R.id.textView3);
	textView4=(TextView) findViewById(R.id.textView4);
	textView5=(TextView) findViewById(R.id.textView5);
	textView6=(TextView) findViewById(R.id.textView6);
	textView7=(TextView) findViewById(R.id.textView7);
	textView8=(TextView) findViewById(R.id.textView8);
	textView9=(TextView) findViewById(R.id.textView9);
	textView10=(TextView) findViewById(R.id.textView10);
	camText1=(TextView) findViewById(R.id.camText1);
	camText2=(TextView) findViewById(R.id.camText2);

}

/**
 * Creates the data source, an empty record, the image lists and the post parameter list before any
 * adapter or dialog touches them.
 */
private void initilization() {
	
	unSentDataDS=new UnsentDataDataSource(this);
	record=new UnsentRec();
	builder = new AlertDialog.Builder(this); 
	meetingImagesList = new ArrayList<ImagesDetail>();
	attendanceImagesList = new ArrayList<ImagesDetail>();
	postParameters = new ArrayList<NameValuePair>();
	serverResponse = new ServerResponse();

	// Resets every checklist slot to 0, meaning nobody is marked present until the dialog is used.
	Arrays.fill(attendanceList, 0);
	 
}
	
/**
 * Shared click handler for the plus buttons, which tell the fields apart by their String tag: "1"
 * row1ET, "3" row2ET, "5" row6ET, "7" row8ET and "71" row8ETA. An empty field counts as 0, so the
 * first tap shows 1. Text that is not a whole number makes Integer.parseInt throw.
 */
public void increment(View v){
   // Every view wired to this handler must carry a String tag, or the equals calls below cannot
   // run.
   String tag = (String) v.getTag();
   int val=0;

     if(tag.equals("1")){
   	  if(row1ET.length()!=0){
	     val = Integer.parseInt(row1ET.getText().toString());
   	  }
	     row1ET.setText(""+(++val));
     }
     else if(tag.equals("3")){
	   	  if(row2ET.length()!=0){
		     val = Integer.parseInt(row2ET.getText().toString());
	   	  }
		     row2ET.setText(""+(++val));
      }
     else if(tag.equals("5")){
	   	  if(row6ET.length()!=0){
		     val = Integer.parseInt(row6ET.getText().toString());
	   	  }
		     row6ET.setText(""+(++val));
      }
     else if(tag.equals("7")){
	   	  if(row8ET.length()!=0){
		     val = Integer.parseInt(row8ET.getText().toString());
	   	  }
		     row8ET.setText(""+(++val));
      }
     else if(tag.equals("71")){
	   	  if(row8ETA.length()!=0){
		     val = Integer.parseInt(row8ETA.getText().toString());
	   	  }
		     row8ETA.setText(""+(++val));
      }
   }

   /**
    * Matching handler for the minus buttons, tagged "2", "4", "6", "8" and "81". A field is only
    * rewritten when its value is above zero: "1" becomes "0", while "0" or an empty field is left
    * as it is, so counts never go negative.
    */
   public void decrement(View v){
	   String tag = (String) v.getTag();
	   int val=0;

	   if(tag.equals("2")){
	   	  if(row1ET.length()!=0){
		     val = Integer.parseInt(row1ET.getText().toString());
		     }
		      if(val>0){
		       row1ET.setText(""+(--val));
		      }
	    }
	   else if(tag.equals("4")){
		   	  if(row2ET.length()!=0){
			     val = Integer.parseInt(row2ET.getText().toString());
			     }
			      if(val>0){
			       row2ET.setText(""+(--val));
			      }
		    }
	   else if(tag.equals("6")){
		   	  if(row6ET.length()!=0){
			     val = Integer.parseInt(row6ET.getText().toString());
			     }
			      if(val>0){
			       row6ET.setText(""+(--val));
			      }
		    }
	   else if(tag.equals("8")){
		   	  if(row8ET.length()!=0){
			     val = Integer.parseInt(row8ET.getText().toString());
			     }
			      if(val>0){
			       row8ET.setText(""+(--val));
			      }
		    }
	   else if(tag.equals("81")){
		   	  if(row8ETA.length()!=0){
			     val = Integer.parseInt(row8ETA.getText().toString());
			     }
			      if(val>0){
			       row8ETA.setText(""+(--val));
			      }
		    }
   }
   /**
    * Builds and shows the alert on the UI thread, so it can be called from any thread. With
    * completed true the OK button requests a GPS location; with false it closes the screen using
    * the slide-out animation.
    */
   private void dialogBoxInUIthread(final String title,final String msg, final Context context,final boolean completed) {
	   runOnUiThread(new Runnable() {
	       public void run() {
	    	   AlertDialog.Builder dialog = new AlertDialog.Builder( 
			   		  SupervisionOfMobileTeamViewController.this); 
			   	  dialog.setTitle(title); 
			   	  dialog.setMessage(msg); 
			   	  dialog.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {  
			   	   public void onClick(DialogInterface arg0, int arg1) {
			   		   if(completed) {
				   			DashBoardViewController.getGPSLocation();
			   			} else {
				    	   finish();
						   overridePendingTransition(R.anim.left_in, R.anim.right_out);	
			   			}
	 				  }  
	 				  }); 
	 				  dialog.show(); 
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
/**
 * Applies the same left_in/right_out transition that the dialog path uses when it closes the
 * screen.
 */
@Override
public void onBackPressed() {
	super.onBackPressed();
	Log.v("MSPC", "onBackPressed ");
    finish();
	overridePendingTransition(R.anim.left_in, R.anim.right_out);
}
@Override
public void onClick(View v) {
}
/**
 * Opens the camera intent from UIHelper writing to Constants.TEMP_IMG_PATH, with request code 1
 * marking the result as a meeting photo.
 */
public void picForMeeting(View view) {
	startActivityForResult(UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH,this), 1);
}
/**
 * Same temp file, but request code 2 routes the result into the attendance list.
 */
public void picForAttendance(View view) {
	startActivityForResult(UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH,this), 2);
}
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Both request codes share one temp file, so each result decodes whatever the camera last
    // wrote there.
    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    ImagesDetail imgDetail=new ImagesDetail();
	super.onActivityResult(requestCode, resultCode, data);
 
	 // Cancelled captures leave both lists untouched.
	 if(resultCode==RESULT_OK){
		 Bitmap myBitmap = BitmapFactory.decodeFile(Constants.TEMP_IMG_PATH.toString());
		 // The decoded bitmap is rotated, compressed with the arguments 171 and 302, and base64
		 // encoded before it is stored.
		 myBitmap =UIHelper.getInstance().rotateImageByfindingAngle(myBitmap, Constants.TEMP_IMG_PATH);
			
     	 myBitmap = UIHelper.getInstance().compressBitmap(getResources(), myBitmap, 171, 302);
		 // Every image gets the same id pattern, employee id + "_" + SCREEN_NO + "_01", whichever
		 // list it joins.
		 imgDetail.setId(Constants.USER_PROFILE.getEmployee_id()+"_"+SCREEN_NO+"_0"+(1));
		 imgDetail.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		 imgDetail.setImageEncodedBase64(UIHelper.getInstance().encodeTobase64(myBitmap));
		 // The meeting list keeps only the latest picture
		 if(requestCode==1){	
     		if(meetingImagesList.size()>0)
     		{
     			meetingImagesList.remove(0);
     		}
     		meetingImagesList.add(imgDetail);
     	    adapter.notifyDataSetChanged();
   		 }else if (requestCode==2) {
			 attendanceImagesList.add(imgDetail);
		     adapter2.notifyDataSetChanged();
		}
	}
}
/**
 * Asks the Activity for managed dialog 0. The Activity creates it through onCreateDialog on first
 * use and reuses it afterwards, so checkmarks persist between openings.
 */
public void showAttendanceSheet(View view) {
  	showDialog(0,null);	
}

   /**
    * Builds form fields with the record's JSON under "json" and each image under image_0, image_1
    * and so on, in the order of rec.getImages.
    */
   private ArrayList<NameValuePair> recForServer( UnsentRec rec)throws JSONException {
   ArrayList<NameValuePair> postParameters =new ArrayList<NameValuePair>();
   int i=0;
   makeJSON();
   postParameters.add(new BasicNameValuePair("json", rec.getJson()));

   for (ImagesDetail element : rec.getImages()) { 
	   postParameters.add(new BasicNameValuePair("image_"+i,element.getImageEncodedBase64()));//here i is index
	   i++;
   }
   return postParameters;
}
   private void gotoSubmit() throws JSONException {
	   // Both the UC number and the team number must be non-empty before anything is collected.
	   if ((row1ET.length()) > 0 && (row2ET.length()) > 0) {
		   record = dataCollection();
		   // Online, the record is first converted to server parameters by ProjectLibrary and
		   // passed with true. Offline, the UnsentRec itself is passed with false.
		   if (Network.getInstance().isInternetConnected(SupervisionOfMobileTeamViewController.this)) {
			   new StoreUnsentData(SupervisionOfMobileTeamViewController.this).execute(ProjectLibrary.getInstance().recForServer(record), true);
			    } else {
		   		 new StoreUnsentData(SupervisionOfMobileTeamViewController.this).execute(record, false);
		   	   }
	   } else {		         		
		   // Shown when either required field is empty; no record is built in that case.
		   Toast.makeText(SupervisionOfMobileTeamViewController.this, "enter UC No and Team No", Toast.LENGTH_LONG).show();
	   }	   
}

/**
 * Snapshots the form into a new UnsentRec: JSON from makeJSON, the user id, and created and
 * modified times taken from one Calendar instant. Meeting images go first, then attendance images.
 * One meeting and two attendance photos give [meeting, att1, att2], which recForServer numbers
 * image_0 to image_2.
 */
private UnsentRec dataCollection() throws JSONException {
 	Calendar cal = Calendar.getInstance();
	UnsentRec rec = new UnsentRec();
	rec.images=new ArrayList<ImagesDetail>();
	rec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
	rec.setJson(makeJSON()); 
	// The millisecond time is divided by 1000, so formattedDateTime receives seconds.
	rec.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis()/1000));
	rec.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis()/1000));

	if(meetingImagesList.size()>0){
	 	for(ImagesDetail element : meetingImagesList) { 
	 		rec.images.add(element);
	 	}		     
	}	    
	if(attendanceImagesList.size()>0){						
	 	for(ImagesDetail element : attendanceImagesList) { 
	 		rec.images.add(element);  
	 	}	
	 }
 	return rec;	
}
/**
 * Reads the current widget state each time it is called. Counter fields go out as the raw text,
 * which is an empty string when blank, while toggles and checklist slots go out as booleans.
 */
private String makeJSON() throws JSONException {

	org.json.JSONObject obj = new org.json.JSONObject();
	Calendar cal = Calendar.getInstance();

	obj.put("screen_id",SCREEN_NO);
	obj.put("imei_number",SplashScreen.CURRENT_IMEI);
	obj.put("user_id",Constants.USER_PROFILE.getEmployee_id());
	obj.put("day", Constants.SELECTED_DAY);
	obj.put("area", Constants.SELECTED_AREA);
	obj.put("uc_number",row1ET.getText().toString());
	obj.put("team_no",row2ET.getText().toString());
	obj.put("team_present",toggleButton1.isChecked());
	obj.put("training_attended",toggleButton2.isChecked());
	obj.put("working_according_to_on_micro_plan",toggleButton3.isChecked());
	obj.put("house_visited",row6ET.getText().toString());
	obj.put("vaccine_used",row7ET.getText().toString());
	obj.put("no_of_missed_children_recorded",row8ET.getText().toString());
	obj.put("no_of_vaccinated_children_recorded",row8ETA.getText().toString());
	obj.put("opv_vials_kept_dry",toggleButton4.isChecked());
	obj.put("valid_vials",toggleButton5.isChecked());
	// The attendance checklist, one switch per entry of Constants.UPEC_ATTENDANCE.
	obj.put("ucmo_SHO",attendanceList[0]==1);
	// Each checklist key is true only when the dialog left its slot at 1.
	obj.put("SUC",attendanceList[1]==1);
	obj.put("vacc_cdcs_si_school_h_ns_lhs",attendanceList[2]==1);
	obj.put("prin_head_of_school",attendanceList[3]==1);
	obj.put("representative_of_village_and_mohalla",attendanceList[4]==1);
	obj.put("uc_polio_worker",attendanceList[5]==1);
	// These counts equal the number of meeting and attendance images that dataCollection copies,
	// meeting images first.
	obj.put("meeting_image_count",meetingImagesList.size());
	obj.put("attendance_image_count",attendanceImagesList.size());

	// Without a location fix both coordinates are sent as empty strings instead of numbers.
	if (DashBoardViewController.myLocation != null) {
		obj.put("latitude",DashBoardViewController.myLocation.getLatitude());
		obj.put("longitude",DashBoardViewController.myLocation.getLongitude());
	} else {
		obj.put("latitude","");
		obj.put("longitude","");
	}
	// Both timestamps come from the same Calendar instant, so they are always equal here.
	obj.put("date_created", DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis()/1000));
	obj.put("date_modify", DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis()/1000));


	return obj.toString();
}


@Override
protected Dialog onCreateDialog(int id,Bundle args) {
    mSelectedItems = new ArrayList<String>();
    builder = new AlertDialog.Builder(this);
    // Set the dialog title
    builder.setTitle(R.string.alert)
           .setMultiChoiceItems(Constants.UPEC_ATTENDANCE, null,
                      new DialogInterface.OnMultiChoiceClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which,boolean isChecked) {
                   // Each tap is written into attendanceList immediately, using the item index as
                   // the slot.
                   if (isChecked) {
                       // Mark the checked item as present
                       attendanceList[which]=1;
                   } else {
                       attendanceList[which]=0;
                   }
       }
               })

           // Set the action buttons
           .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int id) {
               }
           })
           .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int id) {
               }
           });
 
    return builder.create();
}

/**
 * Posts to the UI thread so callers on other threads can show the spinner.
 */
public void showLoading(){
	runOnUiThread(new Runnable() {
	       public void run() {

			// The factory call already shows the dialog; the isShowing check below only matters if
			// that did not happen.
			pDialogTh = ProgressDialog.show(SupervisionOfMobileTeamViewController.this, "", "Loading...",true,true);
			// This overrides the cancelable argument passed to show, so the back key cannot
			// dismiss the spinner.
			pDialogTh.setCancelable(false);
			if (!pDialogTh.isShowing()) {
				pDialogTh.show();
			 }
	       } 
	    });
}
/**
 * Cancels the spinner on the UI thread when it is showing; pDialogTh must already be set by
 * showLoading.
 */
public void hideLoading(){
	runOnUiThread(new Runnable() {
	       public void run() {
				if(pDialogTh.isShowing()){pDialogTh.cancel();}
			
	       } 
	    });
 }

/**
 * Applies the shared Lato typeface, the size levels stored in SplashScreen and colour resources.
 * It depends on featchUI having bound every view it touches.
 */
private void applyFontsandSize() {
	// Set Typefaces
	title.setTypeface(ApplicationState.Fonts.Lato_Reg);
	subTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
	subTitle2.setTypeface(ApplicationState.Fonts.Lato_Reg);
	camText1.setTypeface(ApplicationState.Fonts.Lato_Reg);
	camText2.setTypeface(ApplicationState.Fonts.Lato_Reg);
	textView1.setTypeface(ApplicationState.Fonts.Lato_Reg);
	textView2.setTypeface(ApplicationState.Fonts.Lato_Reg);
	textView3.setTypeface(ApplicationState.Fonts.Lato_Reg);
	textView4.setTypeface(ApplicationState.Fonts.Lato_Reg);
	textView5.setTypeface(ApplicationState.Fonts.Lato_Reg);
	textView6.setTypeface(ApplicationState.Fonts.Lato_Reg);
	textView7.setTypeface(ApplicationState.Fonts.Lato_Reg);
	textView8.setTypeface(ApplicationState.Fonts.Lato_Reg);
	textView9.setTypeface(ApplicationState.Fonts.Lato_Reg);
	textView10.setTypeface(ApplicationState.Fonts.Lato_Reg);
	
	// Headings use the minimum heading size, subTitle2 the medium body size, and all body labels
	// the maximum body size.
	title.setTextSize(SplashScreen.minFontSizeHeading);
	subTitle.setTextSize(SplashScreen.minFontSizeHeading);
	subTitle2.setTextSize(SplashScreen.mediamfontSizeBody);

	textView1.setTextSize(SplashScreen.maxFontSizeBody);
	textView2.setTextSize(SplashScreen.maxFontSizeBody);
	textView3.setTextSize(SplashScreen.maxFontSizeBody);
	textView4.setTextSize(SplashScreen.maxFontSizeBody);
	textView5.setTextSize(SplashScreen.maxFontSizeBody);
	textView6.setTextSize(SplashScreen.maxFontSizeBody);
	textView7.setTextSize(SplashScreen.maxFontSizeBody);
	textView8.setTextSize(SplashScreen.maxFontSizeBody);
	textView9.setTextSize(SplashScreen.maxFontSizeBody);
	textView10.setTextSize(SplashScreen.maxFontSizeBody);

	camText1.setTextSize(SplashScreen.maxFontSizeBody);
	camText2.setTextSize(SplashScreen.maxFontSizeBody);
    
	// Set Colors
	subTitle.setTextColor(getResources().getColor(R.color.subTitle));
	subTitle2.setTextColor(getResources().getColor(R.color.userNameInSubTitle));	
	camText1.setTextColor(getResources().getColor(R.color.btnTxtColor));
	camText2.setTextColor(getResources().getColor(R.color.btnTxtColor));
	textView1.setTextColor(getResources().getColor(R.color.bodyTxt));
	textView2.setTextColor(getResources().getColor(R.color.bodyTxt));
	textView3.setTextColor(getResources().getColor(R.color.bodyTxt));
	textView4.setTextColor(getResources().getColor(R.color.bodyTxt));
	textView5.setTextColor(getResources().getColor(R.color.bodyTxt));
	textView6.setTextColor(getResources().getColor(R.color.bodyTxt));
	textView7.setTextColor(getResources().getColor(R.color.bodyTxt));
	textView8.setTextColor(getResources().getColor(R.color.bodyTxt));
	textView9.setTextColor(getResources().getColor(R.color.bodyTxt));
	textView10.setTextColor(getResources().getColor(R.color.bodyTxt));

}
}
