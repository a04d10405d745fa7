package app.torch

/** The name the app's code imports SelectVehicleFragment under. */
typealias TorchDialog = app.ui.selectvehicle.SelectVehicleFragment
