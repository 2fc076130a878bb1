/*
 * Turns each still-locked house record into the three texts of a StillMissingAdapter row; the base
 * class supplies the na_reclist layout, font size and row reuse, and this class only joins the
 * record's fields with hyphens.
 */
package com.VALLETIA.MSPC.Adaptars;

import android.content.Context;

import com.VALLETIA.MSPC.Model.DoorLockedMissedChildrenRecModel;

import java.util.ArrayList;

/**
 * Shows still-locked houses under the columns of door_closed_still_missing_list_header:
 * day-team, area-house and status.
 */
public class DoorLocked_Still_MissingAdapter extends StillMissingAdapter<DoorLockedMissedChildrenRecModel>
{
    public DoorLocked_Still_MissingAdapter(Context context, int textViewResourceId, ArrayList<DoorLockedMissedChildrenRecModel> _objects) {
        super(context, textViewResourceId, _objects);
    }

    @Override
    protected String[] columns(DoorLockedMissedChildrenRecModel rec) {
        // Null parts become empty through text(), so a record with day 3, no team, area A and
        // house 12 shows "3-" and "A-12".
        return new String[] { text(rec.getDay_number()) + "-" + text(rec.getTeam_number()),
                text(rec.getArea()) + "-" + text(rec.getHouse_number()), text(rec.getVaccination_status()) };
    }
}
