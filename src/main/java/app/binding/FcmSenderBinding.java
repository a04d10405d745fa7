package app.binding;

import app.core.AppInstance;
import app.core.DefaultHeartbeatSource;
import app.core.HeartbeatSource;
import app.gms.GmsMetadata;
import app.gms.PackageWrappers;
import app.heartbeat.HeartbeatCodes;
import app.inject.LazyProvider;
import app.installations.InstallationToken;
import app.installations.Installations;
import app.installations.InstallationsApi;
import app.integration.adapters.CallbackDispatcher;
import app.integration.adapters.PackageMetadata;
import app.messaging.BundleResultContinuation;
import app.messaging.InlineExecutor;
import app.messaging.IpcClient;
import app.messaging.IpcRequest;
import app.messaging.ScheduledExecutor;
import app.notification.UserAgentSource;
import app.tasks.ScheduledTask;
import app.transport.EventPayload;
import app.transport.TransportEvent;
import app.util.TaskAwaiter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.camera.camera2.internal.Q_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import android.util.Log;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ExecutionException;

// The six slots hold views for the binding variants, event fields for the builder methods,
// or the messaging collaborators for variant 5.
public final class FcmSenderBinding implements ViewBinding {
    /**
     * variant decides the cast in getRoot: 0, 2 and 3 expect a ConstraintLayout in payload, 1 a
     * ScrollView, and any other value a FrameLayout.
     */
    public final int variant;
    public Object payload;
    public Object y;
    public Object addAutoMetadata;
    public Object build;
    public Object sendMessage;
    public Object add;

    public FcmSenderBinding(int variant) {
        this.variant = variant;
    }

    /**
     * The metadata map must already be in add, or this throws. A repeated key replaces the earlier
     * value in place.
     */
    public final void addAutoMetadata(String str, String str2) {
        Map map = (Map) this.add;
        if (map != null) {
            map.put(str, str2);
            return;
        }
        throw new IllegalStateException("Property \"autoMetadata\" has not been set");
    }

