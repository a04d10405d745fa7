package app.factory;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.selvinor.enforcer.presentation.onstreet.onstreeetqrispayment.OnStreetQrisPaymentViewModel;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import sync.worker.WorkScheduler;

/**
 * The view-model component (Hilt's ViewModelCImpl): one per @HiltViewModel instance, built by Hilt's
 * view-model factory. It holds the providers of the @HiltViewModel classes; the only one is
 * OnStreetQrisPaymentViewModel, built from a new on-street repository and the work scheduler.
 */
public final class ViewModelComponentImpl implements ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    public final AppComponent singletonImpl;
    public final ActivityRetainedComponentImpl activityRetainedCImpl;
    public final SavedStateHandle savedStateHandle;
    public final ViewModelLifecycle viewModelLifecycle;
    public final Provider<ViewModel> onStreetQrisPaymentViewModelProvider;

    public ViewModelComponentImpl(AppComponent singletonImpl, ActivityRetainedComponentImpl activityRetainedCImpl,
            SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
        this.singletonImpl = singletonImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.savedStateHandle = savedStateHandle;
        this.viewModelLifecycle = viewModelLifecycle;
        this.onStreetQrisPaymentViewModelProvider = () -> new OnStreetQrisPaymentViewModel(
                AppComponent.Companion.createOnStreetActivityRepo(singletonImpl),
                (WorkScheduler) singletonImpl.getTokenStore().get());
    }

    /**
     * The classes that Hilt's view-model factory builds (the rest go to the default factory).
     */
    public static Map<Class<?>, Boolean> viewModelKeys() {
        return Collections.<Class<?>, Boolean>singletonMap(OnStreetQrisPaymentViewModel.class, true);
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        return Collections.<Class<?>, Provider<ViewModel>>singletonMap(OnStreetQrisPaymentViewModel.class,
                onStreetQrisPaymentViewModelProvider);
    }

    /**
     * No view model here is built with assisted injection.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return Collections.emptyMap();
    }

    /**
     * Hilt's ViewModelCBuilder: the saved-state handle and the view-model lifecycle are required inputs.
     */
    public static final class Builder implements ViewModelComponentBuilder {
        private final AppComponent singletonImpl;
        private final ActivityRetainedComponentImpl activityRetainedCImpl;
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;

        public Builder(AppComponent singletonImpl, ActivityRetainedComponentImpl activityRetainedCImpl) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public Builder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public Builder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public ViewModelComponent build() {
            Preconditions.checkState(savedStateHandle != null, SavedStateHandle.class.getCanonicalName() + " must be set");
            Preconditions.checkState(viewModelLifecycle != null, ViewModelLifecycle.class.getCanonicalName() + " must be set");
            return new ViewModelComponentImpl(singletonImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
        }
    }
}
