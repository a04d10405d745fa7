package history2

/** The history screen as its presenter (ComponentHolder) holds it. */
typealias ActivityHistoryView = screen.ScreenView
