package com.VALLETIA.MSPC.Interfaces;

/**
 * Both handlers receive the request code supplied by the caller.
 */
public interface OnDialogButtonClickListener {
    public void onDialogPositiveButtonClick(int requestCode);
    public void onDialogNegativeButtonClick(int requestCode);
}
