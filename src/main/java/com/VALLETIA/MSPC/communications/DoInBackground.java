/*
 * Performs one HTTP call with HttpURLConnection in doInBackground, optionally behind a progress
 * dialog opened in onPreExecute. It hands the response text, or null, to the listener in
 * onPostExecute on the UI thread. Callers tell their requests apart by the requestCode that comes
 * back with each result.
 */
package com.VALLETIA.MSPC.communications;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.VALLETIA.MSPC.HTTPSRequest.RestClient;
import com.VALLETIA.MSPC.R;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request off the UI thread; its answer goes to the listener with the request code.
 * A POST sends the JSON object as its body; a non-empty token goes as the Authorization header.
 */
public class DoInBackground extends AsyncTask<Void, Void, String> {

	public enum MethodType {
		GET, POST
	}

	public interface OnPostExecutionListener {
		void onPostExecution(String result, int requestCode);
	}

	private final Activity activity;
	private final int requestCode;
	private final String url, token;
	private final MethodType methodType;
	private final JSONObject body;
	private final boolean cancelable, showLoader;
	private final OnPostExecutionListener listener;
	private ProgressDialog dialog;

	public DoInBackground(Activity activity, int requestCode, String url, MethodType methodType, JSONObject body,
			String token, boolean cancelable, OnPostExecutionListener listener, boolean showLoader) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.url = url;
		this.methodType = methodType;
		this.body = body;
		this.token = token;
		this.cancelable = cancelable;
		this.listener = listener;
		this.showLoader = showLoader;
	}

	@Override
	protected void onPreExecute() {
		if (showLoader) {
			// The dialog is indeterminate. The cancelable flag only decides whether back can close
			// it; closing it does not stop the request.
			dialog = ProgressDialog.show(activity, "", activity.getString(R.string.loading), true, cancelable);
		}
	}

	@Override
	protected String doInBackground(Void... voids) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// The limits are 30 s to connect and 60 s to read. A timeout throws, so the listener
			// gets null.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(60000);
			connection.setRequestMethod(methodType.name());
			if (token != null && token.length() > 0) {
				connection.setRequestProperty("Authorization", token);
			}
			// A POST needs a non-null body. Its JSON text is written as UTF-8 before the response
			// is read.
			if (methodType == MethodType.POST) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = connection.getOutputStream();
				out.write(body.toString().getBytes("UTF-8"));
				out.close();
			}
			// HttpURLConnection throws from getInputStream for error statuses. So a non-success
			// answer, like a network failure, ends as a null result.
			return RestClient.convertStreamToString(connection.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// The dialog exists only when showLoader was set, and the user may already have closed it
		// if it was cancelable.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		listener.onPostExecution(result, requestCode);
	}
}
