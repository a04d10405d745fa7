/*
 * Saved state for resuming AuthInterceptor.isIdle as a Kotlin suspend function; it keeps the
 * receiver, the resumed result, and label, owner and state slots.
 */
package com.selvinor.enforcer.base_data.remote;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ParserContinuation extends ContinuationImpl {
   public final AuthInterceptor receiver;
   public int label;
   public Object result;
   public AuthInterceptor owner;
   public int state;

   public ParserContinuation(AuthInterceptor receiver, Continuation completion) {
      super(completion);
      this.receiver = receiver;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks that the suspend function is being resumed
      this.state |= Integer.MIN_VALUE;
      // Re-enters isIdle with null and this continuation so it resumes from the saved state.
      return AuthInterceptor.isIdle(this.receiver, null, this);
   }
}
