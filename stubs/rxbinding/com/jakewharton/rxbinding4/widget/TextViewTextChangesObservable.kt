// Stand-in for RxBinding 4's TextView.textChanges() (com.jakewharton.rxbinding4:rxbinding, an Android
// library that no registry here serves). Only what the app calls: an Observable of a TextView's text
// that emits the current text on subscribe and then each change, until disposed.
@file:JvmName("RxTextView")
@file:JvmMultifileClass

package com.jakewharton.rxbinding4.widget

import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

fun TextView.textChanges(): Observable<CharSequence> = TextViewTextChangesObservable(this)

private class TextViewTextChangesObservable(private val view: TextView) : Observable<CharSequence>() {

    override fun subscribeActual(observer: Observer<in CharSequence>) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer.onError(IllegalStateException("Expected to be called on the main thread"))
            return
        }
        val listener = Listener(view, observer)
        observer.onSubscribe(listener)
        view.addTextChangedListener(listener)
        observer.onNext(view.text)
    }

    private class Listener(
        private val view: TextView,
        private val observer: Observer<in CharSequence>
    ) : MainThreadDisposable(), TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (!isDisposed) {
                observer.onNext(s)
            }
        }

        override fun afterTextChanged(s: Editable) = Unit

        override fun onDispose() {
            view.removeTextChangedListener(this)
        }
    }
}
