/*
 * Gives Play services' internal Preconditions helper the local name PreconditionChecks.
 */
package app.report.helpers

typealias PreconditionChecks = com.google.android.gms.common.internal.Preconditions
