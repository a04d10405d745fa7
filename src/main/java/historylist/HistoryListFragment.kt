package historylist

/** The activity-history list that CallbackDispatcher kind 10 refreshes: history3's fragment. */
typealias HistoryListFragment = history3.ActivityHistoryFragment
