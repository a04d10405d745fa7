/*
 * Captures ErrorResponse for Gson; parseResponse uses it to get the target type.
 */
package com.selvinor.enforcer.base_data.remote;

class ResponseWrapperTypeToken extends com.google.gson.reflect.TypeToken<ErrorResponse> {
    public ResponseWrapperTypeToken() {}
}
