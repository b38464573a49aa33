/*
 * Feeds a list of State objects to a spinner or list view: getCount reports the list size, and
 * getView inflates raw_spinner_item for a position and shows that state's name in its tvTitle text
 * view.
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
import tordatec.org.gsonmodel.State;

public class StateSpinnerAdapter extends BaseAdapter {
    Context context;
    List<State> stateList;
    LayoutInflater inflter;

    public StateSpinnerAdapter(Context applicationContext, List<State> states) {
        this.context = applicationContext;
        this.stateList = states;
        // The inflater is built once from the given context and reused for every row.
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return stateList.size();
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
        view = inflter.inflate(R.layout.raw_spinner_item, null);
        // The position passed in indexes straight into stateList, so it must be below getCount.
        State state = stateList.get(i);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(state.getName());
        return view;
    }
}
