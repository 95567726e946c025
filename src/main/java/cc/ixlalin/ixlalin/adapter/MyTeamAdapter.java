/*
 * Feeds team-member rows to a list widget from an in-memory list of MyTeamEneity. Callers add
 * results with append or empty the list with removeAll, and both trigger a redraw. getView reuses
 * or inflates an item_my_team row, recovers its ViewHolder from the view tag and copies six of the
 * member's fields into the row's text views.
 */
package cc.ixlalin.ixlalin.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.eneity.MyTeamEneity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的小组Adapter
 */
public class MyTeamAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<MyTeamEneity> mData = new ArrayList();

    public MyTeamAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * items must be non-null. An empty list leaves the data alone and skips the redraw; otherwise
     * the items are appended in order and one notification follows.
     */
    public void append(List<MyTeamEneity> items) {
        if (items.size() > 0) {
            for (MyTeamEneity item : items) {
                mData.add(item);
            }
            this.notifyDataSetChanged();
        }
    }

    public void removeAll() {
        mData.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id names a slot and not a member, and it changes meaning
        // after removeAll.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        MyTeamAdapter.ViewHolder holer;
        // A new row gets a fresh holder stored as its tag. A recycled row reuses the holder it
        // already carries, so the view lookups happen once per row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_my_team, viewGroup, false);
            holer = new MyTeamAdapter.ViewHolder(convertView);
            convertView.setTag(holer);
        } else {
            holer = (MyTeamAdapter.ViewHolder) convertView.getTag();
        }
        // Every text view is set on every bind, so a recycled row shows none of the previous
        // member's values.
        holer.mTvPhone.setText(mData.get(position).getPhone());
        Log.e("name",mData.get(position).getPhone());
        holer.mTvName.setText(mData.get(position).getName());
        holer.mTvGrade.setText(mData.get(position).getGrade());
        holer.mTvLowerSingular.setText(mData.get(position).getLower_singular());
        holer.mTvNumberOfTransactions.setText(mData.get(position).getNumber_transactions());
        holer.mTvDateOfRegistration.setText(mData.get(position).getDate_register());

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_phone)
        TextView mTvPhone;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_grade)
        TextView mTvGrade;
        @BindView(R.id.tv_lower_singular)
        TextView mTvLowerSingular;
        @BindView(R.id.tv_number_of_transactions)
        TextView mTvNumberOfTransactions;
        @BindView(R.id.tv_date_of_registration)
        TextView mTvDateOfRegistration;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
