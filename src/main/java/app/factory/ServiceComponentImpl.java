/*
 * Builds a Hilt component for one service and injects the push service and the account-token job
 * service from singleton bindings. Both injectors set the session preferences and a service object
 * from createService(). Only the push service also gets a push helper, assembled from four
 * ProviderSwitch providers.
 */
package app.factory;

import android.app.Service;

import app.integration.adapters.ComponentHolder;
import app.session2.SessionPrefs;

import com.selvinor.enforcer.service.RegisterAccountTokenJobService;
import com.selvinor.enforcer.service.RegisterAccountTokenJobServiceInjector;
import com.selvinor.enforcer.service.push.FirebasePushService;
import com.selvinor.enforcer.service.push.FirebasePushServiceInjector;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.Preconditions;

/**
 * The service component (Hilt's ServiceCImpl): one per Hilt service, built by the service's
 * ServiceComponentManager through AppComponent's serviceComponentBuilder(). It injects the push service
 * and the account-token job service.
 */
public final class ServiceComponentImpl implements ServiceComponent, GeneratedComponent, FirebasePushServiceInjector,
        RegisterAccountTokenJobServiceInjector {
    /**
     * Every dependency handed to the services is read through this singleton component.
     */
    public final AppComponent singletonImpl;
    public final Service service;

    public ServiceComponentImpl(AppComponent singletonImpl, Service service) {
        this.singletonImpl = singletonImpl;
        this.service = service;
    }

    /**
     * The push helper holds the providers of the four push handlers (ProviderSwitch providerId 0, keys 0
     * to 3) in first to fourth.
     */
    @Override
    public void injectFirebasePushService(FirebasePushService instance) {
        // The cast to SessionPrefs is needed because the result of the provider's get() is not
        // typed as SessionPrefs here.
        instance.setSharedPreferencesManager((SessionPrefs) singletonImpl.getSharedPreferencesManager().get());
        instance.setPushHelper(new ComponentHolder(
                new ProviderSwitch(singletonImpl, 0, 0),
                new ProviderSwitch(singletonImpl, 1, 0),
                new ProviderSwitch(singletonImpl, 2, 0),
                new ProviderSwitch(singletonImpl, 3, 0),
                0));
        instance.setService(singletonImpl.createService());
    }

    @Override
    public void injectRegisterAccountTokenJobService(RegisterAccountTokenJobService instance) {
        // Unlike injectFirebasePushService, this method sets no push helper. It sets only the
        // service and the session preferences.
        instance.setService(singletonImpl.createService());
        instance.setSharedPreferencesManager((SessionPrefs) singletonImpl.getSharedPreferencesManager().get());
    }

    /**
     * Hilt's ServiceCBuilder: the service is a required input.
     */
    public static final class Builder implements ServiceComponentBuilder {
        private final AppComponent singletonImpl;
        private Service service;

        public Builder(AppComponent singletonImpl) {
            this.singletonImpl = singletonImpl;
        }

        @Override
        public Builder service(Service service) {
            // A null service is rejected here by checkNotNull, before build() is reached.
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        @Override
        public ServiceComponent build() {
            // Calling build() without first calling service() throws an IllegalStateException
            // naming android.app.Service.
            Preconditions.checkState(service != null, Service.class.getCanonicalName() + " must be set");
            return new ServiceComponentImpl(singletonImpl, service);
        }
    }
}
