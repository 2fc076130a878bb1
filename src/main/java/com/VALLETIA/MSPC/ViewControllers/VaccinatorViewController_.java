/*
 * Collects one house visit for a vaccination team: the house number, two toggles, five child
 * counts, a list of AFP children and one door-marking photo. Pressing submit goes on only if
 * DashBoardViewController.myLocation holds a fix. If it does, makeJSON serialises the form,
 * dataCollection wraps it in an UnsentRec, and StoreUnsentData receives it with a flag saying
 * whether the internet is connected. If it does not, location updates are requested from GPS and
 * the network and an alert is shown. A DoorLockedForPost passed as the "rec" extra switches the
 * screen to post-campaign mode, which pre-fills and locks the house number and sends a different
 * screen id plus the record id. The calendar field is set by setTxt or setTxtForRefusl in
 * onCreate, and every later timestamp built from it needs that to have run.
 */
package com.VALLETIA.MSPC.ViewControllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.VALLETIA.MSPC.Adaptars.AFPChildrenAdapter;
import com.VALLETIA.MSPC.CustomLibraries.DateAndTimeHelper;
import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.CustomLibraries.ProjectLibrary;
import com.VALLETIA.MSPC.CustomLibraries.UIHelper;
import com.VALLETIA.MSPC.Database.UnsentDataDataSource;
import com.VALLETIA.MSPC.Model.AFPChildren;
import com.VALLETIA.MSPC.Model.DoorLockedForPost;
import com.VALLETIA.MSPC.Model.ImagesDetail;
import com.VALLETIA.MSPC.Model.UnsentRec;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.Utils.ApplicationState;
import com.VALLETIA.MSPC.Utils.StoreUnsentData;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VaccinatorViewController_ extends Activity implements View.OnClickListener{
	
	/**
	 * Static, so it holds whichever instance ran featchUI last, not necessarily this one.
	 */
	private static Activity activity;
	// The listeners now registered with each provider. A new request replaces the one before,
	// and onDestroy removes both.
	private LocationListener gpsListener;
	/**
	 * Static because the static getCellulerNetworkLoc assigns it, so every instance shares it. A
	 * request from one instance removes the listener another instance registered.
	 */
	private static LocationListener networkListener;
	/**
	 * Wraps AFPChildrenList itself, so additions to that list appear only after
	 * notifyDataSetChanged.
	 */
	private BaseAdapter adapter;
	private TextView title,subTitle2,subTitle,bodyTitle,textView1,textView2,textView3;
	private RelativeLayout SubOptionsLayout,layoutforOptions;
	private UnsentRec record;
	private ToggleButton toggleButton1,toggleBtn0_0Child;
	private UnsentDataDataSource unSentDataDS;
	/**
	 * doorMakingList holds at most one entry, because onActivityResult removes index 0 before
	 * adding a new photo.
	 */
	private ArrayList<ImagesDetail> houseImageList,doorMakingList;
	private ImageView doorMarkingImage;
	private EditText EThouseNo,Row4ET, Row5ET, Row6ET, Row7ET,Row8ET;
	private ArrayList<AFPChildren> AFPChildrenList;
	private ListView listView1;
	public static String deviceid;
	public static Bitmap attendanceImage,meetingImage;
	/**
	 * Assigned once while the screen opens, so dates built from it show when the form was opened,
	 * not when it was submitted.
	 */
	private Calendar calendar;
	private DoorLockedForPost  doorLockedRec;
	private Location location = null;
	private Button submitBtn;
	
	/**
	 * Set only by the first GPS fix. isLocationSet flips to true then and is never reset, so later
	 * GPS fixes skip this block.
	 */
	private Location currentLocation = null;
	private Boolean isLocationSet = false;
	private String SCREEN_NO = "27";
		@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vaccinator_);

		// Must come before the branch below, because LoadDataOfLockedHouse and the setTxt methods
		// write to the views and fields it looks up.
		featchUI();

		//call when user is coming with locked door to refusal.Load previously data against door-locked.
		doorLockedRec = (DoorLockedForPost) getIntent().getSerializableExtra("rec");

		// Both branches set calendar, which dataCollection and onActivityResult read later.
		if(doorLockedRec != null){
			LoadDataOfLockedHouse();
			setTxtForRefusl();
		}else{
			setTxt();
		}

		adapter = new AFPChildrenAdapter(this,R.layout.reclist, AFPChildrenList);
		
		listView1.setAdapter(adapter);
		
		// The list sits inside a scrolling parent. On touch-down the parent is told not to steal
		// the gesture, on touch-up it is allowed again, and returning true marks the event as
		// consumed after the list has handled it.
		listView1.setOnTouchListener(new View.OnTouchListener() {
		    // Setting on Touch Listener for handling the touch inside ScrollView
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        // Disallow the touch request for parent scroll on touch of child view
		    	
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

		         // Handle ListView touch events.
		         v.onTouchEvent(event);
		         return true;
		    }
		});


		// The helper receives the opposite of the checked state, and true means visible. So
		// checking the toggle hides SubOptionsLayout and unchecking it shows the layout again.
		toggleBtn0_0Child.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(toggleBtn0_0Child.isChecked()){
					hideLayoutForSubOptions(false);
				}else{
					hideLayoutForSubOptions(true);
				}
			}
		});

		// Same inverted mapping for layoutforOptions: when toggleButton1 is checked the options
		// layout is hidden.
		toggleButton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(toggleButton1.isChecked()){
					hideLayoutForAllOption(false);
				}else{
					hideLayoutForAllOption(true);
				}
			}
		});

		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (DashBoardViewController.myLocation != null) {
						gotoSubmit();
					}else{
						
						// Without a fix the submission is not queued. Both classes' listeners are
						// started so one of them can fill myLocation, and the user has to tap
						// submit again after that, because nothing resubmits on its own.
						DashBoardViewController.getCellulerNetworkLoc();
						DashBoardViewController.getGPSLocation();
						getGPSLocation();
						getCellulerNetworkLoc();
						dialogBoxInUIthread(getResources().getString(R.string.alert),getResources().getString(R.string.gps_location_mas),getApplicationContext(),true);
					}
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * true makes the layout VISIBLE and false makes it GONE, so it takes up no space.
	 */
	private void hideLayoutForAllOption(boolean flag) {
		if (flag) {
			layoutforOptions.setVisibility(View.VISIBLE);
		} else {
			layoutforOptions.setVisibility(View.GONE);
		}
	}

	private void hideLayoutForSubOptions(boolean flag){
		if(flag){
			SubOptionsLayout.setVisibility(View.VISIBLE);
		}else{
			SubOptionsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The only check is a non-empty house number. The count fields may be blank and then go out as
	 * empty strings. Online, the record is first converted by recForServer and sent with true;
	 * offline, the raw record is sent with false.
	 */
	private void gotoSubmit() throws JSONException {

		if (EThouseNo.length() == 0) {
			Toast.makeText(getApplicationContext(), "Enter House No.",
					Toast.LENGTH_LONG).show();
		} else {


			record = dataCollection();

			if (Network.getInstance().isInternetConnected(this)) {
				new StoreUnsentData(this).execute(
						ProjectLibrary.getInstance().recForServer(record),
						true);
			} else {
				new StoreUnsentData(this).execute(record, false);
			}
		}
	}
	
	/**
	 * The images list stays empty because the door photo travels inside the JSON. Both dates come
	 * from calendar in whole seconds; for example 12,345 ms divided by 1000L gives 12.
	 */
	private UnsentRec dataCollection() throws JSONException {
		UnsentRec rec = new UnsentRec();
		rec.images = new ArrayList<ImagesDetail>();
		rec.setUser_id(Constants.USER_PROFILE.getEmployee_id());
		rec.setJson(makeJSON());
		rec.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(
				calendar.getTimeInMillis() / 1000L));
		rec.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(
				calendar.getTimeInMillis() / 1000L));

		return rec;
	}

	/**
	 * Request code 4: the camera writes to TEMP_IMG_PATH, and onActivityResult reads that same
	 * path back.
	 */
	public void picForDoorMark(View v) {
		Intent imageCaptureIntent = UIHelper.getInstance().getIntentToStoreFile(
				Constants.TEMP_IMG_PATH, this);
		this.startActivityForResult(imageCaptureIntent, 4);
	}

	/**
	 * Request code 5: the child screen returns an AFPChildren under the "child" extra.
	 */
	public void gotoAddAFPChildren(View v) {
		Intent intent = new Intent(getApplicationContext(),
				AddAFPChildViewController.class);

		startActivityForResult(intent, 5);
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ImagesDetail imageDetails = new ImagesDetail();
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so a cancelled photo leaves the earlier door
		// image in place.
		if (resultCode == RESULT_OK) {

			Bitmap image = null;

			// Codes 3 and 4 share this decode, rotate, compress and Base64 path; only the code 4
			// branch below stores the result.
			if ((requestCode == 3) || (requestCode == 4)) {
				Bitmap bm = BitmapFactory.decodeFile(Constants.TEMP_IMG_PATH.toString());
				bm = UIHelper.getInstance().rotateImageByfindingAngle(bm,
						Constants.TEMP_IMG_PATH);
				image = UIHelper.getInstance().compressBitmap(
						this.getResources(), bm, 171, 302);
				imageDetails.setUser_id(Constants.USER_PROFILE.getEmployee_id());
				imageDetails.setImageEncodedBase64(UIHelper.getInstance()
						.encodeTobase64(image));
				imageDetails
						.setDate_modify(DateAndTimeHelper.getInstance()
								.formattedDateTime(
										calendar.getTimeInMillis() / 1000L));
				imageDetails
						.setDate_created(DateAndTimeHelper.getInstance()
								.formattedDateTime(
										calendar.getTimeInMillis() / 1000L));
			}

			if (requestCode == 4) {
				imageDetails.setImage_type(Constants.IMAGE_OF_DOOR_MARKING);
				doorMarkingImage.setImageBitmap(image);
				// Replaces rather than appends, so a retaken photo overwrites the earlier one and
				// the list never holds more than one.
				if (doorMakingList.size() > 0) {
					doorMakingList.remove(0);
				}
				doorMakingList.add(imageDetails);
			} else if (requestCode == 5) {
				// Read only under RESULT_OK, so a cancelled child screen adds nothing.
				AFPChildren rec = (AFPChildren) data
						.getSerializableExtra("child");
				// A blank name gets a default built from the current list size plus one. With two
				// children already listed, the new one is named "AFP Child3".
				if(!rec.getName().equals("")){
					AFPChildrenList.add(rec);
					adapter.notifyDataSetChanged();
				}else{
					rec.setName("AFP Child"+(AFPChildrenList.size()+1));
					AFPChildrenList.add(rec);
					adapter.notifyDataSetChanged();
				}
				Log.v("MSPC", "CHild name = "+rec.getName());
			}
		}
	}

	/**
	 * Builds the payload from the current form state. screen_id is the door-locked post id when a
	 * DoorLockedForPost was passed in, otherwise the add-house id. Its timestamps come from a
	 * fresh Calendar, so they can differ from the UnsentRec dates taken from calendar.
	 */
	private String makeJSON() throws JSONException {
		JSONObject obj = new JSONObject();

		Calendar cal = Calendar.getInstance();

		if(doorLockedRec != null){
			obj.put("screen_id", Constants.DOOR_LOCKED_UPDATE_IN_POST);
			obj.put("recId", doorLockedRec.getRecId().toString());
		}else{
			obj.put("screen_id", Constants.ADD_HOUSE_SCREEN_ID);
		}

		obj.put("day", Constants.SELECTED_DAY);
		obj.put("area", Constants.SELECTED_AREA);

		obj.put("user_id", Constants.USER_PROFILE.getEmployee_id());
		obj.put("HouseNumber", EThouseNo.getText().toString());
		obj.put("HouseLocked", toggleButton1.isChecked());
		obj.put("Add_0_over_0_House",toggleBtn0_0Child.isChecked());
		obj.put("TotalChildrenInHouse", Row4ET.getText().toString());
		obj.put("TotalChildrenVaccinated", Row5ET.getText().toString());
		obj.put("TotalChildrenNA", Row6ET.getText().toString());
		obj.put("TotalChildrenZeroDose", Row7ET.getText().toString());
		obj.put("Refusal", Row8ET.getText().toString());
		obj.put("IMEI", SplashScreen.CURRENT_IMEI);

		// The key is left out entirely when no children were added, so getChildrenData is only
		// ever called here with a non-empty list.
		if(AFPChildrenList.size() > 0){
			obj.put("AFPChildren",getChildrenData(AFPChildrenList));
		}
		
		
		

		if (DashBoardViewController.myLocation!=null) {
			obj.put("latitude", DashBoardViewController.myLocation.getLatitude());
			obj.put("longitude", DashBoardViewController.myLocation.getLongitude());
		}else{
			
			// Without a fix, empty strings are written so the latitude and longitude keys are
			// always present.
			obj.put("latitude", "");
			obj.put("longitude", "");
		}

		obj.put("CreatedDate", DateAndTimeHelper.getInstance().formattedDateTime(
				cal.getTimeInMillis() / 1000L));
		obj.put("modifyDate", DateAndTimeHelper.getInstance().formattedDateTime(
				cal.getTimeInMillis() / 1000L));

		// The single stored door image is sent as Base64, or an empty string if no photo was
		// taken.
		if(doorMakingList.size() > 0){
			obj.put("doorMarkingImage", doorMakingList.get(0).getImageEncodedBase64());
		}else{
			obj.put("doorMarkingImage", "");
		}
		return obj.toString();
	}

	/**
	 * Builds one object per child with name, father name and contact number. If a put throws, the
	 * partly filled object is still appended. An empty input list yields an array holding one
	 * empty object, not an empty array.
	 */
	private JSONArray getChildrenData(ArrayList<AFPChildren> AFPChildrenList) {
		JSONArray arr = new JSONArray();
		if(AFPChildrenList.size() > 0){
			for (AFPChildren item : AFPChildrenList) {
				JSONObject object = new JSONObject();
				try {
					object.put("AFPChildName", item.getName());
					object.put("AFPChildrenFatherName", item.getFatherName());
					object.put("AFPChildrenContactNumber", item.getContectNo());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				arr.put(object);
			}
		}else{
			arr.put(new JSONObject());
		}
		return arr;
	}
	
	private void setTxt() {
		title.setText(getResources().getString(R.string.intra_campaign));
		subTitle.setText(getResources().getString(R.string.mobile_team));
		calendar = Calendar.getInstance();
	}
	
	/**
	 * Differs from setTxt by the post-campaign title and by showing the user's designation in
	 * subTitle2.
	 */
	private void setTxtForRefusl(){
		title.setText(getResources().getString(R.string.post_campaign));
		subTitle.setText(getResources().getString(R.string.mobile_team));
		subTitle2.setText(Constants.USER_PROFILE.getDesignation());
		calendar = Calendar.getInstance();
	}

	/**
	 * The house number comes from the door-locked record and the field is disabled, so the user
	 * cannot change it.
	 */
	private void LoadDataOfLockedHouse() {
		EThouseNo.setText(doorLockedRec.getHouseNo().toString());
		EThouseNo.setEnabled(false);
	}

	/**
	 * Allocates the working lists and binds every view. It has to run before onCreate builds the
	 * adapter, which takes AFPChildrenList.
	 */
	private void featchUI() {
		unSentDataDS = new UnsentDataDataSource(this);
		record = new UnsentRec();
		houseImageList = new ArrayList<ImagesDetail>();
		doorMakingList = new ArrayList<ImagesDetail>();
		AFPChildrenList = new ArrayList<AFPChildren>();
		
		title = (TextView) findViewById(R.id.Title);
		subTitle = (TextView) findViewById(R.id.subTitle);
		subTitle2 = (TextView) findViewById(R.id.subTitle2);
		bodyTitle = (TextView) findViewById(R.id.bodyTitle);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		
	
		EThouseNo = (EditText) findViewById(R.id.EThouseNo);
		Row4ET = (EditText) findViewById(R.id.Row4ET);
		Row5ET = (EditText) findViewById(R.id.Row5ET);
		Row6ET = (EditText) findViewById(R.id.Row6ET);
		Row7ET = (EditText) findViewById(R.id.Row7ET);
		Row8ET = (EditText) findViewById(R.id.Row8ET);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		
		toggleButton1 = (ToggleButton) findViewById(R.id.toggleButton1);
		toggleBtn0_0Child = (ToggleButton) findViewById(R.id.toggleBtn0_0Child);
		layoutforOptions = (RelativeLayout) findViewById(R.id.LayoutforOptions);
		SubOptionsLayout = (RelativeLayout) findViewById(R.id.SubOptionsLayout);
		listView1 = (ListView) findViewById(R.id.listView1);
		doorMarkingImage = (ImageView) findViewById(R.id.doorMarkingImage);

		final LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View headerView = inflater.inflate(R.layout.list_header_for_afp, listView1,false);
		// Passing false makes the header unselectable. The header takes list position 0, so data
		// rows start at position 1.
		listView1.addHeaderView(headerView, null, false);
		
		// Static reference read by the static getCellulerNetworkLoc for the location service. It
		// must be set before that method is called; onDestroy lets it go.
		activity = this;

		// Each count field is capped at 25
		Row4ET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Setting "25" fires this watcher again, but 25 is not greater than 25, so the
				// second pass stops. Any value above 25, such as 40, is replaced by 25.
				if(Row4ET.getText().length() > 0){
					if(Integer.parseInt(Row4ET.getText().toString()) > 25){
						Row4ET.setText("25");
					}
				}
			}
		});
		
		Row5ET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same cap of 25 as the field above.
				if(Row5ET.getText().length() > 0){
					if(Integer.parseInt(Row5ET.getText().toString()) > 25){
						Row5ET.setText("25");
					}
				}
			}
		});
		
		Row6ET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same cap of 25 as the field above.
				if(Row6ET.getText().length() > 0){
					if(Integer.parseInt(Row6ET.getText().toString()) > 25){
						Row6ET.setText("25");
					}
				}
			}
		});
		
		Row7ET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same cap of 25 as the field above.
				if(Row7ET.getText().length() > 0){
					if(Integer.parseInt(Row7ET.getText().toString()) > 25){
						Row7ET.setText("25");
					}
				}
			}
		});
		
		Row8ET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same cap of 25, applied to the refusal count.
				if(Row8ET.getText().length() > 0){
					if(Integer.parseInt(Row8ET.getText().toString()) > 25){
						Row8ET.setText("25");
					}
				}
			}
		});
	}

	/**
	 * Has no body; the buttons handle their own clicks through the listeners set in onCreate.
	 */
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Show Dialog Box
	 *
	 * @param title
	 * @param msg
	 * @param context
	 * @param completed
	 */
	private void dialogBoxInUIthread(final String title, final String msg, final Context context, final boolean completed) {
		// The dialog is built and shown on the UI thread, with this activity as its window
		// context.
		runOnUiThread(new Runnable() {

			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(VaccinatorViewController_.this);
				builder.setTitle(title);
				builder.setMessage(msg);
				builder.setNeutralButton(
						getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The branch is empty, so pressing OK only closes the dialog
								// whatever completed holds.
								if (completed) {
								}
							}

						});

				AlertDialog alert = builder.create();

				alert.show();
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
	 * Stops both listeners so no further fixes reach this instance after it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (gpsListener != null) {
			locationManager.removeUpdates(gpsListener);
		}
		if (networkListener != null) {
			locationManager.removeUpdates(networkListener);
		}
		// Cleared only while it still points to this instance, so a newer instance keeps its own
		// reference.
		if (activity == this) {
			activity = null;
		}
	}
	

	/**
	 * Plays the reverse of the slide that gotoAddAFPChildren uses.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Log.v("MSPC", "onBackPressed ");
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
	
	/**
	 * Removes this instance's earlier GPS listener first, so repeated submit taps keep a single
	 * registration. A minimum time and distance of 0 delivers every update, but only the first fix
	 * is stored.
	 */
	private void getGPSLocation() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (gpsListener != null) {
			locationManager.removeUpdates(gpsListener);
		}
		// Define a listener that responds to location updates
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
				gpsListener = new LocationListener() {
					public void onLocationChanged(Location location) {
						if (location != null) {
							if (!isLocationSet) {
								
								Log.v("MSPC",
										"Loncation Set in GPS Listner with Lat = "+ location.getLatitude() + " Longitude = "+ location.getLongitude());
								currentLocation = location;
								isLocationSet = !isLocationSet;
								DashBoardViewController.myLocation = location;
							}
						}
					}

					public void onStatusChanged(String provider, int status,
							Bundle extras) {
					}

					public void onProviderEnabled(String provider) {
					}

					public void onProviderDisabled(String provider) {
					}
				});

	}
	
	/**
	 * Needs activity to be non-null, which holds between featchUI and onDestroy. Unlike the GPS
	 * listener it has no once-only guard, so every network fix overwrites myLocation.
	 */
	public static void getCellulerNetworkLoc() {
		LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		if (networkListener != null) {
			locationManager.removeUpdates(networkListener);
		}
		// Define a listener that responds to location updates
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
				0, 0, networkListener = new LocationListener() {
					public void onLocationChanged(Location location) {
						if (location != null) {
							Log.v("MSPC",
									"Loncation Set By Celluler Network with Lat = "
											+ location.getLatitude()
											+ " Longitude = "
											+ location.getLongitude());
							DashBoardViewController.myLocation = location;
						}
					}

					public void onStatusChanged(String provider, int status,
							Bundle extras) {
					}

					public void onProviderEnabled(String provider) {
					}

					public void onProviderDisabled(String provider) {
					}
				});

	}
	
	/**
	 * Applies the Lato typeface, the SplashScreen font sizes and the colour resources to the
	 * header and body text views.
	 */
	private void applyFontsandSize() {
		title.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
		subTitle2.setTypeface(ApplicationState.Fonts.Lato_Reg);
		bodyTitle.setTypeface(ApplicationState.Fonts.Lato_Reg);
		
		textView1.setTypeface(ApplicationState.Fonts.Lato_Reg);
		textView2.setTypeface(ApplicationState.Fonts.Lato_Reg);
		textView3.setTypeface(ApplicationState.Fonts.Lato_Reg);
		
		title.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle.setTextSize(SplashScreen.minFontSizeHeading);
		subTitle2.setTextSize(SplashScreen.mediamfontSizeBody);
		bodyTitle.setTextSize(SplashScreen.mediamfontSizeBody);
		
		textView1.setTextSize(SplashScreen.maxFontSizeBody);
		textView2.setTextSize(SplashScreen.maxFontSizeBody);
		textView3.setTextSize(SplashScreen.maxFontSizeBody);
		//Set Text Color
		subTitle.setTextColor(ContextCompat.getColor(this,R.color.subTitle));
		subTitle2.setTextColor(ContextCompat.getColor(this,R.color.userNameInSubTitle));
		bodyTitle.setTextColor(ContextCompat.getColor(this,R.color.userNameInSubTitle));
		
		textView1.setTextColor(ContextCompat.getColor(this,R.color.bodyTxt));
		textView2.setTextColor(ContextCompat.getColor(this,R.color.bodyTxt));
		textView3.setTextColor(ContextCompat.getColor(this,R.color.bodyTxt));
	}

}
