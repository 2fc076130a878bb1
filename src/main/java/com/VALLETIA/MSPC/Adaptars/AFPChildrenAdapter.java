package com.VALLETIA.MSPC.Adaptars;

import android.content.Context;

import com.VALLETIA.MSPC.Model.AFPChildren;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.ViewControllers.SplashScreen;

import java.util.ArrayList;

/**
 * Shows the AFP (weakness) children added on a house form, one per row of the given layout
 * (reclist): field1 = name, field2 = father's name, field3 = contact number, the columns of
 * list_header_for_afp.
 */
public class AFPChildrenAdapter extends RowAdapter<AFPChildren>
{
    public AFPChildrenAdapter(Context context, int textViewResourceId, ArrayList<AFPChildren> _objects) {
        super(context, textViewResourceId, _objects, textViewResourceId, SplashScreen.maxFontSizeBody,
                R.id.field1, R.id.field2, R.id.field3);
    }

    @Override
    protected String[] columns(AFPChildren child) {
        return new String[] { child.getName(), child.getFatherName(), child.getContectNo() };
    }
}
