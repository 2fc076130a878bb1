package com.VALLETIA.MSPC.Adaptars;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.VALLETIA.MSPC.Model.NA_RefusalChildRec;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Utils.ApplicationState;
import com.VALLETIA.MSPC.ViewControllers.SplashScreen;

import java.util.ArrayList;

/**
 * Shows still-missed not-available or refusal children in na_reclist, under the columns of
 * na_refusal_still_missing_list_header: child (and father) name, day-team-area-house, and
 * vaccination status. The layout id passed in is not used.
 */
public class NA_Refusal_Still_MissingAdapter extends ArrayAdapter<NA_RefusalChildRec>
{
    Context mContext;
    public ArrayList<NA_RefusalChildRec> objects;

    public NA_Refusal_Still_MissingAdapter(Context context, int textViewResourceId, ArrayList<NA_RefusalChildRec> _objects) {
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
            holder.field1 = (TextView) v.findViewById(R.id.field1);//child name / father name
            holder.field2 = (TextView) v.findViewById(R.id.field2);//day-team-area-house
            holder.field3 = (TextView) v.findViewById(R.id.field3);//vaccination status
            applyUI(holder);
            v.setTag(holder);
        }
        else
            holder = (ViewHolder) v.getTag();
        NA_RefusalChildRec rec = getItem(position);
        String father = text(rec.getFather_name());
        holder.field1.setText(text(rec.getChild_name()) + (father.length() > 0 ? " / " + father : ""));
        holder.field2.setText(text(rec.getDay_number()) + "-" + text(rec.getTeam_number()) + "-"
                + text(rec.getArea()) + "-" + text(rec.getHouse_number()));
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
    public NA_RefusalChildRec getItem(int position) {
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
