/*
 * Shows category names in a RecyclerView, one item_shopping_type row per string, and passes row
 * taps to an optional listener along with the row's current position. The adapter keeps a
 * reference to the caller's list instead of copying it, so the caller must call a notify method
 * after changing that list.
 */
package cc.ixlalin.ixlalin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.ixlalin.ixlalin.R;

import java.util.List;

/**
 * 商城商品分类的横向列表，点击分类交给 OnItemClickLitener
 */
public class ShoppingTypeAdapter extends RecyclerView.Adapter<ShoppingTypeAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mList;
    private OnItemClickLitener mOnItemClickLitener;

    public ShoppingTypeAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the row to the RecyclerView itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shopping_type, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mTxtType.setText(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No listener set means taps are ignored.
                if (mOnItemClickLitener != null) {
                    // getLayoutPosition is read at tap time, not when the row was bound. A row
                    // that has moved since binding still reports where it is now.
                    mOnItemClickLitener.onItemClick(view, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_type)
        TextView mTxtType;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
