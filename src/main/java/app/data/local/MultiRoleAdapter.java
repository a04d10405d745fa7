package app.data.local;

import app.integration.adapters.ComponentHolder;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.room.RoomDatabase;
import androidx.viewbinding.ViewBinding;

import binding.StateHolder;

import com.selvinor.enforcer.util.EnforcerGateway;

import discovery.RegistrarLookup;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import io.sentry.DataCategory;
import io.sentry.ILogger;
import io.sentry.DateUtils;
import io.sentry.SentryEnvelope;
import io.sentry.SentryEnvelopeItem;
import io.sentry.SentryItemType;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import android.util.Log;
import io.sentry.clientreport.ClientReport;
import clientreport.ClientReportKey;
import io.sentry.clientreport.DiscardReason;
import io.sentry.clientreport.DiscardedEvent;
import io.sentry.clientreport.IClientReportRecorder;
import io.sentry.protocol.SentryTransaction;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.ModelLoader;

import loading.SourceFetchGenerator;




import registrars.RegistrarEntry;

import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;

import tracing.TraceUtils;



import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A single adapter that plays different roles, chosen by the constructor used:
 * - Room database holder and view binding;
 * - data callback of a source fetch;
 * - logger that forwards to an ILogger only when the options allow the level;
 * - recorder of discarded Sentry events and envelopes (client reports);
 * - single observer that runs a success action before delegating;
 * - map-filling and function adapters;
 * - discovery of component registrars declared in service metadata;
 * - lazily loaded byte array.
 */
