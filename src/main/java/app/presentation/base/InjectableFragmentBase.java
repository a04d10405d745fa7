/*
 * Gives a dialog fragment a lazily built component manager and a context that wraps the host
 * context together with this fragment. Each attach builds the wrapper once. The first attach alone
 * then fetches the component and casts it and the fragment to their expected types. getContext
 * returns that wrapper, and the layout inflater is cloned onto a fresh wrapper so inflated views
 * see the same component. View models get their factory from HiltViewModelFactories layered over
 * the default one.
 */
package app.presentation.base;

import app.base2.BaseDialogFragment;
import app.util.ContextUtils;
import app.util.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import factories.HiltViewModelFactories;
import managers.ComponentContextWrapper;
import managers.ComponentManager;
import components.GeneratedComponentManager;

public abstract class InjectableFragmentBase extends BaseDialogFragment implements GeneratedComponentManager {
  /**
   * Created once by initComponentManager and kept afterwards; getContext hands out this wrapper.
   */
  public ComponentContextWrapper componentContext;
  /**
   * Records whether the host context was already wrapped, which lets getContext keep returning the
   * wrapper after super.getContext becomes null.
   */
  public boolean contextInjected;
  /**
   * Volatile together with componentLock makes the double-checked creation in generatedComponent
   * publish a single manager to every thread.
   */
  public volatile ComponentManager componentHolder;
  public final Object componentLock = new Object();
  /**
   * Shared by both onAttach overloads so the one-time component work runs once, whichever overload
   * arrives first.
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
    // Before attach and with no wrapped context there is nothing to wrap, so null is returned
    // instead of a wrapper around null.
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
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ComponentContextWrapper componentContext = this.componentContext;
    // A repeated attach must come from the same activity the existing wrapper unwraps to; a
    // different activity fails this state check.
    Preconditions.checkState(componentContext == null || ComponentManager.unwrap(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentManager();
    if (!injected) {
      injected = true;
      // Nothing is injected; only the component and fragment types are checked.
      PresenterFinallyAction component = (PresenterFinallyAction) generatedComponent();
      TeltaToApprovedFragment fragment = (TeltaToApprovedFragment) this;
      component.getClass();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initComponentManager();
    if (!injected) {
      injected = true;
      PresenterFinallyAction component = (PresenterFinallyAction) generatedComponent();
      TeltaToApprovedFragment fragment = (TeltaToApprovedFragment) this;
      component.getClass();
    }
  }

  /**
   * Builds the wrapper only on the first call; later calls keep that first context even if
   * super.getContext changes.
   */
  public final void initComponentManager() {
    if (componentContext == null) {
      componentContext =
          new ComponentContextWrapper(super.getContext(), this);
      contextInjected = ContextUtils.isWrapped(super.getContext());
    }
  }
}
