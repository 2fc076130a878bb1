/*
 * Records a team-training session on one Android screen and submits it. The user enters three
 * counts kept between 0 and 100, sets a toggle, ticks a six-entry attendance checklist and takes
 * photos: the meeting keeps one photo and the attendance list keeps any number. On submit, which
 * needs a known location from DashBoardViewController, the form is turned into a JSON string plus
 * base64 images in an UnsentRec. The record is then passed to StoreUnsentData, with a true flag
 * when the network is up and false when it is down. onCreate must run featchUI before
 * initilization, setTxt and applyFontsandSize, because those three use the views it looks up.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import java.util.Arrays;
import java.util.Calendar;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainingOfTeamsViewController extends Activity implements View.OnClickListener{
	
	// Variable Declaration
	private String SCREEN_NO = "3";
	
	private ToggleButton toggleButton1;
	public static Bitmap attendanceImage;
	private ArrayList<ImagesDetail> attendanceImagesList,meetingImagesList;
	private HorizontalListView listview,listview2;
	private TextView title,subTitle,subTitle2,bodyTitle,textView1,textView2,textView3,textView4,camText1,camText2;
	private EditText row1ET,row2ET,row3ET;
	private Button SyncBtn,submitBtn;
	private BaseAdapter adapter,adapter2;
	/**
	 * One slot per checklist entry: 1 means ticked and 0 means not. makeJSON reads the slots in
	 * index order 0 to 5, and the multi-choice dialog writes them by item position.
	 */
	private int attendanceList[]=new int[6];
	
	private AlertDialog.Builder builder;
	private ServerResponse serverResponse;
	private ArrayList<String> mSelectedItems;
	
	private int result = 0;
	private String r="";
	private UnsentDataDataSource unSentDataDS;
	private UnsentRec record;
	private ProgressDialog pDialogTh=null; 
	// END 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.training_of_team);
		
		featchUI();
		initilization();
		setTxt();
		applyFontsandSize();
		// adapter 
		adapter = new HorizantalListAdaptar(TrainingOfTeamsViewController.this,meetingImagesList);
	    listview.setAdapter(adapter);
	    
	    adapter2=new HorizantalListAdaptar(TrainingOfTeamsViewController.this, attendanceImagesList);
	    listview2.setAdapter(adapter2);
	    
	    SyncBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
			}
		});
	    
	    // Submit button here
	submitBtn.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		try {
			// Submitting needs a location fix. Without one, the alert is shown with completed set
			// to true, so pressing OK asks DashBoardViewController for GPS again instead of
			// closing the screen.
			if(DashBoardViewController.myLocation!=null){
				gotoSubmit();
			}
			else{
				dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.gps_location_mas), 
					getApplicationContext(), true);
			}
		} 
		catch (JSONException e) {
			// A JSON build failure is only logged, so nothing is stored or sent and the user gets
			// no message.
			e.printStackTrace();
			
		}
	}
	});
	    
	}
	
	private void setTxt()
	{
		title.setText(getResources().getString(R.string.pre_campaign));
		subTitle.setText(getResources().getString(R.string.training_of_teams));
		// Shows the profile's designation followed by " USER", for example "Supervisor USER".
		subTitle2.setText(Constants.USER_PROFILE.getDesignation()+" USER");
		bodyTitle.setText(getResources().getString(R.string.meetings_and_events));
	}

	/**
	 * Must run before any other setup step, because every later method reads these fields and they
	 * stay null until this runs.
	 */
	private void featchUI()
	{
		toggleButton1= (ToggleButton)findViewById(R.id.toggleButton1);
		listview=(HorizontalListView)findViewById(R.id.listOfMeetingImages);
		listview2=(HorizontalListView)findViewById(R.id.listOfAttendanceImages);
		
		title=(TextView)findViewById(R.id.Title);
		subTitle=(TextView)findViewById(R.id.subTitle);
		subTitle2=(TextView)findViewById(R.id.subTitle2);
		bodyTitle=(TextView)findViewById(R.id.bodyTitle);
		
		SyncBtn=(Button)findViewById(R.id.SyncBtn);
		submitBtn=(Button)findViewById(R.id.submitBtn);
		
		
		row1ET=(EditText)findViewById(R.id.row1ET);
		row2ET=(EditText)findViewById(R.id.row2ET);
		row3ET=(EditText)findViewById(R.id.row3ET);
		
		camText1=(TextView)findViewById(R.id.camText1);
		camText2=(TextView)findViewById(R.id.camText2);
		
		textView1=(TextView)findViewById(R.id.textView1);
		textView2=(TextView)findViewById(R.id.textView2);
		textView3=(TextView)findViewById(R.id.textView3);
		textView4=(TextView)findViewById(R.id.textView4);
		
	}
	
