package app.imaging

/** The name the app's code imports MultiTaskHandler under. */
typealias FrameAnalyzer = app.integration.adapters.MultiTaskHandler
