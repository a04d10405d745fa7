package com.selvinor.library.valbelor

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.nfc.NfcAdapter
import android.nfc.tech.IsoDep
import android.os.Build
import android.os.IBinder
import android.util.Log
import app.card.CardTransmissionHelper
import app.card.PassAndActiveListener
import app.card.PsamCardCallback
import app.card.RfCardCallback
import app.card.TransmitApduResponse
import app.psam.PsamCommands
import app.psam2.SamCardSession
import app.session.TaskWrapper
import app.util.HexCodec
import bni.card.BniCardCommands
import com.selvinor.library.valbelor.helper.ingenico.ApduTransceiver
import com.selvinor.library.valbelor.helper.ingenico.IngenicoDeviceHelper
import com.selvinor.library.valbelor.helper.sunmi.PrintResultCallback
import com.selvinor.library.valbelor.helper.sunmi.SunmiCardTransceiver
import com.selvinor.library.valbelor.helper.sunmi.SunmiService
import com.selvinor.library.valbelor.manager.bca_flazz.BCANativeLibrary
import com.selvinor.library.valbelor.manager.bca_flazz.BcaFlazzListener
import com.selvinor.library.valbelor.manager.bca_flazz.PsamBcaConfigData
import com.selvinor.library.valbelor.manager.bni_tapcash.BniTapcashListener
import com.selvinor.library.valbelor.manager.bni_tapcash.PsamBniConfigData
import com.selvinor.library.valbelor.manager.bri_brizzi.BriBrizziListener
import com.selvinor.library.valbelor.manager.bri_brizzi.PsamBriConfigData
import com.selvinor.library.valbelor.manager.dki_jackcard.DkiJakCardListener
import com.selvinor.library.valbelor.manager.dki_jackcard.PsamDkiJakCardConfigData
import com.selvinor.library.valbelor.manager.emoney_mandiri.EmoneyMandiriListener
import com.selvinor.library.valbelor.manager.emoney_mandiri.PsamMandiriConfigData
import com.selvinor.library.valbelor.manager.qris_tap.QrisTapListener
import com.sunmi.pay.hardware.aidl.AidlConstants
import com.sunmi.pay.hardware.aidlv2.readcard.ReadCardOptV2
import com.usdk.apiservice.aidl.rfreader.URFReader
import valbelor.nfc.EmoneyCardTransceiver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.threeten.bp.LocalDate

/**
 * The device library: binds the terminal's services (Ingenico/Landi USDK or Sunmi, chosen by
 * Build.MANUFACTURER), prints receipts and runs the e-money card payments and the QRIS Tap read
 * against the contactless reader and the PSAM slots.
 */
class ValbeLor private constructor() {

    companion object {
        const val TERMINAL_SUNMI = "SUNMI"
        const val TERMINAL_INGENICO = "ingenico"

        private const val TAG = "VALBELOR"
        private const val RF_DEVICE_NAME = "USERCARD"
        private const val SEARCH_TIMEOUT_SECONDS = 60

        /** A second payment of the same card within this time is refused. */
        private const val REPEAT_WINDOW_MS = 10_000L

        /** Success answer of the BCA native library. */
        private const val BCA_OK = "0000"

        /** QRIS Tap application on the customer's phone (proprietary AID, selected by name). */
        private const val QRIS_TAP_AID = "F0515249535441500001"

        @JvmStatic
        val instance: ValbeLor by lazy { ValbeLor() }

        /**
         * Hands a QRIS payload read over NFC to the QRIS Tap listener on the activity's main thread;
         * an empty payload is reported as an error. Returns Unit.
         */
        @JvmStatic
        fun qrisTapCallback(valbeLor: ValbeLor, activity: Activity, scanResult: String): Any? {
            val listener = valbeLor.qrisTapListener ?: return Unit
            activity.runOnUiThread {
                if (scanResult.isNotEmpty()) {
                    listener.onQrisRead(scanResult)
                } else {
                    listener.onQrisError("QRIS tidak terbaca")
                }
            }
            return Unit
        }
    }

    private var application: Application? = null

    var psamSlot1Initialize = false
    var psamSlot2Initialize = false
    var psamSlot3Initialize = false

