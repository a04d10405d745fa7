package com.selvinor.enforcer.util

/** The name the app's code imports EnforcerUtils under. */
typealias DateUtils2 = com.selvinor.enforcer.util.EnforcerUtils
