package com.selvinor.enforcer.base_data.remote;

/**
 * Type token for an ErrorResponse, used when only its message is read.
 */
class StringResponseTypeToken extends com.google.gson.reflect.TypeToken<ErrorResponse> {
    /**
     * parseErrorMessage reads its Type from an instance of this class.
     */
    public StringResponseTypeToken() {}
}