    /** The contactless reader of an Ingenico terminal while a card search runs. */
    var rfReader: URFReader? = null

    /** The card reader of a Sunmi terminal, set once its pay hardware service is bound. */
    var readCardOpt: ReadCardOptV2? = null

    private var qrisTapListener: QrisTapListener? = null
    private var nfcActivity: Activity? = null

    /** Card number of the last deduction and when it was made (elapsed ms). */
    private var lastPaidCard: String? = null
    private var lastPaidAt = 0L
    private var lastPaidLog: String? = null

    /** A card that left the field between debit and commit. */
    private var partialCard: String? = null

    private val payHardwareConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            readCardOpt = ReadCardOptV2.Stub.asInterface(service)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            readCardOpt = null
        }
    }

    private val terminal: String get() = Build.MANUFACTURER

    /** The terminal serial number; null while the device service is not connected. */
    val serialNumber: String?
        get() = when (terminal) {
            TERMINAL_INGENICO -> try {
                IngenicoDeviceHelper.me().getDeviceManager()?.getSerialNo()
            } catch (e: IllegalStateException) {
                Log.e(TAG, "serial number", e)
                null
            } catch (e: NullPointerException) {
                null
            }
            else -> Build.SERIAL
        }

    fun initLib(app: Application) {
        application = app
        when (terminal) {
            TERMINAL_INGENICO -> {
                IngenicoDeviceHelper.me().init(app)
                IngenicoDeviceHelper.me().setServiceListener(object : IngenicoDeviceHelper.ServiceReadyListener {
                    override fun onReady(mid: String?) {
                        Log.d(TAG, "Device service ready: $mid")
                        IngenicoDeviceHelper.me().register(false)
                    }
                })
                IngenicoDeviceHelper.me().bindService()
            }
            TERMINAL_SUNMI -> {
                SunmiService.start(app)
                val intent = Intent("sunmi.intent.action.PAY_HARDWARE").setPackage("com.sunmi.pay.hardware_v3")
                app.bindService(intent, payHardwareConnection, Context.BIND_AUTO_CREATE)
            }
            else -> Log.d(TAG, "No payment terminal on $terminal")
        }
    }

    fun unBindLib() {
        val app = application ?: return
        when (terminal) {
            TERMINAL_INGENICO -> {
                try {
                    IngenicoDeviceHelper.me().unregister()
                } catch (e: IllegalStateException) {
                    Log.e(TAG, "unregister", e)
                }
                IngenicoDeviceHelper.me().unbindService()
            }
            TERMINAL_SUNMI -> {
                app.unbindService(payHardwareConnection)
                readCardOpt = null
                app.stopService(Intent(app, SunmiService::class.java))
            }
        }
    }

    /**
     * Prints on the terminal's printer: ingenicoPrint gets the USDK printer, sunmiPrint the Sunmi
     * printer service and a callback. Any failure goes to onError with its message.
     */
    fun printReceipt(
        ingenicoPrint: (P4.c) -> Unit,
        sunmiPrint: (G6.d_2, G6.a_2) -> Unit,
        onError: (String) -> Any?
    ) {
        try {
            when (terminal) {
                TERMINAL_INGENICO -> ingenicoPrint(IngenicoDeviceHelper.me().getPrinter())
                TERMINAL_SUNMI -> {
                    val printer = SunmiService.iWoyouService
                    if (printer == null) {
                        onError("Printer service is not connected")
                    } else {
                        sunmiPrint(printer, PrintResultCallback(onError))
                    }
                }
                else -> onError("No printer on this device")
            }
        } catch (e: Exception) {
            Log.e(TAG, "print", e)
            onError(e.message ?: e.toString())
        }
    }

    private fun cardHelper(): CardTransmissionHelper? = when (terminal) {
        TERMINAL_INGENICO -> ApduTransceiver()
        TERMINAL_SUNMI -> readCardOpt?.let { SunmiCardTransceiver(it) }
        else -> null
    }

    /** A DESFire command in the form the terminal passes to the card. */
    private fun desfire(ins: String, data: String = ""): String =
        if (terminal == TERMINAL_SUNMI) {
            ins + data
        } else {
            "90" + ins + "0000" + (if (data.isEmpty()) "" else String.format("%02X", data.length / 2) + data) + "00"
        }

    private fun isSamSlotInitialized(slot: Int): Boolean = when (slot) {
        1 -> psamSlot1Initialize
        2 -> psamSlot2Initialize
        3 -> psamSlot3Initialize
        else -> false
    }

    private fun samCardType(slot: Int): Int = when (slot) {
        2 -> AidlConstants.CardType.SAM1.value
        3 -> AidlConstants.CardType.SAM2.value
        else -> AidlConstants.CardType.PSAM0.value
    }

    /**
     * Waits for a card in the contactless field and hands its serial number (hex) to onCardFound.
     * On a Sunmi terminal the PSAM of the slot is checked first, once.
     */
    private fun listenForCard(slot: Int, onCardFound: (String) -> Unit, onError: (String) -> Unit) {
        when (terminal) {
            TERMINAL_INGENICO -> try {
                val reader = IngenicoDeviceHelper.me().getRFReader(RF_DEVICE_NAME)
                rfReader = reader
                reader.searchCardAndActivate(
                    PassAndActiveListener(onCardFound, this, onError).asBinder(),
                    SEARCH_TIMEOUT_SECONDS
                )
            } catch (e: Exception) {
                onError(e.message ?: e.toString())
            }
            TERMINAL_SUNMI -> {
                val reader = readCardOpt
                if (reader == null) {
                    onError("Card reader service is not connected")
                } else if (isSamSlotInitialized(slot)) {
                    listeningNfcSunmi(true, onCardFound, onError)
                } else {
                    val cardType = samCardType(slot)
                    reader.checkCard(cardType, PsamCardCallback(cardType, this, true, onCardFound, onError), SEARCH_TIMEOUT_SECONDS)
                }
            }
            else -> onError("No card reader on this device")
        }
    }

    /** On a Sunmi terminal: starts (enable) or cancels the contactless card check. */
    fun listeningNfcSunmi(enable: Boolean, onCardFound: (String) -> Unit, onError: (String) -> Unit) {
        val reader = readCardOpt
        if (reader == null) {
            onError("Card reader service is not connected")
            return
        }
        if (enable) {
            reader.checkCard(AidlConstants.CardType.NFC.value, RfCardCallback(onCardFound, onError), SEARCH_TIMEOUT_SECONDS)
        } else {
            reader.cancelCheckCard()
        }
    }

    fun stopListening(activity: Activity) {
        when (terminal) {
            TERMINAL_INGENICO -> {
                try {
                    rfReader?.stopSearch()
                } catch (e: Exception) {
                    Log.e(TAG, "stop search", e)
                }
                rfReader = null
            }
            TERMINAL_SUNMI -> readCardOpt?.cancelCheckCard()
        }
        if (nfcActivity === activity) {
            NfcAdapter.getDefaultAdapter(activity)?.disableReaderMode(activity)
            nfcActivity = null
        }
        qrisTapListener = null
    }

    // ---- Purse cards (BRI Brizzi, DKI JakCard): DESFire purse with PSAM authentication --------

    /** What a purse payment tells its listener (each issuer has its own listener type). */
    private class PurseEvents(
        val onStart: () -> Unit,
        val onInvalidCard: () -> Unit,
        val onDisabledCard: () -> Unit,
        val onInsufficientBalance: () -> Unit,
        val onDeductSuccess: (String, Int, String) -> Unit,
        val onDeductError: () -> Unit,
        val onPartial: () -> Unit,
        val onRepeat: (() -> Unit)?,
        val onTapAnotherCard: () -> Unit,
    )

    /** The purse application of an issuer (3 bytes). */
    private object PurseAid {
        const val BRI_BRIZZI = "010000"
        const val DKI_JAKCARD = "020000"
    }

    fun setupBriFp(config: Pair<PsamBriConfigData, Int>, activity: Activity) {
        prepareSam(config.first.slotNumber, activity)
    }

    fun startListeningBriCard(
        price: Int,
        config: PsamBriConfigData,
        listener: BriBrizziListener,
        onError: (String) -> Unit
    ) {
        val helper = cardHelper() ?: return onError("No card reader on this device")
        val events = PurseEvents(
            listener::onStart, listener::onInvalidCard, listener::onInvalidCard, listener::onInsufficientBalance,
            listener::onDeductSuccess, listener::onDeductError, listener::onPartial10Second,
            listener::onPaymentUnder10Second, listener::onTapAnotherCard
        )
        listenForCard(config.slotNumber, { uid ->
            try {
                payPurse(
                    helper, uid, price, PurseAid.BRI_BRIZZI, config.slotNumber,
                    config.terminalId, config.merchantId, config.referenceNumber, events
                )
            } catch (e: Exception) {
                Log.e(TAG, "BRI payment", e)
                onError(e.message ?: e.toString())
            }
        }, onError)
    }

    fun setupDKI(config: Pair<PsamDkiJakCardConfigData, Int>, cardNumber: String, activity: Activity) {
        prepareSam(config.first.slotNumber, activity)
    }

    /** refuseRepeat: a second payment of the same card within 10 seconds is refused (onTapAnotherCard). */
    fun startListeningDkiJakCard(
        price: Int,
        refuseRepeat: Boolean,
        config: PsamDkiJakCardConfigData,
        listener: DkiJakCardListener,
        onError: (String) -> Unit
    ) {
        val helper = cardHelper() ?: return onError("No card reader on this device")
        val events = PurseEvents(
            listener::onStart, listener::onInvalidCard, listener::onDisabledCard, listener::onInsufficientBalance,
            listener::onDeductSuccess, listener::onDeductError, listener::onDeductError,
            if (refuseRepeat) listener::onTapAnotherCard else null, listener::onTapAnotherCard
        )
        listenForCard(config.slotNumber, { uid ->
            try {
                payPurse(
                    helper, uid, price, PurseAid.DKI_JAKCARD, config.slotNumber,
                    config.terminalId, config.merchantId, config.terminalId, events
                )
            } catch (e: Exception) {
                Log.e(TAG, "DKI payment", e)
                onError(e.message ?: e.toString())
            }
        }, onError)
    }

    /**
     * One purse payment: select the issuer's purse, read the card number and status, authenticate
     * the card with the PSAM, read the balance, have the PSAM certify the transaction, debit, write
     * the transaction record and commit. The log is card number; balance before; price; balance
     * after; certificate; transaction id.
     */
    private fun payPurse(
        helper: CardTransmissionHelper,
        uid: String,
        price: Int,
        aid: String,
        slot: Int,
        terminalId: String,
        merchantId: String,
        referenceNumber: String,
        events: PurseEvents
    ) {
        events.onStart()
        if (!cardOk(helper.transmitRf(desfire("5A", aid)))) {
            events.onInvalidCard()
            return
        }
        val numberResponse = helper.transmitRf(desfire("BD", "00000000080000"))
        if (!cardOk(numberResponse) || cardData(numberResponse).size < 8) {
            events.onInvalidCard()
            return
        }
        val cardNumber = HexCodec.bytesToHex(cardData(numberResponse).copyOfRange(0, 8))
        val partial = partialCard
        if (partial != null && partial != cardNumber) {
            events.onTapAnotherCard()
            return
        }
        val repeat = events.onRepeat
        if (repeat != null && cardNumber == lastPaidCard &&
            android.os.SystemClock.elapsedRealtime() - lastPaidAt < REPEAT_WINDOW_MS
        ) {
            repeat()
            return
        }

        val psam = PsamCommands(helper)
        // The commands address the PSAM through their sequence number: the slot.
        psam.sequenceNumber = slot
        if (!psam.checkPsamReady()) {
            events.onDisabledCard()
            return
        }
        // Mutual authentication: the card's challenge is answered by the PSAM.
        val challenge = psam.readUid()
        val authAnswer = helper.transmitPsamFramed("80B20000", "17", cardNumber + uid + challenge, "00", slot)
        if (!authAnswer.isSuccessful() || psam.readCardData(HexCodec.bytesToHex(authAnswer.data)).isEmpty()) {
            events.onDeductError()
            return
        }
        val balance = psam.readTerminalNumber()
        if (balance < price) {
            events.onInsufficientBalance()
            return
        }
        val now = Date()
        val date = SimpleDateFormat("ddMMyy", Locale.ROOT).format(now)
        val time = SimpleDateFormat("HHmmss", Locale.ROOT).format(now)
        // 8 bytes: the transaction time in milliseconds.
        val transactionId = String.format("%016X", now.time)
        val certificate = psam.buildPaymentCommand(
            cardNumber, uid, terminalId, merchantId, transactionId, challenge, date, price, time
        )
        if (!certificate.isSuccessful() || !psam.writeValue(price)) {
            events.onDeductError()
            return
        }
        // The record holds the date as yyyyMMdd digits and the time as seconds of the day (5 hex digits).
        val calendar = java.util.Calendar.getInstance().apply { this.time = now }
        val secondsOfDay = calendar.get(java.util.Calendar.HOUR_OF_DAY) * 3600 +
            calendar.get(java.util.Calendar.MINUTE) * 60 + calendar.get(java.util.Calendar.SECOND)
        psam.writeTransactionRecord(
            transactionId, referenceNumber, String.format("%05X", secondsOfDay),
            SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(now), balance, price
        )
        if (!cardOk(helper.transmitRf(desfire("C7")))) {
            // Not committed: the card keeps its balance and must come back.
            partialCard = cardNumber
            events.onPartial()
            return
        }
        val newBalance = psam.readTerminalNumber()
        val log = listOf(
            cardNumber, balance.toString(), price.toString(), newBalance.toString(),
            HexCodec.bytesToHex(certificate.data), transactionId
        ).joinToString(";")
        rememberPayment(cardNumber, log)
        events.onDeductSuccess(cardNumber, price, log)
    }

    private fun rememberPayment(cardNumber: String, log: String) {
        lastPaidCard = cardNumber
        lastPaidAt = android.os.SystemClock.elapsedRealtime()
        lastPaidLog = log
        partialCard = null
    }

    /** A card answer is good: the native form (Sunmi) leads with status byte 00, the ISO form ends 91 00 / 90 00. */
    private fun cardOk(response: TransmitApduResponse): Boolean =
        if (terminal == TERMINAL_SUNMI) {
            response.concatenated().firstOrNull() == 0x00.toByte()
        } else {
            response.isSuccessful()
        }

    /** Data of a card answer: the ISO form carries it before SW1 SW2, the native form after the status byte. */
    private fun cardData(response: TransmitApduResponse): ByteArray =
        if (terminal == TERMINAL_SUNMI) {
            response.concatenated().let { if (it.size > 1) it.copyOfRange(1, it.size) else byteArrayOf() }
        } else {
            response.data
        }

    /** Checks that the PSAM of a slot answers; on a Sunmi terminal this marks the slot initialized. */
    private fun prepareSam(slot: Int, activity: Activity) {
        when (terminal) {
            TERMINAL_SUNMI -> {
                val reader = readCardOpt ?: return
                if (!isSamSlotInitialized(slot)) {
                    val cardType = samCardType(slot)
                    reader.checkCard(cardType, PsamCardCallback(cardType, this, false, {}, { message ->
                        Log.e(TAG, "PSAM slot $slot: $message")
                    }), SEARCH_TIMEOUT_SECONDS)
                }
            }
            TERMINAL_INGENICO -> {
                val reader = try { IngenicoDeviceHelper.me().getPSamReader(slot) } catch (e: IllegalStateException) { null }
                Log.d(TAG, "PSAM slot $slot reader ${if (reader != null) "ready" else "missing"} for ${activity.localClassName}")
            }
        }
    }

    /**
     * Confirms a payment the app has logged: logs are card number, price, transaction log, tid, mid,
     * device id. It matches when the log is the one of the last deduction of that card, once: a
     * deduction is confirmed a single time. Returns whether it matched.
     */
    fun checkCardLogs(logs: List<String>, stateCode: Int, cardNumber: String, activity: Activity): Boolean {
        val loggedCard = logs.getOrNull(0) ?: return false
        val log = logs.getOrNull(2) ?: return false
        val matches = loggedCard == lastPaidCard && log == lastPaidLog
        if (matches) {
            lastPaidLog = null
            Log.d(TAG, "Card log of $loggedCard confirmed for state $stateCode")
        } else {
            Log.e(TAG, "Card log of $loggedCard does not match the last deduction (${activity.localClassName}, $cardNumber)")
        }
        return matches
    }

    // ---- BCA Flazz: the purse protocol runs in the issuer's native library -------------------

    fun setupBCA(config: Pair<PsamBcaConfigData, Int>, cardNumber: String, activity: Activity) {
        prepareSam(config.first.slotNumber, activity)
    }

    /**
     * isProcessing: a payment of this screen is already under way, so a tap only tells the grace
     * period. The native library answers "0000|payload" on success and an error code otherwise; the
     * card data it deducts from is the card's serial number.
     */
    fun startListeningBcaCard(
        price: Int,
        config: PsamBcaConfigData,
        isProcessing: Boolean,
        listener: BcaFlazzListener,
        onError: (String) -> Unit
    ) {
        val helper = cardHelper() ?: return onError("No card reader on this device")
        val library = BCANativeLibrary()
        library.cardTransmissionHelper = helper
        try {
            library.loadLibrary()
            if (library.setConfigSAM(config.getData(price.toString())) != BCA_OK ||
                library.initializeSam(config.slotNumber) != BCA_OK
            ) {
                return onError("PSAM BCA error")
            }
        } catch (e: UnsatisfiedLinkError) {
            return onError("BCA library: ${e.message}")
        }
        listenForCard(config.slotNumber, { uid ->
            listener.onStart()
            if (isProcessing) {
                listener.onGracePeriod()
                return@listenForCard
            }
            if (library.isBCACard() != "1") {
                listener.onInvalidCard()
                return@listenForCard
            }
            val balance = library.checkBalance()?.toIntOrNull()
            if (balance == null) {
                listener.onInvalidCard()
                return@listenForCard
            }
            if (balance < price) {
                listener.onInsufficientBalance()
                return@listenForCard
            }
            val result = library.deductBalance(config.slotNumber, uid, price.toLong())
            if (result == null || !result.startsWith("$BCA_OK|")) {
                listener.onDeductError()
                return@listenForCard
            }
            val log = result.substringAfter('|')
            val cardNumber = log.substringBefore(';')
            rememberPayment(cardNumber, log)
            listener.onDeductSuccess(cardNumber, price, log)
        }, onError)
    }

    // ---- Mandiri e-money: balance and debit run in the Mandiri SAM --------------------------

    fun setupMandiriFp(config: Pair<PsamMandiriConfigData, Int>, activity: Activity) {
        prepareSam(config.first.slotNumber, activity)
    }

    /**
     * isProcessing: a payment is already under way, the tap only tells the grace period.
     * refuseRepeat: the same card within 10 seconds is refused.
     */
    fun startListeningMandiriCard(
        activity: Activity,
        price: Int,
        config: PsamMandiriConfigData,
        listener: EmoneyMandiriListener,
        isLoaded: Boolean,
        isProcessing: Boolean,
        refuseRepeat: Boolean,
        onError: (String) -> Unit
    ) {
        val helper = cardHelper() ?: return onError("No card reader on this device")
        listenForCard(config.slotNumber, { _ ->
            try {
                listener.onStart()
                if (isProcessing) {
                    listener.onGracePeriod()
                    return@listenForCard
                }
                // Select the e-money application and read the card attributes (number first).
                if (!helper.transmitRf("00A40400080000000000000001").isSuccessful()) {
                    listener.onInvalidCard()
                    return@listenForCard
                }
                val attributes = helper.transmitRf("00B300003F")
                if (!attributes.isSuccessful() || attributes.data.size < 20) {
                    listener.onInvalidCard()
                    return@listenForCard
                }
                val cardNumber = HexCodec.bytesToHex(attributes.data.copyOfRange(0, 8))
                if (refuseRepeat && cardNumber == lastPaidCard &&
                    android.os.SystemClock.elapsedRealtime() - lastPaidAt < REPEAT_WINDOW_MS
                ) {
                    listener.onPaymentUnder10Second()
                    return@listenForCard
                }
                val session = SamCardSession(helper)
                session.selectedSlot = config.slotNumber
                session.parsedConfig = config
                val cardType = HexCodec.bytesToHex(attributes.data)
                val balance = session.readAmount(cardType, cardNumber, !isLoaded)
                if (balance < price) {
                    listener.onInsufficientBalance()
                    return@listenForCard
                }
                // Debit: the SAM builds the debit for the card and relays until it confirms it.
                val amount = String.format("%08X", Integer.reverseBytes(price))
                var response = helper.transmitPsamFramed("00C30200", "0C", cardNumber + amount, "00", config.slotNumber)
                var rounds = 0
                while (response.isSuccessful() && !HexCodec.bytesToHex(response.data).startsWith("020500") && rounds++ < 16) {
                    val chunk = HexCodec.bytesToHex(response.data)
                    val cardAnswer = helper.transmitRf(chunk.substring(4))
                    val payload = HexCodec.bytesToHex(cardAnswer.concatenated())
                    response = helper.transmitPsamFramed(
                        "00C30000", String.format("%02X", payload.length / 2), payload, "00", config.slotNumber
                    )
                }
                if (!response.isSuccessful() || !HexCodec.bytesToHex(response.data).startsWith("020500")) {
                    listener.onDeductError()
                    return@listenForCard
                }
                val log = listOf(cardNumber, balance.toString(), price.toString(), (balance - price).toString(),
                    HexCodec.bytesToHex(response.data)).joinToString(";")
                rememberPayment(cardNumber, log)
                listener.onDeductSuccess(cardNumber, price, log)
            } catch (e: Exception) {
                Log.e(TAG, "Mandiri payment", e)
                onError(e.message ?: e.toString())
            }
        }, onError)
    }

    // ---- BNI TapCash: purse read and debit certified by the married BNI SAM -----------------

    fun setupBNI(config: Pair<PsamBniConfigData, Int>, cardNumber: String, activity: Activity) {
        prepareSam(config.first.slotNumber, activity)
    }

    fun startListeningBniCard(
        price: Int,
        config: PsamBniConfigData,
        listener: BniTapcashListener,
        onError: (String) -> Unit
    ) {
        val helper = cardHelper() ?: return onError("No card reader on this device")
        listenForCard(config.slotNumber, { _ ->
            try {
                listener.onStart()
                val commands = BniCardCommands(SlotTransmission(helper, config.slotNumber))
                commands.psamConfig = config
                if (!commands.readSamInfo().isMarried) {
                    listener.onSamNotMarried()
                    return@listenForCard
                }
                if (!helper.transmitRf("00A4040008A00000057150480500").isSuccessful()) {
                    listener.onInvalidCard()
                    return@listenForCard
                }
                val challenge = helper.transmitRf("0084000008")
                if (!challenge.isSuccessful()) {
                    listener.onInvalidCard()
                    return@listenForCard
                }
                val purse = commands.readSecurePurse(
                    LocalDate.of(1995, 1, 1), LocalDate.now(), challenge.data
                )
                if (purse.isCardDisabled) {
                    listener.onDisabledCard()
                    return@listenForCard
                }
                if (purse.isExpired) {
                    listener.onExpiredCard()
                    return@listenForCard
                }
                val balance = purse.balance.toInt(16)
                if (balance < price) {
                    listener.onInsufficientBalance()
                    return@listenForCard
                }
                val receipt = commands.debitPurse(purse, config.terminalId, String.format("%08X", price), "00")
                val debit = helper.transmitRf("90460000" + String.format("%02X", receipt.signedCert.length / 2) + receipt.signedCert + "00")
                if (!debit.isSuccessful()) {
                    listener.onDeductError()
                    return@listenForCard
                }
                val log = listOf(purse.cardApplicationNumber, balance.toString(), price.toString(),
                    receipt.purseBalance.toInt(16).toString(), receipt.counterData).joinToString(";")
                rememberPayment(purse.cardApplicationNumber, log)
                listener.onDeductSuccess(purse.cardApplicationNumber, price, log)
            } catch (e: Exception) {
                Log.e(TAG, "BNI payment", e)
                listener.onTapcashKsiError()
            }
        }, onError)
    }

    /** BniCardCommands addresses the PSAM by its sequence number 0: this sends it to the config's slot. */
    private class SlotTransmission(
        private val helper: CardTransmissionHelper,
        private val slot: Int
    ) : CardTransmissionHelper by helper {
        override fun transmitPsamFramed(
            command: String,
            p1: String?,
            p2: String?,
            p3: String,
            slot: Int
        ): TransmitApduResponse = helper.transmitPsamFramed(command, p1, p2, p3, this.slot)
    }

    /**
     * Initializes (marries) the BNI PSAM of the config's slot with this terminal: the married code
     * goes to onSuccess, a failure message to onError.
     */
    fun initializeBni(config: PsamBniConfigData, onSuccess: (Any?) -> Unit, onError: (Any?) -> Unit) {
        val helper = cardHelper() ?: return onError("No card reader on this device")
        try {
            val terminalIdHex = HexCodec.stringToHex(config.terminalId)
            val answer = helper.transmitPsamFramed(
                "80080000", String.format("%02X", terminalIdHex.length / 2), terminalIdHex, "08", config.slotNumber
            )
            if (answer.isSuccessful() && answer.data.isNotEmpty()) {
                onSuccess(HexCodec.bytesToHex(answer.data))
            } else {
                onError("PSAM error")
            }
        } catch (e: Exception) {
            onError(e.message ?: e.toString())
        }
    }

    // ---- QRIS Tap ---------------------------------------------------------------------------

    /**
     * Reads a QRIS payload from the customer's phone over NFC: on a terminal through its
     * contactless reader, elsewhere through the phone's own NFC (onNfcDisabled when it is off).
     * The payload goes to the listener; onError gets failures, onRead the raw payload too.
     */
    fun startListeningQrisTap(
        activity: Activity,
        listener: QrisTapListener,
        onNfcDisabled: () -> Any?,
        onError: (String) -> Any?,
        onRead: (String) -> Any?
    ) {
        qrisTapListener = listener
        val helper = cardHelper()
        if (helper != null) {
            listenForCard(0, { _ ->
                readQris(EmoneyCardTransceiver(helper, true, listener), null, activity, onError, onRead)
            }, { message -> onError(message) })
            return
        }
        val adapter = NfcAdapter.getDefaultAdapter(activity)
        if (adapter == null || !adapter.isEnabled) {
            onNfcDisabled()
            return
        }
        nfcActivity = activity
        adapter.enableReaderMode(activity, { tag ->
            val isoDep = IsoDep.get(tag)
            if (isoDep == null) {
                onError("Bukan perangkat QRIS Tap")
            } else {
                try {
                    isoDep.connect()
                    readQris(EmoneyCardTransceiver(ApduTransceiver(), false, listener), TaskWrapper(isoDep), activity, onError, onRead)
                } catch (e: java.io.IOException) {
                    onError(e.message ?: e.toString())
                } finally {
                    try {
                        isoDep.close()
                    } catch (e: java.io.IOException) {
                        Log.e(TAG, "close IsoDep", e)
                    }
                }
            }
        }, NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null)
    }

    private fun readQris(
        transceiver: EmoneyCardTransceiver,
        task: TaskWrapper?,
        activity: Activity,
        onError: (String) -> Any?,
        onRead: (String) -> Any?
    ) {
        try {
            val lc = String.format("%02X", QRIS_TAP_AID.length / 2)
            val select = transceiver.transmitCommand(task, "00A40400$lc${QRIS_TAP_AID}00")
            if (!select.isSuccessful()) {
                onError("Bukan perangkat QRIS Tap")
                return
            }
            val read = transceiver.transmitCommand(task, "00B0000000")
            if (!read.isSuccessful()) {
                onError("QRIS tidak terbaca")
                return
            }
            val payload = String(read.data, Charsets.UTF_8)
            onRead(payload)
            qrisTapCallback(this, activity, payload)
        } catch (e: Exception) {
            onError(e.message ?: e.toString())
        }
    }
}
