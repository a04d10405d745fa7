package hilt;

import U0.H4_2;
import U0.w4_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base2.BaseDialogFragment;

import c5.d_2;

import d5.h;
import d5.n_2;

import f5.b_2;

public abstract class HiltBaseFragment extends BaseDialogFragment implements b_2 {
    public volatile h componentManager;
    public final Object componentLock = new Object();
    public n_2 componentContext;
    public boolean hasParentContext;
    public boolean injected = false;
    @Override
    public final Context getContext() {
        // Returns null only while there is no parent context and none has been recorded; otherwise
        // the wrapper from initComponentContext.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    public final void initComponentContext() {
        // Built once; later calls keep the first wrapper even if the parent context changes, which
        // onAttach(Activity) checks.
        if (componentContext == null) {
            Context contextatParent = super.getContext();
            componentContext = new n_2(contextatParent, this);
            hasParentContext = w4_2.a(contextatParent);
        }
    }

    @Override
    public final Object a() {
        // if not exist componentManager generate,return generatedManager
        if (componentManager == null) {
            // Double-checked locking on a volatile field, so concurrent callers share one manager
            // instance.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new h(this);
                }
            }
        }
        return componentManager.a();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        // Both onAttach overloads can run for one attach; the flag keeps the injection step to a
        // single run.
        if (!injected) {
            injected = true;
            // The casts mean only ParkingDetailsFragment subclasses work here, and getClass throws
            // if the component is null.
            ParkingDetailsFragmentInjector componentInterface = (ParkingDetailsFragmentInjector) a();
            ParkingDetailsFragment parkingDetailsFragmentInstance = (ParkingDetailsFragment) this;
            componentInterface.getClass();

        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        //check attach between parent-child consistent
        n_2 componentContextWrapper = this.componentContext;
        // Fails if the fragment is attached to a different activity than the one its existing
        // wrapper was built on.
        H4_2.a(
                componentContextWrapper == null
                        || h.c(componentContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            ParkingDetailsFragmentInjector componentInterface = (ParkingDetailsFragmentInjector) a();
            ParkingDetailsFragment parkingDetailsFragmentInstance = (ParkingDetailsFragment) this;
            componentInterface.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get a wrapper context tied to it, not the bare parent
        // context.
        return inflater.cloneInContext(new n_2(inflater,this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return d_2.b(this,super.getDefaultViewModelProviderFactory());
    }

}
