package app.presentation.base;

import app.base2.BaseDialogFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Dialog fragment base that creates its component lazily and hands out a wrapped context and
 * inflater.
 */
public abstract class InjectableFragmentBase extends BaseDialogFragment implements GeneratedComponentManager<Object> {
  public ContextWrapper componentContext;
  public boolean contextInjected;
  /**
   * volatile for the double-checked creation in generatedComponent.
   */
  public volatile FragmentComponentManager componentHolder;
  public final Object componentLock = new Object();
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    if (componentHolder == null) {
      synchronized (componentLock) {
        if (componentHolder == null) {
          componentHolder = new FragmentComponentManager(this);
        }
      }
    }
    return componentHolder.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Returns null only while there is no host context and the first wrap saw no wrapped context.
    // Otherwise it returns the wrapper, which is created on first use.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    initComponentManager();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater see the component context wrapper.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // A second attach must be to the same activity, so a retained fragment reattached elsewhere
    // fails here.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentManager();
    // Both onAttach overloads can run for one attach, so the flag limits this block to once.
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
   * Runs only once. The wrapper and contextInjected are fixed from the first host context seen,
   * and a later host context does not replace them.
   */
  public final void initComponentManager() {
    if (componentContext == null) {
      componentContext =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
