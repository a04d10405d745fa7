/*
 * Gives the barcode-scan dialog fragment a component-aware Context and a lazily built
 * ComponentManager. On attach, it wraps the base context in a ComponentContextWrapper and requests
 * the generated component once, guarded by injected. getContext, the layout inflater and the
 * view-model factory all return wrapped or component-aware versions of what the superclass
 * provides.
 */
package app.barcodescan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base2.BaseDialogFragment;
import app.util.ContextUtils;
import app.util.Preconditions;

import app.viewmodel.HiltViewModelFactories;

import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanTicketFragment;

import app.component.ComponentContextWrapper;
import app.component.ComponentManager;

import app.inject.GeneratedComponentManager;

public abstract class BaseScanTicketFragment extends BaseDialogFragment implements GeneratedComponentManager {

    public ComponentContextWrapper contextWrapper;

    public boolean disableGetContext;

    public boolean injected = false;

    public volatile ComponentManager componentManager;

    public final Object lock = new Object();

    @Override
    public final Context getContext() {
        // Returns null only while there is no base context and disableGetContext is false;
        // otherwise the wrapper is created if needed and returned in place of the raw context.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        } else {
            ensureContextWrapper();
            return contextWrapper;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // injected keeps this to one run per instance even if both onAttach overloads fire.
            // The cast throws ClassCastException if the component is not a PresenterCallback.
            PresenterCallback callback = (PresenterCallback) generatedComponent();
            BarcodeScanTicketFragment fragment = (BarcodeScanTicketFragment) this;
            callback.getClass();
        }
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = new ComponentContextWrapper(context, this);
            // Set only when the wrapper is first built, from ContextUtils.isWrapped on the base
            // context; getContext reads it.
            this.disableGetContext = ContextUtils.isWrapped(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper contextWrapper = this.contextWrapper;
        // A re-attach to a different Activity than the one behind the existing wrapper fails here,
        // because the wrapper is never rebuilt.
        Preconditions.checkState(contextWrapper == null || ComponentManager.getActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            PresenterCallback callback = (PresenterCallback) generatedComponent();
            BarcodeScanTicketFragment fragment = (BarcodeScanTicketFragment) this;
            callback.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // A new wrapper is made on every call instead of reusing contextWrapper, so each cloned
        // inflater carries this fragment.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.createFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
