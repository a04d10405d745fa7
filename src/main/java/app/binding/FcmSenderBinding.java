/*
 * Reuses one class with six untyped Object slots for three jobs selected by variant: view bindings
 * whose getRoot casts the first slot, a builder whose slots build turns into an EventInternal,
 * and, for variant 5, a Firebase Cloud Messaging sender. On the sender path, sendMessage fills the
 * request Bundle through fillMessageBundle and passes it to the stored Rpc; addCompletionHandler
 * attaches a CallbackDispatcher continuation to a returned task. Each method casts the slots to
 * the types it expects, so a call that does not match how the slots were filled throws
 * ClassCastException.
 */
package app.binding;

import app.integration.adapters.CallbackDispatcher;
import app.integration.adapters.PackageMetadata;

import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.platforminfo.UserAgentPublisher;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ExecutionException;

// The six slots hold views for the binding variants, event fields for the builder methods,
// or the messaging collaborators for variant 5.
public final class FcmSenderBinding implements ViewBinding {
    /**
     * Set once per instance; only getRoot switches on it, and the other methods assume their slot
     * layout without checking it.
     */
    public final int variant;
    public Object payload;
    public Object y;
    public Object addAutoMetadata;
    public Object build;
    public Object sendMessage;
    public Object add;

    /**
     * Leaves every slot null, so calling build straight away fails and names all five required
     * properties.
     */
    public FcmSenderBinding(int variant) {
        this.variant = variant;
    }

    /**
     * The add slot must already hold a Map; a repeated key replaces the earlier value, as the Map
     * contract requires.
     */
    public final void addAutoMetadata(String str, String str2) {
        Map map = (Map) this.add;
        if (map != null) {
            map.put(str, str2);
            return;
        }
        throw new IllegalStateException("Property \"autoMetadata\" has not been set");
    }

