/*
 * Shows a list of CaseBean items as rows with a background image, a foreground image and a
 * SeekBar. getView loads both images with Picasso and sizes the foreground image to a width
 * derived from the window width. The SeekBar sets how wide the mLayoutFor view is, both at first
 * and as the bar moves, and the starting width is also written into the bean through setProcess.
 * Tapping a row opens CaseDetailActivity with the case id.
 */
package cc.ixlalin.ixlalin.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.activity.CaseDetailActivity;
import cc.ixlalin.ixlalin.eneity.CaseBean;
import cc.ixlalin.ixlalin.utils.ScreenUtils;

import com.squareup.picasso.Picasso;

import java.util.List;

public class CaseListAdapter extends BaseAdapter {

    private Context mContext;
    private List<CaseBean> mCaseList;
    private int mWindowWidth;

    /**
     * The list is kept by reference rather than copied, and windowWidth is taken as pixels for the
     * width arithmetic below.
     */
    public CaseListAdapter(Context context, List<CaseBean> caseList, int windowWidth) {
        mContext = context;
        mCaseList = caseList;
        mWindowWidth = windowWidth;
    }

    @Override
    public int getCount() {
        return mCaseList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCaseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_case, parent, false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Empty or null image URLs skip loading and clear a recycled row's image from its
        // previous item.
        if (mCaseList.get(position).getImgBg() != null && mCaseList.get(position).getImgBg().length() > 0) {
            Picasso.with(mContext).load(mCaseList.get(position).getImgBg()).into(holder.mImgBg);
        } else {
            Picasso.with(mContext).cancelRequest(holder.mImgBg);
            holder.mImgBg.setImageDrawable(null);
        }

        // The foreground image follows the same load-or-clear rule as the background.
        if (mCaseList.get(position).getImgFor() != null && mCaseList.get(position).getImgFor().length() > 0) {
            Picasso.with(mContext).load(mCaseList.get(position).getImgFor()).into(holder.mImgFor);
        } else {
            Picasso.with(mContext).cancelRequest(holder.mImgFor);
            holder.mImgFor.setImageDrawable(null);
        }

        // Usable width is the window width minus 15dp and one more pixel. For example, if
        // windowWidth is 1080 and dip2px returns 45, realWidth is 1080 - 45 - 1 = 1034.
        int realWidth = mWindowWidth - ScreenUtils.dip2px(mContext, 15) - 1;
        // This cast requires mImgFor's parent in item_case to be a FrameLayout; any other parent
        // type throws ClassCastException here.
        FrameLayout.LayoutParams imgForValue =
                (FrameLayout.LayoutParams) holder.mImgFor.getLayoutParams();
        imgForValue.width = realWidth;
        holder.mImgFor.setLayoutParams(imgForValue);

        // Progress is measured in pixels, with realWidth as its maximum, so a progress value maps
        // straight onto mLayoutFor's width.
        holder.mSb.setMax(realWidth);
        // Even positions start at a quarter and odd ones at a half, using integer division: with
        // realWidth 1034, row 0 starts at 258 and row 1 at 517. The same value goes into the bean
        // and into mLayoutFor's width, and that cast needs a RelativeLayout parent.
        if (position % 2 == 0) {
            holder.mSb.setProgress(realWidth / 4);
            mCaseList.get(position).setProcess(realWidth / 4);
            RelativeLayout.LayoutParams layoutForValue =
                    (RelativeLayout.LayoutParams) holder.mLayoutFor.getLayoutParams();
            layoutForValue.width = realWidth / 4;
            holder.mLayoutFor.setLayoutParams(layoutForValue);
        } else {
            holder.mSb.setProgress(realWidth / 2);
            mCaseList.get(position).setProcess(realWidth / 2);
            RelativeLayout.LayoutParams layoutForValue =
                    (RelativeLayout.LayoutParams) holder.mLayoutFor.getLayoutParams();
            layoutForValue.width = realWidth / 2;
            holder.mLayoutFor.setLayoutParams(layoutForValue);
        }

        final ViewHolder finalHolder = holder;
        // Dragging resizes mLayoutFor to the current progress. The listener captures finalHolder
        // because an anonymous class needs an effectively final reference.
        holder.mSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                RelativeLayout.LayoutParams layoutForValue =
                        (RelativeLayout.LayoutParams) finalHolder.mLayoutFor.getLayoutParams();
                layoutForValue.width = progress;
                finalHolder.mLayoutFor.setLayoutParams(layoutForValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The position is captured when the row is bound, so a tap reads the id of the item shown
        // there at that time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", mCaseList.get(position).getId());
                Intent intent = new Intent(mContext, CaseDetailActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.img_bg)
        ImageView mImgBg;
        @BindView(R.id.img_for)
        ImageView mImgFor;
        @BindView(R.id.sb)
        SeekBar mSb;
        @BindView(R.id.layout_for)
        View mLayoutFor;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
