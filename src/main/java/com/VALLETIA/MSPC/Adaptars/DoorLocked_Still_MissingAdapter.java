package com.VALLETIA.MSPC.Adaptars;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.VALLETIA.MSPC.Model.DoorLockedMissedChildrenRecModel;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Utils.ApplicationState;
import com.VALLETIA.MSPC.ViewControllers.SplashScreen;

import java.util.ArrayList;

/**
 * Shows still-locked houses in na_reclist, under the columns of
 * door_closed_still_missing_list_header: day-team, area-house and status. The layout id passed
 * in is not used.
 */
public class DoorLocked_Still_MissingAdapter extends ArrayAdapter<DoorLockedMissedChildrenRecModel>
{
    Context mContext;
    public ArrayList<DoorLockedMissedChildrenRecModel> objects;

    public DoorLocked_Still_MissingAdapter(Context context, int textViewResourceId, ArrayList<DoorLockedMissedChildrenRecModel> _objects) {
        super(context, textViewResourceId, _objects);
        this.mContext = context;
        this.objects = _objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        ViewHolder holder;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.na_reclist, parent, false);
            holder = new ViewHolder();
            holder.field1 = (TextView) v.findViewById(R.id.field1);//day-team
            holder.field2 = (TextView) v.findViewById(R.id.field2);//area-house
            holder.field3 = (TextView) v.findViewById(R.id.field3);//status
            applyUI(holder);
            v.setTag(holder);
        }
        else
            holder = (ViewHolder) v.getTag();
        DoorLockedMissedChildrenRecModel rec = getItem(position);
        holder.field1.setText(text(rec.getDay_number()) + "-" + text(rec.getTeam_number()));
        holder.field2.setText(text(rec.getArea()) + "-" + text(rec.getHouse_number()));
        holder.field3.setText(text(rec.getVaccination_status()));
        return v;
    }

    private static String text(String value) {
        return value != null ? value : "";
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public DoorLockedMissedChildrenRecModel getItem(int position) {
        return objects.get(position);
    }

    private void applyUI(ViewHolder holder)
    {
        for (TextView field : new TextView[] { holder.field1, holder.field2, holder.field3 }) {
            field.setTypeface(ApplicationState.Fonts.Lato_Reg);
            field.setTextSize(SplashScreen.mediamfontSizeBody);
            field.setTextColor(mContext.getResources().getColor(R.color.listItem));
        }
    }

    static class ViewHolder {
        TextView field1;
        TextView field2;
        TextView field3;
    }
}
