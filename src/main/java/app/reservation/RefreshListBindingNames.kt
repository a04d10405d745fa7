package app.reservation

import app.binding.RefreshListBinding

/*
 * The list screen's views under the names this screen reads them by; RefreshListBinding keeps the
 * generated slot names (the Group is the empty state, the three texts the count and the two dates).
 */
internal val RefreshListBinding.contentGroup get() = guideIndicator
internal val RefreshListBinding.titleView get() = messageView
internal val RefreshListBinding.subtitleView get() = passkeyActionGroup
internal val RefreshListBinding.progressBar get() = passkeyLabel
internal val RefreshListBinding.listView get() = passkeyMessage
internal val RefreshListBinding.emptyView get() = primaryButton
internal val RefreshListBinding.refreshLayout get() = secondaryButton
