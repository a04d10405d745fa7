/*
 * Gives a plain AndroidX fragment a lazily built component manager and a context that wraps the
 * host context, and on first attach fills the report fragment's reportNavigation field. Each
 * onAttach overload builds the wrapper, then checks and sets injected before the one-time work, so
 * only the first attach does it. getContext and the layout inflater expose the wrapper, and view
 * models go through HiltViewModelFactories.
 */
package app.report.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import presenter.PresenterCallback;
import app.util.ContextUtils;
import app.util.Preconditions;

import factories.HiltViewModelFactories;
import managers.ComponentContextWrapper;
import managers.ComponentManager;
import components.GeneratedComponentManager;

import app.factory.ActivityComponentHolder;

public abstract class ReportInjectableFragmentBase extends Fragment implements GeneratedComponentManager {
  public ComponentContextWrapper componentContext;
  /**
   * True when the host context was already wrapped, letting getContext return the wrapper even
   * after super.getContext is null.
   */
  public boolean contextInjected;
  /**
   * Volatile so the double-checked creation under componentLock publishes one manager to all
   * threads.
   */
  public volatile ComponentManager componentHolder;
  public final Object componentLock = new Object();
  /**
   * Shared by both onAttach overloads to keep the field assignment to one time.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    if (componentHolder == null) {
      synchronized (componentLock) {
        if (componentHolder == null) {
          componentHolder = new ComponentManager(this);
        }
      }
    }
    return componentHolder.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Before attach, with no wrapped context, returns null rather than wrapping a null context.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    initComponentManager();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltViewModelFactories.getFragmentViewModelFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflater, this));
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initComponentManager();
    // Set before the work so a later call of either overload does not replace the assigned
    // instance.
    if (!injected) {
      injected = true;
      // The only injected member is the event hint.
      ActivityComponentHolder component = (ActivityComponentHolder) generatedComponent();
      CreateReportFragment fragment = (CreateReportFragment) this;
      ((PresenterCallback) component).getClass();
      // Set on the first attach only; later attaches keep this same instance.
      fragment.reportNavigation = new io.sentry.hints.i(10);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ComponentContextWrapper componentContext = this.componentContext;
    // A repeated attach must come from the activity the existing wrapper unwraps to; any other
    // activity fails the state check.
    Preconditions.checkState(componentContext == null || ComponentManager.unwrap(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentManager();
    if (!injected) {
      injected = true;
      ActivityComponentHolder component = (ActivityComponentHolder) generatedComponent();
      CreateReportFragment fragment = (CreateReportFragment) this;
      ((PresenterCallback) component).getClass();
      fragment.reportNavigation = new io.sentry.hints.i(10);
    }
  }

  /**
   * Builds the wrapper only once; later calls keep the first context even if super.getContext
   * changes.
   */
  public final void initComponentManager() {
    if (componentContext == null) {
      componentContext =
          new ComponentContextWrapper(super.getContext(), this);
      contextInjected = ContextUtils.isWrapped(super.getContext());
    }
  }
}
