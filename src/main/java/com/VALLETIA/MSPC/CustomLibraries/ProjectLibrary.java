package com.VALLETIA.MSPC.CustomLibraries;

import com.VALLETIA.MSPC.Model.UnsentRec;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

import java.util.ArrayList;

/** Builds the body a form is posted with. */
public class ProjectLibrary {

	private static ProjectLibrary instance;

	public static ProjectLibrary getInstance() {
		if (instance == null) {
			instance = new ProjectLibrary();
		}
		return instance;
	}

	/** The pair "json", then "image_0", "image_1", ... in the order of the record's images. */
	public ArrayList<NameValuePair> recForServer(UnsentRec rec) throws JSONException {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("json", rec.getJson()));
		if (rec.getImages() != null) {
			for (int i = 0; i < rec.getImages().size(); i++) {
				params.add(new BasicNameValuePair("image_" + i, rec.getImages().get(i).getImageEncodedBase64()));
			}
		}
		return params;
	}
}
