/*
 * Lists materials and labour charges with a name, quantity and price per row. It keeps the
 * caller's list by reference and inflates rows with one LayoutInflater created in the constructor.
 * getView reuses recycled rows through the ViewHolder tag and hides the quantity column for
 * entries whose type is "1".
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
import cc.ixlalin.ixlalin.eneity.MaterialBean;

import java.util.List;

/**
 * 材料与人工费列表：名称、数量、价格；人工费（type "1"）没有数量一栏
 */
public class MaterialAdapter extends BaseAdapter {

    /**
     * Obtained once from the constructor's context so getView does not look it up for each row.
     */
    private LayoutInflater mInflater;
    /**
     * Shared with the caller; edits to it show after notifyDataSetChanged.
     */
    private List<MaterialBean> mList;

    public MaterialAdapter(Context context, List<MaterialBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_material, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MaterialBean bean = mList.get(position);
        holder.mTxtName.setText(bean.getName());
        holder.mTxtNum.setText(bean.getNum());
        // The literal comes first, so a null type counts as not "1" and the quantity stays
        // visible. Visibility is set on every call because a recycled row may have had the column
        // hidden.
        holder.mTxtNum.setVisibility("1".equals(bean.getType()) ? View.GONE : View.VISIBLE);
        holder.mTxtPrice.setText(bean.getPrice());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.txt_name)
        TextView mTxtName;
        @BindView(R.id.txt_num)
        TextView mTxtNum;
        @BindView(R.id.txt_price)
        TextView mTxtPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
