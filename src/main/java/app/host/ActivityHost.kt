package app.host

/**
 * The activity that hosts the activity-list and history screens (HomeActivity). The screens keep it
 * from onAttach to onDetach, when their context is one.
 */
interface ActivityHost
