/*
 * Activity base that lazily creates one ActivityComponentManager and ties its saved-state holder
 * to the activity lifecycle. The constructor registers a context-available listener. onCreate
 * fetches the holder and seeds it with default creation extras when it reports invalid, and
 * onDestroy clears it. View models get their factory from DefaultViewModelFactories layered over
 * the superclass default.
 */
package app.presentation.base;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import app.activity.ActivityContextListener;
import app.base2.BaseActivity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.selvinor.enforcer.presentation.exitgate.qiqopaymentapproved.TeltaToApprovedActivity;

public abstract class TeltaToApprovedActivityBase extends BaseActivity implements GeneratedComponentManager<Object> {
  public SavedStateHandleHolder contextWrapper;
  /**
   * Volatile with componentLock gives one-time, thread-safe creation in getComponentManager.
   */
  public volatile ActivityComponentManager componentManager;
  public final Object componentLock = new Object();
  public boolean injected = false;

  public TeltaToApprovedActivityBase() {
    // Registered in the constructor so the listener is in place before the activity's context
    // first becomes available.
    addOnContextAvailableListener(new ActivityContextListener((TeltaToApprovedActivity) this, 24));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder is set up only when the application provides a generated component; otherwise
    // contextWrapper stays null and onDestroy skips clearing.
    if (getApplication() instanceof GeneratedComponentManager) {
      contextWrapper = getComponentManager().getSavedStateHandleHolder();
      // Extras are supplied only when the holder reports invalid, so a holder that is still valid
      // keeps what it already has.
      if (contextWrapper.isInvalid()) {
        contextWrapper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (contextWrapper != null) {
      contextWrapper.clear();
    }
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }
}