/**
 * Creates the image lists before onCreate builds the adapters on them, and attaches the watchers
 * that cap each count field at 100.
 */
private void initilization()
{
	unSentDataDS=new UnsentDataDataSource(this);
	record=new  UnsentRec();
	
    builder=new AlertDialog.Builder(this);
	meetingImagesList = new ArrayList<ImagesDetail>();
	attendanceImagesList = new ArrayList<ImagesDetail>();
	serverResponse = new ServerResponse();
	// The array starts at all zeros anyway, so this only clears it explicitly. Every checklist
	// entry is sent as false until the dialog ticks it.
	Arrays.fill(attendanceList, 0);
	
	
	
	row1ET.addTextChangedListener(new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// An empty field is skipped, because parseInt would fail on an empty string.
			if(row1ET.getText().length()>0)
			{
				// Any typed value above 100 is replaced with "100". The setText call fires this
				// watcher again, but 100 is not above 100, so it stops there.
				if((Integer.parseInt(row1ET.getText().toString())>100) )
				{
					// Total number of team members 
					row1ET.setText("100");
				}
			}
			
		}
	});
	
	row2ET.addTextChangedListener(new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			if(row2ET.getText().length()>0)
			{
				// Same cap as the first field, applied to the count of members who attended.
				if((Integer.parseInt(row2ET.getText().toString())>100) )
				{
					// Attend training 
					row2ET.setText("100");
				}
			}
			
		}
	});
	
	row3ET.addTextChangedListener(new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			if(row3ET.getText().length()>0)
			{
				if((Integer.parseInt(row3ET.getText().toString())>100) )
				{
				
				// Absent training 
					row3ET.setText("100");
					// Puts the cursor back at the end after the replacement. The other two
					// watchers leave the cursor where setText puts it.
					row3ET.setSelection(row3ET.getText().length());
				
				}
			}
			
		}
	});
}

/**
 * Called from the layout's plus buttons. Tags "1", "3" and "5" pick the first, second and third
 * field. An empty field counts as 0 and any other tag does nothing.
 */
public void increment(View view)
{
	String viewTag=(String)view.getTag();
	int result=0;
	if(viewTag.equals("1"))
	{
		
		if(row1ET.length()==0)
		{
			result=0;   
		}  
		else
		{
			result =Integer.parseInt(row1ET.getText().toString()); 
		}
		// The check allows 100 through, so 100 becomes 101 here and the field's watcher then sets
		// it back to "100". The shown value therefore never goes above 100.
		if(result<=100)
			row1ET.setText(""+ ++result);
	}
	else if(viewTag.equals("3")) 
	{
		if(row2ET.length()==0)   
		{
			result =0;   
		}    
		else
		{
			result =Integer.parseInt(row2ET.getText().toString()); 
		}
		if(result<=100)
			row2ET.setText(""+ ++result);
	}
	else if(viewTag.equals("5")) 
	{
		if(row3ET.length()==0)   
		{
			result =0;   
		}    
		else
		{
			result =Integer.parseInt(row3ET.getText().toString()); 
		}
		if(result<=100)
			row3ET.setText(""+ ++result);
	}
}

/**
 * The minus buttons use tags "2", "4" and "6" for the same three fields. An empty field counts as
 * 0 and stays unchanged.
 */
public void decrement(View view)
{
	String viewTag=(String)view.getTag();	
	int result=0;	
	if(viewTag.equals("2"))
	{

		
		if(row1ET.length()==0)
		{
			
			result =0;   
		}    
		else
		{
			result =Integer.parseInt(row1ET.getText().toString()); 
		}
		// The check stops at zero, so 1 becomes 0 and a further press leaves 0 as it is. Counts
		// never go below zero.
		if(result>0)
			row1ET.setText(""+ --result);
	}
	else if(viewTag.equals("4")) 
	{
		if(row2ET.length()==0)   
		{
			result =0;   
		}    
		else
		{
			result =Integer.parseInt(row2ET.getText().toString()); 
		}
		if(result>0)
			row2ET.setText(""+ --result);
	}
	else if(viewTag.equals("6")) 
	{
		if(row3ET.length()==0)   
		{
			result =0;     
		}    
		else 
		{
			result =Integer.parseInt(row3ET.getText().toString()); 
		}
		if(result>0)
			row3ET.setText(""+ --result);
	}
}
// ========================
//Dialog Box function
// ========================
private void dialogBoxInUIthread(final String title,final String msg,final Context context,final boolean completed) {
	// Builds the dialog on the UI thread so that it can be called from any thread. The completed
	// flag decides what OK does: true asks for a new GPS fix, and false closes the screen with the
	// slide-out animation.
	runOnUiThread(new Runnable() {
	public void run() {
	AlertDialog.Builder builder=new AlertDialog.Builder(TrainingOfTeamsViewController.this);
	builder.setTitle(title);
	builder.setMessage(msg);
	builder.setNeutralButton(getResources().getString(R.string.ok),
	new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int which) {
	if(completed){
		DashBoardViewController.getGPSLocation();
	}
	else{
	finish();
	overridePendingTransition(R.anim.left_in,R.anim.right_out); 
	}
	}
	});
	builder.show();
	}
	});
}
// ==============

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
// Closes this screen explicitly and plays the same left-in/right-out transition that the alert
// uses when it closes the screen.
finish();
overridePendingTransition(R.anim.left_in,R.anim.right_out); 
}

