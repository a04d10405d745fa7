package outbox

import io.sentry.ILogger
import io.sentry.NoOpLogger
import io.sentry.SendFireAndForgetOutboxSender

/** The outbox path check of Sentry's fire-and-forget senders (SendFireAndForgetFactory.hasValidPath). */
object PathChecks {
    // Only the factory's path check is used; the outbox path it would send from is never read.
    private val factory = SendFireAndForgetOutboxSender { null }

    fun hasValidPath(path: String?, logger: ILogger?): Boolean = factory.hasValidPath(path, logger ?: NoOpLogger.getInstance())
}
