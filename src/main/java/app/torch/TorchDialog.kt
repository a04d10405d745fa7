package app.torch

/** The ticket scanner's vehicle-type sheet (tag SelectVehicleFragment). */
typealias TorchDialog = app.ui.selectvehicle.SelectVehicleFragment
