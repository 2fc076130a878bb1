/*
 * Supplies ListView rows for ZeroDoseForPost items from the reclist_zero_dose layout, showing team
 * number, date, zero-dose child total and house number. A ViewHolder, created only when a row is
 * first inflated and kept as the view's tag, caches four TextViews and the row's LinearLayout.
 * Each bind restyles the four text fields through applyUI and then writes each value that is
 * non-null, using its toString form.
 */
package com.VALLETIA.MSPC.Adaptars;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.VALLETIA.MSPC.Model.ZeroDoseForPost;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Utils.ApplicationState;
import com.VALLETIA.MSPC.ViewControllers.SplashScreen;

import java.util.ArrayList;

public class ZeroDoseAdapterforPost extends ArrayAdapter<ZeroDoseForPost>
{
    Context mContext;
    /**
     * Backs getCount and getItem; its size is the number of rows.
     */
    public ArrayList<ZeroDoseForPost> objects;

    public ZeroDoseAdapterforPost(Context context, int textViewResourceId, ArrayList<ZeroDoseForPost> _objects) {
        super(context, textViewResourceId, _objects);
        this.mContext = context;
        this.objects = _objects;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        ViewHolder holder = null;
        // Only new rows are inflated and searched; recycled rows return the same holder from their
        // tag.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.reclist_zero_dose, parent, false);
            holder = new ViewHolder();
            holder.field1 = (TextView) v.findViewById(R.id.tvTeamNo);//team number
            holder.field2= (TextView) v.findViewById(R.id.tvDate);//date
            holder.field3 = (TextView) v.findViewById(R.id.tvTotalChildren);//zero dose children
            holder.field4 = (TextView) v.findViewById(R.id.tvHouseNo);//house number
            // Row container captured along with the text fields; getView and applyUI do not touch
            // it.
            holder.field5 = (LinearLayout) v.findViewById(R.id.llMainLayout);//row layout
            v.setTag(holder);
        }
        else
            holder = (ViewHolder) v.getTag();
        final ZeroDoseForPost childObject = getItem(position);
        applyUI(holder);

        // Each of the four fields below is filled only when its view was found and its value is
        // non-null.
        if (holder.field1 != null && childObject.getTeamNO() != null) {
            holder.field1.setText(childObject.getTeamNO().toString());
        }

        if(holder.field2!= null && childObject.getDate() != null)
        {

            holder.field2.setText(childObject.getDate().toString());
        }
        if(holder.field3!= null && childObject.getZeroDose() != null)
        {

            holder.field3.setText(childObject.getZeroDose().toString());
        }
        if(holder.field4!= null && childObject.getHouseNo() != null)
        {

            holder.field4.setText(childObject.getHouseNo().toString());
        }



        return v;
    }
    @Override
    public int getCount() {
        return objects.size();
    }

    /**
     * Logs the position, then returns the element from objects; positions outside 0 to size minus
     * one throw.
     */
    @Override
    public ZeroDoseForPost getItem(int position) {
        Log.d("position", "" + position);
        return objects.get(position);
    }
    /**
     * Styles the four TextViews alike with regular Lato, SplashScreen's max body size and the
     * listItem color; field5 is a LinearLayout and gets no styling.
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
        holder.field4.setTypeface(ApplicationState.Fonts.Lato_Reg);
        holder.field4.setTextSize(SplashScreen.maxFontSizeBody);
        holder.field4.setTextColor(mContext.getResources().getColor(R.color.listItem));
    }
    /**
     * Per-row cache: four TextViews in the order team, date, zero-dose total and house, plus the
     * row layout.
     */
    static class ViewHolder {
        TextView field1;
        TextView field2;
        TextView field3;
        TextView field4;
        LinearLayout field5;
    }

}
