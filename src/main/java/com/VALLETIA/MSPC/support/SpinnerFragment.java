package com.VALLETIA.MSPC.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.VALLETIA.MSPC.Model.SpinnerObject;

import java.util.ArrayList;

/**
 * Picker dialog over a list of SpinnerObject titles, used in place of a spinner. In single-choice
 * mode a tapped row is marked and OK hands it to onSingleClick; in multiple-choice mode rows are
 * ticked and OK hands every ticked one to onMultipleClick. Cancel closes without a call back. The
 * dialogType given to the constructor is passed back unchanged so one listener can tell pickers
 * apart.
 */
public class SpinnerFragment extends DialogFragment {

	/** Receives the choice made in a SpinnerFragment. */
	public interface onSpinnerClick {
		void onSingleClick(String dialogType, SpinnerObject so);

		void onMultipleClick(String dialogType, ArrayList<SpinnerObject> listValue);
	}

	private Activity activity;
	private String title, dialogType, okText, cancelText;
	private boolean singleChoice = true;
	private ArrayList<SpinnerObject> items;
	private onSpinnerClick listener;
	private int selectedItemPosition = -1;

	/**
	 * Used only when the system recreates the fragment; the list and listener are then gone, so
	 * the dialog closes itself.
	 */
	public SpinnerFragment() {
	}

	/**
	 * @param singleChoice true for a single-choice list, false for a multiple-choice list.
	 */
	public SpinnerFragment(Activity activity, String title, String dialogType, String okText,
			String cancelText, boolean singleChoice, ArrayList<SpinnerObject> items,
			onSpinnerClick listener) {
		this.activity = activity;
		this.title = title;
		this.dialogType = dialogType;
		this.okText = okText;
		this.cancelText = cancelText;
		this.singleChoice = singleChoice;
		this.items = items;
		this.listener = listener;
	}

	/** Row marked when the dialog opens; -1 marks none. */
	public void setSelectedItemPosition(int position) {
		this.selectedItemPosition = position;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (listener == null || items == null) {
			setShowsDialog(false);
			dismissAllowingStateLoss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final String[] titles = new String[items.size()];
		for (int i = 0; i < items.size(); i++) {
			String t = items.get(i).getTitle();
			titles[i] = t == null ? "" : t;
		}
		boolean validSelection = selectedItemPosition >= 0 && selectedItemPosition < items.size();

		AlertDialog.Builder builder = new AlertDialog.Builder(activity != null ? activity : getActivity());
		builder.setTitle(title);

		if (singleChoice) {
			final int[] chosen = { validSelection ? selectedItemPosition : -1 };
			builder.setSingleChoiceItems(titles, chosen[0], new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					chosen[0] = which;
				}
			});
			builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (chosen[0] >= 0) {
						selectedItemPosition = chosen[0];
						listener.onSingleClick(dialogType, items.get(chosen[0]));
					}
				}
			});
		} else {
			final boolean[] checked = new boolean[items.size()];
			if (validSelection) {
				checked[selectedItemPosition] = true;
			}
			builder.setMultiChoiceItems(titles, checked, new DialogInterface.OnMultiChoiceClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which, boolean isChecked) {
					checked[which] = isChecked;
				}
			});
			builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ArrayList<SpinnerObject> listValue = new ArrayList<SpinnerObject>();
					for (int i = 0; i < checked.length; i++) {
						if (checked[i]) {
							listValue.add(items.get(i));
						}
					}
					listener.onMultipleClick(dialogType, listValue);
				}
			});
		}
		builder.setNegativeButton(cancelText, null);
		return builder.create();
	}
}
