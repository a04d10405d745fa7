/*
 * Decodes an OkHttp error body as ErrorResponse with Gson. parseResponse returns the whole object
 * and parseErrorMessage only its user message, and both give null for a missing or unreadable
 * body.
 */
package com.selvinor.enforcer.base_data.remote;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public abstract class ResponseBodyParser {

    // Reads the body as an ErrorResponse; null when there is no body or it cannot be read
    public static ErrorResponse parseResponse(ResponseBody body) {
        if (body == null) {
            return null;
        }
        try {
            Gson parser = new Gson();
            Type type = new ResponseWrapperTypeToken().getType();
            // Reading charStream consumes the body, so a body passed here cannot be read again by
            // the other method.
            return (ErrorResponse) parser.fromJson(body.charStream(), TypeToken.get(type));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String parseErrorMessage(ResponseBody body) {
        if (body == null) {
            return null;
        }
        try {
            Gson parser = new Gson();
            Type type = new StringResponseTypeToken().getType();
            ErrorResponse response = (ErrorResponse) parser.fromJson(body.charStream(), TypeToken.get(type));
            // An empty body makes Gson return null, so this call throws, and the catch turns that
            // into a null result.
            return response.getUserMessage();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
