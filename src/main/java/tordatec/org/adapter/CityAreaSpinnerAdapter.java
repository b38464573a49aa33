/*
 * Feeds a caller's list of CityArea objects to a spinner, one row per entry, each showing the
 * area's name in the raw_spinner_item layout. The list is kept by reference, so the row count and
 * labels follow whatever it holds when the spinner asks.
 */
package tordatec.org.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tordatec.org.R;
import tordatec.org.gsonmodel.CityArea;

public class CityAreaSpinnerAdapter extends BaseAdapter {

    Context context;
    List<CityArea> cityAreaList;
    LayoutInflater inflter;

    public CityAreaSpinnerAdapter(Context applicationContext, List<CityArea> cityAreaList) {
        this.context = applicationContext;
        this.cityAreaList = cityAreaList;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        // An empty list gives a spinner with no rows.
        return cityAreaList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a new row and labels it from the entry at position i.
        view = inflter.inflate(R.layout.raw_spinner_item, null);
        CityArea cityArea = cityAreaList.get(i);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(cityArea.getName());
        return view;
    }
}
