/*
 * Pairs one activity with its payments; reading either before assignment throws.
 */
package app.parking

class OnStreetActivityBundle {
    lateinit var onStreetActivityEntity: OnStreetActivityEntity
    lateinit var onStreetActivityPayments: List<OnStreetActivityPaymentEntity>
}
