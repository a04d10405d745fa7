package com.selvinor.enforcer.base_data.remote;

/**
 * parseResponse reads its Type from an instance of this class.
 */
class ResponseWrapperTypeToken extends U1.a_2<ErrorResponse> {
    public ResponseWrapperTypeToken() {}
}
