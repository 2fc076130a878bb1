/*
 * Supplies ListView rows for ChildDetail items from the reclist layout, showing only the child
 * name. A ViewHolder caching two TextViews is created when a row is first inflated and is reused
 * through the view's tag. Each bind styles both fields at SplashScreen's max body size and sets
 * the first from getItem(position).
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

public class ZeroDoseChildrenAdapter extends ArrayAdapter<ChildDetail>
{
    Context mContext;
    /**
     * Backs getCount and getItem; its size is the row count.
     */
    public ArrayList<ChildDetail> objects;

    public ZeroDoseChildrenAdapter(Context context, int textViewResourceId, ArrayList<ChildDetail> _objects) {
        super(context, textViewResourceId, _objects);
        this.mContext = context;
        this.objects = _objects;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        ViewHolder holder = null;
        // New rows only: recycled views already carry the holder set below.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.reclist, parent, false);
            holder = new ViewHolder();
            holder.field1 = (TextView) v.findViewById(R.id.field1);//child name
            // Looked up and styled by applyUI, but getView writes no text to it.
            holder.field2= (TextView) v.findViewById(R.id.field2);
            v.setTag(holder);
        }
        else
            holder = (ViewHolder) v.getTag();
        ChildDetail childObject = getItem(position);
        applyUI(holder);

        // The name is written only when present; a null name leaves the field's existing text.
        if (holder.field1 != null && childObject.getChild_name() != null) {
            holder.field1.setText(childObject.getChild_name().toString());
        }



        return v;
    }
    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public ChildDetail getItem(int position) {
        Log.d("position", "" + position);
        return objects.get(position);
    }
    /**
     * Both fields get regular Lato, the max body size and the listItem color on every bind.
     */
    private void applyUI(ViewHolder holder)
    {
        holder.field1.setTypeface(ApplicationState.Fonts.Lato_Reg);
        holder.field1.setTextSize(SplashScreen.maxFontSizeBody);
        holder.field1.setTextColor(mContext.getResources().getColor(R.color.listItem));
        holder.field2.setTypeface(ApplicationState.Fonts.Lato_Reg);
        holder.field2.setTextSize(SplashScreen.maxFontSizeBody);
        holder.field2.setTextColor(mContext.getResources().getColor(R.color.listItem));
    }
    static class ViewHolder {
        TextView field1;
        TextView field2;
    }

}
