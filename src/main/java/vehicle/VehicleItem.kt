package vehicle

/**
 * One vehicle type choice of the on-street parking form: its [name] (a VehicleType name such as
 * MOTORCYCLE) and whether it is the one picked.
 */
data class VehicleItem(val name: String, var isSelected: Boolean)
