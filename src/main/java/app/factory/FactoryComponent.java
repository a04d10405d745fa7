/*
 * Builds one activity's Hilt component and serves the two things asked of it here: builders for
 * fragment components, and the Hilt view-model factory. Each fragmentComponentBuilder() call
 * returns a fresh ActivityComponentHolder.Builder carrying this component and its parents, so
 * every fragment gets its own component over the same activity. getHiltInternalFactoryFactory()
 * pairs the fixed set of keyed view-model classes from ViewModelComponentImpl with a new
 * view-model component builder bound to the same singleton and retained components.
 */
package app.factory;

import android.app.Activity;

import app.activity.GateSelectionComponent;
import app.barcodecapture.BarcodeCaptureComponent;
import app.barcodescan.BarcodeScanComponent;
import app.gate.GateComponent;
import app.home.HomeComponent;
import app.injection.TicketPaymentComponent;
import app.kreditpintar.KreditPintarComponent;
import app.language.LanguageComponent;
import app.onstreet2.OnStreetSyncComponent;
import app.paymentapproved.PaymentApprovedComponent;
import app.presentation.base.TeltaToApprovedComponent;
import app.presentation.extend.ExtendComponent;
import app.refresh.RefreshComponent;
import app.report.ui.CreateReportComponent;
import app.reportlist.ReportListComponent;
import app.session.SessionComponent;
import app.signin.SignInComponent;
import app.teltato.TeltaToComponent;
import app.ui.handlers.HandlerComponent;
import app.ui.quickbook.QuickBookComponent;
import entrygate2.EntryGateComponent;
import hilt.HiltComponent;
import printing.receipt.ReceiptComponent;
import reportdetails.ReportDetailsComponent;
import ui.splash.SplashComponent;
import welnemex.details.WelneMexDetailsComponent;
import welnemex.overview.WelneMexOverviewComponent;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.Preconditions;

import java.util.Map;

/**
 * The activity component (Hilt's ActivityCImpl): one per activity, built by the activity's
 * ActivityComponentManager. It is the injector of every Hilt activity (ActivityContextListener casts it
 * to the activity's XComponent type and reads singleton bindings through singletonImpl), builds the
 * fragment components (ActivityComponentHolder) and gives the activity's Hilt view-model factory.
 */
public final class FactoryComponent implements ActivityComponent, GeneratedComponent,
        GateSelectionComponent, HomeComponent, KreditPintarComponent, SignInComponent, ExtendComponent,
        ReceiptComponent, HiltComponent, RefreshComponent, BarcodeCaptureComponent, SessionComponent,
        GateComponent, LanguageComponent, WelneMexOverviewComponent, WelneMexDetailsComponent,
        HandlerComponent, SplashComponent, OnStreetSyncComponent, PaymentApprovedComponent,
        EntryGateComponent, BarcodeScanComponent, QuickBookComponent, TeltaToComponent,
        TeltaToApprovedComponent, CreateReportComponent, ReportDetailsComponent, ReportListComponent,
        TicketPaymentComponent,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        DefaultViewModelFactories.ActivityEntryPoint {
    /**
     * This singleton component is passed down unchanged to the fragment and view-model component
     * builders.
     */
    public final AppComponent singletonImpl;
    /**
     * View-model components are built under this retained component, not under this activity
     * component, so they sit in the retained scope.
     */
    public final ActivityRetainedComponentImpl activityRetainedCImpl;
    public final Activity activity;

    public FactoryComponent(AppComponent singletonImpl, ActivityRetainedComponentImpl activityRetainedCImpl,
            Activity activity) {
        this.singletonImpl = singletonImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activity = activity;
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // Passes this instance as the fragment's activityCImpl, so a fragment's
        // getHiltInternalFactoryFactory() resolves back to this class.
        return new ActivityComponentHolder.Builder(singletonImpl, activityRetainedCImpl, this);
    }

    /**
     * The view models with a Hilt factory, by class, and the builder of their component.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call builds a new factory object and a new key map. The builder it carries still
        // needs a SavedStateHandle and a ViewModelLifecycle before it can build a view-model
        // component.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                new ViewModelComponentImpl.Builder(singletonImpl, activityRetainedCImpl));
    }

    public Map<Class<?>, Boolean> getViewModelKeys() {
        // Returns a new HashMap on each call, holding 23 classes that are each mapped to true.
        return ViewModelComponentImpl.viewModelKeys();
    }

    /**
     * Hilt's ActivityCBuilder: the activity is a required input.
     */
    public static final class Builder implements ActivityComponentBuilder {
        private final AppComponent singletonImpl;
        private final ActivityRetainedComponentImpl activityRetainedCImpl;
        private Activity activity;

        public Builder(AppComponent singletonImpl, ActivityRetainedComponentImpl activityRetainedCImpl) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public Builder activity(Activity activity) {
            // A null activity is rejected here by checkNotNull, before build() is reached.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            // Calling build() without first calling activity() throws an IllegalStateException
            // naming android.app.Activity.
            Preconditions.checkState(activity != null, Activity.class.getCanonicalName() + " must be set");
            return new FactoryComponent(singletonImpl, activityRetainedCImpl, activity);
        }
    }
}
