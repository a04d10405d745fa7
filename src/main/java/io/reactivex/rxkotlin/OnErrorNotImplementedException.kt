package io.reactivex.rxkotlin

/** The name the app's code imports OnErrorNotImplementedException under. */
typealias OnErrorNotImplementedException = io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
