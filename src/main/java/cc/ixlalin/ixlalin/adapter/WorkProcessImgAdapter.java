/*
 * Adds nothing to MaterialPicAdapter. The constructor hands the context and string list straight
 * to it.
 */
package cc.ixlalin.ixlalin.adapter;

import android.content.Context;

import java.util.List;

/**
 * 施工进度一项的现场图片，与订单图片一样按格子显示
 */
public class WorkProcessImgAdapter extends MaterialPicAdapter {

    public WorkProcessImgAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
