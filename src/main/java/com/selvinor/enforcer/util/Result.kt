package com.selvinor.enforcer.util

/**
 * State of a home-screen load as the view models post it: SuccessResult (data), FailureResult
 * (message and cause) or ResultEmpty (still loading, nothing to show yet).
 */
sealed class Result<out T>(val isSuccess: Boolean)
