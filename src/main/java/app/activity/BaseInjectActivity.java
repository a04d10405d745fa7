package app.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.selvinor.enforcer.presentation.gateselection.GateSelectionActivity;

/**
 * Activities built on this class get their component through a(), created lazily from a single
 * cached d5.b_2.
 */
public abstract
class BaseInjectActivity extends app.base2.BaseActivity implements f5.b_2
{
    public final Object componentLock = new Object();
    public volatile d5.b_2 cachedComponentManager;
    public boolean injected = false;

    public d5.j_2 viewModelComponent;

    public BaseInjectActivity() {
        // Registered in the constructor so the listener exists before onCreate dispatches
        // context-available callbacks.
        addOnContextAvailableListener(new ActivityContextListener((GateSelectionActivity) this, 0));
    }

    @Override
    public final Object a() {
        return componentManager().a();
    }

    public final d5.b_2 componentManager() {
        // Double-checked locking on a volatile field ensures at most one d5.b_2 is created per
        // activity.
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = new d5.b_2(this);
                }
            }
        }
        return cachedComponentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return c5.d_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // viewModelComponent is assigned only when the application is an f5.b_2. Otherwise it
        // stays null, and onDestroy checks for that.
        if (getApplication() instanceof f5.b_2
                && (viewModelComponent = componentManager().c()).a()) {
            viewModelComponent.a = getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (viewModelComponent != null) {
            // Clears the stored extras so they are not held after the activity is destroyed.
            viewModelComponent.a = null;
        }
    }
}
