package navigation

/**
 * What AuthInterceptor is given to leave the session with when the server refuses the token.
 */
interface AuthNavigator
