package reportdetails;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.activity.ActivityContextListener;
import app.base.BaseLocaleActivity;

import com.selvinor.enforcer.report.ui.reportdetails.ReportDetailsActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of ReportDetailsActivity: builds its component manager lazily and attaches view-model
 * creation extras to the saved-state holder.
 */
public abstract class ReportDetailsBaseActivity extends BaseLocaleActivity implements GeneratedComponentManager<Object> {
  public SavedStateHandleHolder contextWrapper;
  /**
   * volatile, so the double-checked read below sees a fully built manager.
   */
  public volatile ActivityComponentManager componentManager;
  public final Object componentLock = new Object();
  public boolean injected = false;

  public ReportDetailsBaseActivity() {
    // Registered in the constructor so it is in place before the context is available.
    addOnContextAvailableListener(new ActivityContextListener((ReportDetailsActivity) this, 26));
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
   * At most one manager is created, even when first calls run concurrently.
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
    if (getApplication() instanceof GeneratedComponentManager) {
      contextWrapper = getComponentManager().getSavedStateHandleHolder();
      if (contextWrapper.isInvalid()) {
        contextWrapper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (contextWrapper != null) {
      contextWrapper.clear();
    }
  }
}
