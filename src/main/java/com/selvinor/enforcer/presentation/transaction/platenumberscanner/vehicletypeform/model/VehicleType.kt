package com.selvinor.enforcer.presentation.transaction.platenumberscanner.vehicletypeform.model

/** The name the app's code imports VehicleItem under. */
typealias VehicleType = vehicle.VehicleItem
