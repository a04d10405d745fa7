package com.selvinor.enforcer.base_data.remote;

/**
 * Declares no members; its only content is the ErrorResponse type argument.
 */
class ResponseTypeTokenA extends U1.a_2<ErrorResponse> {
    public ResponseTypeTokenA() {}
}
