package com.selvinor.enforcer.base_data.remote;

import N1.n_2;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Static helpers for error bodies; every failure returns null instead of throwing.
 */
public abstract class ResponseBodyParser {

    // Reads the body as an ErrorResponse; null when there is no body or it cannot be read
    public static ErrorResponse parseResponse(ResponseBody body) {
        if (body == null) {
            return null;
        }
        try {
            n_2 parser = new n_2();
            Type type = new ResponseWrapperTypeToken().b;
            // charStream consumes the body, which can be read only once.
            return (ErrorResponse) parser.d(body.charStream(), new U1.a_2<>(type));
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
            n_2 parser = new n_2();
            Type type = new StringResponseTypeToken().b;
            ErrorResponse response = (ErrorResponse) parser.d(body.charStream(), new U1.a_2<>(type));
            // If parsing yields null, this dereference throws and the catch returns null.
            return response.userMessage;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
