package app.entrygate

/** The name the app's code imports AlvoZaFragment under. */
typealias EntryGateBottomSheet = alvoza.view.AlvoZaFragment
