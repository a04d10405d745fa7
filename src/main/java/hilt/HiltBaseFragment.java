/*
 * Gives a dialog fragment its Hilt fragment component. The fragment's context is replaced by a
 * wrapper built once from the host context. Both onAttach overloads create that wrapper and
 * request the component on the first attach only. Layout inflaters are cloned into a
 * component-aware wrapper, so inflated views can reach the component. The component manager is
 * created lazily under a lock, and Hilt wraps the view-model factory.
 */
package hilt;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import android.content.ContextWrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base2.BaseDialogFragment;

public abstract class HiltBaseFragment extends BaseDialogFragment implements GeneratedComponentManager<Object> {
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Built on the first initComponentContext call and kept for the fragment's lifetime, including
     * after detach.
     */
    public ContextWrapper componentContext;
    /**
     * Set from Hilt's get-context-fix flag when the wrapper is built. When it is true, getContext
     * keeps returning the wrapper after the host context is gone.
     */
    public boolean hasParentContext;
    public boolean injected = false;
    @Override
    public final Context getContext() {
        // Before attach, with no host context and the flag unset, this returns null instead of
        // building a wrapper from a null context.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    public final void initComponentContext() {
        // Runs its body once; later calls, including those from the other onAttach overload, reuse
        // the same wrapper.
        if (componentContext == null) {
            Context contextatParent = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(contextatParent, this);
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(contextatParent);
        }
    }

    @Override
    public final Object generatedComponent() {
        // if not exist componentManager generate,return generatedManager
        if (componentManager == null) {
            // The second null check under the lock stops two threads from each creating a manager;
            // the volatile field makes the finished manager visible to the unlocked first check.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        // The injected flag makes the component request happen once, even though both onAttach
        // overloads may run during the same attach.
        if (!injected) {
            injected = true;
            ParkingDetailsFragmentInjector componentInterface = (ParkingDetailsFragmentInjector) generatedComponent();
            ParkingDetailsFragment parkingDetailsFragmentInstance = (ParkingDetailsFragment) this;
            componentInterface.getClass();

        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        //check attach between parent-child consistent
        ContextWrapper componentContextWrapper = this.componentContext;
        // Throws IllegalStateException if the fragment was attached before to a different
        // activity, because the cached wrapper still points at the old one.
        Preconditions.checkState(
                componentContextWrapper == null
                        || FragmentComponentManager.findActivity(componentContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            ParkingDetailsFragmentInjector componentInterface = (ParkingDetailsFragmentInjector) generatedComponent();
            ParkingDetailsFragment parkingDetailsFragmentInstance = (ParkingDetailsFragment) this;
            componentInterface.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is built on every call, so the cloned inflater resolves the component
        // through this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this,super.getDefaultViewModelProviderFactory());
    }

}