    /**
     * Each required field that is null adds its name to str, and the event is built only while str
     * stays empty. y is never checked, so it may stay null. With only encodedPayload missing, the
     * message ends in " encodedPayload".
     */
    public final TransportEvent build() {
        String str = (String) this.payload == null ? " transportName" : "";
        if ((EventPayload) this.addAutoMetadata == null) {
            str = str.concat(" encodedPayload");
        }
        if ((Long) this.build == null) {
            str = Q_2.k(str, " eventMillis");
        }
        if ((Long) this.sendMessage == null) {
            str = Q_2.k(str, " uptimeMillis");
        }
        if ((Map) this.add == null) {
            str = Q_2.k(str, " autoMetadata");
        }
        if (str.isEmpty()) {
            return new TransportEvent((String) this.payload, (Integer) this.y, (EventPayload) this.addAutoMetadata, (Long) this.build, (Long) this.sendMessage, (Map) this.add);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    public final ScheduledTask addCompletionHandler(ScheduledTask task) {
        return task.continueWith(new androidx.arch.core.executor.a_2(2), new CallbackDispatcher(this, 1));
    }

    /**
     * Fills the bundle in place. A failed installation-id lookup propagates as ExecutionException
     * or InterruptedException, but a failed auth-token lookup does not.
     */
    public final void fillMessageBundle(String str, String str2, Bundle bundle) throws InterruptedException, ExecutionException {
        bundle.putString("scope", str2);
        bundle.putString("sender", str);
        // Both sender and subtype carry the same sender argument.
        bundle.putString("subtype", str);
        AppInstance app = (AppInstance) this.payload;
        app.checkNotDeleted();
        bundle.putString("gmp_app_id", app.options.applicationId);
        PackageMetadata metadata = (PackageMetadata) this.y;
        int gmsVersion;
        // A version code of 0 means it has not been read yet. If the package is not found, it
        // stays 0 and is looked up again on the next call. The lock keeps concurrent callers from
        // racing on the cache.
        synchronized (metadata) {
            if (metadata.gmsVersionCode == 0) {
                PackageInfo info = metadata.getPackageInfo("com.google.android.gms");
                if (info != null) {
                    metadata.gmsVersionCode = info.versionCode;
                }
            }
            gmsVersion = metadata.gmsVersionCode;
        }
        bundle.putString("gmsv", Integer.toString(gmsVersion));
        bundle.putString("osv", Integer.toString(Build.VERSION.SDK_INT));
        bundle.putString("app_ver", ((PackageMetadata) this.y).getAppVersion());
        bundle.putString("app_ver_name", ((PackageMetadata) this.y).getAppVersionName());
        AppInstance namedApp = (AppInstance) this.payload;
        namedApp.checkNotDeleted();
        String str3 = namedApp.name;
        String encodeToString;
        try {
            // The name is hashed with SHA-1, using the platform default charset for its bytes,
            // then Base64-encoded, so the bundle carries a hash and never the name itself.
            encodeToString = Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(str3.getBytes()), 11);
        } catch (NoSuchAlgorithmException unused) {
            // The fixed placeholder keeps the key present even without SHA-1.
            encodeToString = "[HASH-ERROR]";
        }
        bundle.putString("firebase-app-name-hash", encodeToString);
        try {
            // A missing or empty token only leaves the header out; the request still goes ahead.
            String token = ((InstallationToken) TaskAwaiter.await(((Installations) (InstallationsApi) this.add).getToken())).token;
            if (TextUtils.isEmpty(token)) {
                Log.w("FirebaseMessaging", "FIS auth token is empty");
            } else {
                bundle.putString("Goog-Firebase-Installations-Auth", token);
            }
        } catch (ExecutionException | InterruptedException e) {
            Log.e("FirebaseMessaging", "Failed to get FIS auth token", e);
        }
        // Unlike the token, a failure here is not caught and ends the whole call.
        bundle.putString("appid", (String) TaskAwaiter.await(((Installations) (InstallationsApi) this.add).getId()));
        bundle.putString("cliv", "fcm-23.0.8");
        // build holds the user-agent provider and sendMessage holds the heartbeat provider, as set
        // by the variant-5 constructor.
        HeartbeatSource heartbeatSource = (HeartbeatSource) ((LazyProvider) this.sendMessage).get();
        UserAgentSource userAgentSource = (UserAgentSource) ((LazyProvider) this.build).get();
        // Client headers are added only when both sources are non-null and the heartbeat value is
        // not 1.
        if (!(heartbeatSource == null || userAgentSource == null)) {
            int a = ((DefaultHeartbeatSource) heartbeatSource).getHeartbeat();
            if (a != 1) {
                bundle.putString("Firebase-Client-Log-Type", Integer.toString(HeartbeatCodes.code(a)));
                bundle.putString("Firebase-Client", userAgentSource.getUserAgent());
            }
        }
    }

    /**
     * Always returns a task. Bundle errors and a missing service come back as failed tasks and are
     * never thrown.
     */
    public final ScheduledTask sendMessage(String str, String str2, Bundle bundle) {
        try {
            fillMessageBundle(str, str2, bundle);
        } catch (InterruptedException | ExecutionException e2) {
            ScheduledTask scheduledTask2 = new ScheduledTask();
            scheduledTask2.setException(e2);
            return scheduledTask2;
        }
        ScheduledExecutor scheduledExecutor = (ScheduledExecutor) this.addAutoMetadata;
        GmsMetadata gmsMetadata = scheduledExecutor.metadata;
        int e;
        // This is the same cached lookup, but on the executor's own GmsMetadata, so this cache
        // fills separately from the one in fillMessageBundle.
        synchronized (gmsMetadata) {
            if (gmsMetadata.gmsVersionCode == 0) {
                PackageInfo b;
                try {
                    b = PackageWrappers.packageManager((Context) gmsMetadata.context).getPackageInfo(0, "com.google.android.gms");
                } catch (PackageManager.NameNotFoundException ex) {
                    String message = String.valueOf(ex);
                    int length = message.length();
                    // The capacity is the message length plus 23, the prefix length; a
                    // 40-character message gives 63.
                    Log.w("Metadata",
                            new StringBuilder(length + 23).append("Failed to find package ").append(message).toString());
                    b = null;
                }
                if (b != null) {
                    gmsMetadata.gmsVersionCode = b.versionCode;
                }
            }
            e = gmsMetadata.gmsVersionCode;
        }
        // Version codes of 12000000 and up go through IpcClient with a fresh request id. A code
        // left at 0 by a failed lookup takes the branches below.
        if (e >= 12000000) {
            IpcClient c = IpcClient.getInstance(scheduledExecutor.context);
            return c.send(new IpcRequest(c.nextRequestId(), 1, bundle, 1)).continueWith(InlineExecutor.INSTANCE, BundleResultContinuation.INSTANCE);
        } else if (scheduledExecutor.metadata.serviceAvailability() != 0) {
            return scheduledExecutor.sendRequest(bundle).continueWithTask(InlineExecutor.INSTANCE, new c1_2(14, scheduledExecutor, bundle));
        } else {
            IOException missing = new IOException("MISSING_INSTANCEID_SERVICE");
            ScheduledTask scheduledTask = new ScheduledTask();
            scheduledTask.setException(missing);
            return scheduledTask;
        }
    }

    @Override
    public final View getRoot() {
        // The cast must match what the constructor stored in payload, or it throws
        // ClassCastException. Variant 5 keeps an AppInstance there, so only view variants may call
        // this.
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.payload;
            case 1:
                return (ScrollView) this.payload;
            case 2:
                return (ConstraintLayout) this.payload;
            case 3:
                return (ConstraintLayout) this.payload;
            default:
                return (FrameLayout) this.payload;
        }
    }

