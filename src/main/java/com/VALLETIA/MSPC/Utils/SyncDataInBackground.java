/*
 * Uploads one stored UnsentRec to the sync endpoint and, once the server accepts it, deletes its
 * image and its row from the local unsent-data store. doInBackground converts the record to form
 * fields first, then posts only if params[1] is true; with false it returns 0 after the conversion
 * alone. A progress dialog spans the run, and onPostExecute only hides it, so the returned code is
 * the only report of success (0) or failure (-1).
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

public class SyncDataInBackground extends AsyncTask<Object, Integer, Integer> {

    private Context myContext;

    int result = 0;

    UnsentDataDataSource unSentDataDS;

    List<NameValuePair> postParameters;
    ArrayList<UnsentRec> records;
    ServerResponse serverResponse;
    UnsentRec rec;
    Boolean onServer;

    private ProgressDialog pDialogTh = null;

    public SyncDataInBackground(Context context){
        this.myContext = context;
    }

    @Override
    protected Integer doInBackground(Object... params) {
        onServer = (Boolean)params[1];
        unSentDataDS = new UnsentDataDataSource(myContext);
        postParameters = new ArrayList<NameValuePair>();
        rec = (UnsentRec)params[0];
            try {
                // A JSONException stops the upload; the record is kept for a later attempt.
                postParameters = ProjectLibrary.getInstance().recForServer(rec);
            } catch (JSONException e) {
                e.printStackTrace();
                return -1;
            }
            if (onServer) {
                try {
                    String response = Network.getInstance().executeHttpPost("https://polio-sync.example/Api/Polio/saving_data", postParameters);
                    serverResponse = Network.getInstance().parseJSONForServerResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failed post or parse leaves serverResponse null, and a reply with a false
                // status also gives -1; in both cases the record stays queued locally.
                if (serverResponse != null) {
                    if (serverResponse.getStatus()) {
                        // result takes deleteRec's 0 or -1, so a server success can still report
                        // -1 if the local delete fails.
                        result = deleteRec(rec);
                    } else {
                        result = -1;
                    }
                } else {
                    result = -1;
                }
                return result;
            }
        return 0;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showLoading();
    }

    @Override
    protected void onPostExecute(Integer integer) {
        hideLoading();
    }

    @Override
    protected void onProgressUpdate(Integer... integers) {
        super.onProgressUpdate(integers);
    }


    //View Progress Dialog in methods
    public void showLoading() {
        ((Activity) myContext).runOnUiThread(new Runnable() {
            public void run() {
                // pDialogTh is assigned before doInBackground starts, because onPreExecute is on
                // the UI thread and runOnUiThread then runs this immediately.
                pDialogTh = ProgressDialog.show(myContext, "", "Loading...", true, true);
                pDialogTh.setCancelable(false);
                if (!pDialogTh.isShowing()) {
                    pDialogTh.show();
                }
            }
        });
    }

    //Hide Progress Dialog in methods
    public void hideLoading() {
        ((Activity) myContext).runOnUiThread(new Runnable() {
            public void run() {
                if (pDialogTh.isShowing()) {
                    pDialogTh.cancel();
                }
            }
        });
    }

    /**
     * The row is deleted only after deleteImage returns true. The method returns 0 only when both
     * deletes return true, and it closes the data source on either exit.
     */
    private int deleteRec(UnsentRec rec){
        unSentDataDS.open();
        if(unSentDataDS.deleteImage(rec.getId())){
            if(unSentDataDS.deleteUnSaveRec(rec.getId())){
                unSentDataDS.close();
                return 0;
            }
        }
        unSentDataDS.close();
        return -1;
    }

    /**
     * Unlike the other tasks' alerts, this one is not marked non-cancelable, so Back can close it;
     * OK requests a GPS fix only when completed is true and otherwise just closes the alert.
     */
    private void dialogBoxInUIthread(final String title,final String msg,final Context context,final boolean completed) {
        ((Activity) myContext).runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setNeutralButton(myContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(completed){
                            DashBoardViewController.getGPSLocation();
                        }
                    }
                });
                builder.show();
            }
        });

    }

}
