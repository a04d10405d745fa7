/*
 * Pairs one on-street activity request with its payment requests. Both must be assigned before
 * they are read.
 */
package onstreet.activity

public class OnStreetActivityRequestHolder {
    lateinit var onStreetActivityRequest: OnStreetActivityRequestEntity
    lateinit var onStreetActivityPayments: ArrayList<OnStreetActivityPaymentRequestEntity>
}