    /**
     * The caller picks variant, and it must agree with rootView's class for getRoot to succeed.
     */
    public FcmSenderBinding(ViewGroup rootView, View decorView, View navigationBarGuard, View navigationBarBackground, View content, View sheetView, int variant) {
        this.variant = variant;
        this.payload = rootView;
        this.y = decorView;
        this.addAutoMetadata = navigationBarGuard;
        this.build = navigationBarBackground;
        this.sendMessage = content;
        this.add = sheetView;
    }

    /**
     * animation goes into build and secondaryButton into addAutoMetadata, not in argument order.
     */
    public FcmSenderBinding(ConstraintLayout rootView, MaterialButton primaryButton, LottieAnimationView animation, MaterialButton secondaryButton, MaterialTextView titleView, MaterialTextView messageView) {
        this.variant = 0;
        this.payload = rootView;
        this.y = primaryButton;
        this.build = animation;
        this.addAutoMetadata = secondaryButton;
        this.sendMessage = titleView;
        this.add = messageView;
    }

    /**
     * Sets the slot layout read by fillMessageBundle and sendMessage. A new ScheduledExecutor is
     * built from the app's context on every construction.
     */
    public FcmSenderBinding(AppInstance app, PackageMetadata metadata, LazyProvider userAgentProvider, LazyProvider heartbeatProvider, InstallationsApi installations) {
        this.variant = 5;
        int counter = ScheduledExecutor.counter;
        app.checkNotDeleted();
        Context context = app.context;
        ScheduledExecutor scheduledExecutor = new ScheduledExecutor(context);
        this.payload = app;
        this.y = metadata;
        this.addAutoMetadata = scheduledExecutor;
        this.build = userAgentProvider;
        this.sendMessage = heartbeatProvider;
        this.add = installations;
    }
}
