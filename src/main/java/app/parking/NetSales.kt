package app.parking

/**
 * Row of the net_sales table (columns id, net_sales): the location's net sales amount. The app
 * keeps a single row, id 1.
 */
data class NetSales(
    @JvmField
    val id: Int,
    @JvmField
    val amount: Int,
)
