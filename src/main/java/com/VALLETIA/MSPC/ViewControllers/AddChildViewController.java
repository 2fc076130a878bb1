/*
 * Collects one child's visit record (name, father's name, remarks, vaccination status toggles and
 * an optional photo) and hands it back to the launching activity as a "child" extra with
 * RESULT_OK. Everything is gathered into the single Children object made in featchUI: the photo
 * flow writes its image into it, and gotoParantActivity writes the form fields into it just before
 * finishing. The toggle listeners in onCreate keep the status buttons and the visible sections in
 * step with one another. Submitting only goes ahead once DashBoardViewController.myLocation has a
 * value.
 */
package com.VALLETIA.MSPC.ViewControllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.VALLETIA.MSPC.CustomLibraries.DateAndTimeHelper;
import com.VALLETIA.MSPC.CustomLibraries.UIHelper;
import com.VALLETIA.MSPC.Model.Children;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Static.Constants;

import java.util.Calendar;

public class AddChildViewController extends Activity implements OnClickListener{
	
	private TextView nameET, remaksET;
	private EditText  ETName, ETfatherName,ETRemarks;
	private Button submitBtn;
	/**
	 * Created once in featchUI, so a photo taken before submit and the form fields set at submit
	 * end up on the same object that is returned.
	 */
	private Children rec;
	private Calendar calendar;
	private TextView Title, subTitle, subTitle2, bodyTitle;
	public static Bitmap meetingImage;
	private ImageView childImageView;
	private ToggleButton vaccinated,zeroDose,notAvailable, refuse,alreadyVaccinated;
	private RelativeLayout optionalEntryLayout;
	private RelativeLayout RLtoggle1,RLtoggle1_1,RLtoggle2,RLtoggle3;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_child);		
		
		// featchUI has to run before setTxt and before the listeners are registered, because both
		// dereference the view fields it assigns.
		featchUI();
		setTxt();

		submitBtn.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{
				// if validation passes, return the record to the calling activity
				if(checkVelidation() == true){
					gotoParantActivity();
				}	
			}
		});		
		
		// Switching vaccinated on clears the three non-vaccination statuses and hides the optional
		// fields. Switching it off also clears zeroDose, since zeroDose on its own would
		// contradict it.
		vaccinated.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				if(vaccinated.isChecked()) {					
					notAvailable.setChecked(false);
					refuse.setChecked(false);
					alreadyVaccinated.setChecked(false);
					optionalEntryLayout.setVisibility(View.INVISIBLE);
					
				}else{
					zeroDose.setChecked(false);
									
				}
			}
		});
		

		zeroDose.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{				

				// Checking zeroDose forces vaccinated on. Unchecking zeroDose leaves vaccinated as
				// it is.
				if(zeroDose.isChecked()) {
					vaccinated.setChecked(true);
					notAvailable.setChecked(false);
					refuse.setChecked(false);
					alreadyVaccinated.setChecked(false);
					optionalEntryLayout.setVisibility(View.INVISIBLE);
				}	
			}
		});
		
		

		notAvailable.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{				

				// Marking the child not available clears every other status and blanks the name
				// fields, then shows the optional entry section instead.
				if(notAvailable.isChecked()) {
					vaccinated.setChecked(false);
					zeroDose.setChecked(false);
					refuse.setChecked(false);
					alreadyVaccinated.setChecked(false);	
					ETName.setText("");
					ETfatherName.setText("");
					optionalEntryLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		
		

		refuse.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{				

				if(refuse.isChecked()) {
					vaccinated.setChecked(false);
					zeroDose.setChecked(false);
					notAvailable.setChecked(false);
					alreadyVaccinated.setChecked(false);
					ETName.setText("");
					ETfatherName.setText("");
					optionalEntryLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		

		alreadyVaccinated.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{				

				// Only the visibility of the four toggle rows changes here. Their checked states
				// stay as they were and are still copied into the record on submit.
				if(alreadyVaccinated.isChecked()) {

					RLtoggle1.setVisibility(View.INVISIBLE);
					RLtoggle1_1.setVisibility(View.INVISIBLE);
					RLtoggle2.setVisibility(View.INVISIBLE);
					RLtoggle3.setVisibility(View.INVISIBLE);
					
					
				}
				else {

					RLtoggle1.setVisibility(View.VISIBLE);
					RLtoggle1_1.setVisibility(View.VISIBLE);
					RLtoggle2.setVisibility(View.VISIBLE);
					RLtoggle3.setVisibility(View.VISIBLE);

				}
			}
		});
		
		


	}


	/**
	 * Returns true only when a location fix already exists. Otherwise it shows a toast and asks
	 * for fresh cellular and GPS locations, and the current submit press does nothing, so the user
	 * has to press submit again later.
	 */
	boolean checkVelidation()
	{		
		boolean check = false;
		
		if(DashBoardViewController.myLocation == null){
			Toast.makeText(this, "Location not set", Toast.LENGTH_SHORT).show();
			DashBoardViewController.getCellulerNetworkLoc();
			DashBoardViewController.getGPSLocation();
		}else{
			check = true;
		}
		
		return check;
	}


	private void gotoParantActivity() 
	{	
		// Timestamps are whole seconds: getTimeInMillis()/1000 turns 1,700,000,000,123 ms into
		// 1,700,000,000. Because the same calendar is used each time, date_created and date_modify
		// get the same value.
		calendar = Calendar.getInstance();
		rec.setName(ETName.getText().toString());
		rec.setFatherName(ETfatherName.getText().toString());
		
		rec.setVaccinated(vaccinated.isChecked());
		rec.setZeroDose(zeroDose.isChecked());
		// The record stores availability, so the notAvailable toggle is inverted: checked gives
		// false.
		rec.setAvailable(!notAvailable.isChecked());
		rec.setRefuse(refuse.isChecked());
		rec.setAlreadyVaccinated(alreadyVaccinated.isChecked());
		
		rec.setRemarks(ETRemarks.getText().toString());
		
		
		
		Log.v("MSPC", "Data Format is = "+DateAndTimeHelper.getInstance().formattedDateTime(calendar.getTimeInMillis()/1000));
		
		rec.setDate_created(DateAndTimeHelper.getInstance().formattedDateTime(calendar.getTimeInMillis()/1000));
		rec.setDate_modify(DateAndTimeHelper.getInstance().formattedDateTime(calendar.getTimeInMillis()/1000));

		// The launching intent is reused as the result intent. putExtra only accepts rec because
		// Children is Serializable or Parcelable.
		Intent intent = getIntent();
		intent.putExtra("child", rec);
		setResult(RESULT_OK, intent);
		finish();	}
	
	
	private void setTxt()
	{
		Title.setText(getResources().getString(R.string.intra_campaign));
		subTitle.setText(getResources().getString(R.string.child_no));
		subTitle2.setText(getResources().getString(R.string.dummyText));
		bodyTitle.setText(getResources().getString(R.string.children_information_ur));		
	}


	private void featchUI() 
	{
		rec = new Children();
		vaccinated = (ToggleButton)findViewById(R.id.toggleButton1);
		zeroDose = (ToggleButton)findViewById(R.id.toggleButton1_1);
		notAvailable = (ToggleButton)findViewById(R.id.toggleButton2);
		refuse = (ToggleButton)findViewById(R.id.toggleButton3);
		alreadyVaccinated = (ToggleButton)findViewById(R.id.toggleButton4);
		Title = (TextView)findViewById(R.id.Title);
		subTitle = (TextView)findViewById(R.id.subTitle);	
		subTitle2 = (TextView)findViewById(R.id.subTitle2);
		bodyTitle = (TextView)findViewById(R.id.bodyTitle);
		childImageView = (ImageView)findViewById(R.id.childImageView);
		submitBtn = (Button)findViewById(R.id.submitBtn);
		ETName = (EditText)findViewById(R.id.ETName);
		ETfatherName = (EditText)findViewById(R.id.ETfatherName);
		ETRemarks = (EditText)findViewById(R.id.ETRemarks);
		optionalEntryLayout = (RelativeLayout)findViewById(R.id.RLforOptionalFields);
		RLtoggle1 = (RelativeLayout)findViewById(R.id.RLtoggle1);
		RLtoggle1_1 = (RelativeLayout)findViewById(R.id.RLtoggle1_1);
		RLtoggle2 = (RelativeLayout)findViewById(R.id.RLtoggle2);
		RLtoggle3 = (RelativeLayout)findViewById(R.id.RLtoggle3);

	}
	
	/**
	 * Posts a non-cancelable alert to the main thread, so it can be called from a background
	 * thread. Its single neutral button just closes the dialog.
	 */
	private void dialogBoxInUIthread(final String title, final String msg, final Context context, final boolean completed) 
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				// this code will be executed on the main thread			  
				AlertDialog.Builder builder = new AlertDialog.Builder(AddChildViewController.this);
				builder.setTitle(title);
				builder.setMessage(msg);
				builder.setCancelable(false);
				builder.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.show();
			}
		});
	}


	/**
	 * All click handling is done by the anonymous listeners set up in onCreate.
	 */
	@Override
	public void onClick(View v) 
	{		
	}


	@Override
	protected void onResume() 
	{
		super.onResume();
		Log.v("MSPC", "onResume Called ");
	}	


	@Override
	protected void onStop() 
	{
		super.onStop();
		Log.v("MSPC", "onStop Called ");
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		Log.v("MSPC", "onBackPressed ");
		// The slide transition is applied after finishing so that it animates this activity's
		// exit.
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);		
	}
	
	/**
	 * Waits 500 ms on a Handler before starting the capture intent. The request code 6 matches the
	 * case in onActivityResult that updates the preview.
	 */
	public void childrenPic(View v)
	{	
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() 
			{
				Intent intent = UIHelper.getInstance().getIntentToStoreFile(Constants.TEMP_IMG_PATH, AddChildViewController.this);
				startActivityForResult(intent, 6);
			}
		}, 500);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		super.onActivityResult(requestCode, resultCode, intent);		
		// Any OK result, whatever its request code, decodes the temp file and overwrites the
		// record's image. Only request 6 also refreshes childImageView.
		if (resultCode == RESULT_OK) 
		{
			Bitmap btmapImg = BitmapFactory.decodeFile(Constants.TEMP_IMG_PATH.toString());			
			// The image is rotated before it is compressed, so the orientation is fixed before the
			// bitmap is scaled and encoded.
			btmapImg = UIHelper.getInstance().rotateImageByfindingAngle(btmapImg, Constants.TEMP_IMG_PATH);
			
			// The target is 171 wide by 302 high; compressBitmap takes width before height.
			int bitmapHeight = 302;
			int bitmapWidth = 171;
			
			btmapImg = UIHelper.getInstance().compressBitmap(getResources(), btmapImg, bitmapWidth, bitmapHeight);
			// The base64 string is what gets stored and returned with the record. The bitmap
			// itself is used only for the on-screen preview.
			String imgStr = UIHelper.getInstance().encodeTobase64(btmapImg);
			rec.setImageEncodedBase64(imgStr);	

			switch(requestCode) 
			{
			case 6:		
				childImageView.setImageBitmap(btmapImg);
				break;
			}
		}
	}
}
