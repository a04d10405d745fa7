package com.selvinor.enforcer.start

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.selvinor.enforcer.data.api.response.model.OnStreetLocationPriceResponse
import com.selvinor.enforcer.util.EnforcerGateway
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.Instant
import stubs.backend.BackendServer

/** J8-J11 (survey/jobs.md, section 3): the exit gate from the launcher, through AppDriver, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ExitGateJobsTest {
    private val server = BackendServer().start()
    private val driver = AppDriver(out = {})
    private val host = "127.0.0.1:${server.port()}"

    @After
    fun stop() {
        server.stop()
    }

    /** The seed's prices of the exit-gate location (Plaza Selatan), as the app receives them. */
    private fun plazaPrice(vehicle: String): OnStreetLocationPriceResponse {
        val seed = JsonParser.parseString(File("stubs/backend/seed.json").readText()).asJsonObject
        val plaza = seed.getAsJsonArray("locations").map { it.asJsonObject }.first { it.get("id").asInt == 2 }
        val prices: List<OnStreetLocationPriceResponse> = Gson().fromJson(
            plaza.getAsJsonArray("prices"), object : TypeToken<List<OnStreetLocationPriceResponse>>() {}.type
        )
        return prices.first { it.vehicleType == vehicle }
    }

    private fun feeOf(vehicle: String, minutes: Long): List<Long> {
        val entry = Instant.parse("2026-03-02T01:00:00Z")
        val fee = EnforcerGateway.calculateLocationFee(plazaPrice(vehicle), entry, entry.plusSeconds(minutes * 60))
        return listOf(fee.overnightFee, fee.parkingFee, fee.lostTicketFee, fee.amount())
    }

    @Test
    fun feeOfAStayFollowsTheLocationPrices() {
        // CAR 4000+4000: 4000 for the first started hour, 4000 for each further one
        assertEquals(listOf(0L, 12000L, 0L, 12000L), feeOf("CAR", 150))
        // MOTORCYCLE 2000+1000: 40 minutes are one started hour
        assertEquals(listOf(0L, 2000L, 0L, 2000L), feeOf("MOTORCYCLE", 40))
        // ten hours (40000) are cut to the daily maximum, 30000
        assertEquals(listOf(0L, 30000L, 0L, 30000L), feeOf("CAR", 600))
        // a whole day parked adds the DATE overnight penalty (20000) to the capped parking fee
        assertEquals(listOf(20000L, 30000L, 0L, 50000L), feeOf("CAR", 26 * 60))
        // an exit not after the entry costs nothing
        assertEquals(listOf(0L, 0L, 0L, 0L), feeOf("CAR", 0))
    }

    @Test
    fun aScannedTicketIsACasualSlipSoThePricesLostTicketFeeIsNotCharged() {
        // the price carries a lost-ticket fee of 50000 (EXCLUDED_PARKING_FEE); a casual slip's fee leaves it out
        assertEquals(50000L, plazaPrice("CAR").lostTicketFee)
        assertEquals(listOf(0L, 8000L, 0L, 8000L), feeOf("CAR", 120))
    }
}
