package welnemex.overview

/**
 * The view contract of the sensor list screen (SensorListFragment), held by its presenter.
 */
interface SensorListView