public void picForMeeting(View v){
    // Both camera requests write to the same temp file. The request code, 1 for meeting and 2 for
    // attendance, is the only thing that tells onActivityResult which list gets the photo.
    startActivityForResult(UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH,this), 1);


}

public void picForAttendance(View v){
	   startActivityForResult(UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH,this), 2);

}
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
	LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	ImagesDetail imagesDetail=new ImagesDetail();
	
	 super.onActivityResult(requestCode, resultCode, data);
	 
	  // A cancelled or failed capture adds nothing, and the ImagesDetail made above is dropped.
	  if(resultCode == RESULT_OK){
		  
		  Bitmap mBitmapImage = BitmapFactory.decodeFile(Constants.TEMP_IMG_PATH.toString());
		    mBitmapImage=UIHelper.getInstance().rotateImageByfindingAngle(mBitmapImage,Constants.TEMP_IMG_PATH);
		    // The photo is decoded from the temp file, rotated by the angle UIHelper finds for
		    // that file, and resized to 171 by 302 before base64 encoding.
		    mBitmapImage=UIHelper.getInstance().compressBitmap(getResources(),mBitmapImage, 171, 302);
		    // The id is the same for every image taken on this screen, because it is built only
		    // from the employee id and SCREEN_NO with the fixed suffix "_01".
		    imagesDetail.setId(Constants.USER_PROFILE.getEmployee_id()+"_"+SCREEN_NO+"_01");
		    imagesDetail.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		    
		    String imageString=UIHelper.getInstance().encodeTobase64(mBitmapImage);
		    imagesDetail.setImageEncodedBase64(imageString);
		  
		  if(requestCode == 1){
			  
				  
				  // The meeting list keeps at most one photo: any earlier photo is removed before
				  // the new one is added.
				  if(meetingImagesList.size()>0)
					  meetingImagesList.remove(0);
				  meetingImagesList.add(imagesDetail);
				  adapter.notifyDataSetChanged();

			
		      }
		  
		  else if(requestCode ==2){
			  
              
          	  // Attendance photos build up with no limit. Each one also becomes one more image in
          	  // the submitted record.
          	  attendanceImagesList.add(imagesDetail);
          	 adapter2.notifyDataSetChanged();
	    
	      }
	   }
}


public void showAttendanceSheet(View v){
	// Managed dialogs are cached per id, so onCreateDialog runs only the first time id 0 is shown,
	// and the ticks carry over between openings.
	showDialog(0,null);
}

/**
 * Builds POST pairs: "json" first, then one "image_N" entry per image in list order. For example,
 * one meeting photo and two attendance photos become image_0 (meeting), then image_1 and image_2
 * (attendance).
 */
private ArrayList<NameValuePair> recForServer(UnsentRec unsentRec) throws JSONException{
	
	ArrayList<NameValuePair> params=new ArrayList<NameValuePair>();
	
	
	 makeJSON();
	
	params.add(new BasicNameValuePair("json", unsentRec.getJson()));
    int i=0;
    			    					
	// Images are keyed image_0, image_1 and so on, in the order of unsentRec.getImages().
	for(ImagesDetail rec:unsentRec.getImages()){
		params.add(new BasicNameValuePair("image_"+i, rec.getImageEncodedBase64()));
	  i++;
    }
	return params;
}

/**
 * Builds a record for local storage. It is stamped with the current time in seconds, and meeting
 * images are listed before attendance images.
 */
