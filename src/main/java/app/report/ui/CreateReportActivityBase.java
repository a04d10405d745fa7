/*
 * Activity base for report creation that lazily builds one ActivityComponentManager and binds its
 * saved-state holder to the lifecycle. The listener is registered in the constructor, the holder
 * is set up in onCreate, and it is cleared in onDestroy. It extends a locale-aware base activity
 * and layers DefaultViewModelFactories over the superclass view model factory.
 */
package app.report.ui;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.activity.ActivityContextListener;
import app.base.BaseLocaleActivity;

import com.selvinor.enforcer.report.ui.createreport.CreateReportActivity;

public abstract class CreateReportActivityBase extends BaseLocaleActivity implements GeneratedComponentManager<Object> {
  public SavedStateHandleHolder contextWrapper;
  public volatile ActivityComponentManager componentManager;
  public final Object componentLock = new Object();
  public boolean injected = false;

  public CreateReportActivityBase() {
    // Registered in the constructor so the listener already exists when the context first becomes
    // available.
    addOnContextAvailableListener(new ActivityContextListener((CreateReportActivity) this, 25));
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

  /**
   * Double-checked under componentLock on the volatile field, so concurrent callers all get the
   * same manager.
   */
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

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only an application that provides a generated component gets a holder; otherwise
    // contextWrapper stays null.
    if (getApplication() instanceof GeneratedComponentManager) {
      contextWrapper = getComponentManager().getSavedStateHandleHolder();
      if (contextWrapper.isInvalid()) {
        contextWrapper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    // super.onDestroy runs first; clearing is skipped when onCreate never set the holder.
    super.onDestroy();
    if (contextWrapper != null) {
      contextWrapper.clear();
    }
  }
}
