package com.selvinor.enforcer.base_data.remote;

/**
 * Declares ErrorResponse as its type argument, like ResponseTypeTokenA.
 */
class ResponseTypeTokenB extends U1.a_2<ErrorResponse> {
    public ResponseTypeTokenB() {}
}
