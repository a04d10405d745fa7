/*
 * Builds and holds one fragment's Hilt component. The Builder takes the fragment, checks that it
 * was given, and passes it into the holder together with the three parent components the Builder
 * was created with. The holder keeps all four as public fields for the injector methods to read.
 * It forwards the view-model factory request to the activity component, so fragments use the same
 * kind of Hilt view-model factory as their activity.
 */
package app.factory;

import androidx.fragment.app.Fragment;

import app.activity.FragmentInjector;
import app.barcodecapture.ResponseHandler;
import app.barcodescan.PresenterCallback;
import app.hilt.FragmentComponent;
import app.home.ReportPagingSourceLoadContinuation;
import app.language.LanguageFragmentInjector;
import app.membership.ui.WelneMexDetailsAdapter;
import app.paymentapproved.PaymentApprovedFragmentInjector;
import app.presentation.base.PresenterFinallyAction;
import app.selectpayment.GeneratedEntryPoint;
import app.signin.LoginFragmentInjector;
import hilt.ParkingDetailsFragmentInjector;
import welnemex.overview.SensorListFragmentInjector;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.Preconditions;

/**
 * The fragment component (Hilt's FragmentCImpl): one per fragment, built by the fragment's
 * FragmentComponentManager from its activity's component. It is the injector of every Hilt fragment:
 * each fragment base casts it to its injector type and to this class, and builds the fragment's members
 * from {@link #fragment} and the singleton bindings in {@link #appComponent}.
 */
public final class ActivityComponentHolder implements dagger.hilt.android.components.FragmentComponent, GeneratedComponent,
        FragmentInjector, LoginFragmentInjector, ReportPagingSourceLoadContinuation, FragmentComponent,
        app.injection.ResponseHandler, LanguageFragmentInjector, ParkingDetailsFragmentInjector,
        SensorListFragmentInjector, PaymentApprovedFragmentInjector, ResponseHandler,
        WelneMexDetailsAdapter, GeneratedEntryPoint, PresenterFinallyAction, PresenterCallback, presenter.PresenterCallback,
        DefaultViewModelFactories.FragmentEntryPoint {
    /**
     * This is the singleton component. It arrives unchanged from the activity component's
     * fragmentComponentBuilder(), so every fragment under one application reads the same singleton
     * bindings.
     */
    public final AppComponent appComponent;
    public final ActivityRetainedComponentImpl activityRetainedCImpl;
    /**
     * This is the activity component whose fragmentComponentBuilder() created this holder's
     * Builder. getHiltInternalFactoryFactory() below calls back into it.
     */
    public final FactoryComponent activityCImpl;
    public final Fragment fragment;

    public ActivityComponentHolder(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedCImpl,
            FactoryComponent activityCImpl, Fragment fragment) {
        this.appComponent = appComponent;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.fragment = fragment;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegating here means a fragment's Hilt view models are looked up with the same class
        // keys and built by the same kind of ViewModelComponentImpl builder as its activity's.
        // Each call still gets a new factory object.
        return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Hilt's FragmentCBuilder: the fragment is a required input.
     */
    public static final class Builder implements FragmentComponentBuilder {
        private final AppComponent appComponent;
        private final ActivityRetainedComponentImpl activityRetainedCImpl;
        private final FactoryComponent activityCImpl;
        private Fragment fragment;

        public Builder(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedCImpl,
                FactoryComponent activityCImpl) {
            this.appComponent = appComponent;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public Builder fragment(Fragment fragment) {
            // Rejects null at once through checkNotNull, so build() can only fail when fragment()
            // was never called.
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public dagger.hilt.android.components.FragmentComponent build() {
            // Guards the required input: calling build() before fragment() throws an
            // IllegalStateException whose message names androidx.fragment.app.Fragment.
            Preconditions.checkState(fragment != null, Fragment.class.getCanonicalName() + " must be set");
            return new ActivityComponentHolder(appComponent, activityRetainedCImpl, activityCImpl, fragment);
        }
    }
}
