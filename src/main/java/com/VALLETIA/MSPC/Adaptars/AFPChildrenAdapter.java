package com.VALLETIA.MSPC.Adaptars;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.VALLETIA.MSPC.Model.AFPChildren;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Utils.ApplicationState;
import com.VALLETIA.MSPC.ViewControllers.SplashScreen;

import java.util.ArrayList;

/**
 * Shows the AFP (weakness) children added on a house form, one per row of the given layout
 * (reclist): field1 = name, field2 = father's name, field3 = contact number, the columns of
 * list_header_for_afp. The list is the caller's own, so adding to it and calling
 * notifyDataSetChanged shows the new child.
 */
public class AFPChildrenAdapter extends ArrayAdapter<AFPChildren>
{
    Context mContext;
    int rowLayout;
    public ArrayList<AFPChildren> objects;

    public AFPChildrenAdapter(Context context, int textViewResourceId, ArrayList<AFPChildren> _objects) {
        super(context, textViewResourceId, _objects);
        this.mContext = context;
        this.rowLayout = textViewResourceId;
        this.objects = _objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        ViewHolder holder;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(rowLayout, parent, false);
            holder = new ViewHolder();
            holder.field1 = (TextView) v.findViewById(R.id.field1);//Name
            holder.field2 = (TextView) v.findViewById(R.id.field2);//Father name
            holder.field3 = (TextView) v.findViewById(R.id.field3);//Contact No.
            v.setTag(holder);
        }
        else
            holder = (ViewHolder) v.getTag();

        AFPChildren child = getItem(position);
        applyUI(holder);
        setText(holder.field1, child.getName());
        setText(holder.field2, child.getFatherName());
        setText(holder.field3, child.getContectNo());
        return v;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public AFPChildren getItem(int position) {
        return objects.get(position);
    }

    /** A recycled row must not keep the previous child's text, so null shows as empty. */
    private void setText(TextView field, String text) {
        if (field != null) {
            field.setText(text == null ? "" : text);
        }
    }

    private void applyUI(ViewHolder holder)
    {
        for (TextView field : new TextView[] { holder.field1, holder.field2, holder.field3 }) {
            if (field == null)
                continue;
            field.setTypeface(ApplicationState.Fonts.Lato_Reg);
            field.setTextSize(SplashScreen.maxFontSizeBody);
            field.setTextColor(mContext.getResources().getColor(R.color.listItem));
        }
    }

    static class ViewHolder {
        TextView field1;
        TextView field2;
        TextView field3;
    }
}
