package com.VALLETIA.MSPC.Adaptars;

import android.content.Context;

import com.VALLETIA.MSPC.Model.DoorLockedForPost;

import java.util.ArrayList;

/**
 * Shows DoorLockedForPost rows: team number, date, the door-locked mark and house number,
 * under the columns of list_header_locked_door.
 */
public class DoorLockedAdapter extends PostCampaignHouseAdapter<DoorLockedForPost>
{
    public DoorLockedAdapter(Context context, int textViewResourceId, ArrayList<DoorLockedForPost> _objects) {
        super(context, textViewResourceId, _objects);
    }

    @Override
    protected String[] columns(DoorLockedForPost rec) {
        return new String[] { rec.getTeamNO(), rec.getDate(), rec.getDoorLocked(), rec.getHouseNo() };
    }
}
