/*
 * Performs per-activity injection when an activity's context becomes available. Each instance is
 * built for one activity and an integer target, and onContextAvailable switches on that target to
 * cast the activity to a matching base class and concrete class. Branches that use a base class's
 * injected flag test it, set it, then call generatedComponent(). Targets 1, 6 and 17 also copy a
 * SessionPrefs from the component's singletonImpl.sessionPrefsProvider into a field on the
 * activity. Targets 5 and 10 hand off to the activity's own inject(). BaseInjectActivity registers
 * one of these listeners with target 0 in its constructor, before any context exists.
 */
package app.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;

import com.selvinor.enforcer.presentation.barcodescanner.BarcodeScannerActivity;
import com.selvinor.enforcer.presentation.bni_initialization.BniInitializationActivity;
import com.selvinor.enforcer.presentation.entrygate.scan.EntryGateScannerActivity;
import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanTicketActivity;
import com.selvinor.enforcer.presentation.exitgate.teltato.TeltaToActivity;
import com.selvinor.enforcer.presentation.exitgate.qiqopaymentapproved.TeltaToApprovedActivity;
import com.selvinor.enforcer.presentation.exitgate.ticketpayment.TicketPaymentActivity;
import com.selvinor.enforcer.presentation.gateselection.GateSelectionActivity;
import com.selvinor.enforcer.presentation.home.HomeActivity;
import com.selvinor.enforcer.presentation.kredit_pintar.KreditPintarActivity;
import com.selvinor.enforcer.presentation.login.LoginActivity;
import com.selvinor.enforcer.presentation.onstreet.extend.AlvoZaDetailsActivity;
import com.selvinor.enforcer.presentation.onstreet.onstreeetqrispayment.OnStreetQrisPaymentActivity;
import com.selvinor.enforcer.presentation.onstreet.onstreetpaymentapproved.OnStreetPaymentApprovedActivity;
import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsActivity;
import com.selvinor.enforcer.presentation.refresh_token.RefreshTokenActivity;
import com.selvinor.enforcer.presentation.setting.SettingActivity;
import com.selvinor.enforcer.presentation.setting.changegate.ChangeGateActivity;
import com.selvinor.enforcer.presentation.setting.language.LanguageActivity;
import com.selvinor.enforcer.presentation.setting.welnemex.WelneMexActivity;
import com.selvinor.enforcer.presentation.setting.welnemex.parkingsensordetails.WelneMexDetailsActivity;
import com.selvinor.enforcer.presentation.splashscreen.SplashScreenActivity;
import com.selvinor.enforcer.presentation.sync_on_street.SyncOnStreetDataActivity;
import com.selvinor.enforcer.presentation.transaction.paymentapproved.PaymentApprovedActivity;
import com.selvinor.enforcer.quickbook.ui.QuickBookListActivity;
import com.selvinor.enforcer.report.ui.createreport.CreateReportActivity;
import com.selvinor.enforcer.report.ui.reportdetails.ReportDetailsActivity;
import com.selvinor.enforcer.report.ui.reportlist.ReportListActivity;

