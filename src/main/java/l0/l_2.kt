/*
 * Names the datatransport runtime's job-scheduling WorkInitializer under a short name.
 */
package l0

typealias l_2 = com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
