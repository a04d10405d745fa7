/*
 * Suspend lambda that publishes the value held in a Success outcome to the view model's
 * reportResult. It runs straight through without suspending and returns Unit.
 */
package app.report.ui;

import com.selvinor.enforcer.report.ui.createreport.CreateReportViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import result.Outcome;
import result.Success;

public final class CreateReportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CreateReportViewModel viewModel;
    public final Outcome outcome;

    /**
     * Takes a Success although the field is typed Outcome; create and invokeSuspend cast it back
     * to Success.
     */
    public CreateReportCoroutine(final CreateReportViewModel viewModel, final Success outcome, final Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.outcome = outcome;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        final Success outcome = (Success)this.outcome;
        return (Continuation)new CreateReportCoroutine(this.viewModel, outcome, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final CreateReportCoroutine coroutine = (CreateReportCoroutine)this.create(o, (Continuation)o2);
        final Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in on resume is rethrown here, so reportResult is left
        // unchanged.
        ResultKt.throwOnFailure(o);
        // The success value must be a list of strings; the generic cast is unchecked, so a wrong
        // payload only fails later, when an element is read as a String.
        this.viewModel.reportResult.setValue((java.util.List<String>) ((Success)this.outcome).getValue());
        return Unit.INSTANCE;
    }
}
