/*
 * Stores strings as files under the app's cache directory, one folder per cache name and one file
 * per key, with the file named after the key's hashCode. put writes an expiry time in
 * milliseconds, a newline, and then the value. getAsString reads the whole file and checks that
 * time, deleting the file once the time has passed.
 */
package cc.ixlalin.ixlalin.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 文件缓存：每个缓存名一个目录（在应用的缓存目录下），每个键一个文件，
 * 文件首行是过期时间（毫秒），其后是内容；过期的内容读出 null 并删除。
 */
public class ACache {

    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        // Creates the folder if it is missing. The return value is not checked.
        mDir.mkdirs();
    }

    public static ACache get(Context ctx, String cacheName) {
        return new ACache(new File(ctx.getCacheDir(), cacheName));
    }

    private File file(String key) {
        return new File(mDir, String.valueOf(key.hashCode()));
    }

    /**
     * 保存内容，saveTime 秒后过期
     */
    public void put(String key, String value, int saveTime) {
        // The 1000L makes the multiplication long so a large saveTime cannot overflow int. For
        // example, saveTime 3600 at time T gives T + 3600000.
        long deadline = System.currentTimeMillis() + saveTime * 1000L;
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write((deadline + "\n" + value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A write failure is only printed, and the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * 读取内容，没有或已过期时为 null
     */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // A single read may return fewer bytes than asked for, so the loop continues until the
            // buffer is full or the stream ends.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return null;
        }
        String text = new String(bytes, StandardCharsets.UTF_8);
        int nl = text.indexOf('\n');
        // A file with no newline is treated as expired and deleted. Only the first newline is
        // split on, so the value may contain newlines of its own.
        if (nl < 0 || System.currentTimeMillis() > Long.parseLong(text.substring(0, nl))) {
            file.delete();
            return null;
        }
        return text.substring(nl + 1);
    }
}
