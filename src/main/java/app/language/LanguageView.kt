package app.language

/**
 * The view contract of the language screen (LanguageFragment), held by its presenter.
 */
interface LanguageView
