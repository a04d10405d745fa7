/*
 * Pairs one parking slip with its payments; reading either property before it is assigned throws.
 */
package app.parking

class ParkingSlipHolder {
    lateinit var parkingSlip: ParkingSlipEntity;
    lateinit var parkingSlipPayments: ArrayList<ParkingSlipPaymentEntity>;
}
