/*
 * Reuses DesignSketchAdapter unchanged, so gallery rows are built exactly like the design sketch
 * rows.
 */
package cc.ixlalin.ixlalin.adapter;

import android.content.Context;

/**
 * 图片走廊：与精品效果图列表一样每项一张大图；点击由列表的 OnItemClickListener 处理
 */
public class ArtWallAdapter extends DesignSketchAdapter {

    public ArtWallAdapter(Context context) {
        super(context);
    }
}
