package com.selvinor.enforcer.presentation.barcodescanner

import io.sentry.internal.debugmeta.c

// The scanner activity's binding (c kind 3, from bag_object_select) under the names it reads.

/** The root CoordinatorLayout. */
val c.n: Any?
    get() = holder

/** The toolbar's binding. */
val c.o: Any?
    get() = state
