package app.barcodescan;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.activity.ActivityContextListener;
import app.base2.BaseActivity;

import app.viewmodel.HiltViewModelFactories;

import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanTicketActivity;

import app.component.ActivityComponentManager;
import app.component.CreationExtrasHolder;

import app.inject.GeneratedComponentManager;

public abstract class BaseScanTicketActivity extends BaseActivity implements GeneratedComponentManager {

    public CreationExtrasHolder extrasHolder;

    public volatile ActivityComponentManager componentManager;

    public final Object lock = new Object();

    public boolean injected = false;

    public BaseScanTicketActivity() {
        // Registered in the constructor so the listener is in place before the context first
        // becomes available.
        addOnContextAvailableListener(new ActivityContextListener((BarcodeScanTicketActivity) this, 21));
    }

    @Override
    public final Object generatedComponent() {
        return ensureComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking. The volatile field ensures other threads see a fully built manager,
     * which is created at most once.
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
        return HiltViewModelFactories.createActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // extrasHolder is assigned only when the application is a GeneratedComponentManager.
        // Extras are stored only if the holder reports itself invalid.
        if (getApplication() instanceof GeneratedComponentManager
                && (extrasHolder = ensureComponentManager().getCreationExtrasHolder()).isInvalid()) {
            extrasHolder.extras = getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null when onCreate skipped the assignment. Clearing the holder stops it keeping this
        // activity's extras after destruction.
        CreationExtrasHolder holder = this.extrasHolder;
        if (holder != null) {
            holder.extras = null;
        }
    }
}
