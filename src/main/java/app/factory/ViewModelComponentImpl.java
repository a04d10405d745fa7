/*
 * Builds the @HiltViewModel instances for one view-model component. The constructor defines a
 * provider for each view-model class, getHiltViewModelMap() exposes those providers by class, and
 * viewModelKeys() lists the same 23 classes for the activity's factory. A provider builds nothing
 * until its get() is called. Each get() calls the singleton's create methods and companion helpers
 * again. The session preferences, the work scheduler and the database come from singleton
 * providers. Eight view models have named fields; the rest are registered in
 * screenViewModelProviders during construction, so the map is complete once Builder.build()
 * returns.
 */
package app.factory;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import androidx.work.WorkManager;

import app.callback.ClickCallback;
import app.notification.MultiTypeHandler;
import app.session2.SessionPrefs;

import com.selvinor.enforcer.base_data.local.database.SelvinorEnforcerDatabase;
import com.selvinor.enforcer.data.db.database.NetSalesDatabaseImpl;
import com.selvinor.enforcer.data.db.database.ReservationsDatabaseImpl;
import com.selvinor.enforcer.data.repository.NetSalesRepoImpl;
import com.selvinor.enforcer.data.repository.ReservationRepoImpl;
import com.selvinor.enforcer.presentation.home.HomeActivityViewModel;
import com.selvinor.enforcer.presentation.kredit_pintar.KreditPintarViewModel;
import com.selvinor.enforcer.presentation.refresh_token.RefreshTokenViewModel;
import app.config.KreditPintarConfig;
import com.selvinor.enforcer.presentation.home.viewmodel.NetSalesViewModel;
import com.selvinor.enforcer.presentation.home.viewmodel.OnStreetActivityViewModel;
import com.selvinor.enforcer.presentation.home.viewmodel.ReservationViewModel;
import com.selvinor.enforcer.presentation.onstreet.onstreeetqrispayment.OnStreetQrisPaymentViewModel;
import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.selectvehicle.SelectVehicleViewModel;
import com.selvinor.enforcer.presentation.selectpayment.emoneypayment.EmoneyTapCardViewModel;
import com.selvinor.enforcer.presentation.exitgate.qiqopaymentapproved.TeltaToApprovedViewModel;
import com.selvinor.enforcer.presentation.onstreet.processingonstreetpayment.ProcessingOnStreetPaymentViewModel;
import com.selvinor.enforcer.presentation.exitgate.qiqopaymentprocessing.TeltaToProcessingViewModel;
import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanViewModel;
import com.selvinor.enforcer.presentation.entrygate.scan.EntryGateScannerViewModel;
import com.selvinor.enforcer.base_data.native_data.Native;
import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsViewModel;
import com.selvinor.enforcer.presentation.onstreet.extend.AlvoZaDetailsViewModel;
import com.selvinor.enforcer.presentation.exitgate.teltato.TeltaToViewModel;
import com.selvinor.enforcer.util.EnforcerGateway;
import com.selvinor.enforcer.presentation.selectpayment.SelectPaymentTypeViewModel;
import com.selvinor.enforcer.presentation.sync_on_street.SyncOnStreetDataViewModel;
import android.content.Context;
import com.selvinor.enforcer.quickbook.ui.QuickBookViewModel;
import com.selvinor.enforcer.report.ui.createreport.CreateReportViewModel;
import com.selvinor.enforcer.report.ui.reportdetails.ReportDetailsViewModel;
import com.selvinor.enforcer.report.ui.reportlist.ReportListViewModel;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import payment.resolve.GetReportsUseCase;

import javax.inject.Provider;

import sync.worker.WorkScheduler;

/**
 * The view-model component (Hilt's ViewModelCImpl): one per @HiltViewModel instance, built by Hilt's
 * view-model factory. It holds the providers of the @HiltViewModel classes: OnStreetQrisPaymentViewModel
 * (a new on-street repository and the work scheduler), QuickBookViewModel (the quick-book gateway as
 * list and end use cases, the session), CreateReportViewModel (the upload repository, the report
 * categories, WorkManager, the session), ReportDetailsViewModel and ReportListViewModel (the report repository) and the home
 * dashboard's NetSales/Reservation/OnStreetActivity view models (their repositories over the service
 * and the database, the session), and the exit, entry, payment and on-street screens' view models
 * built from the session, the repositories, the work scheduler, the QR key source and the fee
 * calculator (EnforcerGateway over the session).
 */
