/*
 * Gives an activity its Hilt activity component. The component manager is created lazily, once,
 * and serves generatedComponent, and Hilt wraps the default view-model factory. The saved-state
 * holder is fetched in onCreate and cleared in onDestroy. A context-available listener is
 * registered from the constructor, before any context exists.
 */
package hilt;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.activity.ActivityContextListener;

import com.selvinor.enforcer.presentation.base.CustomLocationActivity;
import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsActivity;

public abstract class HiltBaseActivity extends CustomLocationActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public SavedStateHandleHolder viewModelComponent;
    public boolean injected = false;

    public HiltBaseActivity() {
        super();
        // Because of this cast, only ParkingDetailsActivity instances can be constructed; any
        // other subclass throws ClassCastException here.
        addOnContextAvailableListener(new ActivityContextListener((ParkingDetailsActivity) this, 7));
    }
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking on a volatile field. The fast path skips the lock once the manager is
     * set, and the second check under the lock stops two threads from each creating a manager.
     */
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is fetched only when the application hosts a Hilt component. Otherwise
        // viewModelComponent stays null, and onDestroy skips the clear.
        if (getApplication() instanceof GeneratedComponentManager) {
            this.viewModelComponent = getComponentManager().getSavedStateHandleHolder();
            // An invalid holder is given the activity's current creation extras before it is used.
            if (viewModelComponent.isInvalid()) {
                this.viewModelComponent.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.viewModelComponent != null) {
            this.viewModelComponent.clear();
        }
    }
}
