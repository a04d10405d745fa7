package welnemex.details

/**
 * The view contract of the sensor details screen (WelneMexDetailsFragment), held by its presenter.
 */
interface DetailsView
