/*
 * Static helpers for images. Two helpers JPEG-encode a Bitmap at quality 90, one as Base64 text
 * and one as a file in external storage. The third decodes a local image in two passes, first
 * reading the bounds and then decoding at a power-of-two sample size. It then rotates the result
 * upright according to the EXIF orientation tag.
 */
package cc.ixlalin.ixlalin.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具：签名转 Base64、相册图片压缩转正、保存到本机
 */
public class BitmapUtil {

    /**
     * JPEG 编码后的 Base64 文本（不含 data: 前缀，不换行）
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 on a 0–100 scale; NO_WRAP keeps the Base64 output on one line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 读入本地图片，按 2 的倍数缩小到不小于 width × height，再按照片的拍摄方向转正；读不出图片时为 null
     */
    public static Bitmap resizeLocalImage(String path, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size into outWidth and outHeight and returns no pixels.
        options.inJustDecodeBounds = true;
        decode(path, options);
        // A file that is not a decodable image leaves the bounds unset, giving null without a
        // second decode.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while the next halving still meets both targets: a 4000×3000 image
        // with target 1000×750 stops at 4 and decodes at about 1000×750.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Each decode call opens a fresh stream, so the second pass starts from the beginning of
        // the file.
        Bitmap bitmap = decode(path, options);
        if (bitmap == null) {
            return null;
        }
        int degree;
        // Only the three plain rotations are handled; mirrored or undefined orientations fall to
        // default and return the decoded bitmap as is.
        switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // createBitmap with the rotation matrix swaps width and height for 90 and 270; filter true
        // smooths the resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
        InputStream in = new BufferedInputStream(new FileInputStream(path));
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * 以 JPEG 存到外部存储的 ixlalin 目录（同名覆盖），返回文件路径
     */
    public static String SavePhoto(Bitmap bitmap, String name) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "ixlalin");
        // Creates the directory on first use and throws IOException if it is missing and cannot be
        // made.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, name);
        // Opening an existing name truncates the file, so a save under the same name replaces the
        // old image.
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file.getPath();
    }
}
