package history2

/** The history screen as its Hilt base and presenter callbacks cast it. */
typealias OnStreetBaseFragment2 = ActivityHistoryFragment
