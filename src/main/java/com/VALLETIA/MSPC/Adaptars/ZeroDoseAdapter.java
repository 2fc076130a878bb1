/*
 * Supplies ListView rows for ChildDetail items from the reclist layout, showing a house address
 * and a child name. Rows are inflated only when no recycled view is offered, and their TextViews
 * are cached in a ViewHolder kept as the view's tag. Each bind restyles the three fields at
 * SplashScreen's max body size and then sets text from getItem(position).
 */
package com.VALLETIA.MSPC.Adaptars;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.VALLETIA.MSPC.Model.ChildDetail;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Utils.ApplicationState;
import com.VALLETIA.MSPC.ViewControllers.SplashScreen;

import java.util.ArrayList;

public class ZeroDoseAdapter extends ArrayAdapter<ChildDetail>
{
    Context mContext;
    /**
     * Backs getCount and getItem, so its size is the row count.
     */
    public ArrayList<ChildDetail> objects;

    public ZeroDoseAdapter(Context context, int textViewResourceId, ArrayList<ChildDetail> _objects) {
        super(context, textViewResourceId, _objects);
        this.mContext = context;
        this.objects = _objects;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        ViewHolder holder = null;
        // Inflation and findViewById happen only for new rows; recycled rows reuse the holder tag
        // set below.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.reclist, parent, false);
            holder = new ViewHolder();
            holder.field1 = (TextView) v.findViewById(R.id.field1);//house address
            holder.field2= (TextView) v.findViewById(R.id.field2);//child name
            holder.field3 = (TextView) v.findViewById(R.id.field3);
            v.setTag(holder);
        }
        else
            holder = (ViewHolder) v.getTag();
        ChildDetail childObject = getItem(position);
        applyUI(holder);

        if (holder.field1 != null && childObject.getHouse_address() != null) {
            holder.field1.setText(childObject.getHouse_address().toString());
        }

        if(holder.field2!= null && childObject.getChild_name() != null)
        {

            holder.field2.setText(childObject.getChild_name().toString());
        }

        // field3 is read but left without text
        if (holder.field3 != null) {
            childObject.getChildren_count();
        }



        return v;
    }
    @Override
    public int getCount() {
        return objects.size();
    }

    /**
     * Logs the requested position, then indexes objects; a position outside 0 to size minus one
     * throws from ArrayList.get.
     */
    @Override
    public ChildDetail getItem(int position) {
        Log.d("position", "" + position);
        return objects.get(position);
    }
    /**
     * Applies the same regular Lato typeface, max body size and listItem color to all three
     * fields; a layout lacking any of the three ids would fail here with a NullPointerException.
     */
    private void applyUI(ViewHolder holder)
    {
        holder.field1.setTypeface(ApplicationState.Fonts.Lato_Reg);
        holder.field1.setTextSize(SplashScreen.maxFontSizeBody);
        holder.field1.setTextColor(mContext.getResources().getColor(R.color.listItem));
        holder.field2.setTypeface(ApplicationState.Fonts.Lato_Reg);
        holder.field2.setTextSize(SplashScreen.maxFontSizeBody);
        holder.field2.setTextColor(mContext.getResources().getColor(R.color.listItem));
        holder.field3.setTypeface(ApplicationState.Fonts.Lato_Reg);
        holder.field3.setTextSize(SplashScreen.maxFontSizeBody);
        holder.field3.setTextColor(mContext.getResources().getColor(R.color.listItem));
    }
    /**
     * Holds one row's cached TextViews between binds.
     */
    static class ViewHolder {
        TextView field1;
        TextView field2;
        TextView field3;
    }

}
