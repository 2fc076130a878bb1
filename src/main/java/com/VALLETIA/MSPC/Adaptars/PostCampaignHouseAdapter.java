package com.VALLETIA.MSPC.Adaptars;

import android.content.Context;

import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.ViewControllers.SplashScreen;

import java.util.ArrayList;

/**
 * Shows the houses of a post-campaign list in reclist_zero_dose: team number, date, the list's
 * figure and house number, under the columns of the list's header. The layout id passed in is not
 * used.
 */
public abstract class PostCampaignHouseAdapter<T> extends RowAdapter<T>
{
    public PostCampaignHouseAdapter(Context context, int textViewResourceId, ArrayList<T> _objects) {
        super(context, textViewResourceId, _objects, R.layout.reclist_zero_dose, SplashScreen.maxFontSizeBody,
                R.id.tvTeamNo, R.id.tvDate, R.id.tvTotalChildren, R.id.tvHouseNo);
    }
}