public final class MultiRoleAdapter
    implements
        SingleObserver<Object>,
        DataFetcher.DataCallback<Object>,
        ViewBinding,
        com.google.android.gms.internal.measurement.v_2,
        ILogger,
        IClientReportRecorder,
        BiConsumer<Object, Object>,
        Function<Object, Object> {

    /**
     * Role tag set by the constructor. Only getRoot reads it, and all its branches return the same
     * field, so no method checks that the instance was built for the role it is used in; a call
     * made in the wrong role fails with a ClassCastException on the field casts.
     */
    public final int type;
    /**
     * What primary and secondary hold depends on the constructor, and the layout differs between
     * roles: the options sit in primary for the recorder but in secondary for the logger.
     */
    public Object primary;
    public Object secondary;

    public MultiRoleAdapter(int type, Object primary, Object secondary) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Maps an envelope item type to the data category used in client reports.
     */
    public static DataCategory mapEventType(SentryItemType itemType) {
        // The constants are compared with equals on their own side, so a null item type falls
        // through to Default instead of throwing.
        if (SentryItemType.Event.equals(itemType)) {
            return DataCategory.Error;
        }
        if (SentryItemType.Session.equals(itemType)) {
            return DataCategory.Session;
        }
        if (SentryItemType.Transaction.equals(itemType)) {
            return DataCategory.Transaction;
        }
        if (SentryItemType.UserFeedback.equals(itemType)) {
            return DataCategory.UserReport;
        }
        if (SentryItemType.Profile.equals(itemType)) {
            return DataCategory.Profile;
        }
        if (SentryItemType.Statsd.equals(itemType)) {
            return DataCategory.MetricBucket;
        }
        if (SentryItemType.Attachment.equals(itemType)) {
            return DataCategory.Attachment;
        }
        if (SentryItemType.CheckIn.equals(itemType)) {
            return DataCategory.Monitor;
        }
        // Any other type, ClientReport included, is counted under Default.
        return DataCategory.Default;
    }

    /**
     * MultiRoleAdapter.accept
     *
     * Puts an entry into the given map, with key and value computed from the
     * input by the primary and secondary functions.
     *
     * @param source The map that receives the entry.
     * @param target The input the key and value are computed from.
     */
    @Override
    public void accept(Object source, Object target) throws Throwable {
        ((Map) source).put(
            ((Function) this.primary).apply(target),
            ((Function) this.secondary).apply(target)
        );
    }

    /**
     * MultiRoleAdapter.apply
     *
     * @return The result of the secondary bi-function applied to the primary value and the input.
     */
    @Override
    public Object apply(Object dataIn) throws Throwable {
        // The primary value is always passed first and the input second.
        return ((BiFunction) this.secondary).apply(this.primary, dataIn);
    }

    /**
     * MultiRoleAdapter.recordLostEvent
     *
     * Records a single lost event.
     *
     * @param result Reason for the discard.
     * @param priority Data category of the event.
     */
    @Override
    public void recordLostEvent(
        DiscardReason result,
        DataCategory priority) {
            // A single event is recorded with quantity 1.
            this.recordLostEvent(result, priority, 1L);
    }

    /**
     * MultiRoleAdapter.c
     *
     * Reports a failed fetch to the callback if the request is still the current one.
     */
    @Override
    public void onLoadFailed(Exception exc) {
        SourceFetchGenerator generator = (SourceFetchGenerator) this.primary;
        ModelLoader.LoadData<?> request = (ModelLoader.LoadData<?>) this.secondary;
        ModelLoader.LoadData<?> currentRequest = generator.currentRequest;
        // The generator may have moved on to another request by the time this callback runs. The
        // identity check drops callbacks from a stale request so they cannot report on the current
        // one.
        if (currentRequest == null || currentRequest != request) {
            return;
        }
        Key originalKey = generator.originalKey;
        DataFetcher<?> fetcher = request.fetcher;
        DataSource dataSource = fetcher.getDataSource();
        generator.callback.onFetchFailed(originalKey, exc, fetcher, dataSource);
    }

    /**
     * MultiRoleAdapter.d
     *
     * Stores the given value under the primary key in the secondary holder.
     *
     * @param localValue the value to be stored
     * @return the holder that received the value
     */
    @Override
    public ComponentHolder d(com.google.android.gms.internal.measurement.o_2 localValue) {
        // In this role the primary field must be the String key and the secondary field the
        // ComponentHolder.
        String key = (String) this.primary;
        ComponentHolder localComponent = (ComponentHolder) this.secondary;
        localComponent.setLocalValue(key, localValue);
        return localComponent;
    }

    /**
     * MultiRoleAdapter.log
     *
     * Delegates to the wrapped logger if the level is enabled.
     *
     * @param level The severity level of the log message.
     * @param throwable An optional exception associated with the log message.
     * @param message A format string for the message.
     * @param args Optional arguments for formatting the message.
     */
    @Override
    public void log(
        SentryLevel level,
        Throwable throwable,
        String message,
        Object... args) {
        ILogger logger = (ILogger) this.primary;
        // A null logger drops every message. isEnabled reads the options from the secondary field.
        if (logger != null && isEnabled(level)) {
            logger.log(level, throwable, message, args);
        }
    }

    /**
     * MultiRoleAdapter.log
     *
     * Delegates to the wrapped logger if the level is enabled.
     *
     * @param level The severity level of the log message.
     * @param message The main body of the log message.
     * @param throwable An optional exception to include in the log.
     */
    @Override
    public void log(
        SentryLevel level,
        String message,
        Throwable throwable) {
        ILogger logger = (ILogger) this.primary;
        if (logger != null && isEnabled(level)) {
            logger.log(level, message, throwable);
        }
    }

    /**
     * MultiRoleAdapter.g
     *
     * Handles fetched data if the request is still the current one: when the cache strategy
     * allows caching the data source, the data is kept for caching and the work rescheduled;
     * otherwise the data is handed directly to the callback.
     *
     * @param content The fetched data.
     */
    @Override
    public void onDataReady(Object content) {
        SourceFetchGenerator generator = (SourceFetchGenerator) this.primary;
        ModelLoader.LoadData<?> request = (ModelLoader.LoadData<?>) this.secondary;
        ModelLoader.LoadData<?> currentRequest = generator.currentRequest;
        // This is the same identity check as in c: results of a stale request are dropped.
        if (currentRequest == null || currentRequest != request) {
            return;
        }
        DiskCacheStrategy cacheStrategy = generator.helper.cacheStrategy;
        // Null content is never cached and goes to onFetchReady as it is. When the data is
        // cacheable, it is stored on the generator and the callback reschedules, so the data
        // reaches the callback later through the cache path, not from here.
        if (content != null && cacheStrategy.isDataCacheable(request.fetcher.getDataSource())) {
            generator.dataToCache = content;
            generator.callback.reschedule();
        }
else {
            Key sourceKey = request.sourceKey;
            DataFetcher<?> fetcher = request.fetcher;
            DataSource dataSource = fetcher.getDataSource();
            Key originalKey = generator.originalKey;
            generator.callback.onFetchReady(sourceKey, content, fetcher, dataSource, originalKey);
        }
    }

    /**
     * MultiRoleAdapter.getRoot
     *
     * @return The `ConstraintLayout` held as the root view.
     */
    @Override
    public View getRoot() {
        // Every branch returns the same field, so the type does not change the result.
        switch (this.type) {
            case 4:
                return (ConstraintLayout) this.secondary;
            case 3:
                return (ConstraintLayout) this.secondary;
            default:
                return (ConstraintLayout) this.secondary;
        }
    }

    /**
     * MultiRoleAdapter.recordLostEnvelope
     *
     * Records every item of a lost envelope.
     *
     * @param report The reason for the discard.
     * @param envelopes The lost envelope.
     */
    @Override
    public void recordLostEnvelope(
        DiscardReason report,
        SentryEnvelope envelopes) {
        // A null envelope records nothing.
        if (envelopes == null) {
            return;
        }
        // If a later item fails, the items already recorded stay counted. The error is logged and
        // not rethrown.
        try {
            Iterator it = envelopes.getItems().iterator();
            while (it.hasNext()) {
                SentryEnvelopeItem next = (SentryEnvelopeItem) it.next();
                this.recordLostEnvelopeItem(report, next);
            }
        } catch (Throwable th) {
            SentryOptions sentryOptions = (SentryOptions) this.primary;
            sentryOptions.getLogger().log(SentryLevel.ERROR, th, "Unable to record lost envelope.");
        }
    }

    /**
     * MultiRoleAdapter.recordLostEvent
     *
     * Adds the given quantity to the discard count of the reason and category.
     * Errors are logged.
     *
     * @param result The reason for the discard.
     * @param priority The data category of the discarded events.
     * @param count The number of discarded events to record.
     */
    @Override
    public void recordLostEvent(
        DiscardReason result,
        DataCategory priority,
        long count) {
        try {
            // Any failure, including a null reason or category, is logged, so the recorder never
            // throws into its caller.
            incrementDiscardCount(result.getReason(), priority.getCategory(), count);
        } catch (Throwable th) {
            SentryOptions sentryOptions = (SentryOptions) this.primary;
            sentryOptions.getLogger().log(SentryLevel.ERROR, th, "Unable to record lost event.");
        }
    }

    /**
     * MultiRoleAdapter.recordLostEnvelopeItem
     *
     * Records a lost envelope item. A client report item restores its counts instead;
     * a transaction also counts its spans plus one as lost spans.
     *
     * @param report The reason for the discard.
     * @param envelopeItem The lost envelope item.
     */
    @Override
    public void recordLostEnvelopeItem(
        DiscardReason report,
        SentryEnvelopeItem envelopeItem) {
        // The options come from the primary field, as the recorder constructor sets it.
        SentryOptions sentryOptions = (SentryOptions) this.primary;
        if (envelopeItem == null) {
            return;
        }
        try {
            SentryItemType sentryItemType = envelopeItem.getHeader().getType();
            // A lost client report item is not itself counted as lost. Instead, the counts it
            // carried are added back, so they can go out with a later report.
            if (SentryItemType.ClientReport.equals(sentryItemType)) {
                try {
                    ClientReport clientReport = envelopeItem
                        .getClientReport(sentryOptions.getSerializer());
                    recordLostCounts(clientReport);
                } catch (Exception unused) {
                    // If the report cannot be read, its counts are dropped and only a log entry
                    // remains.
                    SentryLevel ResultCode = SentryLevel.ERROR;
                    sentryOptions.getLogger()
                        .log(ResultCode, "Unable to restore counts from previous client report.");
                }
            }
else {
                DataCategory rateLimitCategory = mapEventType(sentryItemType);
                // A lost transaction also counts its spans, with the transaction itself as one
                // more span. For example, a transaction with 3 spans adds 4 under Span and, below,
                // 1 under Transaction.
                if (rateLimitCategory.equals(DataCategory.Transaction)) {
                    SentryTransaction eventPayload = envelopeItem
                        .getTransaction(sentryOptions.getSerializer());
                    // When no transaction is read (null), no spans are counted, but the item is
                    // still counted once below.
                    if (eventPayload != null) {
                        List list = eventPayload.getSpans();
                        incrementDiscardCount(
                            report.getReason(),
                            DataCategory.Span.getCategory(),
                            list.size() + 1L);
                    }
                }
                // This runs for every item except client reports, transactions included.
                incrementDiscardCount(report.getReason(), rateLimitCategory.getCategory(), 1L);
            }
        } catch (Throwable th) {
            sentryOptions.getLogger()
                .log(SentryLevel.ERROR, th, "Unable to record lost envelope item.");
        }
    }

    /**
     * MultiRoleAdapter.log
     *
     * Delegates to the wrapped logger if the level is enabled.
     *
     * @param level The severity of the log message.
     * @param message The format string for the log entry.
     * @param args The arguments for the placeholders in the format string.
     */
    @Override
    public void log(
        SentryLevel level,
        String message,
        Object... args) {
        ILogger logger = (ILogger) this.primary;
        if (logger != null && isEnabled(level)) {
            logger.log(level, message, args);
        }
    }

    /**
     * MultiRoleAdapter.discoverComponentRegistrars
     *
     * Reads the metadata of the discovery service and returns an entry for each
     * declared component registrar.
     *
     * @return A list of discovered registrar entries
     */
    public ArrayList discoverComponentRegistrars() {
        ArrayList arrayList = new ArrayList();
        RegistrarLookup lookup = (RegistrarLookup) this.primary;
        Context appContext = (Context) this.secondary;
        Class serviceClass = lookup.discoveryService;
        BaseBundle metaData = null;
        try {
            PackageManager packageManager = appContext.getPackageManager();
            // Every failure path leaves metaData null, which ends in an empty list rather than an
            // exception.
            if (packageManager == null) {
                Log.w("ComponentDiscovery", "Context has no PackageManager.");
            } else {
                ComponentName componentName = new ComponentName(appContext, (Class<?>) serviceClass);
                // Flag 128 is PackageManager.GET_META_DATA. Without it, the returned ServiceInfo
                // carries no metaData.
                ServiceInfo serviceInfo = packageManager.getServiceInfo(componentName, 128);
                if (serviceInfo == null) {
                    Log.w("ComponentDiscovery", serviceClass + " has no service info.");
                } else {
                    metaData = serviceInfo.metaData;
                }
            }
        } catch (PackageManager.NameNotFoundException unused) {
            // Only a missing component is caught; other exceptions from the package manager
            // propagate.
            Log.w("ComponentDiscovery", "Application info not found.");
        }
        List list;
        if (metaData == null) {
            Log.w(
                "ComponentDiscovery",
                "Could not retrieve metadata, returning empty list of registrars.");
            list = Collections.emptyList();
        }
        else {
            ArrayList registrarNames = new ArrayList();
            list = registrarNames;
            // A key counts only when its value is exactly the registrar marker and the key carries
            // the prefix. The order of entries follows the bundle's key set.
            for (String next : metaData.keySet()) {
                // Keep the class name after the "com.google.firebase.components:" prefix (31 chars).
                if ("com.google.firebase.components.ComponentRegistrar".equals(metaData.get(next)) &&
                    next.startsWith("com.google.firebase.components:")) {
                    registrarNames.add(next.substring(31));
                }
            }
        }
        for (String registrarName : (List<String>) list) {
            arrayList.add(new RegistrarEntry(registrarName, 0));
        }
        return arrayList;
    }

    /**
     * MultiRoleAdapter.attachReportToEnvelope
     *
     * Takes the stored discard counts (resetting them) and, if any are positive,
     * returns a copy of the envelope with a client report item appended.
     *
     * @param clientReportOptions The envelope to attach the client report to.
     * @return The envelope with the client report attached, or the given one if there is nothing to report or attaching fails.
     */
    @Override
    public SentryEnvelope attachReportToEnvelope(
        SentryEnvelope clientReportOptions) {
        SentryOptions sentryOptions = (SentryOptions) this.primary;
        Date currentReport = DateUtils.getCurrentDateTime();
        EnforcerGateway discardedEvents = (EnforcerGateway) this.secondary;
        ClientReport discardedEventsData = null;
        ArrayList discardedEventsList = new ArrayList();
        // getAndSet takes each counter's value and resets it in one atomic step, so a count
        // recorded concurrently lands in this report or the next one, never in both.
        for (Map.Entry<ClientReportKey, AtomicLong> entry : ((Map<ClientReportKey, AtomicLong>) discardedEvents
            .getDelegate()).entrySet()) {
            Long count = entry.getValue()
                .getAndSet(0L);
            // Counters at zero are left out, and a report is built only if at least one count was
            // positive.
            if (count > 0L) {
                discardedEventsList.add(
                    new DiscardedEvent(
                        entry.getKey().reason,
                        entry.getKey().category,
                        count
                    )
                );
            }
        }
        if (!discardedEventsList.isEmpty()) {
            discardedEventsData = new ClientReport(currentReport, discardedEventsList);
        }
        // With nothing to report, the same envelope object is returned unchanged.
        if (discardedEventsData
            == null) {
            return clientReportOptions;
        }
        try {
            sentryOptions.getLogger().log(
                SentryLevel.DEBUG,
                "Attaching client report to envelope.");
            // A new envelope is built from a copy of the items; the given envelope is not
            // modified.
            ArrayList items = new ArrayList();
            Iterator<SentryEnvelopeItem> iterator = clientReportOptions.getItems()
                .iterator();
            while (iterator.hasNext()) {
                items.add(iterator.next());
            }
            // The client report is appended after all existing items.
            items.add(SentryEnvelopeItem.fromClientReport(sentryOptions.getSerializer(), discardedEventsData));
            return new SentryEnvelope(clientReportOptions.getHeader(), items);
        } catch (Throwable th) {
            ILogger logger = sentryOptions.getLogger();
            SentryLevel ResultCode = SentryLevel.ERROR;
            logger.log(ResultCode, th, "Unable to attach client report to envelope.");
            return clientReportOptions;
        }
    }

    /**
     * MultiRoleAdapter.isEnabled
     *
     * @return true if debug is on and the level is at least the diagnostic level of the options.
     */
    @Override
    public boolean isEnabled(SentryLevel level) {
        // The options are read from the secondary field, as the logger constructor sets it. In the
        // recorder layout this field holds the counter storage instead.
        SentryOptions sentryOptions = (SentryOptions) this.secondary;
        SentryLevel diagnosticLevel = sentryOptions.getDiagnosticLevel();

        boolean isDebugEnabled;
        if (level == null) {
            isDebugEnabled = false;
        }
else {
            // Both the debug flag and the level check must pass. With diagnostic level WARNING,
            // ERROR and FATAL pass while DEBUG and INFO do not, since SentryLevel is declared in
            // ascending severity.
            isDebugEnabled = sentryOptions.isDebug() && level.ordinal() >= diagnosticLevel.ordinal();
        }
        return isDebugEnabled;
    }

    /**
     * MultiRoleAdapter.onError
     *
     * @param error The error, passed on to the downstream observer.
     */
    @Override
    public void onError(Throwable error) {
        ((SingleObserver) this.secondary).onError(error);
    }

    /**
     * MultiRoleAdapter.onSubscribe
     *
     * @param disposable Passed on to the downstream observer.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
        ((SingleObserver) this.secondary).onSubscribe(disposable);
    }

    /**
     * MultiRoleAdapter.onSuccess
     *
     * Runs the success action of the source, then passes the value downstream.
     * If the action throws, the error is passed downstream instead.
     *
     * @param data The value that was produced.
     */
    @Override
    public void onSuccess(Object data) {
        SingleObserver singleObserverContract = (SingleObserver) this.secondary;
        try {
            // primary is the success action of the doOnSuccess operator.
            ((Consumer) this.primary)
                .accept(data);
        } catch (Throwable th) {
            // If throwIfFatal returns, the action's failure goes out through onError and onSuccess
            // is skipped, so the observer gets exactly one terminal call.
            Exceptions.throwIfFatal(th);
            singleObserverContract.onError(th);
            return;
        }
        // This is reached only when the action completed without throwing.
        singleObserverContract.onSuccess(data);
    }

    /**
     * Returns the bytes this MultiRoleAdapter holds, loading them once from the
     * callable if they are not loaded yet.
     *
     * @return the bytes, or an empty array if none could be loaded
     */
    public byte[] getBytes()
        throws Exception {
        // Loading happens at most once per stored result. A null result is not kept, so the
        // callable runs again on the next call. Exceptions from the callable propagate and nothing
        // is stored.
        if ((byte[]) this.secondary == null) {
            Callable t = (Callable) this.primary;
            if (t != null) {
                this.secondary = (byte[]) t
                    .call();
            }
        }
        // This never returns null. The stored array itself is returned, so all callers share it;
        // the empty case is a new array each time.
        return this.secondary == null ? new byte[0] : (byte[]) this.secondary;
    }

    /**
     * MultiRoleAdapter.incrementDiscardCount
     *
     * Adds the count to the stored counter for the reason and category, if one exists.
     *
     * @param report The reason for the discard.
     * @param category The data category.
     * @param count The number to add.
     */
    public void incrementDiscardCount(
        String report,
        String category,
        Long count) {
        ClientReportKey rateLimitKey = new ClientReportKey(report, category);
        AtomicLong currentCount = (AtomicLong) ((Map) ((EnforcerGateway) this.secondary).getDelegate()).get(rateLimitKey);
        // Pairs with no counter in the storage are dropped. No new counter is ever created here.
        if (currentCount != null) {
            currentCount.addAndGet(count);
        }
    }

    /**
     * MultiRoleAdapter.recordLostCounts
     *
     * Adds the counts of every discarded event in the report.
     *
     * @param clientReport The report containing a list of discarded events.
     */
    public void recordLostCounts(ClientReport clientReport) {
        // A null report restores nothing.
        if (clientReport == null) {
            return;
        }
        for (DiscardedEvent discardedEvent : clientReport.getDiscardedEvents()) {
            incrementDiscardCount(discardedEvent.getReason(), discardedEvent.getCategory(), discardedEvent.getQuantity());
        }
    }

    /**
     * MultiRoleAdapter.MultiRoleAdapter
     *
     * Note that the first object becomes the secondary one and the second object the primary one.
     *
     * @param type The role of the adapter.
     * @param isGlobalRateLimit Unused.
     */
    public MultiRoleAdapter(Object primary, Object secondary, int type, boolean isGlobalRateLimit) {
        this.type = type;
        this.secondary = primary;
        this.primary = secondary;
    }

    public MultiRoleAdapter(String parts, Configurator typeRegistry, EncoderConfig simpleIdResolver) {
        super();
        this.type = 15;
        this.primary = parts;
        this.secondary = typeRegistry;
    }

    /**
     * Holds the database and creates its insert and delete/update adapters.
     */
    public MultiRoleAdapter(RoomDatabase database) {
        this.type = 0;
        this.secondary = database;
        this.primary = new MultiEntityInsertAdapter(database, 0);
        new MultiEntityDeleteUpdateAdapter(database, 0);
        new MultiEntityDeleteUpdateAdapter(database, 1);
    }

    /**
     * Client report recorder with its own counter storage.
     */
    public MultiRoleAdapter(SentryOptions op) {
        this.type = 12;
        this.primary = op;
        // This is fresh counter storage for this recorder; incrementDiscardCount and
        // attachReportToEnvelope read it from secondary.
        this.secondary = new EnforcerGateway(13, (byte) 0);
    }

    public MultiRoleAdapter(ReportStore reportStore) {
        this.type = 7;
        this.primary = new StateHolder();
        this.secondary = reportStore;
        TraceUtils.ensureInitialized();
    }

    /**
     * Logger that forwards to the given logger as allowed by the options.
     *
     * @param sentryOptions Options deciding which levels are enabled; required.
     * @param logger Logger the messages are forwarded to.
     */
    public MultiRoleAdapter(SentryOptions sentryOptions, ILogger logger) {
        this.type = 10;
        // The check runs before any field is set. A null logger is allowed and makes the log
        // methods do nothing.
        io.sentry.util.Objects.requireNonNull(sentryOptions, "SentryOptions is required.");
        this.secondary = sentryOptions;
        this.primary = logger;
    }

    /**
     * Lazily loaded bytes, see {@link #getBytes()}.
     */
    public MultiRoleAdapter(Callable callable) {
        this.type = 11;
        // secondary starts null, so the first getBytes call loads from the callable.
        this.primary = callable;
    }
}