import app.barcodescan.BaseScanTicketActivity;
import app.barcodescan.BarcodeScanComponent;
import app.barcodecapture.BarcodeCaptureBaseActivity;
import app.barcodecapture.BarcodeCaptureComponent;
import app.factory.FactoryComponent;
import app.gate.GateBaseActivity;
import app.gate.GateComponent;
import app.home.HomeBaseActivity;
import app.home.HomeComponent;
import app.injection.TicketPaymentBaseActivity;
import app.injection.TicketPaymentComponent;
import app.kreditpintar.KreditPintarComponent;
import app.language.LanguageBaseActivity;
import app.language.LanguageComponent;
import app.onstreet2.OnStreetSyncBaseActivity;
import app.onstreet2.OnStreetSyncComponent;
import app.paymentapproved.PaymentApprovedBaseActivity;
import app.paymentapproved.PaymentApprovedComponent;
import app.payment.PaymentBaseActivity;
import app.presentation.base.TeltaToApprovedActivityBase;
import app.presentation.base.TeltaToApprovedComponent;
import app.presentation.extend.ExtendComponent;
import app.presentation.extend.ToolbarActivity;
import app.teltato.TeltaToComponent;
import app.refresh.RefreshComponent;
import app.report.ui.CreateReportActivityBase;
import app.report.ui.CreateReportComponent;
import app.reportlist.ReportListBaseActivity;
import app.reportlist.ReportListComponent;
import app.session.SessionBaseActivity;
import app.session.SessionComponent;
import app.session2.SessionPrefs;
import app.signin.SignInBaseActivity;
import app.signin.SignInComponent;
import app.ui.handlers.HandlerBaseActivity;
import app.ui.handlers.HandlerComponent;
import app.ui.quickbook.QuickBookBaseActivity;
import app.ui.quickbook.QuickBookComponent;
import entrygate2.EntryGateBaseActivity;
import entrygate2.EntryGateComponent;
import hilt.HiltBaseActivity;
import hilt.HiltComponent;
import welnemex.details.WelneMexDetailsBaseActivity;
import welnemex.details.WelneMexDetailsComponent;
import welnemex.overview.WelneMexOverviewBaseActivity;
import welnemex.overview.WelneMexOverviewComponent;
import printing.receipt.ReceiptBaseActivity;
import printing.receipt.ReceiptComponent;
import reportdetails.ReportDetailsBaseActivity;
import reportdetails.ReportDetailsComponent;
import ui.splash.SplashBaseActivity;
import ui.splash.SplashComponent;

/**
 * Holds only its two final fields, so one instance is tied to one activity, and the pairing of
 * target and activity class is fixed when the listener is built.
 */
public final class ActivityContextListener implements OnContextAvailableListener {
    /**
     * Selects the switch branch. Values 0 to 27 each name one activity type; any other value,
     * negative or larger, goes to the TicketPaymentBaseActivity default.
     */
    public final int target;
    /**
     * Kept as AppCompatActivity and downcast in each branch. The cast throws ClassCastException if
     * the object is not the class the target implies, for example target 3 with a HomeActivity.
     */
    public final AppCompatActivity activity;

    /**
     * Nothing here checks that target fits the activity; a mismatch shows up only when
     * onContextAvailable casts. BaseInjectActivity passes itself, cast to GateSelectionActivity,
     * with target 0.
     */
    public ActivityContextListener(AppCompatActivity activity, int target) {
        this.target = target;
        this.activity = activity;
    }

