// Stand-in for the Ingenico/Landi USDK device service (com.usdk.apiservice, UDeviceService): hands
// out the printer, PSAM readers (per slot), contactless reader and device manager of the stand-in
// terminal, and keeps the log option and registration state it is given.
package devicestandin;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.usdk.apiservice.aidl.UDeviceService;
import com.usdk.apiservice.aidl.device.UDeviceManager;

import java.util.HashMap;
import java.util.Map;

public final class UsdkDeviceServiceStandIn extends UDeviceService.Stub {
    private boolean commonLog;
    private IBinder registeredToken;
    private final Map<Integer, UsdkPsamReaderStandIn> readers = new HashMap<>();
    private final UDeviceManager.Stub deviceManager = new UDeviceManager.Stub() {
        @Override
        public String getSerialNo() {
            // The serial comes from StandInTerminal.serialNumber (a system property, an
            // environment variable or Build.SERIAL) rather than from the terminal's own hardware,
            // as it does in the USDK service.
            return StandInTerminal.serialNumber();
        }
    };

    @Override
    public void A(Bundle option) {
        commonLog = option != null && option.getBoolean("commonLog");
    }

    @Override
    public void B(Bundle option, IBinder token) {
        registeredToken = token != null ? token : new Binder();
    }

    @Override
    public void C() {
        registeredToken = null;
    }

    public boolean isRegistered() {
        return registeredToken != null;
    }

    public boolean isCommonLog() {
        return commonLog;
    }

    @Override
    protected String host() {
        return StandInTerminal.serialNumber();
    }

    @Override
    protected IBinder deviceManager() {
        return deviceManager;
    }

    @Override
    protected synchronized IBinder icReader(int deviceType, Bundle option) {
        int slot = option.getInt("slot");
        UsdkPsamReaderStandIn reader = readers.get(slot);
        if (reader == null) {
            reader = new UsdkPsamReaderStandIn(slot);
            readers.put(slot, reader);
        }
        return reader;
    }

    @Override
    protected IBinder printer() {
        return StandInTerminal.usdkPrinter;
    }

    @Override
    protected IBinder rfReader(Bundle option) {
        return StandInTerminal.usdkRfReader;
    }
}
