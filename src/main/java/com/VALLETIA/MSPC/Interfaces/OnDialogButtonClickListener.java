package com.VALLETIA.MSPC.Interfaces;

/**
 * Both handlers receive an int position supplied by the caller.
 */
public interface OnDialogButtonClickListener {
    public void onDialogPositiveButtonClick(int position);
    public void onDialogNegativeButtonClick(int position);
}
