package fallback

/** The camera-permission screen, whose fallback (kind 3) leaves the activity. */
typealias PermissionFallbackFragment = entrygate2.PermissionFragment
