package com.garveto.command.henan;

import com.google.gson.Gson;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Turns the request parameters into a JSON object body, keys in the map's order.
 */
public class JsonRequestBody {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody buildRequestBody(LinkedHashMap<String, Object> map) {
        return RequestBody.create(JSON, new Gson().toJson(map));
    }
}
