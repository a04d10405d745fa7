package app.imaging

/** The camera frame analyzer of the scan screens: MultiTaskHandler's analyze() (kinds 5, 19, 20). */
typealias FrameAnalyzer = app.integration.adapters.MultiTaskHandler
