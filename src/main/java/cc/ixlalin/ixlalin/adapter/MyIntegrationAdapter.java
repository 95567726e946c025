/*
 * Shows the points history, one row per entry with its subject and date. The list is the screen's
 * own, kept by reference, so its edits appear after notifyDataSetChanged. getView reuses recycled
 * rows through the ViewHolder tag and writes both texts on every call.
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
import cc.ixlalin.ixlalin.eneity.MyIntegrationBean;

import java.util.List;

/**
 * 积分明细的适配器；列表由界面持有，界面改动后调用 notifyDataSetChanged
 */
public class MyIntegrationAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Same object as the screen's list; the adapter only reads it.
     */
    private List<MyIntegrationBean> mList;

    public MyIntegrationAdapter(Context context, List<MyIntegrationBean> list) {
        mContext = context;
        mList = list;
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated with the parent for layout params but not attached; the list view adds it.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_my_integration, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both texts are overwritten each time because a recycled row still shows the last entry's
        // values.
        holder.mTxtSubject.setText(mList.get(i).getSubject());
        holder.mTxtDate.setText(mList.get(i).getDate());
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.txt_subject)
        TextView mTxtSubject;
        @BindView(R.id.txt_date)
        TextView mTxtDate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
