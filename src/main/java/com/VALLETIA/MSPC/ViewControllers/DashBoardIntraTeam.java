/*
 * Runs the intra-campaign dashboard. onCreate binds three buttons and two titles, then styles and
 * labels them, and onResume slides the buttons in each time. Each public View-taking go method
 * waits 500 ms and then opens VaccinatorViewController_, SchoolVisitViewController or
 * MutaharikChildrenViewController with a right-in transition, and back reverses that transition.
 * showLoading and hideLoading share pDialogTh and both run on the UI thread.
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
import com.VALLETIA.MSPC.Utils.ApplicationState;

public class DashBoardIntraTeam extends Activity implements View.OnClickListener{
	private Button button1,button2,button3;
	private ProgressDialog pDialogTh = null;
	private TextView title,bodyTitle;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_intra_team);
		// Must run first, because the next two calls dereference the view fields it fills.
		featchUI();
		applyFontsandSize();
		setFontsAndText();
		
	}
	
	
	
	
			private void featchUI(){
		title=(TextView)findViewById(R.id.Title);
		bodyTitle=(TextView)findViewById(R.id.bodyTitle);
		button1=(Button)findViewById(R.id.button1);
		button2=(Button)findViewById(R.id.button2);
		button3=(Button)findViewById(R.id.button3);
		
	}
	
	private void setFontsAndText(){
		title.setText(getResources().getString(R.string.intra_campaign));
		bodyTitle.setText(getResources().getString(R.string.type_of_site));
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
		this.finish();
		this.overridePendingTransition(R.anim.left_in,R.anim.right_out);
	}
	
	public void gotoHouse(View v){
		// The Handler is bound to the UI thread that delivers the click, so the runnable starts
		// the screen there after 500 ms. Each tap makes its own Handler, so two taps within the
		// delay start two screens.
		Handler handler=new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Intent intent=new Intent(getApplicationContext(),VaccinatorViewController_.class);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in,R.anim.left_out);
				
			}
		}, 500L);
	}
	
	public void gotoSchool(View v){
		Handler handler=new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Intent intent=new Intent(getApplicationContext(),SchoolVisitViewController.class);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in,R.anim.left_out);
				
			}
		}, 500L);
		
	}
	
	public void gotoMutaharikBachay(View v){
		Handler handler=new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Intent intent=new Intent(getApplicationContext(),MutaharikChildrenViewController.class);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in,R.anim.left_out);
				
			}
		}, 500L);
		
		
	}
	
	public void showLoading() {
		
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				pDialogTh = ProgressDialog.show(
						
						(DashBoardIntraTeam.this), "", "Loading...", true,
						true);
				// Overrides the cancelable true passed to show, so the back key cannot dismiss the
				// dialog.
				pDialogTh.setCancelable(false);
				if (!pDialogTh.isShowing())
					pDialogTh.show();

			}
		});
	};
	
	


	public void hideLoading() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Reads pDialogTh, so showLoading must have run first.
				if (pDialogTh.isShowing())
					pDialogTh.cancel();

			}
		});
	};
			
			private void applyFontsandSize(){
				button1.setTypeface(ApplicationState.Fonts.Lato_Reg);
				button2.setTypeface(ApplicationState.Fonts.Lato_Reg);
				button3.setTypeface(ApplicationState.Fonts.Lato_Reg);
				
				button1.setTextSize(SplashScreen.maxFontSizeHeading);
				button2.setTextSize(SplashScreen.maxFontSizeHeading);
				// button3 uses the medium heading size, unlike the first two.
				button3.setTextSize(SplashScreen.mediamfontSizeHeading);
		
				
			}


	
	@Override
	public void onClick(View v) {
		
	}
	
	private void animateViews() {
		

		final Animation leftIn1 = AnimationUtils.loadAnimation(
				this, R.anim.left_in_1);

		// button1 and button3 share the left_in_1 animation object and run in step.
		button1.startAnimation(leftIn1);

		final Animation rightIn1 = AnimationUtils.loadAnimation(
				this, R.anim.right_in_1);

		button2.startAnimation(rightIn1);

		button3.startAnimation(leftIn1);
		
	}
}