    public final EventInternal build() {
        // Each missing name is appended with a leading space; with only encodedPayload and
        // uptimeMillis unset, the message reads "Missing required properties: encodedPayload
        // uptimeMillis".
        String str = (String) this.payload == null ? " transportName" : "";
        if ((EncodedPayload) this.addAutoMetadata == null) {
            str = str.concat(" encodedPayload");
        }
        if ((Long) this.build == null) {
            str = str + " eventMillis";
        }
        if ((Long) this.sendMessage == null) {
            str = str + " uptimeMillis";
        }
        if ((Map) this.add == null) {
            str = str + " autoMetadata";
        }
        // The y slot (the event code) is not among the required checks, so a null code is passed
        // straight to setCode.
        if (str.isEmpty()) {
            EventInternal.Builder event = EventInternal.builder()
                    .setTransportName((String) this.payload)
                    .setCode((Integer) this.y)
                    .setEncodedPayload((EncodedPayload) this.addAutoMetadata)
                    .setEventMillis((Long) this.build)
                    .setUptimeMillis((Long) this.sendMessage);
            // Metadata is copied one entry at a time, and each key and value is cast to String, so
            // a non-String entry throws ClassCastException here.
            for (Object entry : ((Map) this.add).entrySet()) {
                Map.Entry metadata = (Map.Entry) entry;
                event.addMetadata((String) metadata.getKey(), (String) metadata.getValue());
            }
            return event.build();
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    public final Task addCompletionHandler(Task task) {
        // The response is read on the thread that completes the task.
        return task.continueWith(Runnable::run, new CallbackDispatcher(this, 1));
    }

    /**
     * Blocks on installations tasks through Tasks.await, which throws IllegalStateException on the
     * main thread, so this must run on a background thread with the variant 5 slot layout in
     * place.
     */
    public final void fillMessageBundle(String str, String str2, Bundle bundle) throws InterruptedException, ExecutionException {
        bundle.putString("scope", str2);
        bundle.putString("sender", str);
        bundle.putString("subtype", str);
        FirebaseApp app = (FirebaseApp) this.payload;
        bundle.putString("gmp_app_id", app.getOptions().getApplicationId());
        PackageMetadata metadata = (PackageMetadata) this.y;
        int gmsVersion;
        synchronized (metadata) {
            // A cached code of 0 means the version has not been read yet; if the package lookup
            // returns null it stays 0, is sent as "0" and is looked up again on the next call. The
            // lock makes the check and the store one step for concurrent callers.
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
        FirebaseApp namedApp = (FirebaseApp) this.payload;
        String str3 = namedApp.getName();
        String encodeToString;
        try {
            // Flag 11 combines URL_SAFE, NO_WRAP and NO_PADDING, so the hash is one line with no
            // padding characters; getBytes uses the platform default charset.
            encodeToString = Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(str3.getBytes()), 11);
        } catch (NoSuchAlgorithmException unused) {
            encodeToString = "[HASH-ERROR]";
        }
        bundle.putString("firebase-app-name-hash", encodeToString);
        try {
            // getToken(false) may return a cached token; a failed or interrupted fetch is only
            // logged and the header is left out, so the request still goes ahead.
            String token = ((InstallationTokenResult) Tasks.await(((FirebaseInstallationsApi) this.add).getToken(false))).getToken();
            if (TextUtils.isEmpty(token)) {
                Log.w("FirebaseMessaging", "FIS auth token is empty");
            } else {
                bundle.putString("Goog-Firebase-Installations-Auth", token);
            }
        } catch (ExecutionException | InterruptedException e) {
            Log.e("FirebaseMessaging", "Failed to get FIS auth token", e);
        }
        // Unlike the token, a failed installation ID fetch is not caught; it leaves this method,
        // and sendMessage turns it into a failed task.
        bundle.putString("appid", (String) Tasks.await(((FirebaseInstallationsApi) this.add).getId()));
        bundle.putString("cliv", "fcm-23.0.8");
        // The heartbeat provider is in the sendMessage slot and the user-agent provider in build,
        // where the variant 5 constructor stores them.
        HeartBeatInfo heartbeatSource = (HeartBeatInfo) ((Provider) this.sendMessage).get();
        UserAgentPublisher userAgentSource = (UserAgentPublisher) ((Provider) this.build).get();
        // Client headers are added only when both sources are non-null and a heartbeat is due.
        if (!(heartbeatSource == null || userAgentSource == null)) {
            HeartBeatInfo.HeartBeat heartbeat = heartbeatSource.getHeartBeatCode("fire-iid");
            if (heartbeat != HeartBeatInfo.HeartBeat.NONE) {
                bundle.putString("Firebase-Client-Log-Type", Integer.toString(heartbeat.getCode()));
                bundle.putString("Firebase-Client", userAgentSource.getUserAgent());
            }
        }
    }

    /**
     * Turns checked failures while filling the bundle into a failed Task, so callers see errors
     * through the task; unchecked exceptions, such as a ClassCastException from a wrong slot, are
     * still thrown.
     */
    public final Task sendMessage(String str, String str2, Bundle bundle) {
        try {
            fillMessageBundle(str, str2, bundle);
        } catch (InterruptedException | ExecutionException e2) {
            return Tasks.forException(e2);
        }
        // Cloud messaging's Rpc picks the channel by the installed Google Play services version and
        // fails the task when no instance-id service is there.
        return ((Rpc) this.addAutoMetadata).send(bundle);
    }

    @Override
    public final View getRoot() {
        // The cast must match what the constructor stored in payload, or it throws
        // ClassCastException. Variant 5 keeps a FirebaseApp there, so only view variants may call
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
            // Any variant other than 0 to 3 lands here and needs a FrameLayout root; variants 0, 2
            // and 3 need a ConstraintLayout, and variant 1 a ScrollView.
            default:
                return (FrameLayout) this.payload;
        }
    }

    /*
     * The home list rows (variants 3 and 4: reservation and on-street checkout cards) read the slots
     * under their views' names: the root, then the five views in the order the row's binding code
     * passes them.
     */
    public final Object getTransportName() {
        return this.payload;
    }

    public final Object getBadgeView() {
        return this.y;
    }

    public final Object getInfoView() {
        return this.addAutoMetadata;
    }

    public final Object getLocationView() {
        return this.build;
    }

    public final Object getTimeView() {
        return this.sendMessage;
    }

    public final Object getVehicleView() {
        return this.add;
    }

    /**
     * Stores the six views in slot order, payload through add; the variant given must match the
     * root's class, because getRoot casts payload by variant (variant 1 needs a ScrollView root,
     * for example).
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
     * Slot order here differs from parameter order: the animation goes to build and the secondary
     * button to addAutoMetadata, so code reading these slots must follow this mapping rather than
     * the seven-argument one.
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
     * Sets the slot layout read by fillMessageBundle and sendMessage. A new Rpc is built from the
     * app's context on every construction.
     */
    public FcmSenderBinding(FirebaseApp app, PackageMetadata metadata, Provider userAgentProvider, Provider heartbeatProvider, FirebaseInstallationsApi installations) {
        this.variant = 5;
        // The application context lives as long as the app, so the Rpc does not hold on to a
        // shorter-lived context.
        Context context = app.getApplicationContext();
        Rpc rpc = new Rpc(context);
        this.payload = app;
        this.y = metadata;
        this.addAutoMetadata = rpc;
        this.build = userAgentProvider;
        this.sendMessage = heartbeatProvider;
        this.add = installations;
    }
}
