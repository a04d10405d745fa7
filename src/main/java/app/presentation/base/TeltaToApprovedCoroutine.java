/*
 * Suspend lambda that runs one of two view-model updates chosen by action. Action 0 posts the
 * mapper value as the error event. Any other action clears the approved flag and then posts true
 * on the navigation event. The body never suspends, so it finishes in a single invokeSuspend pass.
 */
package app.presentation.base;

import com.selvinor.enforcer.presentation.exitgate.qiqopaymentapproved.TeltaToApprovedViewModel;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class TeltaToApprovedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 selects the error path; every other value selects navigation.
     */
    public final int action;
    public final TeltaToApprovedViewModel view;

    public TeltaToApprovedCoroutine(final int action, final TeltaToApprovedViewModel view, final Continuation continuation) {
        super(2, continuation);
        this.action = action;
        this.view = view;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return (Continuation)new TeltaToApprovedCoroutine(this.action, this.view, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Builds a fresh copy bound to the given continuation and runs it at once; create ignores
        // the first argument.
        final TeltaToApprovedCoroutine coroutine = (TeltaToApprovedCoroutine)this.create(o, (Continuation)o2);
        final Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resumed value is a failure result, before the view model is touched.
        ResultKt.throwOnFailure(o);
        final int action = this.action;
        final TeltaToApprovedViewModel view = this.view;
        if (action == 0) {
            view.getErrorEvent().setValue(view.getMapper());
        }
        else {
            // The approved flag is cleared before the navigation event fires.
            view.setApproved(false);
            view.getNavigationEvent().setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
