/*
 * Subclassing TypeToken captures ErrorResponse as the generic type Gson reads.
 */
package com.selvinor.enforcer.base_data.remote;

class ResponseTypeTokenA extends com.google.gson.reflect.TypeToken<ErrorResponse> {
    public ResponseTypeTokenA() {}
}
