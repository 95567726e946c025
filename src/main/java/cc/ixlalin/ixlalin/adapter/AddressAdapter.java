/*
 * Backs an in-memory list of addresses, one row per AddressEneity. append and removeAll change the
 * list and refresh the view. getView fills a new or recycled row through its ViewHolder and marks
 * the default address. It also routes edit, delete and default-checkbox clicks to one
 * OnItemChickListener, passing the row's id and an action code. The listener is read at click
 * time, so setting it after rows are drawn still takes effect.
 */
package cc.ixlalin.ixlalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.eneity.AddressEneity;
import cc.ixlalin.ixlalin.inter.OnItemChickListener;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {

    private List<AddressEneity> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    public AddressAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(this.mContext);
    }

    /**
     * Adds the items after the current ones, keeping their order; an empty list changes nothing
     * and skips the refresh.
     */
    public void append(List<AddressEneity> items) {
        if (items.size() > 0) {
            for (AddressEneity item : items) {
                mData.add(item);
            }
            notifyDataSetChanged();
        }
    }

    //清除列表中的数据
    public void removeAll() {
        mData.clear();
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // A new row gets a holder stored as its tag, while a recycled row reuses that tag. Every
        // widget must therefore be set again below to drop the previous item's state.
        ViewHolder holer;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_address, viewGroup, false);
            holer = new ViewHolder(convertView);
            convertView.setTag(holer);
        } else {
            holer = (ViewHolder) convertView.getTag();
        }

        holer.mTvName.setText(mData.get(position).getName());
        holer.mTvPhone.setText(mData.get(position).getPhone());
        // Province name and street address are joined with no separator between them.
        holer.mTvAddress.setText(mData.get(position).getProvince_name() + mData.get(position).getAddress());

        // Only the string "1" counts as default: that row gets a checked box and red "默认地址" text.
        // Any other value gets an unchecked box and "设为默认" in the address_default colour.
        if (mData.get(position).getIs_default().equals("1")) {
            holer.mCheckDefault.setChecked(true);
            holer.mTvDefaultName.setText("默认地址");
            holer.mTvDefaultName.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            holer.mCheckDefault.setChecked(false);
            holer.mTvDefaultName.setText("设为默认");
            holer.mTvDefaultName.setTextColor(mContext.getResources().getColor(R.color.address_default));
        }

        // Listeners are replaced on every bind so a recycled row reports the position it now
        // shows. The edit layout sends "1", the delete layout "2" and the checkbox "3", each with
        // the item's id.
        holer.mLlayoutEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemChickListener != null) {
                    onItemChickListener.onItemClick(mData.get(position).getId(), "1");
                }
            }
        });

        holer.mLlayoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemChickListener != null) {
                    onItemChickListener.onItemClick(mData.get(position).getId(), "2");
                }
            }
        });

        holer.mCheckDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemChickListener != null) {
                    onItemChickListener.onItemClick(mData.get(position).getId(), "3");
                }
            }
        });

        return convertView;
    }

    /**
     * The constructor binds every field, so a holder exists only once all seven views are found.
     */
    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_phone)
        TextView mTvPhone;
        @BindView(R.id.tv_address)
        TextView mTvAddress;
        @BindView(R.id.check_default)
        CheckBox mCheckDefault;
        @BindView(R.id.tv_default_name)
        TextView mTvDefaultName;
        @BindView(R.id.llayout_delete)
        LinearLayout mLlayoutDelete;
        @BindView(R.id.llayout_edit)
        LinearLayout mLlayoutEdit;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Public and may be null; each click handler checks it before calling.
     */
    public OnItemChickListener onItemChickListener;

    public void setOnItemChickListener(OnItemChickListener onItemChickListener) {
        this.onItemChickListener = onItemChickListener;
    }

}
