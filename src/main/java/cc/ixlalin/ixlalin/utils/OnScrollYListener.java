/*
 * Scroll listener that turns AbsListView callbacks into a pixel offset for subclasses. Each
 * callback records the height of each visible row and then sums the recorded heights of the rows
 * above the first visible one. Rows never seen are estimated with the first child's height.
 */
package cc.ixlalin.ixlalin.utils;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * 列表滚动监听：算出已向上滚动的像素距离，并告知是否已滚到最后一项
 */
public abstract class OnScrollYListener implements AbsListView.OnScrollListener {
    private final AbsListView mListView;
    /** 每一行（网格按列数成行）见过的高度 */
    private final SparseIntArray mRowHeights = new SparseIntArray();

    public OnScrollYListener(AbsListView listView) {
        mListView = listView;
    }

    /**
     * @param scrolledY 已滚动的距离（像素）
     * @param lastVisible 最后一项已显示出来
     */
    protected abstract void onScrollY(int scrolledY, boolean lastVisible);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (visibleItemCount == 0 || mListView.getChildCount() == 0) {
            return;
        }
        int columns = mListView instanceof GridView ? Math.max(1, ((GridView) mListView).getNumColumns()) : 1;
        // Steps by the column count so one child per grid row is measured; the row index is
        // (firstVisibleItem + i) / columns.
        for (int i = 0; i < mListView.getChildCount(); i += columns) {
            mRowHeights.put((firstVisibleItem + i) / columns, mListView.getChildAt(i).getHeight());
        }
        View first = mListView.getChildAt(0);
        // The first child's top is zero or negative once scrolled, so negating it adds the hidden
        // part of that row.
        int scrolledY = -first.getTop();
        // List example: rows 0–2 recorded as 100, 120 and 100, firstVisibleItem 3, top -30 gives
        // 350.
        for (int row = 0; row < firstVisibleItem / columns; row++) {
            scrolledY += mRowHeights.get(row, first.getHeight());
        }
        // True once the last adapter item is on screen, for example 10 + 5 >= 15.
        onScrollY(scrolledY, firstVisibleItem + visibleItemCount >= totalItemCount);
    }
}
