package screen

/**
 * A screen that a [app.integration.adapters.ComponentHolder] presenter drives (the on-street
 * history list): the presenter keeps it as its first field and casts it back to the screen.
 */
interface ScreenView
