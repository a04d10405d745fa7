/*
 * Base for card-detect callbacks: the string IC and RF hooks default to no-ops that subclasses may
 * override, while the four Bundle hooks are final and ignore their events.
 */
package app.card

import android.os.Bundle
import com.sunmi.pay.hardware.aidlv2.readcard.CheckCardCallbackV2

abstract class CardCheckCallbackBase : CheckCardCallbackV2.Stub() {

    override fun findICCard(atr: String) {}

    final override fun findICCardEx(info: Bundle) {}

    override fun findRFCard(uuid: String) {}

    final override fun findRFCardEx(info: Bundle) {}

    final override fun onErrorEx(info: Bundle) {}

    final override fun findMagCard(info: Bundle) {}
}
