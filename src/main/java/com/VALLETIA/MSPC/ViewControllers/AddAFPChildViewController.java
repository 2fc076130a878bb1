/*
 * Collects a child's name, father's name and contact number and returns them to the calling
 * activity as an AFPChildren under the "child" extra. featchUI creates the record and looks up the
 * widgets, and setTxt then fills the labels. The submit button copies the three text boxes into
 * the record, sets RESULT_OK on the launching intent and finishes. A camera photo can be taken,
 * but it is only shown in the image view and is not placed in the returned record.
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.VALLETIA.MSPC.CustomLibraries.UIHelper;
import com.VALLETIA.MSPC.Model.AFPChildren;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Static.Constants;

import java.util.Calendar;

public class AddAFPChildViewController extends Activity implements View.OnClickListener {


    /*********************************************************
     * Declaration variables
     *********************************************************/
    private TextView Title;
    private TextView subTitle;
    private TextView subTitle2;
    private TextView bodyTitle;
    private Button submitBtn;

    private TextView nameET;
    private EditText ETName;
    private EditText ETfatherName;
    private EditText ETContactNo;
    private TextView remaksET;


    /**
     * Created once in featchUI; the same instance is filled and returned on submit.
     */
    private AFPChildren rec;
    private Calendar cal;
    private ImageView childImageView;

    public static Bitmap meetingImage;



    /**
     * onCreate() method which load front end of activity on Create of activity
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_afp_child);

        // featchUI must come before setTxt, which dereferences the label fields it assigns.
        featchUI(); // fetch UI (User Interface)
        setTxt(); // set Labels of TextViews


        //Submit Button Click
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                gotoParantActivity();
            }
        });



    }


    private void gotoParantActivity() {
        cal = Calendar.getInstance();
        // Empty boxes give empty strings, not null; no field is checked before returning.
        rec.setName(ETName.getText().toString());
        rec.setFatherName(ETfatherName.getText().toString());
        rec.setContectNo(ETContactNo.getText().toString());
        // Reuses the launching intent as the result, so any extras it arrived with travel back
        // together with "child"; the caller must have used startActivityForResult to receive it.
        Intent resultData = getIntent();
        resultData.putExtra("child", rec);
        // setResult has to come before finish, because the result is delivered when the activity
        // closes.
        setResult(Activity.RESULT_OK, resultData);
        finish();
    }
    /**
     * load Labels of widgets
     */
    private void setTxt() {
        Title.setText(getResources().getString(R.string.intra_campaign));

        subTitle.setText(getResources().getString(R.string.child_no));
        subTitle2.setText(getResources().getString(R.string.dummyText));
        bodyTitle.setText(getResources().getString(R.string.children_information_ur));
    }

    /***********************************************************************************
     * Featching text views, image view, button and Edit text box using id
     **********************************************************************************/
    private void featchUI() {

        rec = new AFPChildren();

        Title = (TextView) findViewById(R.id.Title);
        subTitle = (TextView) findViewById(R.id.subTitle);
        subTitle2 = (TextView) findViewById(R.id.subTitle2);
        bodyTitle = (TextView) findViewById(R.id.bodyTitle);


        childImageView = (ImageView) findViewById(R.id.childImageView);

        // buttons
        submitBtn = (Button) findViewById(R.id.submitBtn);

        ETName = (EditText) findViewById(R.id.ETName);
        ETfatherName = (EditText) findViewById(R.id.ETfatherName);
        ETContactNo = (EditText) findViewById(R.id.ETContactNo);
    }// closing featchUI method


    /**
     * Show alert dialog on UI thread.
     * @param title title of alert dialog
     * @param msg message of alert dialog
     * @param context context of an activity
     * @param completed completion flag, not acted upon by the button
     */
    private void dialogBoxInUIthread(final String title, final String msg,
                                     final Context context, final boolean completed) {
        // Posted through runOnUiThread so it may be called from a background thread;
        // setCancelable(false) means only the OK button closes the dialog.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                        AddAFPChildViewController.this);
                alertDialog.setTitle(title);
                alertDialog.setMessage(msg);
                alertDialog.setCancelable(false);

                alertDialog.setNeutralButton(
                        getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int which) {
                                // Both branches are empty, so OK only closes the dialog whatever
                                // completed is.
                                if (completed) {

                                } else {

                                }
                            }
                        });
                alertDialog.show();
            }

        });
    }// closing dialogBoxInUIthread


    /**
     * on Resume method
     * (non-Javadoc)
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.v("MSPC", "onResume Called ");
    }

    /**
     * on onStop method
     * (non-Javadoc)
     *
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.v("MSPC", "onStop Called ");
    }

    /**
     * on onBackPressed method
     * (non-Javadoc)
     *
     * @see android.app.Activity#onBackPressed()
     */
    public void onBackPressed() {
        super.onBackPressed();
        Log.v("MSPC", "onBackPressed ");
        finish();
        // Applied after finish so the exit uses the left_in/right_out animation pair.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }


    /**
     * Required by View.OnClickListener; the submit button uses its own anonymous listener set in
     * onCreate instead.
     */
    @Override
    public void onClick(View v) {

    }

    public void childrenPic(View view) {
        // Request code 6 with the intent that targets Constants.TEMP_IMG_PATH; onActivityResult
        // reads the photo back from that path.
        startActivityForResult(
                UIHelper.getInstance().getIntentToStoreFile(
                        Constants.TEMP_IMG_PATH, this), 6);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures are ignored; the file is decoded, rotated and reduced before the
        // request code is checked.
        if (resultCode == Activity.RESULT_OK) {
            Bitmap bm = BitmapFactory.decodeFile(Constants.TEMP_IMG_PATH
                    .toString());
            // rotate and compress image according to the screen
            bm = UIHelper.getInstance().rotateImageByfindingAngle(bm,
                    Constants.TEMP_IMG_PATH);
            bm = UIHelper.getInstance().compressBitmap(getResources(),
                    bm, 171, 302);
            // Only request code 6 updates the view, and the bitmap is held nowhere else in this
            // class.
            if (requestCode == 6)// camera
            {
                childImageView.setImageBitmap(bm);
            }
        }
    }

}// closing activity parent
