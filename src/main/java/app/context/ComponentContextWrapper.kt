package app.context

/**
 * The context a Hilt fragment base hands out (Hilt's fragment context wrapper, or a wrapper around
 * it): a ContextWrapper.
 */
typealias ComponentContextWrapper = android.content.ContextWrapper
