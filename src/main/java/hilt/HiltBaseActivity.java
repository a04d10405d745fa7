package hilt;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.activity.ActivityContextListener;

import c5.d_2;

import com.selvinor.enforcer.presentation.base.CustomLocationActivity;
import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsActivity;

import d5.b_2;
import d5.j_2;

public abstract class HiltBaseActivity extends CustomLocationActivity implements f5.b_2 {
    public volatile b_2 componentManager;
    public final Object componentLock = new Object();
    public j_2 viewModelComponent;
    public boolean injected = false;

    public HiltBaseActivity() {
        super();
        // The cast means only a ParkingDetailsActivity can be built on this base; any other
        // subclass throws in its constructor.
        addOnContextAvailableListener(new ActivityContextListener((ParkingDetailsActivity) this, 7));
    }
    @Override
    public final Object a() {
        return getComponentManager().a();
    }

    /**
     * Double-checked locking. The volatile field publishes the instance created under
     * componentLock, and only one is ever created.
     */
    public final b_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new b_2(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return d_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component is set up only when the application is itself a component host; otherwise
        // it stays null, which onDestroy allows for.
        if (getApplication() instanceof f5.b_2) {
            this.viewModelComponent = getComponentManager().c();
            if (viewModelComponent.a()) {
                this.viewModelComponent.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.viewModelComponent != null) {
            // Clears the creation extras set in onCreate so the component holds no reference to
            // them after the activity is destroyed.
            this.viewModelComponent.a = null;
        }
    }
}