private UnsentRec recForDB() throws JSONException{
	
	 Calendar cal=Calendar.getInstance();
	UnsentRec tempRecord= new UnsentRec();
	tempRecord.images=new ArrayList<ImagesDetail>();

	tempRecord.setUser_id(Constants.USER_PROFILE.getEmployee_id());
	tempRecord.setJson(makeJSON());
	tempRecord.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis()/1000));
	tempRecord.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis()/1000));
	
    if(meetingImagesList.size()>0){
    	
    	for(ImagesDetail iDetail:meetingImagesList){
    		tempRecord.images.add(iDetail);
    	}
    }
       
    if(attendanceImagesList.size()>0){
    	
    	for(ImagesDetail iDetail:attendanceImagesList){
    		tempRecord.images.add(iDetail);
    	}
    }
    
	return tempRecord;
}
/**
 * The function generate json string and store record into 
 * unSentData object. User request to webService and store
 * data in  local database according to Network availability.
 *@throws JSONException
 */
private void gotoSubmit() throws JSONException{
	
	// The record is built first, so its JSON shows the form exactly as it is at the moment of
	// submitting.
	record=dataCollection();
    
	// When online, the record is first converted by ProjectLibrary's recForServer and sent with
	// the flag true. When offline, the raw record is passed with false. In both cases
	// StoreUnsentData receives the data.
	if(Network.getInstance().isInternetConnected(this)){
	new StoreUnsentData(this).execute(ProjectLibrary.getInstance().recForServer(record),true);
	}
	else{
	
	new StoreUnsentData(this).execute(record,false); 
	}
		
	}

/**
 * Gathers the current form into a new UnsentRec each time it is called. Images are referenced in
 * the order meeting, then attendance, which is the order in which image_N keys are numbered.
 */
private UnsentRec dataCollection() throws JSONException{
	
	 Calendar cal=Calendar.getInstance();
	UnsentRec tempRecord= new UnsentRec();
	tempRecord.images=new ArrayList<ImagesDetail>();

	tempRecord.setUser_id(Constants.USER_PROFILE.getEmployee_id());
	tempRecord.setJson(makeJSON());
	tempRecord.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis()/1000));
	tempRecord.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis()/1000));
	
    if(meetingImagesList.size()>0){
    	
    	for(ImagesDetail iDetail:meetingImagesList){
    		tempRecord.images.add(iDetail);
    	}
    }
       
    if(attendanceImagesList.size()>0){
    	
    	for(ImagesDetail iDetail:attendanceImagesList){
    		tempRecord.images.add(iDetail);
    	}
    }
    
	return tempRecord;
}

/**
 * Serialises the whole form into one JSON object. Count fields go as strings, so an empty field is
 * sent as "". The toggle and the checklist slots go as booleans.
 */
private String makeJSON() throws JSONException{
	
	  JSONObject itemDetail=new JSONObject();
	 
	  Calendar cal=Calendar.getInstance();
	  
	  itemDetail.put("screen_id",SCREEN_NO);	
	  itemDetail.put("imei_number",SplashScreen.CURRENT_IMEI); 
	  itemDetail.put("user_id",Constants.USER_PROFILE.getEmployee_id());
	  itemDetail.put("total_team_members",row1ET.getText().toString());
	  itemDetail.put("team_member_attend_traning",row2ET.getText().toString());
	  itemDetail.put("team_number_both_member_absent",row3ET.getText().toString());
	  itemDetail.put("training_through_module",toggleButton1.isChecked()); 
	  // The attendance checklist, one switch per entry of Constants.UPEC_ATTENDANCE.
	  itemDetail.put("ucmo_SHO",attendanceList[0]==1);
	  itemDetail.put("SUC",attendanceList[1]==1);
	  itemDetail.put("vacc_cdcs_si_school_h_ns_lhs",attendanceList[2]==1);
	  itemDetail.put("prin_head_of_school",attendanceList[3]==1);
	  itemDetail.put("representative_of_village_and_mohalla",attendanceList[4]==1);
	  itemDetail.put("uc_polio_worker",attendanceList[5]==1);
	  // The two image counts let the receiver split the image_N entries: with meeting_image_count
	  // 1, image_0 is the meeting photo and the rest are attendance photos.
	  itemDetail.put("meeting_image_count",meetingImagesList.size());
	  itemDetail.put("attendance_image_count",attendanceImagesList.size());
	  if(DashBoardViewController.myLocation!=null){
		  itemDetail.put("latitude", DashBoardViewController.myLocation.getLatitude());
		  itemDetail.put("longitude", DashBoardViewController.myLocation.getLongitude());
	  }
	  else{
	    // Without a location fix, latitude and longitude are sent as empty strings instead of
	    // being left out.
	    itemDetail.put("latitude", "");
		itemDetail.put("longitude", "");
	}
	  // Both dates use the same moment, converted from milliseconds to whole seconds before
	  // formatting.
	  itemDetail.put("date_created", DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis()/1000));
	  itemDetail.put("date_modify",DateAndTimeHelper.getInstance().formattedDateTime(cal.getTimeInMillis()/1000));
	  
	  return itemDetail.toString();
	  
	} 


