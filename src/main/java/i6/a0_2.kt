/*
 * Gives kotlinx.coroutines' Job a short name inside package i6.
 */
package i6

typealias a0_2 = kotlinx.coroutines.Job
