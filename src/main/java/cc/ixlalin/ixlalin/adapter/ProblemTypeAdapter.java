/*
 * Lists the options of the booking dialog, one name per row with an optional description line
 * below it. The data list is the caller's, held by reference, and rows are inflated with a
 * LayoutInflater made once in the constructor. getView reuses recycled rows through the ViewHolder
 * tag and shows the description only when it has text.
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
import cc.ixlalin.ixlalin.eneity.ProblemTypeEntity;

import java.util.List;

/**
 * 预约选项弹窗的列表：名称，有适用说明的（解决方案）在下面显示说明
 */
public class ProblemTypeAdapter extends BaseAdapter {

    /**
     * Shared with the caller; changes show after notifyDataSetChanged.
     */
    private List<ProblemTypeEntity> mData;
    /**
     * Created once from the constructor's context and reused for each new row.
     */
    private LayoutInflater mInflater;

    public ProblemTypeAdapter(Context context, List<ProblemTypeEntity> data) {
        this.mData = data;
        this.mInflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_problem_type, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProblemTypeEntity entity = mData.get(position);
        holder.mTvType.setText(entity.getType());
        holder.mTvContent.setText(entity.getContent());
        // An empty content hides the line with GONE so the row shrinks to the name alone; a null
        // content would throw on length(). Visibility is set on every call because a recycled row
        // keeps its previous state.
        holder.mTvContent.setVisibility(entity.getContent().length() > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_type)
        TextView mTvType;
        @BindView(R.id.tv_content)
        TextView mTvContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
