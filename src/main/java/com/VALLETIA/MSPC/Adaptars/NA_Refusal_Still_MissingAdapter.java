/*
 * Turns each still-missed child record into the three column texts of a StillMissingAdapter row;
 * the base class inflates na_reclist and reuses rows, and this class only builds the strings.
 */
package com.VALLETIA.MSPC.Adaptars;

import android.content.Context;

import com.VALLETIA.MSPC.Model.NA_RefusalChildRec;

import java.util.ArrayList;

/**
 * Shows still-missed not-available or refusal children under the columns of
 * na_refusal_still_missing_list_header: child (and father) name, day-team-area-house, and
 * vaccination status.
 */
public class NA_Refusal_Still_MissingAdapter extends StillMissingAdapter<NA_RefusalChildRec>
{
    public NA_Refusal_Still_MissingAdapter(Context context, int textViewResourceId, ArrayList<NA_RefusalChildRec> _objects) {
        super(context, textViewResourceId, _objects);
    }

    @Override
    protected String[] columns(NA_RefusalChildRec rec) {
        // The father's name follows " / " only when it is non-empty, so a child with no father's
        // name shows just the child's name; the location joins four parts with hyphens, e.g. day
        // 2, team 5, area B, house 14 gives "2-5-B-14".
        String father = text(rec.getFather_name());
        return new String[] { text(rec.getChild_name()) + (father.length() > 0 ? " / " + father : ""),
                text(rec.getDay_number()) + "-" + text(rec.getTeam_number()) + "-" + text(rec.getArea()) + "-"
                        + text(rec.getHouse_number()),
                text(rec.getVaccination_status()) };
    }
}
