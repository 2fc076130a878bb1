/*
 * Saves one collected record, either to the sync endpoint or to the local unsent-data store, then
 * removes the matching still-missing entry. onPreExecute shows a blocking progress dialog.
 * doInBackground does the post or save and then the deletion. onPostExecute hides the dialog and
 * shows an alert chosen by the returned code. The Context must be an Activity, since every UI step
 * casts it, and the alert's OK button either finishes that Activity or asks the dashboard to fetch
 * a GPS fix.
 */
package com.VALLETIA.MSPC.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.Database.UnsentDataDataSource;
import com.VALLETIA.MSPC.Model.ServerResponse;
import com.VALLETIA.MSPC.Model.UnsentRec;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.ViewControllers.DashBoardViewController;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;

/**
 * Uses the same params[0] and params[1] layout as StoreLocation. params[2] is the id String,
 * params[3] a Boolean door-lock flag, and params[4] the table name String. These pick the
 * still-missing entry to delete once the record is saved.
 */
public class StoreStillMissingUnsentData extends AsyncTask<Object, Integer, Integer> {
    private Context myContext;
    //DataBase
    int result;
    UnsentDataDataSource unSentDataDS;

    //Server
    List<NameValuePair> postParameters;
    UnsentRec rec;
    Boolean onServer;
    ServerResponse serverResponse;

    private ProgressDialog pDialogTh = null;

    String response;

    public StoreStillMissingUnsentData(Context context){
        this.myContext = context;
    }

    @Override
    protected Integer doInBackground(Object... params) {

        onServer = (Boolean)params[1];
        unSentDataDS = new UnsentDataDataSource(myContext);
        postParameters = new ArrayList<NameValuePair>();
        result = 0;

        // On the server path the still-missing entry is deleted only after the server reports
        // success, so a failed post leaves it in place.
        if(onServer) {
            postParameters = (List<NameValuePair>) params[0];
            try {
                response = Network.getInstance().executeHttpPost("https://polio-sync.example/Api/Polio/saving_data", postParameters);
                Log.d("MSPC", "Server Response :" + response);
                // A reply that is not JSON stays in response and the task returns -1;
                // onPostExecute then shows that raw text to the user. A null reply throws here and
                // is caught, and it also ends as -1 because serverResponse stays null.
                if(response.startsWith("{")) {
                    serverResponse = Network.getInstance().parseJSONForServerResponse(response);
                }else{
                    return -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (serverResponse != null && serverResponse.getStatus()) {
                String id = (String)params[2];
                Boolean doorLock = (Boolean) params[3];
                String tableName = (String)params[4];
                deleteRecordByID(id, doorLock,tableName);
                return 0;
            } else {
                return -1;
            }
        }else{
            //save data in local database
            unSentDataDS.open();
            try {
                rec = (UnsentRec) params[0];
                result = unSentDataDS.saveRec(rec,0);
                String id = (String)params[2];
                Boolean doorLock = (Boolean) params[3];
                String tableName = (String)params[4];
                // Runs only when saveRec stored the record (a positive row id).
                if (result > 0) {
                    deleteRecordByID(id,doorLock,tableName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A save failure becomes -1, so the alert says the record was not saved and the
                // still-missing entry is kept.
                result = -1;
            }
            unSentDataDS.close();
            return result;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showLoading();
    }

    @Override
    protected void onPostExecute(Integer integer) {
        hideLoading();
        // 0 means saved on the server, a positive value means saved only on the phone, and a
        // negative value means not saved. Success alerts pass completed=false, so OK closes the
        // screen; failures pass true, so the user stays and OK requests a GPS fix.
        if(integer == 0){
            dialogBoxInUIthread(myContext.getResources().getString(R.string.alert),myContext.getResources().getString(R.string.record_saved), myContext, false);
        }else if(integer > 0){
            dialogBoxInUIthread(myContext.getResources().getString(R.string.alert),myContext.getResources().getString(R.string.record_saved_on_mobile), myContext, false);
        }else if(integer < 0){
            if(response != null && !response.startsWith("{")){
                dialogBoxInUIthread(myContext.getResources().getString(R.string.alert),response, myContext, true);
            }else {
                dialogBoxInUIthread(myContext.getResources().getString(R.string.alert), myContext.getResources().getString(R.string.record_not_saved), myContext, true);
            }
        }else{
            dialogBoxInUIthread(myContext.getResources().getString(R.string.alert),myContext.getResources().getString(R.string.record_not_saved), myContext, true);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... integers) {
        super.onProgressUpdate(integers);
    }

    //View Progress Dialog in methods
    public void showLoading() {
        ((Activity) myContext).runOnUiThread(new Runnable() {
            public void run() {
                // onPreExecute runs on the UI thread, so runOnUiThread runs this at once and
                // pDialogTh exists before hideLoading reads it. The dialog is created cancelable
                // and then made non-cancelable, so Back cannot dismiss it.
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
     * Posts the alert to the UI thread. With setCancelable(false) only OK closes it, so the
     * follow-up action in onClick runs whenever the user dismisses it.
     */
    private void dialogBoxInUIthread(final String title, final String msg, final Context context, final boolean completed) {
        ((Activity) myContext).runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setCancelable(false);
                builder.setNeutralButton(myContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(completed){
                            DashBoardViewController.getGPSLocation();
                        }
                        else{
                            ((Activity) myContext).finish();
                            ((Activity)myContext).overridePendingTransition(R.anim.left_in, R.anim.right_out);
                        }
                    }
                });
                builder.show();
            }
        });

    }

    /**
     * Each delete helper opens and closes the data source around its own call, so it also works on
     * the server path, where doInBackground never opened it.
     */
    private int deleteStillMissingChildByID(String id,String tableName) {
        unSentDataDS.open();
        int result = unSentDataDS.deleteNA_RefusalChildByID(id,tableName);
        unSentDataDS.close();
        return result;
    }
    private int deleteStillMissingDoorLockedByID(String id) {
        unSentDataDS.open();
        int result = unSentDataDS.deleteDoorLockedMissedChildrenByID(id);
        unSentDataDS.close();
        return result;
    }

    /**
     * doorLocked picks which delete runs. Only the non-door-locked branch uses tableName. A
     * null doorLocked throws on unboxing.
     */
    private void deleteRecordByID(String id, Boolean doorLocked, String tableName){
        if(doorLocked){
            deleteStillMissingDoorLockedByID(id);
        }else{
            deleteStillMissingChildByID(id, tableName);
        }
    }
}
