/*
 * Creates the per-activity retained scope. The Builder requires a SavedStateHandleHolder. The
 * constructor wraps the retained-lifecycle factory in DoubleCheck, so the lifecycle is created
 * once and then reused for as long as this component lives. activityComponentBuilder() hands the
 * singleton component and this instance to each new FactoryComponent.Builder, which is how
 * activity, fragment and view-model components reach both scopes.
 */
package app.factory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.Preconditions;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * The activity-retained component (Hilt's ActivityRetainedCImpl): one per activity across
 * configuration changes, built by ActivityRetainedComponentManager through AppComponent's
 * retainedComponentBuilder(). It builds the activity components (FactoryComponent) and holds the
 * retained lifecycle that the manager dispatches when the activity is finished.
 */
public final class ActivityRetainedComponentImpl implements ActivityRetainedComponent, GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    /**
     * This singleton component is passed to every activity component built from here, and from
     * there down to fragment and view-model components.
     */
    public final AppComponent singletonImpl;
    public final SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Because of the DoubleCheck wrapper, every get() returns the same ActivityRetainedLifecycle,
     * so all callers of getActivityRetainedLifecycle() share one instance per retained component.
     */
    public final Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    public ActivityRetainedComponentImpl(AppComponent singletonImpl,
            SavedStateHandleHolder savedStateHandleHolder) {
        this.singletonImpl = singletonImpl;
        this.savedStateHandleHolder = savedStateHandleHolder;
        this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(
                ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // Returns a new builder on each call. That builder still needs an activity before its
        // build() succeeds.
        return new FactoryComponent.Builder(singletonImpl, this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Hilt's ActivityRetainedCBuilder: the holder is a required input.
     */
    public static final class Builder implements ActivityRetainedComponentBuilder {
        private final AppComponent singletonImpl;
        private SavedStateHandleHolder savedStateHandleHolder;

        public Builder(AppComponent singletonImpl) {
            this.singletonImpl = singletonImpl;
        }

        @Override
        public Builder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
            // A null holder is rejected here by checkNotNull rather than later in build().
            this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
            return this;
        }

        @Override
        public ActivityRetainedComponent build() {
            // Calling build() without first calling savedStateHandleHolder() throws an
            // IllegalStateException naming SavedStateHandleHolder.
            Preconditions.checkState(savedStateHandleHolder != null,
                    SavedStateHandleHolder.class.getCanonicalName() + " must be set");
            return new ActivityRetainedComponentImpl(singletonImpl, savedStateHandleHolder);
        }
    }
}
