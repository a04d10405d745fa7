package com.selvinor.enforcer.service.push;

/**
 * The injector of FirebasePushService (Hilt's FirebasePushService_GeneratedInjector), implemented by the
 * service component app.factory.ServiceComponentImpl.
 */
public interface FirebasePushServiceInjector {
    void injectFirebasePushService(FirebasePushService firebasePushService);
}
