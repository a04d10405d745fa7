/*
 * Wires Hilt injection into the barcode-scan-ticket activity. The constructor registers a
 * context-available listener, the ActivityComponentManager is created lazily on first use, and
 * onCreate and onDestroy bracket the life of the SavedStateHandleHolder taken from that manager.
 */
package app.barcodescan;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.activity.ActivityContextListener;
import app.base2.BaseActivity;

import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanTicketActivity;

public abstract class BaseScanTicketActivity extends BaseActivity implements GeneratedComponentManager<Object> {

    public SavedStateHandleHolder extrasHolder;

    public volatile ActivityComponentManager componentManager;

    public final Object lock = new Object();

    public boolean injected = false;

    public BaseScanTicketActivity() {
        // The cast makes construction throw ClassCastException unless the concrete class is
        // BarcodeScanTicketActivity.
        addOnContextAvailableListener(new ActivityContextListener((BarcodeScanTicketActivity) this, 21));
    }

    @Override
    public final Object generatedComponent() {
        return ensureComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * manager, and the lock ensures only one is created when threads race.
     */
    public final ActivityComponentManager ensureComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }

        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is fetched only when the Application itself implements
        // GeneratedComponentManager; otherwise extrasHolder stays null and onDestroy skips
        // clearing.
        if (getApplication() instanceof GeneratedComponentManager
                && (extrasHolder = ensureComponentManager().getSavedStateHandleHolder()).isInvalid()) {
            extrasHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.extrasHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}
