package cc.ixlalin.ixlalin.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Collections;
import java.util.Iterator;

/**
 * 对 JSONObject / JSONArray 的包装，读取时从不抛异常：
 * 缺失或类型不符的字段读出 ""、0 或空的 JsonData。
 */
public class JsonData {

    private final JSONObject mObject;
    private final JSONArray mArray;

    private JsonData(JSONObject object, JSONArray array) {
        mObject = object;
        mArray = array;
    }

    /**
     * Parses a response body; text that is not a JSON object or array gives an empty JsonData.
     */
    public static JsonData create(String text) {
        if (text != null) {
            try {
                // nextValue accepts any JSON value. wrap turns strings, numbers and null into
                // null, which falls through to empty.
                JsonData data = wrap(new JSONTokener(text).nextValue());
                if (data != null) {
                    return data;
                }
            } catch (JSONException e) {
                // falls through to the empty value
            }
        }
        return empty();
    }

    public static JsonData create(JSONArray array) {
        return array == null ? empty() : new JsonData(null, array);
    }

    /**
     * A fresh empty object each time, so reads from it give "" and 0 rather than null.
     */
    private static JsonData empty() {
        return new JsonData(new JSONObject(), null);
    }

    private static JsonData wrap(Object value) {
        if (value instanceof JSONObject) {
            return new JsonData((JSONObject) value, null);
        }
        if (value instanceof JSONArray) {
            return new JsonData(null, (JSONArray) value);
        }
        return null;
    }

    public JsonData optJson(String key) {
        // Missing keys, values that are not containers, and array-backed instances all end in an
        // empty object, never null.
        JsonData data = mObject == null ? null : wrap(mObject.opt(key));
        return data == null ? empty() : data;
    }

    public JsonData optJson(int index) {
        JsonData data = mArray == null ? null : wrap(mArray.opt(index));
        return data == null ? empty() : data;
    }

    public String optString(String key) {
        return mObject == null ? "" : mObject.optString(key);
    }

    public String optString(int index) {
        // A missing or out-of-range index reads as "". An object-backed instance always gives "".
        return mArray == null ? "" : mArray.optString(index);
    }

    public int optInt(String key) {
        return mObject == null ? 0 : mObject.optInt(key);
    }

    /** Number of keys of an object, or of elements of an array. */
    public int length() {
        // Every constructor call sets exactly one of mObject and mArray, so this never
        // dereferences null.
        return mObject != null ? mObject.length() : mArray.length();
    }

    /** Keys of an object in the order received; none for an array. */
    public Iterator<String> keys() {
        return mObject != null ? mObject.keys() : Collections.<String>emptyIterator();
    }
}
