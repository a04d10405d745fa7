package com.selvinor.enforcer.service;

/**
 * The injector of RegisterAccountTokenJobService (Hilt's RegisterAccountTokenJobService_GeneratedInjector),
 * implemented by the service component app.factory.ServiceComponentImpl.
 */
public interface RegisterAccountTokenJobServiceInjector {
    void injectRegisterAccountTokenJobService(RegisterAccountTokenJobService registerAccountTokenJobService);
}
