// Stand-in for the Ingenico/Landi USDK PSAM reader object (UPSamReader) of one SAM slot: passes each
// APDU to the PSAM in that slot.
package devicestandin;

import com.usdk.apiservice.aidl.icreader.UPSamReader;

public final class UsdkPsamReaderStandIn extends UPSamReader.Stub {
    private final int slot;

    UsdkPsamReaderStandIn(int slot) {
        this.slot = slot;
    }

    @Override
    public M4.a_2 A(byte[] apdu) {
        return M4.a_2.fromAnswer(StandInTerminal.psam(slot).exchange(apdu));
    }
}
