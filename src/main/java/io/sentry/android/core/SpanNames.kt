package io.sentry.android.core

import io.sentry.ISpan

/** Whether the span is finished. */
fun ISpan.d(): Boolean = isFinished
