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
 * Shows the houses of a post-campaign list in reclist_zero_dose: team number, date, the list's
 * figure and house number, under the columns of the list's header. The layout id passed in is not
 * used.
 */
public abstract class PostCampaignHouseAdapter<T> extends ArrayAdapter<T>
{
    Context mContext;
    public ArrayList<T> objects;

    public PostCampaignHouseAdapter(Context context, int textViewResourceId, ArrayList<T> _objects) {
        super(context, textViewResourceId, _objects);
        this.mContext = context;
        this.objects = _objects;
    }

    /** The four columns of a row: team number, date, figure, house number. */
    protected abstract String[] columns(T rec);

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        ViewHolder holder;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.reclist_zero_dose, parent, false);
            holder = new ViewHolder();
            holder.fields = new TextView[] { (TextView) v.findViewById(R.id.tvTeamNo), (TextView) v.findViewById(R.id.tvDate),
                    (TextView) v.findViewById(R.id.tvTotalChildren), (TextView) v.findViewById(R.id.tvHouseNo) };
            applyUI(holder);
            v.setTag(holder);
        }
        else
            holder = (ViewHolder) v.getTag();
        String[] columns = columns(getItem(position));
        // Recycled rows are reused, so every field is set, to "" when the value is missing.
        for (int i = 0; i < holder.fields.length; i++) {
            holder.fields[i].setText(columns[i] != null ? columns[i] : "");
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

    private void applyUI(ViewHolder holder)
    {
        for (TextView field : holder.fields) {
            field.setTypeface(ApplicationState.Fonts.Lato_Reg);
            field.setTextSize(SplashScreen.maxFontSizeBody);
            field.setTextColor(mContext.getResources().getColor(R.color.listItem));
        }
    }

    static class ViewHolder {
        TextView[] fields;
    }
}
