package app.report.ui;

import com.selvinor.enforcer.report.ui.createreport.CreateReportViewModel;

import core.types.Unit;

import app.util.ResultKt;

import functions.Function2;

import coroutine.Continuation;

import intrinsics.CoroutineSingletons;

import impl.ContinuationImpl;

import result.Outcome;
import result.Success;

/**
 * Publishes the successful report value to viewModel.reportResult.
 */
public final class CreateReportCoroutine extends ContinuationImpl implements Function2 {
    public final CreateReportViewModel viewModel;
    /**
     * Typed as Outcome, but the constructor only ever assigns a Success, so the casts below cannot
     * fail.
     */
    public final Outcome outcome;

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
        // Builds a fresh instance and runs it at once with Unit. The body never suspends.
        final CreateReportCoroutine coroutine = (CreateReportCoroutine)this.create(o, (Continuation)o2);
        final Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Runs before reportResult is touched.
        ResultKt.throwOnFailure(o);
        this.viewModel.reportResult.setValue(((Success)this.outcome).value);
        return Unit.INSTANCE;
    }
}
