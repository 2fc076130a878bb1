package com.VALLETIA.MSPC.Adaptars;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Utils.ApplicationState;
import com.VALLETIA.MSPC.ViewControllers.SplashScreen;

import java.util.ArrayList;

/**
 * Shows still-missed records in na_reclist, three columns a row; the subclass gives the texts.
 * The layout id passed in is not used.
 */
public abstract class StillMissingAdapter<T> extends ArrayAdapter<T>
{
    Context mContext;
    public ArrayList<T> objects;

    public StillMissingAdapter(Context context, int textViewResourceId, ArrayList<T> _objects) {
        super(context, textViewResourceId, _objects);
        this.mContext = context;
        this.objects = _objects;
    }

    /** The texts of field1, field2 and field3 for this record. */
    protected abstract String[] fields(T rec);

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        ViewHolder holder;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.na_reclist, parent, false);
            holder = new ViewHolder();
            holder.field1 = (TextView) v.findViewById(R.id.field1);
            holder.field2 = (TextView) v.findViewById(R.id.field2);
            holder.field3 = (TextView) v.findViewById(R.id.field3);
            applyUI(holder);
            v.setTag(holder);
        }
        else
            holder = (ViewHolder) v.getTag();
        String[] texts = fields(getItem(position));
        holder.field1.setText(texts[0]);
        holder.field2.setText(texts[1]);
        holder.field3.setText(texts[2]);
        return v;
    }

    protected static String text(String value) {
        return value != null ? value : "";
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public T getItem(int position) {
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