    /**
     * The context argument is not read; every branch works from the stored activity and target.
     */
    @Override
    public final void onContextAvailable(Context context) {
        // Each case injects one activity type once; most of them only fetch their component.
        switch (target) {
            // Target 0 pairs with BaseInjectActivity, whose generatedComponent() goes through the
            // ActivityComponentManager it creates lazily behind its lock.
            case 0:
                BaseInjectActivity baseInjectActivity = (BaseInjectActivity) activity;
                // A repeated callback on the same activity finds injected already true and skips
                // the block. Because the flag is set before generatedComponent() runs, a fetch
                // that throws is not attempted again on a later call.
                if (!baseInjectActivity.injected) {
                    baseInjectActivity.injected = true;
                    GateSelectionComponent gateSelectionComponent =
                            (GateSelectionComponent) baseInjectActivity.generatedComponent();
                    // This cast throws ClassCastException if a BaseInjectActivity subclass other
                    // than GateSelectionActivity arrives with target 0.
                    GateSelectionActivity gateSelectionActivity =
                            (GateSelectionActivity) baseInjectActivity;
                }
                break;
            case 1:
                // Target 1 expects a HomeBaseActivity that is also a HomeActivity.
                HomeBaseActivity homeBaseActivity = (HomeBaseActivity) activity;
                if (!homeBaseActivity.injected) {
                    homeBaseActivity.injected = true;
                    // The component is cast to FactoryComponent to reach
                    // singletonImpl.sessionPrefsProvider, and the SessionPrefs it returns goes
                    // into HomeActivity.tagState. That field is therefore written only on the
                    // first, flagged pass.
                    HomeComponent homeComponent = (HomeComponent) homeBaseActivity.generatedComponent();
                    ((HomeActivity) homeBaseActivity).tagState =
                            (SessionPrefs)
                                    ((FactoryComponent) homeComponent)
                                            .singletonImpl.sessionPrefsProvider.get();
                }
                break;
            case 2:
                // Target 2 uses the BaseActivity from the kreditpintar package. It is written with
                // its full name because other imported types here share the simple name
                // BaseActivity.
                app.kreditpintar.BaseActivity baseActivity =
                        (app.kreditpintar.BaseActivity) activity;
                if (!baseActivity.injected) {
                    baseActivity.injected = true;
                    KreditPintarComponent kreditPintarComponent =
                            (KreditPintarComponent) baseActivity.generatedComponent();
                    // Expects a KreditPintarActivity; any other subclass of that base fails this
                    // cast.
                    KreditPintarActivity kreditPintarActivity = (KreditPintarActivity) baseActivity;
                }
                break;
            case 3:
                // Target 3 covers sign-in: a SignInBaseActivity whose concrete class must be
                // LoginActivity.
                SignInBaseActivity signInBaseActivity = (SignInBaseActivity) activity;
                if (!signInBaseActivity.injected) {
                    signInBaseActivity.injected = true;
                    SignInComponent signInComponent = (SignInComponent) signInBaseActivity.generatedComponent();
                    LoginActivity loginActivity = (LoginActivity) signInBaseActivity;
                }
                break;
            case 4:
                // Target 4 takes a ToolbarActivity backed by an ExtendComponent, and the concrete
                // class must be AlvoZaDetailsActivity.
                ToolbarActivity toolbarActivity = (ToolbarActivity) activity;
                if (!toolbarActivity.injected) {
                    toolbarActivity.injected = true;
                    ExtendComponent extendComponent = (ExtendComponent) toolbarActivity.generatedComponent();
                    AlvoZaDetailsActivity alvoZaDetailsActivity =
                            (AlvoZaDetailsActivity) toolbarActivity;
                }
                break;
            // Target 5 skips the injected flag and calls OnStreetQrisPaymentActivity.inject()
            // directly. This branch itself does not guard against a second callback.
            case 5:
                ((OnStreetQrisPaymentActivity) activity).inject();
                break;
            case 6:
                // Target 6 takes a ReceiptBaseActivity whose concrete class must be
                // OnStreetPaymentApprovedActivity.
                ReceiptBaseActivity receiptBaseActivity = (ReceiptBaseActivity) activity;
                if (!receiptBaseActivity.injected) {
                    receiptBaseActivity.injected = true;
                    // Same SessionPrefs lookup as target 1, stored in sharedPreferencesManager.
                    // The FactoryComponent cast throws unless the ReceiptComponent object also
                    // implements FactoryComponent.
                    ReceiptComponent receiptComponent = (ReceiptComponent) receiptBaseActivity.generatedComponent();
                    ((OnStreetPaymentApprovedActivity) receiptBaseActivity).sharedPreferencesManager =
                            (SessionPrefs)
                                    ((FactoryComponent) receiptComponent)
                                            .singletonImpl.sessionPrefsProvider.get();
                }
                break;
            case 7:
                // Target 7 takes a HiltBaseActivity that must be a ParkingDetailsActivity.
                HiltBaseActivity hiltBaseActivity = (HiltBaseActivity) activity;
                if (!hiltBaseActivity.injected) {
                    hiltBaseActivity.injected = true;
                    HiltComponent hiltComponent = (HiltComponent) hiltBaseActivity.generatedComponent();
                    ParkingDetailsActivity parkingDetailsActivity =
                            (ParkingDetailsActivity) hiltBaseActivity;
                }
                break;
            case 8:
                // Target 8 uses the refresh package's BaseActivity; the concrete class must be
                // RefreshTokenActivity.
                app.refresh.BaseActivity refreshBaseActivity = (app.refresh.BaseActivity) activity;
                if (!refreshBaseActivity.injected) {
                    refreshBaseActivity.injected = true;
                    RefreshComponent refreshComponent = (RefreshComponent) refreshBaseActivity.generatedComponent();
                    RefreshTokenActivity refreshTokenActivity =
                            (RefreshTokenActivity) refreshBaseActivity;
                }
                break;
            case 9:
                // Target 9 takes a BarcodeCaptureBaseActivity that must be a
                // BarcodeScannerActivity.
                BarcodeCaptureBaseActivity barcodeCaptureBaseActivity =
                        (BarcodeCaptureBaseActivity) activity;
                if (!barcodeCaptureBaseActivity.injected) {
                    barcodeCaptureBaseActivity.injected = true;
                    BarcodeCaptureComponent barcodeCaptureComponent =
                            (BarcodeCaptureComponent) barcodeCaptureBaseActivity.generatedComponent();
                    BarcodeScannerActivity barcodeScannerActivity =
                            (BarcodeScannerActivity) barcodeCaptureBaseActivity;
                }
                break;
            // Target 10 delegates to PaymentBaseActivity.inject() with no flag check and no
            // concrete-class cast, so any PaymentBaseActivity subclass is accepted.
            case 10:
                ((PaymentBaseActivity) activity).inject();
                break;
            case 11:
                // Target 11 takes a SessionBaseActivity that must be a SettingActivity.
                SessionBaseActivity sessionBaseActivity = (SessionBaseActivity) activity;
                if (!sessionBaseActivity.injected) {
                    sessionBaseActivity.injected = true;
                    SessionComponent sessionComponent = (SessionComponent) sessionBaseActivity.generatedComponent();
                    SettingActivity settingActivity = (SettingActivity) sessionBaseActivity;
                }
                break;
            case 12:
                // Target 12 takes a GateBaseActivity that must be a ChangeGateActivity.
                GateBaseActivity gateBaseActivity = (GateBaseActivity) activity;
                if (!gateBaseActivity.injected) {
                    gateBaseActivity.injected = true;
                    GateComponent gateComponent = (GateComponent) gateBaseActivity.generatedComponent();
                    ChangeGateActivity changeGateActivity = (ChangeGateActivity) gateBaseActivity;
                }
                break;
            case 13:
                // Target 13 takes a LanguageBaseActivity that must be a LanguageActivity.
                LanguageBaseActivity languageBaseActivity = (LanguageBaseActivity) activity;
                if (!languageBaseActivity.injected) {
                    languageBaseActivity.injected = true;
                    LanguageComponent languageComponent =
                            (LanguageComponent) languageBaseActivity.generatedComponent();
                    LanguageActivity languageActivity = (LanguageActivity) languageBaseActivity;
                }
                break;
            case 14:
                // Target 14 takes a WelneMexOverviewBaseActivity that must be a WelneMexActivity.
                WelneMexOverviewBaseActivity welneMexOverviewBaseActivity =
                        (WelneMexOverviewBaseActivity) activity;
                if (!welneMexOverviewBaseActivity.injected) {
                    welneMexOverviewBaseActivity.injected = true;
                    WelneMexOverviewComponent welneMexOverviewComponent =
                            (WelneMexOverviewComponent) welneMexOverviewBaseActivity.generatedComponent();
                    WelneMexActivity welneMexActivity =
                            (WelneMexActivity) welneMexOverviewBaseActivity;
                }
                break;
            case 15:
                // Target 15 takes a WelneMexDetailsBaseActivity that must be a
                // WelneMexDetailsActivity.
                WelneMexDetailsBaseActivity welneMexDetailsBaseActivity =
                        (WelneMexDetailsBaseActivity) activity;
                if (!welneMexDetailsBaseActivity.injected) {
                    welneMexDetailsBaseActivity.injected = true;
                    WelneMexDetailsComponent welneMexDetailsComponent =
                            (WelneMexDetailsComponent) welneMexDetailsBaseActivity.generatedComponent();
                    WelneMexDetailsActivity welneMexDetailsActivity =
                            (WelneMexDetailsActivity) welneMexDetailsBaseActivity;
                }
                break;
            case 16:
                // Target 16 takes a HandlerBaseActivity that must be a BniInitializationActivity.
                HandlerBaseActivity handlerBaseActivity = (HandlerBaseActivity) activity;
                if (!handlerBaseActivity.injected) {
                    handlerBaseActivity.injected = true;
                    HandlerComponent handlerComponent = (HandlerComponent) handlerBaseActivity.generatedComponent();
                    BniInitializationActivity bniInitializationActivity =
                            (BniInitializationActivity) handlerBaseActivity;
                }
                break;
            case 17:
                // Target 17 takes a SplashBaseActivity that must be a SplashScreenActivity.
                SplashBaseActivity splashBaseActivity = (SplashBaseActivity) activity;
                if (!splashBaseActivity.injected) {
                    splashBaseActivity.injected = true;
                    // The third branch that pulls SessionPrefs from the FactoryComponent's
                    // provider, this time into SplashScreenActivity.sessionPrefs. As in targets 1
                    // and 6, the field stays unset if the flag was already true.
                    SplashComponent splashComponent = (SplashComponent) splashBaseActivity.generatedComponent();
                    ((SplashScreenActivity) splashBaseActivity).sessionPrefs =
                            (SessionPrefs)
                                    ((FactoryComponent) splashComponent)
                                            .singletonImpl.sessionPrefsProvider.get();
                }
                break;
            case 18:
                // Target 18 takes an OnStreetSyncBaseActivity that must be a
                // SyncOnStreetDataActivity.
                OnStreetSyncBaseActivity onStreetSyncBaseActivity =
                        (OnStreetSyncBaseActivity) activity;
                if (!onStreetSyncBaseActivity.injected) {
                    onStreetSyncBaseActivity.injected = true;
                    OnStreetSyncComponent onStreetSyncComponent =
                            (OnStreetSyncComponent) onStreetSyncBaseActivity.generatedComponent();
                    SyncOnStreetDataActivity syncOnStreetDataActivity =
                            (SyncOnStreetDataActivity) onStreetSyncBaseActivity;
                }
                break;
            case 19:
                // Target 19 takes a PaymentApprovedBaseActivity that must be a
                // PaymentApprovedActivity.
                PaymentApprovedBaseActivity paymentApprovedBaseActivity =
                        (PaymentApprovedBaseActivity) activity;
                if (!paymentApprovedBaseActivity.injected) {
                    paymentApprovedBaseActivity.injected = true;
                    PaymentApprovedComponent paymentApprovedComponent =
                            (PaymentApprovedComponent) paymentApprovedBaseActivity.generatedComponent();
                    PaymentApprovedActivity paymentApprovedActivity =
                            (PaymentApprovedActivity) paymentApprovedBaseActivity;
                }
                break;
            case 20:
                // Target 20 takes an EntryGateBaseActivity that must be an
                // EntryGateScannerActivity.
                EntryGateBaseActivity entryGateBaseActivity = (EntryGateBaseActivity) activity;
                if (!entryGateBaseActivity.injected) {
                    entryGateBaseActivity.injected = true;
                    EntryGateComponent entryGateComponent =
                            (EntryGateComponent) entryGateBaseActivity.generatedComponent();
                    EntryGateScannerActivity entryGateScannerActivity =
                            (EntryGateScannerActivity) entryGateBaseActivity;
                }
                break;
            case 21:
                // Target 21 takes a BaseScanTicketActivity that must be a
                // BarcodeScanTicketActivity.
                BaseScanTicketActivity baseScanTicketActivity = (BaseScanTicketActivity) activity;
                if (!baseScanTicketActivity.injected) {
                    baseScanTicketActivity.injected = true;
                    BarcodeScanComponent barcodeScanComponent =
                            (BarcodeScanComponent) baseScanTicketActivity.generatedComponent();
                    BarcodeScanTicketActivity barcodeScanTicketActivity =
                            (BarcodeScanTicketActivity) baseScanTicketActivity;
                }
                break;
            case 22:
                // Target 22 takes a QuickBookBaseActivity that must be a QuickBookListActivity.
                QuickBookBaseActivity quickBookBaseActivity = (QuickBookBaseActivity) activity;
                if (!quickBookBaseActivity.injected) {
                    quickBookBaseActivity.injected = true;
                    QuickBookComponent quickBookComponent =
                            (QuickBookComponent) quickBookBaseActivity.generatedComponent();
                    QuickBookListActivity quickBookListActivity =
                            (QuickBookListActivity) quickBookBaseActivity;
                }
                break;
            case 23:
                // Target 23 uses the teltato package's BaseActivity, written with its full name
                // for the same reason as targets 2 and 8; the concrete class must be
                // TeltaToActivity.
                app.teltato.BaseActivity qiqoBaseActivity =
                        (app.teltato.BaseActivity) activity;
                if (!qiqoBaseActivity.injected) {
                    qiqoBaseActivity.injected = true;
                    TeltaToComponent teltaToComponent =
                            (TeltaToComponent) qiqoBaseActivity.generatedComponent();
                    TeltaToActivity teltaToActivity = (TeltaToActivity) qiqoBaseActivity;
                }
                break;
            case 24:
                // Target 24 takes a TeltaToApprovedActivityBase that must be a
                // TeltaToApprovedActivity.
                TeltaToApprovedActivityBase teltaToApprovedActivityBase =
                        (TeltaToApprovedActivityBase) activity;
                if (!teltaToApprovedActivityBase.injected) {
                    teltaToApprovedActivityBase.injected = true;
                    TeltaToApprovedComponent teltaToApprovedComponent =
                            (TeltaToApprovedComponent) teltaToApprovedActivityBase.generatedComponent();
                    TeltaToApprovedActivity teltaToApprovedActivity =
                            (TeltaToApprovedActivity) teltaToApprovedActivityBase;
                }
                break;
            case 25:
                // Target 25 takes a CreateReportActivityBase that must be a CreateReportActivity.
                CreateReportActivityBase createReportActivityBase =
                        (CreateReportActivityBase) activity;
                if (!createReportActivityBase.injected) {
                    createReportActivityBase.injected = true;
                    CreateReportComponent createReportComponent =
                            (CreateReportComponent) createReportActivityBase.generatedComponent();
                    CreateReportActivity createReportActivity =
                            (CreateReportActivity) createReportActivityBase;
                }
                break;
            case 26:
                // Target 26 takes a ReportDetailsBaseActivity that must be a
                // ReportDetailsActivity.
                ReportDetailsBaseActivity reportDetailsBaseActivity =
                        (ReportDetailsBaseActivity) activity;
                if (!reportDetailsBaseActivity.injected) {
                    reportDetailsBaseActivity.injected = true;
                    ReportDetailsComponent reportDetailsComponent =
                            (ReportDetailsComponent) reportDetailsBaseActivity.generatedComponent();
                    ReportDetailsActivity reportDetailsActivity =
                            (ReportDetailsActivity) reportDetailsBaseActivity;
                }
                break;
            case 27:
                // Target 27 is the highest explicit case and takes a ReportListBaseActivity that
                // must be a ReportListActivity.
                ReportListBaseActivity reportListBaseActivity = (ReportListBaseActivity) activity;
                if (!reportListBaseActivity.injected) {
                    reportListBaseActivity.injected = true;
                    ReportListComponent reportListComponent =
                            (ReportListComponent) reportListBaseActivity.generatedComponent();
                    ReportListActivity reportListActivity =
                            (ReportListActivity) reportListBaseActivity;
                }
                break;
            // Every target outside 0 to 27, such as 28 or -1, lands here. A mistyped target is
            // therefore treated as a TicketPaymentActivity and fails only at the cast when the
            // activity is something else.
            default:
                TicketPaymentBaseActivity ticketPaymentBaseActivity =
                        (TicketPaymentBaseActivity) activity;
                if (!ticketPaymentBaseActivity.injected) {
                    ticketPaymentBaseActivity.injected = true;
                    TicketPaymentComponent ticketPaymentComponent =
                            (TicketPaymentComponent) ticketPaymentBaseActivity.generatedComponent();
                    TicketPaymentActivity ticketPaymentActivity =
                            (TicketPaymentActivity) ticketPaymentBaseActivity;
                }
                break;
        }
    }
}
