/*
 * List adapter that shows one row per AcceptanceFormEntity, with its name, result and content
 * text. It keeps the caller's list object itself, so changes the caller makes appear after
 * notifyDataSetChanged. Rows are recycled, with a ViewHolder stored in each row's tag.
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
import cc.ixlalin.ixlalin.eneity.AcceptanceFormEntity;

import java.util.List;

/**
 * 验收单一类的各项：项目名称、验收结果、验收内容
 */
public class AcceptanceFormAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<AcceptanceFormEntity> mList;

    public AcceptanceFormAdapter(Context context, List<AcceptanceFormEntity> list) {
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
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no recycled view; storing the holder in the tag
        // lets later calls skip the id lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_acceptance_form, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three texts are set on every call because a recycled row still shows the text of the
        // item it held before.
        AcceptanceFormEntity entity = mList.get(position);
        holder.mTxtName.setText(entity.getName());
        holder.mTxtStatus.setText(entity.getStatus());
        holder.mTxtContent.setText(entity.getContent());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.txt_name)
        TextView mTxtName;
        @BindView(R.id.txt_status)
        TextView mTxtStatus;
        @BindView(R.id.txt_content)
        TextView mTxtContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
