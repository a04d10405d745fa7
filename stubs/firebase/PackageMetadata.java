// Stand-in for Firebase Messaging's package metadata helper (com.google.firebase.messaging.Metadata,
// not public in firebase-messaging), under the name the app's merged FcmSenderBinding uses: the cached
// Google Play services version code and this app's version, read from the package manager.
package app.integration.adapters;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public final class PackageMetadata {
    private final Context context;
    // 0 until read; the caller reads and fills it under this object's lock
    public int gmsVersionCode;

    public PackageMetadata(Context context) {
        this.context = context;
    }

    public PackageInfo getPackageInfo(String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("FirebaseMessaging", "Failed to find package " + e);
            return null;
        }
    }

    public synchronized String getAppVersion() {
        PackageInfo info = getPackageInfo(context.getPackageName());
        return info == null ? null : Integer.toString(info.versionCode);
    }

    public synchronized String getAppVersionName() {
        PackageInfo info = getPackageInfo(context.getPackageName());
        return info == null ? null : info.versionName;
    }
}
