/*
 * Two click handlers, okay and cancel, each given the clicked View.
 */
package com.VALLETIA.MSPC.Interfaces;

import android.view.View;

public interface DialogCallback {

    public void okay(View view);
    public void cancel(View view);
}
