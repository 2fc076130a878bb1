package com.VALLETIA.MSPC.Adaptars;

import android.content.Context;

import com.VALLETIA.MSPC.Model.RefusalChildren;

import java.util.ArrayList;

/**
 * Shows RefusalChildren rows: team number, date, children still refusing and house number,
 * under the columns of na_list_header.
 */
public class RefusalChildrenAdapter extends PostCampaignHouseAdapter<RefusalChildren>
{
    public RefusalChildrenAdapter(Context context, int textViewResourceId, ArrayList<RefusalChildren> _objects) {
        super(context, textViewResourceId, _objects);
    }

    @Override
    protected String[] columns(RefusalChildren rec) {
        return new String[] { rec.getTeamNO(), rec.getDate(), rec.getStillRefusal(), rec.getHouseNo() };
    }
}
