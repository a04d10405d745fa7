// Stand-in for the JNI library libnativelib.so behind
// com.selvinor.library.valbelor.manager.bca_flazz.BCANativeLibrary. Under Robolectric the class is
// instrumented (robolectric.properties: instrumentedPackages), so its System.loadLibrary is a no-op
// and its native methods come here; they run devicestandin.BcaNativeStandIn through the library's
// own sendApduToRfCard / sendApduToSAM.
package devicestandin;

import com.selvinor.library.valbelor.manager.bca_flazz.BCANativeLibrary;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(BCANativeLibrary.class)
public class ShadowBCANativeLibrary {

    /**
     * The shadowed BCANativeLibrary instance, whose Java sendApduToRfCard and sendApduToSAM
     * methods carry every APDU the native calls below exchange.
     */
    @RealObject
    private BCANativeLibrary realLibrary;

    private BcaNativeStandIn standIn;

    /**
     * Built on the first native call and then reused, so all five methods share one
     * BcaNativeStandIn and any state it keeps between calls.
     */
    private BcaNativeStandIn standIn() {
        if (standIn == null) {
            standIn = new BcaNativeStandIn(new BcaNativeStandIn.Transport() {
                @Override
                public String toCard(String apdu) throws Exception {
                    // Card APDUs go out through the library's own method; its exceptions reach the
                    // native method's caller unchanged.
                    return realLibrary.sendApduToRfCard(apdu);
                }

                @Override
                public String toSam(String apdu, int slot) throws Exception {
                    // The SAM slot is passed through exactly as BcaNativeStandIn gives it.
                    return realLibrary.sendApduToSAM(apdu, slot);
                }
            });
        }
        return standIn;
    }

    @Implementation
    protected String checkBalance() throws Exception {
        return standIn().checkBalance();
    }

    /**
     * All three arguments go through untouched, so amount limits are left to BcaNativeStandIn.
     */
    @Implementation
    protected String deductBalance(int type, String cardData, long amount) throws Exception {
        return standIn().deductBalance(type, cardData, amount);
    }

    @Implementation
    protected String initializeSam(int type) throws Exception {
        return standIn().initializeSam(type);
    }

    @Implementation
    protected String isBCACard() throws Exception {
        return standIn().isBCACard();
    }

    /**
     * Unlike the other four, this method declares no checked exception.
     */
    @Implementation
    protected String setConfigSAM(String data) {
        return standIn().setConfigSAM(data);
    }
}
