/*
 * Saves one record, either by posting form data to the sync endpoint or by storing an UnsentRec
 * locally, and tells the user the outcome. A progress dialog is shown in onPreExecute and hidden
 * in onPostExecute. onPostExecute then maps the returned code to an alert whose OK button finishes
 * the current Activity or requests a new GPS fix. params[1] chooses the path and params[0] must
 * match it: a List<NameValuePair> for the server, an UnsentRec for local storage. The Context must
 * be an Activity.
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

public class StoreUnsentData extends AsyncTask<Object, Integer, Integer> {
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

    public StoreUnsentData(Context context){
        this.myContext = context;
    }

    @Override
    protected Integer doInBackground(Object... params) {

        // Unboxing throws if params[1] is null, and the casts below throw a ClassCastException,
        // which is not caught, if params[0] has the wrong type for the chosen path.
        onServer = (Boolean)params[1];
        unSentDataDS = new UnsentDataDataSource(myContext);
        postParameters = new ArrayList<NameValuePair>();
        result = 0;

        if(onServer) {
            postParameters = (List<NameValuePair>) params[0];
            try {
                response = Network.getInstance().executeHttpPost("https://polio-sync.example/Api/Polio/saving_data", postParameters);
                Log.d("MSPC", "Server Response :" + response);
                // A non-JSON reply, such as an error page, stays in response and the task returns
                // -1; onPostExecute then shows that text instead of the generic message. An
                // exception, including one from a null reply, leaves serverResponse null and also
                // ends as -1.
                if(response.startsWith("{")) {
                    serverResponse = Network.getInstance().parseJSONForServerResponse(response);
                }else{
                    return -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (serverResponse != null && serverResponse.getStatus()) {
                return 0;
            } else {
                return -1;
            }
        }else{
            //save data in local database
            unSentDataDS.open();
            try {
                rec = (UnsentRec) params[0];
                // If saveRec throws, result is -1, a failure.
                result = unSentDataDS.saveRec(rec,0);
            } catch (JSONException e) {
                e.printStackTrace();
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
        // 0 means stored on the server and a positive saveRec value means stored on the phone;
        // both pass completed=false, so OK finishes the screen. Negative results pass true, so the
        // user stays and OK calls DashBoardViewController.getGPSLocation().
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
                // This runs at once because onPreExecute is on the UI thread, so pDialogTh is set
                // before hideLoading reads it. setCancelable(false) keeps Back from dismissing the
                // dialog while the task runs.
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
                // Does nothing when the dialog is no longer showing, so a second hide is harmless.
                if (pDialogTh.isShowing()) {
                    pDialogTh.cancel();
                }
            }
        });
    }

    /**
     * Posts the alert to the UI thread. With setCancelable(false) only OK closes it, so its
     * follow-up action runs whenever the user dismisses it.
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
}
