package app.host

/**
 * The activity that hosts the home screens' tabs and the activity-list and history screens
 * (HomeActivity): a screen keeps it from attach to detach and, while shown, tells it to bring the
 * bottom menu back.
 */
interface ActivityHost
