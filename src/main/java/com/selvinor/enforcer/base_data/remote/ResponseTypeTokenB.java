/*
 * Subclassing TypeToken records ErrorResponse as the target type for Gson.
 */
package com.selvinor.enforcer.base_data.remote;

class ResponseTypeTokenB extends com.google.gson.reflect.TypeToken<ErrorResponse> {
    public ResponseTypeTokenB() {}
}
