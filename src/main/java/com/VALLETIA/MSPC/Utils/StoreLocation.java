/*
 * Background task that either posts prepared form data to the sync endpoint or stores an UnsentRec
 * in the local database, chosen by the Boolean in params[1]. params[0] must be a
 * List<NameValuePair> for the server path and an UnsentRec for the local one. The task shows no
 * UI, and onPostExecute only logs the parsed server response.
 */
package com.VALLETIA.MSPC.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.util.Log;

import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.Database.UnsentDataDataSource;
import com.VALLETIA.MSPC.Model.ServerResponse;
import com.VALLETIA.MSPC.Model.UnsentRec;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;

public class StoreLocation extends AsyncTask<Object, Integer, Integer> {
    //DataBase
    int result;
    UnsentDataDataSource unSentDataDS;

    private Context myContext;

    //Server
    List<NameValuePair> postParameters;
    UnsentRec rec;
    Boolean onServer;
    ServerResponse serverResponse;

    /**
     * myContext serves only the data source and the ConnectivityManager lookup, so any Context
     * works here.
     */
    public StoreLocation(Context context){
        this.myContext = context;
    }

    @Override
    protected Integer doInBackground(Object... params) {

        onServer = (Boolean)params[1];
        unSentDataDS = new UnsentDataDataSource(myContext);
        postParameters = new ArrayList<NameValuePair>();
        result = 0;

        // The server path returns 0 only when a reply arrived, parsed, and reported success. No
        // connection, an empty reply or any exception leaves serverResponse null and yields -1.
        if(onServer) {
            postParameters = (List<NameValuePair>) params[0];
            try {
                if(isInternetConnected()) {
                    String response = Network.getInstance().executeHttpPost("https://polio-sync.example/Api/Polio/saving_data", postParameters);
                    Log.d("MSPC", "Json = " + postParameters.get(0).toString());
                    Log.d("MSPC", "Resonse = " + response);
                    if (response != null && response.length() > 0) {
                        serverResponse = Network.getInstance().parseJSONForServerResponse(response);
                    }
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
                result = unSentDataDS.saveRec(rec,0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            unSentDataDS.close();
            return result;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer integer) {
        Log.v("MSPC","Server Response " + serverResponse);
    }

    @Override
    protected void onProgressUpdate(Integer... integers) {
        super.onProgressUpdate(integers);
    }

    /**
     * Counts as connected only when an active network exists and reports itself as available and
     * connected.
     */
    private boolean isInternetConnected() {
        boolean hasDefaultRoute = false;
        ConnectivityManager cm = (ConnectivityManager) myContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isConnectedOrConnecting()){
            hasDefaultRoute = true;
        }
        return  hasDefaultRoute;
    }

}
