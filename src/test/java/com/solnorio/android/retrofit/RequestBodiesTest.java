/*
 * Checks that RequestBodies.toJsonBody turns a parameter map into a JSON request body. The map
 * holds org.json arrays and objects, a Set, a List and a plain number. The test writes the body to
 * a buffer, parses it back and reads each key, and also checks the content type.
 */
package com.solnorio.android.retrofit;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okio.Buffer;

/** The JSON bodies of the app's POST requests, built from the maps the screens fill. */
@RunWith(RobolectricTestRunner.class)
public class RequestBodiesTest {

    @Test
    public void jsonArraysObjectsSetsAndListsBecomeJson() throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("orderStatus", new JSONArray().put("WAIT_PAY").put("SHIPPED"));
        params.put("pagination", new JSONObject().put("current", 2).put("pageSize", 10));
        // A singleton Set, to check that sets, not just lists, become JSON arrays.
        params.put("itemIds", Collections.singleton("G1"));
        // An anonymous ArrayList subclass, so the list is not exactly ArrayList; it must still
        // become a JSON array.
        params.put("memberNos", new ArrayList<String>() {{
            add("M1");
        }});
        params.put("quantity", 3);
        RequestBody body = RequestBodies.toJsonBody(params);
        Buffer buffer = new Buffer();
        // writeTo streams the body into the buffer, and readUtf8 gives the text that is parsed
        // back.
        body.writeTo(buffer);
        JSONObject json = new JSONObject(buffer.readUtf8());

        // The comparison is lowercased so it does not depend on how the charset name is
        // capitalised.
        assertEquals("application/json; charset=utf-8", body.contentType().toString().toLowerCase());
        assertEquals("SHIPPED", json.getJSONArray("orderStatus").getString(1));
        assertEquals(2, json.getJSONObject("pagination").getInt("current"));
        assertEquals("G1", json.getJSONArray("itemIds").getString(0));
        assertEquals("M1", json.getJSONArray("memberNos").getString(0));
        assertEquals(3, json.getInt("quantity"));
    }
}
