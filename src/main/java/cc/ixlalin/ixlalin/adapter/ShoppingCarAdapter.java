/*
 * Feeds shopping-cart rows from a list given at construction. The list is kept as the same object
 * and not copied, so the caller's later changes appear once the adapter is notified. Each row is
 * filled from its ShoppingCarEntity, gets its picture through Picasso and takes its check state
 * from a SparseBooleanArray keyed by position. Taps on the check box and on the minus and plus
 * images are not handled here. They are passed by position to the listeners set through
 * setOnSelectClick and setOnChangeNumClick, and those listeners need to be registered before rows
 * are tapped.
 */
package cc.ixlalin.ixlalin.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.eneity.ShoppingCarEntity;
import cc.ixlalin.ixlalin.view.MyCheckBox;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ShoppingCarAdapter extends BaseAdapter {

    private List<ShoppingCarEntity> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Holds selection by row position. The adapter only reads it, and any position missing from it
     * counts as unselected.
     */
    private SparseBooleanArray mSelectArray;
    /**
     * 数量加减的回调
     */
    private OnChangeNumClickListener mOnChangeNumClickListener;
    /**
     * 选择框的回调
     */
    private OnSelectClickListener mOnSelectClickListener;

    public ShoppingCarAdapter(Context context, List<ShoppingCarEntity> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
        mSelectArray= new SparseBooleanArray();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shopping_car, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTxtName.setText(mList.get(position).getName());
        // The limit is wrapped in a fixed phrase. For example, a limit of 2 shows "最少2件", meaning
        // "at least 2 items".
        holder.mTxtLimit.setText("最少" + mList.get(position).getLimit() + "件");
        holder.mTxtMoney.setText(mList.get(position).getMoney());
        holder.mTxtNum.setText(mList.get(position).getNum());
        // fit sizes the image to the ImageView's measured bounds, and centerCrop fills those
        // bounds by cropping whatever overflows.
        Picasso.with(mContext).load(mList.get(position).getImg()).fit().centerCrop().into(holder.mImgPic);

        // The check state is set on every bind so a recycled row never keeps the previous row's
        // check.
        holder.mCheck.setChecked(mSelectArray.get(position,false));

        // The listeners are replaced on each bind so a recycled row reports its current position
        // and not the one it was first made for.
        holder.mCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The receiver gets both the position and the check box view itself.
                mOnSelectClickListener.onSelect(position,holder.mCheck);
            }
        });
        holder.mImgSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnChangeNumClickListener.subtract(position);
            }
        });
        holder.mImgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnChangeNumClickListener.add(position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.check)
        MyCheckBox mCheck;
        @BindView(R.id.txt_name)
        TextView mTxtName;
        @BindView(R.id.txt_limit)
        TextView mTxtLimit;
        @BindView(R.id.txt_money)
        TextView mTxtMoney;
        @BindView(R.id.img_subtract)
        ImageView mImgSubtract;
        @BindView(R.id.txt_num)
        TextView mTxtNum;
        @BindView(R.id.img_add)
        ImageView mImgAdd;

        @BindView(R.id.img_pic)
        ImageView mImgPic;
        @BindView(R.id.layout_select)
        RelativeLayout mLayoutSelect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnChangeNumClickListener{
        void subtract(int position);
        void add(int position);
    }

    public interface OnSelectClickListener {
        void onSelect(int position, MyCheckBox checkBox);
    }

    /**
     * Returns the live array, not a copy. Writes to it show up in rows only after the adapter is
     * notified.
     */
    public SparseBooleanArray getmSelectArray() {
        return mSelectArray;
    }

    public void setOnChangeNumClick(OnChangeNumClickListener onChangeNumClickListener) {

        mOnChangeNumClickListener = onChangeNumClickListener;
    }

    public void setOnSelectClick(OnSelectClickListener onSelectClickListener) {

        mOnSelectClickListener = onSelectClickListener;
    }
}
