/*
 * Posts one unsent location record to the server in the background and deletes it from the local
 * store once the server confirms it. The caller passes the UnsentRec as the first argument to
 * execute and a Boolean saying whether to post as the second. A loading dialog is shown before the
 * work and cancelled after it, and both steps cast the constructor's Context to Activity. The task
 * returns 0 when the record was deleted or posting was skipped, and -1 when building the
 * parameters, the post, the server status or the delete fails.
 */
package com.VALLETIA.MSPC.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.CustomLibraries.ProjectLibrary;
import com.VALLETIA.MSPC.Database.UnsentDataDataSource;
import com.VALLETIA.MSPC.Model.ServerResponse;
import com.VALLETIA.MSPC.Model.UnsentRec;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.ViewControllers.DashBoardViewController;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;

public class SyncLatLongDataInBackground extends AsyncTask<Object, Integer, Integer> {
    List<NameValuePair> postParameters;
    UnsentDataDataSource unSentDataDS;
    ServerResponse serverResponse;
    UnsentRec rec;
    ArrayList<UnsentRec> records;
    Boolean onServer;
    int result = 0;
    private Context myContext;
    private ProgressDialog pDialogTh = null;

    public SyncLatLongDataInBackground(Context context) {
        myContext = context;

    }


    @Override
    protected Integer doInBackground(Object... params) {


        // Both arguments are cast without checks, so a missing argument or one of the wrong type
        // fails here on the background thread.
        onServer = (Boolean) params[1];
        unSentDataDS = new UnsentDataDataSource(myContext);
        postParameters = new ArrayList<NameValuePair>();
        rec = (UnsentRec) params[0];


        try {
            // If building the parameters throws, nothing is posted and the record is kept.
            postParameters = ProjectLibrary.getInstance().recForServer(rec);
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }


        // When the flag is false, nothing is sent and 0 is returned, so the record stays in the
        // local store.
        if (onServer) {


            // Any exception from the post or the parse is only printed, which leaves
            // serverResponse null and leads to -1 below.
            try {
                String jsonResponse = Network.getInstance()
                        .executeHttpPost("https://sync.example/Api/Polio/saving_data", postParameters);
                serverResponse = Network.getInstance().parseJSONForServerResponse(jsonResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only a response whose status is true leads to deletion, and the result then depends
            // on whether the local delete succeeds.
            if (serverResponse != null) {
                if (serverResponse.getStatus()) {
                    result = deleteRec(rec);
                } else {
                    result = -1;
                }
            } else {
                result = -1;
            }


            return result;
        } else {
            return 0;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.showLoading();
    }

    @Override
    protected void onPostExecute(Integer result) {
        // The result is not examined here, and only the dialog is dismissed.
        this.hideLoading();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    public void showLoading() {


        ((Activity) myContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The dialog is stored in pDialogTh so that hideLoading can reach it, and
                // setCancelable(false) below overrides the cancelable argument passed here.
                pDialogTh = ProgressDialog.show(myContext, "", "Loading...", true,
                        true);
                pDialogTh.setCancelable(false);

                if (!pDialogTh.isShowing()) {

                    pDialogTh.show();
                }
            }

        });
    }

    public void hideLoading() {


        ((Activity) myContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                {


                    // This relies on showLoading having run first, because pDialogTh stays null
                    // until then.
                    if (pDialogTh.isShowing()) {
                        pDialogTh.cancel();
                    }
                }
            }

        });
    }


    /**
     * The data source is opened for this single delete and closed on both branches before
     * returning 0 on success or -1 if the delete reports false.
     */
    private int deleteRec(UnsentRec rec) {
        unSentDataDS.open();
        if (unSentDataDS.deleteLatLongData(rec.getId())) {
            unSentDataDS.close();
            return 0;
        } else {
            unSentDataDS.close();
            return -1;
        }
    }


    /**
     * Shows a one-button alert on the UI thread, and pressing OK starts a new GPS location request
     * only when completed is true.
     */
    private void dialogBoxInUIthread(final String title, final String msg, Context context, final boolean completed) {


        ((Activity) myContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(myContext);
                alertDialogBuilder.setTitle(title);
                alertDialogBuilder.setMessage(msg)
                        .setNeutralButton(myContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (completed) {

                                    DashBoardViewController.getGPSLocation();
                                }
                            }
                        });

                alertDialogBuilder.show();
            }
        });


    }
}
