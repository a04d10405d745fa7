package common

/** Hilt's state preconditions, under the name the Hilt fragment bases use. */
typealias StateChecks = dagger.hilt.internal.Preconditions
