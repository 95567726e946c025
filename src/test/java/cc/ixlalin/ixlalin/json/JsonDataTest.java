/*
 * Checks that JsonData reads server text without failing. Absent keys, text that is not JSON,
 * null, and lookups on the wrong kind of value give "", 0 or empty data. Nested objects and arrays
 * are read by key or index, numbers and strings convert both ways, and object keys come back in
 * the order of the text.
 */
package cc.ixlalin.ixlalin.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Iterator;

@RunWith(RobolectricTestRunner.class)
public class JsonDataTest {

    @Test
    public void absentFieldsReadAsEmptyValues() {
        // errorCode is the only key, so every lookup below reaches an absent field.
        JsonData data = JsonData.create("{\"errorCode\":\"0\"}");
        assertEquals("", data.optString("token"));
        assertEquals(0, data.optInt("price"));
        assertEquals("", data.optJson("message").optString("message"));
        // optJson on an absent key gives empty data that chains further, by key here or by index
        // on the next line, with no null checks.
        assertEquals(0, data.optJson("data").optJson("info").length());
        assertEquals("", data.optJson("data").optJson(0).optString("id"));
    }

    @Test
    public void badOrMissingTextGivesEmptyData() {
        // An HTML error page, empty text and null all give data of length 0.
        assertEquals(0, JsonData.create("<html>502</html>").length());
        assertEquals(0, JsonData.create("").length());
        assertEquals(0, JsonData.create((String) null).length());
        // A top-level JSON string is not an object, so lookups into it give empty values.
        assertEquals("", JsonData.create("\"text\"").optJson("message").optString("message"));
    }

    @Test
    public void nestedObjectsArraysAndKeysAreRead() {
        JsonData data = JsonData.create("{\"errorCode\":0,\"message\":{\"message\":\"成功\"},"
                + "\"data\":{\"info\":[{\"id\":\"7\",\"price\":\"12\"},[\"a.png\",\"b.png\"]],"
                + "\"all_type\":{\"2\":\"地板\",\"1\":\"瓷砖\"}}}");
        // errorCode is the number 0 here, yet optString returns "0".
        assertEquals("0", data.optString("errorCode"));
        assertEquals("成功", data.optJson("message").optString("message"));
        JsonData info = data.optJson("data").optJson("info");
        assertEquals(2, info.length());
        assertEquals("7", info.optJson(0).optString("id"));
        // The string "12" reads as the int 12.
        assertEquals(12, info.optJson(0).optInt("price"));
        // The second element of info is itself an array, read by index.
        assertEquals("b.png", info.optJson(1).optString(1));
        // An array has no keys.
        assertFalse(info.keys().hasNext());
        Iterator<String> keys = data.optJson("data").optJson("all_type").keys();
        // Keys come in the text's order, "2" before "1", not sorted.
        assertEquals("2", keys.next());
        assertEquals("1", keys.next());
    }
}
