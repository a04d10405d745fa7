package com.selvinor.enforcer.data.repository

/** The name the app's code imports CallbackAdapter under. */
internal typealias FunctionConsumer = CallbackAdapter