public final class ViewModelComponentImpl implements ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    public final AppComponent singletonImpl;
    public final ActivityRetainedComponentImpl activityRetainedCImpl;
    public final SavedStateHandle savedStateHandle;
    public final ViewModelLifecycle viewModelLifecycle;
    /**
     * Each provider is a lambda with no caching: every get() constructs a new view model along
     * with the arguments built inside the lambda.
     */
    public final Provider<ViewModel> onStreetQrisPaymentViewModelProvider;
    public final Provider<ViewModel> quickBookViewModelProvider;
    public final Provider<ViewModel> createReportViewModelProvider;
    public final Provider<ViewModel> reportDetailsViewModelProvider;
    public final Provider<ViewModel> reportListViewModelProvider;
    public final Provider<ViewModel> netSalesViewModelProvider;
    public final Provider<ViewModel> reservationViewModelProvider;
    public final Provider<ViewModel> onStreetActivityViewModelProvider;
    // The screens' other view models, by class
    public final Map<Class<?>, Provider<ViewModel>> screenViewModelProviders = new HashMap<>();

    public ViewModelComponentImpl(AppComponent singletonImpl, ActivityRetainedComponentImpl activityRetainedCImpl,
            SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
        this.singletonImpl = singletonImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.savedStateHandle = savedStateHandle;
        this.viewModelLifecycle = viewModelLifecycle;
        // The on-street repository comes from a companion helper over the singleton. The work
        // scheduler is the token-store provider's result, cast to WorkScheduler.
        this.onStreetQrisPaymentViewModelProvider = () -> new OnStreetQrisPaymentViewModel(
                AppComponent.Companion.createOnStreetActivityRepo(singletonImpl),
                (WorkScheduler) singletonImpl.getTokenStore().get());
        // The gateway is the list use case (MultiTypeHandler kind 25) and the end use case (ClickCallback kind 28).
        this.quickBookViewModelProvider = () -> new QuickBookViewModel(
                new MultiTypeHandler(AppComponent.Companion.createQuickBookHelper(singletonImpl), 25),
                new ClickCallback(AppComponent.Companion.createQuickBookHelper(singletonImpl), 28),
                (SessionPrefs) singletonImpl.getSharedPreferencesManager().get());
        // WorkManager.getInstance needs a Context, which is taken from the application-context
        // module over the singleton's app scope, the same way context() does below. The report
        // repository reaches the view model only through GetReportsUseCase.
        this.createReportViewModelProvider = () -> new CreateReportViewModel(
                singletonImpl.createUploadImageRepo(),
                new GetReportsUseCase(singletonImpl.createReportRepo()),
                WorkManager.getInstance(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.getAppScope())),
                (SessionPrefs) singletonImpl.getSharedPreferencesManager().get());
        // The details and list screens each get a report repository from createReportRepo() at the
        // time of their own get() call.
        this.reportDetailsViewModelProvider = () -> new ReportDetailsViewModel(singletonImpl.createReportRepo());
        this.reportListViewModelProvider = () -> new ReportListViewModel(singletonImpl.createReportRepo());
        // NetSales reads through a repository that combines the network service with a database
        // layer over the cache DAO. The database provider's result is cast to
        // SelvinorEnforcerDatabase to reach getCacheDao().
        this.netSalesViewModelProvider = () -> new NetSalesViewModel(
                new NetSalesRepoImpl(singletonImpl.createService(),
                        new NetSalesDatabaseImpl(((SelvinorEnforcerDatabase) singletonImpl.getDatabase().get()).getCacheDao())),
                (SessionPrefs) singletonImpl.getSharedPreferencesManager().get());
        // This has the same shape as NetSales, but here the database layer wraps the
        // location-price DAO.
        this.reservationViewModelProvider = () -> new ReservationViewModel(
                new ReservationRepoImpl(singletonImpl.createService(),
                        new ReservationsDatabaseImpl(((SelvinorEnforcerDatabase) singletonImpl.getDatabase().get()).getLocationPriceDao())),
                (SessionPrefs) singletonImpl.getSharedPreferencesManager().get());
        // Uses the same companion helper as the QRIS payment provider, but pairs it with the
        // session preferences instead of the work scheduler.
        this.onStreetActivityViewModelProvider = () -> new OnStreetActivityViewModel(
                AppComponent.Companion.createOnStreetActivityRepo(singletonImpl),
                (SessionPrefs) singletonImpl.getSharedPreferencesManager().get());
        // From here on, providers go into the map instead of into fields. getHiltViewModelMap()
        // merges the map in with putAll after the field providers, so a class placed both here and
        // in a field would end up with this map's provider.
        screenViewModelProviders.put(HomeActivityViewModel.class, () -> new HomeActivityViewModel(singletonImpl.createService()));
        screenViewModelProviders.put(RefreshTokenViewModel.class, () -> new RefreshTokenViewModel(singletonImpl.createService(), prefs()));
        // KreditPintarViewModel takes no singleton binding; its config object is built in place on
        // each get().
        screenViewModelProviders.put(KreditPintarViewModel.class, () -> new KreditPintarViewModel(new KreditPintarConfig(5)));
        screenViewModelProviders.put(SelectVehicleViewModel.class, () -> new SelectVehicleViewModel(prefs()));
        screenViewModelProviders.put(EmoneyTapCardViewModel.class, () -> new EmoneyTapCardViewModel(prefs()));
        screenViewModelProviders.put(TeltaToApprovedViewModel.class, () -> new TeltaToApprovedViewModel(prefs()));
        // Built the same way as the QRIS payment view model: the on-street repository plus the
        // work scheduler cast from the token-store provider.
        screenViewModelProviders.put(ProcessingOnStreetPaymentViewModel.class, () -> new ProcessingOnStreetPaymentViewModel(
                AppComponent.Companion.createOnStreetActivityRepo(singletonImpl), (WorkScheduler) singletonImpl.getTokenStore().get()));
        screenViewModelProviders.put(TeltaToProcessingViewModel.class, () -> new TeltaToProcessingViewModel(prefs(),
                AppComponent.Companion.createParkingSlipRepo(singletonImpl), (WorkScheduler) singletonImpl.getTokenStore().get()));
        // BarcodeScanViewModel takes the most inputs: the image store, the session, the service,
        // the parking-slip repository, and a Native helper built over the application context.
        screenViewModelProviders.put(BarcodeScanViewModel.class, () -> new BarcodeScanViewModel(singletonImpl.createImageStore(), prefs(),
                singletonImpl.createService(), AppComponent.Companion.createParkingSlipRepo(singletonImpl), new Native(context())));
        // Same as the barcode scanner but without the image store or the service. It gets its own
        // Native instance on each get().
        screenViewModelProviders.put(EntryGateScannerViewModel.class, () -> new EntryGateScannerViewModel(prefs(),
                AppComponent.Companion.createParkingSlipRepo(singletonImpl), new Native(context())));
        // A new EnforcerGateway is built over the session preferences for each view model that
        // takes one: here, for the extend screen, and for TeltaToViewModel.
        screenViewModelProviders.put(ParkingDetailsViewModel.class, () -> new ParkingDetailsViewModel(prefs(),
                AppComponent.Companion.createOnStreetActivityRepo(singletonImpl), new EnforcerGateway(prefs())));
        screenViewModelProviders.put(AlvoZaDetailsViewModel.class, () -> new AlvoZaDetailsViewModel(AppComponent.Companion.createOnStreetActivityRepo(singletonImpl),
                prefs(), (WorkScheduler) singletonImpl.getTokenStore().get(), new EnforcerGateway(prefs())));
        screenViewModelProviders.put(TeltaToViewModel.class, () -> new TeltaToViewModel(prefs(), new EnforcerGateway(prefs()),
                AppComponent.Companion.createParkingSlipRepo(singletonImpl)));
        // The payment picker and the on-street sync screen ask the network state of the context (MultiTypeHandler kind 10).
        screenViewModelProviders.put(SelectPaymentTypeViewModel.class, () -> new SelectPaymentTypeViewModel(prefs(), singletonImpl.createImageStore()));
        // The on-street sync view model pairs a new on-street repository with the image store, and
        // takes no session preferences.
        screenViewModelProviders.put(SyncOnStreetDataViewModel.class, () -> new SyncOnStreetDataViewModel(
                AppComponent.Companion.createOnStreetActivityRepo(singletonImpl), singletonImpl.createImageStore()));
    }

    /**
     * Shorthand for the session preferences used by the map-registered providers. Each call reads
     * the singleton provider again.
     */
    private SessionPrefs prefs() {
        return (SessionPrefs) singletonImpl.getSharedPreferencesManager().get();
    }

    /**
     * Supplies the application context that the Native helpers of the barcode and entry-gate
     * scanners are built with.
     */
    private Context context() {
        return ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.getAppScope());
    }

    /**
     * The classes that Hilt's view-model factory builds (the rest go to the default factory).
     */
    public static Map<Class<?>, Boolean> viewModelKeys() {
        // Builds a new map on each call. Keep it in step with getHiltViewModelMap(): its 23
        // classes match the 8 field providers plus the 15 entries in screenViewModelProviders.
        Map<Class<?>, Boolean> keys = new HashMap<>();
        keys.put(OnStreetQrisPaymentViewModel.class, true);
        keys.put(QuickBookViewModel.class, true);
        keys.put(CreateReportViewModel.class, true);
        keys.put(ReportDetailsViewModel.class, true);
        keys.put(ReportListViewModel.class, true);
        keys.put(NetSalesViewModel.class, true);
        keys.put(ReservationViewModel.class, true);
        keys.put(OnStreetActivityViewModel.class, true);
        // From this line on, the keys mirror the screenViewModelProviders entries, in the order
        // they were registered.
        keys.put(HomeActivityViewModel.class, true);
        keys.put(RefreshTokenViewModel.class, true);
        keys.put(KreditPintarViewModel.class, true);
        keys.put(SelectVehicleViewModel.class, true);
        keys.put(EmoneyTapCardViewModel.class, true);
        keys.put(TeltaToApprovedViewModel.class, true);
        keys.put(ProcessingOnStreetPaymentViewModel.class, true);
        keys.put(TeltaToProcessingViewModel.class, true);
        keys.put(BarcodeScanViewModel.class, true);
        keys.put(EntryGateScannerViewModel.class, true);
        keys.put(ParkingDetailsViewModel.class, true);
        keys.put(AlvoZaDetailsViewModel.class, true);
        keys.put(TeltaToViewModel.class, true);
        keys.put(SelectPaymentTypeViewModel.class, true);
        keys.put(SyncOnStreetDataViewModel.class, true);
        return keys;
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // Builds a new map on each call, first from the field providers and then from the map
        // entries.
        Map<Class<?>, Provider<ViewModel>> providers = new HashMap<>();
        providers.put(OnStreetQrisPaymentViewModel.class, onStreetQrisPaymentViewModelProvider);
        providers.put(QuickBookViewModel.class, quickBookViewModelProvider);
        providers.put(CreateReportViewModel.class, createReportViewModelProvider);
        providers.put(ReportDetailsViewModel.class, reportDetailsViewModelProvider);
        providers.put(ReportListViewModel.class, reportListViewModelProvider);
        providers.put(NetSalesViewModel.class, netSalesViewModelProvider);
        providers.put(ReservationViewModel.class, reservationViewModelProvider);
        providers.put(OnStreetActivityViewModel.class, onStreetActivityViewModelProvider);
        providers.putAll(screenViewModelProviders);
        return providers;
    }

    /**
     * No view model here is built with assisted injection.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return Collections.emptyMap();
    }

    /**
     * Hilt's ViewModelCBuilder: the saved-state handle and the view-model lifecycle are required inputs.
     */
    public static final class Builder implements ViewModelComponentBuilder {
        private final AppComponent singletonImpl;
        private final ActivityRetainedComponentImpl activityRetainedCImpl;
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;

        public Builder(AppComponent singletonImpl, ActivityRetainedComponentImpl activityRetainedCImpl) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public Builder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public Builder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // build() needs both inputs. If either setter was never called, it throws an
            // IllegalStateException naming the missing class; null arguments were already rejected
            // by the setters.
            Preconditions.checkState(savedStateHandle != null, SavedStateHandle.class.getCanonicalName() + " must be set");
            Preconditions.checkState(viewModelLifecycle != null, ViewModelLifecycle.class.getCanonicalName() + " must be set");
            // The retained component given when the builder was created is passed through, so the
            // new view-model component sits under the retained scope rather than under an
            // activity.
            return new ViewModelComponentImpl(singletonImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
        }
    }
}
