// Stand-in for the payment terminal's hardware behind the vendor services (Ingenico/Landi USDK
// device service, Sunmi woyou printer service): one printer paper (PrintLog), the card held in the
// contactless field, the PSAMs in the SAM slots and the terminal serial number (setting
// enforcer.device.serial or ENFORCER_DEVICE_SERIAL, else android.os.Build.SERIAL). It also holds the in-process service
// binders a bind to com.usdk.apiservice / woyou.aidlservice.jiuiv5 connects to: under Robolectric
// register them with ShadowApplication.setComponentNameAndServiceForBindServiceForIntent using
// usdkIntent()/usdkComponent(), sunmiPrinterIntent()/sunmiPrinterComponent() and
// sunmiPayHardwareIntent()/sunmiPayHardwareComponent() (binder: sunmiReadCard).
package devicestandin;

import android.content.ComponentName;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class StandInTerminal {

    public static final PrintLog paper = new PrintLog();

    private static volatile StandInCard card;
    private static final Map<Integer, StandInPsam> psams = new HashMap<>();

    public static final UsdkPrinterStandIn usdkPrinter = new UsdkPrinterStandIn(paper);
    public static final UsdkRfReaderStandIn usdkRfReader = new UsdkRfReaderStandIn();
    public static final UsdkDeviceServiceStandIn usdkDeviceService = new UsdkDeviceServiceStandIn();
    public static final WoyouPrinterStandIn sunmiPrinter = new WoyouPrinterStandIn(paper);
    public static final SunmiReadCardStandIn sunmiReadCard = new SunmiReadCardStandIn();

    private StandInTerminal() {
    }

    public static String serialNumber() {
        String serial = System.getProperty("enforcer.device.serial");
        if (serial == null || serial.isEmpty()) serial = System.getenv("ENFORCER_DEVICE_SERIAL");
        return serial != null && !serial.isEmpty() ? serial : android.os.Build.SERIAL;
    }

    /** Puts a card in the contactless field; a waiting card search is answered at once. */
    public static void presentCard(StandInCard newCard) {
        newCard.reset();
        card = newCard;
        usdkRfReader.cardPresented(newCard);
        sunmiReadCard.cardPresented(newCard);
    }

    public static void removeCard() {
        card = null;
    }

    public static StandInCard card() {
        return card;
    }

    public static synchronized StandInPsam psam(int slot) {
        StandInPsam psam = psams.get(slot);
        if (psam == null) {
            psam = new StandInPsam(slot);
            psams.put(slot, psam);
        }
        return psam;
    }

    public static Intent usdkIntent() {
        return new Intent("com.usdk.apiservice").setPackage("com.usdk.apiservice");
    }

    public static ComponentName usdkComponent() {
        return new ComponentName("com.usdk.apiservice", "com.usdk.apiservice.DeviceService");
    }

    public static Intent sunmiPrinterIntent() {
        return new Intent().setPackage("woyou.aidlservice.jiuiv5").setAction("woyou.aidlservice.jiuiv5.IWoyouService");
    }

    public static Intent sunmiPayHardwareIntent() {
        return new Intent("sunmi.intent.action.PAY_HARDWARE").setPackage("com.sunmi.pay.hardware_v3");
    }

    public static ComponentName sunmiPayHardwareComponent() {
        return new ComponentName("com.sunmi.pay.hardware_v3", "com.sunmi.pay.hardware_v3.PayHardwareService");
    }

    public static ComponentName sunmiPrinterComponent() {
        return new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.IWoyouService");
    }
}
