package app.host

/**
 * The activity that hosts the home screens' tabs (HomeActivity): a tab fragment keeps it from
 * attach to detach and, while shown, tells it to bring the bottom menu back.
 */
interface ActivityHost
