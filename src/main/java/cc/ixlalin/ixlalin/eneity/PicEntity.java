/*
 * Pairs a saved image path with an in-memory Bitmap; the constructor sets both and nothing changes
 * them later.
 */
package cc.ixlalin.ixlalin.eneity;

import android.graphics.Bitmap;

/**
 * 选好的一张图片：压缩后保存的路径和它的缩略图
 */
public class PicEntity {
    private String path;
    private Bitmap bitmap;

    public PicEntity(String path, Bitmap bitmap) {
        this.path = path;
        this.bitmap = bitmap;
    }

    public String getPath() {
        return path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
