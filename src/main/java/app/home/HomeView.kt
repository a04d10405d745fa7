package app.home

/**
 * The view contract of the home screen (HomeFragment): the presenters and result handlers hold it and cast it back to the fragment.
 */
interface HomeView
