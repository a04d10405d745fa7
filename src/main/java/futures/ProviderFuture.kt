/*
 * Names Guava's ListenableFuture, of any result type, as ProviderFuture.
 */
package futures

typealias ProviderFuture = com.google.common.util.concurrent.ListenableFuture<*>
