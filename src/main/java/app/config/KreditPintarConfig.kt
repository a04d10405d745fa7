package app.config

import navigation.AuthNavigator

/**
 * Multi-role holder; [kind] records the role it was built for. Kind 5 is the AuthNavigator that
 * ProviderSwitch hands to AuthInterceptor.
 */
class KreditPintarConfig(val kind: Int) : AuthNavigator
