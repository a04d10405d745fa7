package pages

/**
 * The view contract of the ticket detail screen, held by its presenter (OnstreetActivityDao).
 */
interface PageView
