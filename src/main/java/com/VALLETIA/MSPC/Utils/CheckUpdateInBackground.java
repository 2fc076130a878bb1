/*
 * Runs the version query off the UI thread. Back on the UI thread, it shows a non-cancelable alert
 * when the answer is true. The alert's OK button opens the Play Store page built from this app's
 * package name.
 */
package com.VALLETIA.MSPC.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.Interfaces.OnDialogButtonClickListener;
import com.VALLETIA.MSPC.R;

/** Runs the version check and, when this build is out of date, offers the store page. */
public class CheckUpdateInBackground extends AsyncTask<Void, Void, Boolean> implements OnDialogButtonClickListener {

	private final Activity activity;

	public CheckUpdateInBackground(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... voids) {
		return Network.getInstance().checkApplicationUpdate_(activity);
	}

	@Override
	protected void onPostExecute(Boolean outdated) {
		// Request code 1 is passed through, but the positive handler ignores it.
		if (outdated) {
			Dialogs.showPositiveAlert(activity, activity.getString(R.string.version_miss_match),
					activity.getString(R.string.ok), this, 1, activity.getString(R.string.app_name));
		}
	}

	@Override
	public void onDialogPositiveButtonClick(int requestCode) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
	}

	/**
	 * Dialogs.showPositiveAlert sets no negative button, so nothing shown here calls this.
	 */
	@Override
	public void onDialogNegativeButtonClick(int requestCode) {
	}
}
