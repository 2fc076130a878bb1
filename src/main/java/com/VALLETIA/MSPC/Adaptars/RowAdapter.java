package com.VALLETIA.MSPC.Adaptars;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Utils.ApplicationState;

import java.util.ArrayList;

/**
 * A list row of text columns: the row layout, the ids of its TextViews and their text size come
 * from the subclass, which also gives each record's column texts (null shows as empty, so a
 * recycled row keeps nothing of the previous record). The list is the caller's own, so adding to
 * it and calling notifyDataSetChanged shows the new record.
 */
public abstract class RowAdapter<T> extends ArrayAdapter<T>
{
    Context mContext;
    public ArrayList<T> objects;
    private final int rowLayout;
    private final float textSize;
    private final int[] fieldIds;

    protected RowAdapter(Context context, int textViewResourceId, ArrayList<T> _objects, int rowLayout, float textSize,
            int... fieldIds) {
        super(context, textViewResourceId, _objects);
        this.mContext = context;
        this.objects = _objects;
        this.rowLayout = rowLayout;
        this.textSize = textSize;
        this.fieldIds = fieldIds;
    }

    /** The texts of the row's columns, in the order of the field ids. */
    protected abstract String[] columns(T rec);

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        TextView[] fields;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(rowLayout, parent, false);
            fields = new TextView[fieldIds.length];
            for (int i = 0; i < fieldIds.length; i++) {
                fields[i] = (TextView) v.findViewById(fieldIds[i]);
                fields[i].setTypeface(ApplicationState.Fonts.Lato_Reg);
                fields[i].setTextSize(textSize);
                fields[i].setTextColor(mContext.getResources().getColor(R.color.listItem));
            }
            v.setTag(fields);
        }
        else
            fields = (TextView[]) v.getTag();
        String[] columns = columns(getItem(position));
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(columns[i] != null ? columns[i] : "");
        }
        return v;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public T getItem(int position) {
        return objects.get(position);
    }
}
