/*
 * Builds and shows at once an alert with a title, a message and a single positive button.
 */
package com.VALLETIA.MSPC.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.VALLETIA.MSPC.Interfaces.OnDialogButtonClickListener;

/** Alerts whose buttons report to a listener with the caller's request code. */
public class Dialogs {

	public static void showPositiveAlert(Activity activity, String message, String buttonText,
			final OnDialogButtonClickListener listener, final int requestCode, String title) {
		// The alert is not cancelable, so back or an outside tap cannot close it. Only the button
		// does, and the listener then gets the request code given here.
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onDialogPositiveButtonClick(requestCode);
					}
				}).show();
	}
}
