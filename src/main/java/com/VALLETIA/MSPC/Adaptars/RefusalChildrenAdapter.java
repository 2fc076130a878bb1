package com.VALLETIA.MSPC.Adaptars;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.VALLETIA.MSPC.Model.RefusalChildren;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Utils.ApplicationState;
import com.VALLETIA.MSPC.ViewControllers.SplashScreen;

import java.util.ArrayList;

/**
 * Shows RefusalChildren rows in reclist_zero_dose: team number, date, children still refusing and house number, under the
 * columns of na_list_header. The layout id passed in is not used.
 */
public class RefusalChildrenAdapter extends ArrayAdapter<RefusalChildren>
{
    Context mContext;
    public ArrayList<RefusalChildren> objects;

    public RefusalChildrenAdapter(Context context, int textViewResourceId, ArrayList<RefusalChildren> _objects) {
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
            v = vi.inflate(R.layout.reclist_zero_dose, parent, false);
            holder = new ViewHolder();
            holder.field1 = (TextView) v.findViewById(R.id.tvTeamNo);//team number
            holder.field2 = (TextView) v.findViewById(R.id.tvDate);//date
            holder.field3 = (TextView) v.findViewById(R.id.tvTotalChildren);//children still refusing
            holder.field4 = (TextView) v.findViewById(R.id.tvHouseNo);//house number
            applyUI(holder);
            v.setTag(holder);
        }
        else
            holder = (ViewHolder) v.getTag();
        RefusalChildren rec = getItem(position);
        // Recycled rows are reused, so every field is set, to "" when the value is missing.
        holder.field1.setText(rec.getTeamNO() != null ? rec.getTeamNO() : "");
        holder.field2.setText(rec.getDate() != null ? rec.getDate() : "");
        holder.field3.setText(rec.getStillRefusal() != null ? rec.getStillRefusal() : "");
        holder.field4.setText(rec.getHouseNo() != null ? rec.getHouseNo() : "");
        return v;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public RefusalChildren getItem(int position) {
        return objects.get(position);
    }

    private void applyUI(ViewHolder holder)
    {
        for (TextView field : new TextView[] { holder.field1, holder.field2, holder.field3, holder.field4 }) {
            field.setTypeface(ApplicationState.Fonts.Lato_Reg);
            field.setTextSize(SplashScreen.maxFontSizeBody);
            field.setTextColor(mContext.getResources().getColor(R.color.listItem));
        }
    }

    static class ViewHolder {
        TextView field1;
        TextView field2;
        TextView field3;
        TextView field4;
    }
}
