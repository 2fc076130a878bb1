/*
 * Gathers the app's network calls behind one lazily made instance: a connectivity check, a form
 * POST whose client follows the URL's scheme, and Gson and org.json parsers that turn the server's
 * text answers into model objects. Each list parser goes through parseDataList, which maps the
 * "data" array only when "status" is true. The version helpers send GET requests through
 * RestClient and read either a response code or the version text of a store page.
 */
package com.VALLETIA.MSPC.CustomLibraries;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.VALLETIA.MSPC.HTTPSRequest.HTTPUtils;
import com.VALLETIA.MSPC.HTTPSRequest.RestClient;
import com.VALLETIA.MSPC.Model.AppVersionObject;
import com.VALLETIA.MSPC.Model.ChildDetail;
import com.VALLETIA.MSPC.Model.ChildDetailForNA;
import com.VALLETIA.MSPC.Model.ChildMoreDetailForNA;
import com.VALLETIA.MSPC.Model.DoorLockedForPost;
import com.VALLETIA.MSPC.Model.RefusalChildren;
import com.VALLETIA.MSPC.Model.ServerResponse;
import com.VALLETIA.MSPC.Model.UserProfile;
import com.VALLETIA.MSPC.Model.ZeroDoseForPost;
import com.VALLETIA.MSPC.Static.Globals;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Connectivity, the form post, and the parsers of the server's answers. */
public class Network {

	/**
	 * Created on the first getInstance call; Network has no other state, so every caller shares
	 * one instance.
	 */
	private static Network instance;

	public static Network getInstance() {
		if (instance == null) {
			instance = new Network();
		}
		return instance;
	}

	public boolean isInternetConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when no network is active, which counts as not
		// connected, as does a network that is present but still connecting.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Posts the pairs as a form and returns the body of the answer. */
	public String executeHttpPost(String url, List<NameValuePair> params) throws Exception {
		HttpPost post = new HttpPost(url);
		// The pairs are form-encoded as UTF-8, so non-ASCII text in the form's JSON reaches the
		// server unchanged.
		post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		// A new client is made for each call; a URL starting with "https" gets a client that knows
		// only https on port 443, any other URL one that knows only http on port 80.
		HttpResponse response = HTTPUtils.getNewHttpClient(url.startsWith("https")).execute(post);
		// The whole body is read into one string, which the caller then hands to one of the
		// parsers below.
		return RestClient.convertStreamToString(response.getEntity().getContent());
	}

	public UserProfile parseJSONForProfile(String json) {
		return new Gson().fromJson(json, UserProfile.class);
	}

	public ServerResponse parseJSONForServerResponse(String json) {
		return new Gson().fromJson(json, ServerResponse.class);
	}

	/** The "status" of an answer. */
	public boolean getStatusFromJSON(String json) throws JSONException {
		// Unlike parseDataList, this throws JSONException when the text is not JSON or has no
		// boolean "status".
		return new JSONObject(json).getBoolean("status");
	}

	/*
	 * List answers read {"status":true,"message":"...","data":[{...},...]}, each element keyed by
	 * the model's field names. A false status or a missing "data" gives an empty list, never null.
	 */
	public ArrayList<ZeroDoseForPost> parseJSONForZeroDoseList(String json) throws JSONException {
		return parseDataList(json, new TypeToken<ArrayList<ZeroDoseForPost>>() {}.getType());
	}

	public ArrayList<ChildDetailForNA> parseJSONForNAChildren(String json) throws JSONException {
		return parseDataList(json, new TypeToken<ArrayList<ChildDetailForNA>>() {}.getType());
	}

	public ArrayList<RefusalChildren> parseJSONForRefusalChildrenList(String json) throws JSONException {
		return parseDataList(json, new TypeToken<ArrayList<RefusalChildren>>() {}.getType());
	}

	public ArrayList<DoorLockedForPost> parseJSONForDoorLocked(String json) throws JSONException {
		return parseDataList(json, new TypeToken<ArrayList<DoorLockedForPost>>() {}.getType());
	}

	/** The house detail: one element, the house the recId names. */
	public ArrayList<ChildMoreDetailForNA> parseJSONForChildMoreDetailForNA(String json) throws JSONException {
		return parseDataList(json, new TypeToken<ArrayList<ChildMoreDetailForNA>>() {}.getType());
	}

	public ArrayList<ChildDetail> parseJSONForChildrenDetailList(String json) throws JSONException {
		return parseDataList(json, new TypeToken<ArrayList<ChildDetail>>() {}.getType());
	}

	private <T> ArrayList<T> parseDataList(String json, Type listType) throws JSONException {
		JSONObject answer = new JSONObject(json);
		ArrayList<T> list = null;
		// optBoolean and optJSONArray do not throw on missing keys, so {"status":true} with no
		// "data" and {"status":false,"data":[...]} both skip Gson; only text that is not a JSON
		// object throws.
		if (answer.optBoolean("status", false) && answer.optJSONArray("data") != null) {
			// The array is turned back into text so Gson can map it onto the list type that the
			// caller's TypeToken carries.
			list = new Gson().fromJson(answer.getJSONArray("data").toString(), listType);
		}
		return list != null ? list : new ArrayList<T>();
	}

	/** True when the version check says this build is out of date ("103"). */
	public boolean checkApplicationUpdate_(Activity activity) {
		try {
			// The installed versionName becomes the last path segment of the version-check URL,
			// after the package name.
			String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
			String answer = RestClient.getInstance()
					.getRequest(Globals.APP_VERSION + activity.getPackageName() + "/" + version);
			// Missing package info, a network error, an unreadable answer or a null response code
			// all end in the catch or a false comparison, so the method answers false instead of
			// throwing.
			return "103".equals(new Gson().fromJson(answer, AppVersionObject.class).getResponse_code());
		} catch (Exception e) {
			return false;
		}
	}

	/** The version a store page shows ("softwareVersion"), or "" when it has none. */
	public String httpRequestGetPlayStoreVersion(String url) throws Exception {
		// The pattern takes the first run of characters that are neither '<' nor whitespace after
		// "softwareVersion", an optional quote, '>' and any spaces; for softwareVersion">  1.2.3
		// </div> it gives "1.2.3".
		Matcher m = Pattern.compile("softwareVersion\"?>\\s*([^<\\s]+)").matcher(RestClient.getInstance().getRequest(url));
		return m.find() ? m.group(1) : "";
	}
}
