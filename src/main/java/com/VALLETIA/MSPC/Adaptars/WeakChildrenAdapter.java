/*
 * Supplies ListView rows for WeakChildObject items from the na_reclist layout. getView inflates a
 * row only when no recycled view is offered, caches its three TextViews in a ViewHolder stored as
 * the view's tag, then restyles them through applyUI and fills them from getItem(position).
 * getCount and getItem both read the objects list given to the constructor, the same list handed
 * to ArrayAdapter.
 */
package com.VALLETIA.MSPC.Adaptars;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.VALLETIA.MSPC.Model.WeakChildObject;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Utils.ApplicationState;
import com.VALLETIA.MSPC.ViewControllers.SplashScreen;

import java.util.ArrayList;

public class WeakChildrenAdapter extends ArrayAdapter<WeakChildObject>
{
    /**
     * Used to get the layout inflater and to resolve the listItem color on every bind.
     */
    Context mContext;
    /**
     * Row source for getCount and getItem, so its size is the number of rows the list shows.
     */
    public ArrayList<WeakChildObject> objects;

    public WeakChildrenAdapter(Context context, int textViewResourceId, ArrayList<WeakChildObject> _objects) {
        super(context, textViewResourceId, _objects);
        this.mContext = context;
        this.objects = _objects;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        ViewHolder holder = null;
        // A recycled row already carries the ViewHolder set below, so findViewById runs once per
        // inflated row rather than on every bind.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.na_reclist, parent, false);
            holder = new ViewHolder();
            holder.field1 = (TextView) v.findViewById(R.id.field1);//Birth Date and time
            holder.field2= (TextView) v.findViewById(R.id.field2);//Team-NA-House No.
            holder.field3= (TextView) v.findViewById(R.id.field3);//Contact No.
            v.setTag(holder);
        }
        else
            holder = (ViewHolder) v.getTag();
        WeakChildObject childObject = getItem(position);
        // Style is applied on every bind, recycled rows included, before any text is set.
        applyUI(holder);

        // A missing creation time clears the text, so a recycled row does not keep the previous
        // item's value.
        if (holder.field1 != null && childObject.getCreated_datetime() != null) {
            holder.field1.setText(childObject.getCreated_datetime().toString());
        } else if (holder.field1 != null) {
            holder.field1.setText("");
        }

        if(holder.field2!= null && childObject.getHouse_number() != null && childObject.getTeam_id() !=null)
        {

            // Team id and house number are joined by a hyphen, so team 4 and house 12 read "4-12";
            // nothing is written unless both are present.
            holder.field2.setText(childObject.getTeam_id().toString() + "-" + childObject.getHouse_number());
        }

        if (holder.field3 != null && childObject.getContact_number() != null && childObject.getContact_number() != null ) {
            holder.field3.setText(childObject.getContact_number() + "");
        }



        return v;
    }
    @Override
    public int getCount() {
        return objects.size();
    }

    /**
     * Logs each requested position under the tag "position"; a position outside 0 to size minus
     * one throws from ArrayList.get.
     */
    @Override
    public WeakChildObject getItem(int position) {
        Log.d("position", "" + position);
        return objects.get(position);
    }
    /**
     * Gives all three fields the regular Lato typeface, SplashScreen's medium body size and the
     * listItem color.
     */
    private void applyUI(ViewHolder holder)
    {
        holder.field1.setTypeface(ApplicationState.Fonts.Lato_Reg);
        holder.field1.setTextSize(SplashScreen.mediamfontSizeBody);
        holder.field1.setTextColor(mContext.getResources().getColor(R.color.listItem));
        holder.field2.setTypeface(ApplicationState.Fonts.Lato_Reg);
        holder.field2.setTextSize(SplashScreen.mediamfontSizeBody);
        holder.field2.setTextColor(mContext.getResources().getColor(R.color.listItem));
        holder.field3.setTypeface(ApplicationState.Fonts.Lato_Reg);
        holder.field3.setTextSize(SplashScreen.mediamfontSizeBody);
        holder.field3.setTextColor(mContext.getResources().getColor(R.color.listItem));
    }
    static class ViewHolder {
        TextView field1;
        TextView field2;
        TextView field3;
    }


}
