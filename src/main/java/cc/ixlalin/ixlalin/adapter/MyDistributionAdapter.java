/*
 * Backs the distribution list, one row per member with name, phone, value and level. Rows build up
 * in an internal list through append and are dropped by removeAll, and both notify the view
 * straight away. getView reuses recycled rows via the ViewHolder tag and copies the four fields
 * into TextViews.
 */
package cc.ixlalin.ixlalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.eneity.RebateEneity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的分销的适配器：每项是带来收益的一位成员
 */
public class MyDistributionAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Owned here and starts empty, so the view shows nothing until the first append.
     */
    private List<RebateEneity> mList = new ArrayList<>();

    public MyDistributionAdapter(Context context) {
        mContext = context;
    }

    /**
     * 追加一页；传入的列表会被调用方清空，所以复制其中的条目
     */
    public void append(List<RebateEneity> list) {
        // Adds after the existing rows, so a second page appears below the first.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Used before loading from the start again, so old rows do not mix with the new first page.
     */
    public void removeAll() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids follow order rather than identity.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated against the parent for layout params and left unattached for the list view
            // to add.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_my_distribution, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Every field is set on each call because a recycled row still shows the previous member's
        // text.
        RebateEneity item = mList.get(i);
        holder.mTxtName.setText(item.getName());
        holder.mTxtPhone.setText(item.getPhone());
        holder.mTxtValue.setText(item.getValue());
        holder.mTxtLevel.setText(item.getLevel());
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.txt_name)
        TextView mTxtName;
        @BindView(R.id.txt_phone)
        TextView mTxtPhone;
        @BindView(R.id.txt_value)
        TextView mTxtValue;
        @BindView(R.id.txt_level)
        TextView mTxtLevel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
