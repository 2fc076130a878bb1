package com.VALLETIA.MSPC.Adaptars;

import android.content.Context;

import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.ViewControllers.SplashScreen;

import java.util.ArrayList;

/**
 * Shows still-missed records in na_reclist, three columns a row; the subclass gives the texts.
 * The layout id passed in is not used.
 */
public abstract class StillMissingAdapter<T> extends RowAdapter<T>
{
    public StillMissingAdapter(Context context, int textViewResourceId, ArrayList<T> _objects) {
        super(context, textViewResourceId, _objects, R.layout.na_reclist, SplashScreen.mediamfontSizeBody,
                R.id.field1, R.id.field2, R.id.field3);
    }

    protected static String text(String value) {
        return value != null ? value : "";
    }
}
