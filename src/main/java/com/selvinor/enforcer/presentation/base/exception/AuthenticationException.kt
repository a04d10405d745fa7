package com.selvinor.enforcer.presentation.base.exception

/** The name the app's code imports AuthenticationException under. */
typealias AuthenticationException = com.selvinor.enforcer.base_data.remote.AuthenticationException
