package app.activity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.selvinor.enforcer.presentation.gateselection.GateSelectionActivity;

/**
 * Activities built on this class get their component through a(), created lazily from a single
 * cached ActivityComponentManager.
 */
public abstract
class BaseInjectActivity extends app.base2.BaseActivity implements GeneratedComponentManager<Object>
{
    public final Object componentLock = new Object();
    public volatile ActivityComponentManager cachedComponentManager;
    public boolean injected = false;

    public SavedStateHandleHolder viewModelComponent;

    public BaseInjectActivity() {
        // Registered in the constructor so the listener exists before onCreate dispatches
        // context-available callbacks.
        addOnContextAvailableListener(new ActivityContextListener((GateSelectionActivity) this, 0));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking on a volatile field ensures at most one ActivityComponentManager is created per
        // activity.
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return cachedComponentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // viewModelComponent is assigned only when the application is a GeneratedComponentManager. Otherwise it
        // stays null, and onDestroy checks for that.
        if (getApplication() instanceof GeneratedComponentManager
                && (viewModelComponent = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            viewModelComponent.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (viewModelComponent != null) {
            // Clears the stored extras so they are not held after the activity is destroyed.
            viewModelComponent.clear();
        }
    }
}
