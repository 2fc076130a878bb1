package com.VALLETIA.MSPC.Adaptars;

import android.content.Context;

import com.VALLETIA.MSPC.Model.ChildDetailForNA;

import java.util.ArrayList;

/**
 * Shows ChildDetailForNA rows: team number, date, children still not available and house number,
 * under the columns of na_list_header.
 */
public class NAChildrenAdapter extends PostCampaignHouseAdapter<ChildDetailForNA>
{
    public NAChildrenAdapter(Context context, int textViewResourceId, ArrayList<ChildDetailForNA> _objects) {
        super(context, textViewResourceId, _objects);
    }

    @Override
    protected String[] columns(ChildDetailForNA rec) {
        return new String[] { rec.getTeamNO(), rec.getDate(), rec.getStillNA(), rec.getHouseNo() };
    }
}
