/*
 * A GridView that shows header views above its items, each spanning a whole row and scrolling with
 * the grid. addHeaderView wraps each header in a FrameLayout that measures itself at the grid's
 * inner width. setAdapter then wraps the caller's adapter in HeaderAdapter, which reserves one row
 * of cells per header at the start of the positions: the first cell holds the header and the
 * others hold blanks of the same height. Headers must be added before setAdapter, because only
 * that call decides whether to wrap.
 */
package cc.ixlalin.ixlalin.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加头部的网格：头部占满一整行（其余列放同高的空白），随网格一起滚动。
 * addHeaderView 须在 setAdapter 之前调用。
 */
public class HeaderGridView extends GridView {
    /**
     * Header holders in the order they were added; holder i fills grid row i.
     */
    private final List<FrameLayout> mHeaders = new ArrayList<>();

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        FrameLayout holder = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The holder ignores the single-cell width the grid offers and takes the grid's
                // full width minus its padding, so the header spreads across every column although
                // it sits in column 0. This relies on the grid having been measured already.
                int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                        - HeaderGridView.this.getPaddingRight();
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        };
        holder.addView(view);
        mHeaders.add(holder);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // With no headers the caller's adapter is used unwrapped; headers added after this call
        // appear only once setAdapter is called again.
        super.setAdapter(mHeaders.isEmpty() ? adapter : new HeaderAdapter(adapter));
    }

    private int columns() {
        // Clamped to at least 1, so a zero or negative column count cannot cause a division by
        // zero in getView.
        return Math.max(1, getNumColumns());
    }

    /** 前 头部数×列数 个位置是头部与空白，其后是原来的数据 */
    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter mAdapter;

        HeaderAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        private int headerCells() {
            // Example: 2 headers in a 3-column grid give 6 leading cells, so data item 0 sits at
            // position 6.
            return mHeaders.size() * columns();
        }

        @Override
        public int getCount() {
            return headerCells() + mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < headerCells() ? null : mAdapter.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : mAdapter.getItemId(position - headerCells());
        }

        @Override
        public boolean isEnabled(int position) {
            // Header and blank cells are disabled, so they cannot be clicked or selected; data
            // cells keep the wrapped adapter's answer at the shifted position.
            return position >= headerCells() && mAdapter.isEnabled(position - headerCells());
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Must be false because the header cells are disabled.
            return false;
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // ITEM_VIEW_TYPE_IGNORE keeps headers and blanks out of view recycling, so none of
            // them is ever handed back to the wrapped adapter as a convertView.
            return position < headerCells() ? ITEM_VIEW_TYPE_IGNORE : mAdapter.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                return mAdapter.getView(position - headerCells(), convertView, parent);
            }
            // Example with 3 columns: position 3 returns header 1 itself, and position 4 belongs
            // to header 4/3 = 1 in column 4%3 = 1, so it gets a blank.
            final FrameLayout header = mHeaders.get(position / columns());
            if (position % columns() == 0) {
                // A view that already has a parent cannot be added to another one, so a holder
                // still attached elsewhere is detached before it is returned.
                if (header.getParent() != null && header.getParent() != parent) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                return header;
            }
            // Each call makes a new blank that takes the offered cell width and copies the
            // header's measured height, so the row keeps its full height.
            return new View(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
                }
            };
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the wrapped adapter, so its change notices reach the grid,
            // and getCount is read again with the header cells included.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }
    }
}
