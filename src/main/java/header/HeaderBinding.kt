package header

/** The header row of the select-payment screen; MultiRoleAdapter in its view-binding role. */
typealias HeaderBinding = app.data.local.MultiRoleAdapter
