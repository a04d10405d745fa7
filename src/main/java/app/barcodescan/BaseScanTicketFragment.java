package app.barcodescan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import android.content.ContextWrapper;

import app.base2.BaseDialogFragment;

import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanTicketFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * The Hilt base of BarcodeScanTicketFragment (Hilt's Hilt_BarcodeScanTicketFragment): it wraps the
 * fragment's context and inflater in the fragment component and hands out the component.
 */
public abstract class BaseScanTicketFragment extends BaseDialogFragment implements GeneratedComponentManager<Object> {

    public ContextWrapper contextWrapper;

    public boolean disableGetContext;

    public boolean injected = false;

    public volatile FragmentComponentManager componentManager;

    public final Object lock = new Object();

    @Override
    public final Context getContext() {
        // Returns null only when there is no base context and the disabled-context flag is off.
        // Otherwise the component wrapper is returned.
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
        // The injected flag makes injection run once, even though both onAttach overloads may be
        // called.
        if (!injected) {
            injected = true;
            PresenterCallback callback = (PresenterCallback) generatedComponent();
            BarcodeScanTicketFragment fragment = (BarcodeScanTicketFragment) this;
            callback.getClass();
        }
    }

    /**
     * The wrapper is built once, and the disabled flag is recorded from the same base context.
     */
    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field, so the component manager is created only
        // once across threads.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Re-attaching to the same activity passes, but a fragment attached to a different
        // activity fails this check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        // The inflater is cloned around the component wrapper so inflated views get the fragment's
        // component context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
