/*
 * Coroutine body that asks WorkManager for the work infos tagged with any of six sync and worker
 * tags and returns them as a list. create makes a fresh copy bound to the same WorkManager for
 * each coroutine, and invoke runs that copy with Unit.
 */
package com.selvinor.enforcer.base_data.remote;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class WorkInfoFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
   public final WorkManager workManager;

   public WorkInfoFetcher(WorkManager workManager, Continuation completion) {
      super(2, completion);
      this.workManager = workManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         // Rethrows the failure if the coroutine was resumed with one, before any query is built.
         ResultKt.throwOnFailure(result);
         WorkQuery query = WorkQuery.Builder.fromTags(CollectionsKt.listOf(new String[]{"ReportSyncToServer", "OnStreetSyncData", "OnStreetSyncDoneData", "ParkingSlipSyncData", "UpdateParkingSlipLocalDbWorker", "TicketWorker"})).build();
         // Blocks until the work infos for the tags are available
         return this.workManager.getWorkInfos(query).get();
      } catch (Throwable thrown) {
         // sneakyThrow never returns, and the throw only satisfies the compiler. The original
         // exception, such as an ExecutionException from get(), propagates unwrapped.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new WorkInfoFetcher(this.workManager, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((WorkInfoFetcher) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at run time, so no ClassCastException occurs and the exact
      // throwable passes through.
      throw (T) thrown;
   }
}