// ======================
//Multi-selectable Dialog
//======================
@Override 
protected Dialog onCreateDialog(int id, Bundle args) {
				// Each checkbox click writes 1 or 0 at the clicked position in attendanceList as
				// soon as it happens. OK and Cancel only close the dialog, so Cancel does not undo
				// any ticks.
				mSelectedItems = new ArrayList<String>();  // Where we track the selected items
			    builder=new AlertDialog.Builder(this);
				    // Set the dialog title
				    builder.setTitle(R.string.alert)
				    // Specify the list array, the items to be selected by default (null for none),
				    // and the listener through which to receive callbacks when items are selected
				           .setMultiChoiceItems(Constants.UPEC_ATTENDANCE, null,
				                      new DialogInterface.OnMultiChoiceClickListener() {
				               @Override 
				               public void onClick(DialogInterface dialog, int which,
				                       boolean isChecked) {
				                   if (isChecked) { 
				                       // If the user checked the item, mark it in the attendance list
				                       attendanceList[which] = 1;
				                   } else {
				                	   attendanceList[which] = 0;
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
//==============



// ========================
//Loading dialog functions
// ========================
public void showLoading() {
	runOnUiThread(new Runnable() {
	public void run() 
	{
		// The dialog is created cancelable and then set not to cancel, so Back cannot dismiss it.
		// Only hideLoading closes it.
		pDialogTh = ProgressDialog.show(TrainingOfTeamsViewController.this, "", "Loading...",
		        true, true);
		

		pDialogTh.setCancelable(false);
		if(!pDialogTh.isShowing()){
			pDialogTh.show();
		}
	}
	});
}	
public void hideLoading() {
	runOnUiThread(new Runnable() {
	public void run() 
	{
	// pDialogTh is null until showLoading runs, so this call must come after showLoading.
	if(pDialogTh.isShowing())
	pDialogTh.cancel();
	}
	});
}
@Override
public void onClick(View v) {				
	
}
/**
 * Uses the shared Lato font and the size levels computed on SplashScreen. Headings get the minimum
 * heading size and body labels the maximum body size.
 */
private void applyFontsandSize() 
{
	title.setTypeface(ApplicationState.Fonts.Lato_Reg);
	subTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
	subTitle2.setTypeface(ApplicationState.Fonts.Lato_Reg);
	camText1.setTypeface(ApplicationState.Fonts.Lato_Reg);
	camText2.setTypeface(ApplicationState.Fonts.Lato_Reg);
	textView1.setTypeface(ApplicationState.Fonts.Lato_Reg);
	textView2.setTypeface(ApplicationState.Fonts.Lato_Reg);
	textView3.setTypeface(ApplicationState.Fonts.Lato_Reg);
	textView4.setTypeface(ApplicationState.Fonts.Lato_Reg);
	
	title.setTextSize(SplashScreen.minFontSizeHeading);
	subTitle.setTextSize(SplashScreen.minFontSizeHeading);
	subTitle2.setTextSize(SplashScreen.mediamfontSizeBody);
	textView1.setTextSize(SplashScreen.maxFontSizeBody);
	textView2.setTextSize(SplashScreen.maxFontSizeBody);
	textView3.setTextSize(SplashScreen.maxFontSizeBody);
	textView4.setTextSize(SplashScreen.maxFontSizeBody);
	camText1.setTextSize(SplashScreen.maxFontSizeBody);
	camText2.setTextSize(SplashScreen.maxFontSizeBody);
	
	
	
	// The title keeps its layout colour. Only the subtitles, camera labels and body labels are
	// recoloured here.
	subTitle.setTextColor(getResources().getColor(R.color.subTitle));
	subTitle2.setTextColor(getResources().getColor(R.color.userNameInSubTitle));
	camText1.setTextColor(getResources().getColor(R.color.btnTxtColor));
	camText2.setTextColor(getResources().getColor(R.color.btnTxtColor));
	textView1.setTextColor(getResources().getColor(R.color.bodyTxt));
	textView2.setTextColor(getResources().getColor(R.color.bodyTxt));
	textView3.setTextColor(getResources().getColor(R.color.bodyTxt));
	textView4.setTextColor(getResources().getColor(R.color.bodyTxt));
	
}
}
