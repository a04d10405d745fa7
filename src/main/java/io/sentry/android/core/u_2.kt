package io.sentry.android.core

/** The name the app's code imports SentryAndroidDateProvider under. */
typealias u_2 = io.sentry.android.core.SentryAndroidDateProvider
