/*
 * Unit checks of three parts of the library that talk to the server or store data. BaseObserver
 * routes a response to onSuccess or onFailure. JsonRequestBody serialises a map to JSON. SpUtil
 * stores and clears values. The Observables here are synchronous, so each assertion can read its
 * results right after subscribing.
 */
package com.garveto.command.henan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.wrq.library.net.observer.BaseObserver;
import com.wrq.library.net.response.BaseResponse;
import com.wrq.library.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.Observable;
import okio.Buffer;

/** The rules the server-facing code rests on: the answer split, the JSON body, the preferences store. */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {

    /**
     * Observable.just and Observable.error deliver during subscribe, so the list is complete when
     * it is returned.
     */
    private static List<String> observe(Observable<BaseResponse> source) {
        List<String> seen = new ArrayList<>();
        source.subscribe(new BaseObserver<BaseResponse>(null) {
            @Override
            protected void onSuccess(BaseResponse response) {
                // Records the response's msg, so each assertion can tell a success from a failure.
                seen.add("success " + response.getMsg());
            }

            @Override
            protected void onFailure(int code, String msg) {
                // Records code then msg, so a failure reads as, for example, "500 …".
                seen.add(code + " " + msg);
            }
        });
        return seen;
    }

    private static BaseResponse answer(int code, String msg) {
        // The JSON is built by concatenation, so msg must not contain a quote or a backslash.
        return new com.google.gson.Gson().fromJson("{\"code\":" + code + ",\"msg\":\"" + msg + "\"}", BaseResponse.class);
    }

    @Test
    public void observerSplitsOnCode200AndNetworkErrors() {
        // Code 200 goes to onSuccess. Any other code goes to onFailure with the server's code and
        // msg. A thrown IOException goes to onFailure with code -1 and the exception's message.
        assertEquals(Arrays.asList("success ok"), observe(Observable.just(answer(200, "ok"))));
        assertEquals(Arrays.asList("500 密码错误"), observe(Observable.just(answer(500, "密码错误"))));
        assertEquals(Arrays.asList("-1 refused"), observe(Observable.error(new IOException("refused"))));
    }

    @Test
    public void jsonBodyKeepsTheMapsOrder() throws IOException {
        // A LinkedHashMap keeps insertion order, and the expected body relies on that order: size,
        // page, then keyword.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("size", 10);
        map.put("page", 2);
        // A key whose value is null is left out of the body entirely, rather than written as null.
        map.put("departmentId", null);
        map.put("keyword", "河南");
        Buffer body = new Buffer();
        JsonRequestBody.buildRequestBody(map).writeTo(body);
        assertEquals("{\"size\":10,\"page\":2,\"keyword\":\"河南\"}", body.readUtf8());
        // The media type is JSON in UTF-8, so the Chinese text in the body survives the trip to
        // the server.
        assertEquals("application/json; charset=utf-8", JsonRequestBody.buildRequestBody(map).contentType().toString());
    }

    @Test
    public void preferencesRoundTripAndNullClears() {
        // Strings, booleans and a list go through the same store, and each is read back with the
        // type it was written with.
        SpUtil.put("USER_ID", "u1");
        SpUtil.putBoolean("RONG_IS_CONNECT", true);
        ArrayList<String> joined = new ArrayList<>(Arrays.asList("u2", "u3"));
        SpUtil.put("JOIN_LIST", joined);
        assertEquals("u1", SpUtil.getString("USER_ID", ""));
        assertEquals(true, SpUtil.get("RONG_IS_CONNECT", false));
        assertEquals(joined, SpUtil.get("JOIN_LIST"));
        // Putting null removes the key, so the reads below fall back to null, or to the given
        // default.
        SpUtil.put("JOIN_LIST", null);
        SpUtil.put("USER_ID", null);
        assertNull(SpUtil.get("JOIN_LIST"));
        assertEquals("", SpUtil.get("USER_ID", ""));
    }
}
