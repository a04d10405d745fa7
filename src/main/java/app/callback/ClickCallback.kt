package app.callback

/**
 * One class serving several wrapper and callback roles: [kind] picks the role and [target] holds what
 * that role works with. Kind 18 is the upload-image use case over an UploadImageRepository; kind 28
 * is the quick-book use case over the quick-book gateway (EnforcerGateway), which ends a session.
 */
class ClickCallback(@JvmField val target: Any?, @JvmField val kind: Int) {

    /**
     * The repository a use-case kind wraps.
     */
    val repository: Any?
        get() = target
}
