package com.selvinor.enforcer.presentation.entrygate.scan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.session2.SessionPrefs
import com.selvinor.enforcer.base_data.native_data.Native
import com.selvinor.enforcer.data.model.QiqoQrCode
import com.selvinor.enforcer.data.repository.ParkingSlipRepo
import com.selvinor.enforcer.data.repository.ParkingSlipRepoImpl
import com.selvinor.enforcer.util.SingleLiveEvent
import io.reactivex.rxjava3.subjects.CompletableSubject

/**
 * State of the entry-gate QR scanner: the scanned Qiqo QR code is decrypted and checked
 * (decryptAndValidateQr), and on confirmation an entry slip is saved (saveEntrySlip).
 */
class EntryGateScannerViewModel(
    val sessionPrefs: SessionPrefs,
    parkingSlipRepo: ParkingSlipRepoImpl,
    val nativeData: Native,
) : ViewModel() {
    val parkingSlipRepo: ParkingSlipRepo = parkingSlipRepo

    /** The QR code being handled; set once it has been decrypted. */
    var qrCode: QiqoQrCode? = null

    /** True while a scan may be decrypted; cleared while one is being handled. */
    var pendingDecrypt = true

    /** Torch state, toggled by the capture button. */
    var flashOn = false
    val flashState = MutableLiveData<Boolean>()

    /** A valid QR code: the fragment shows the start-parking sheet for it. */
    val scannedQrCode = SingleLiveEvent<QiqoQrCode>()
    val showInfoSheet = SingleLiveEvent<Boolean>()
    val expiredTimeError = SingleLiveEvent<Boolean>()
    val alreadyCheckedInError = SingleLiveEvent<Boolean>()
    val decryptError = SingleLiveEvent<Boolean>()

    /** Set to true when handling a scan has ended. */
    val loadingState = MutableLiveData<Boolean>()

    /** Completes once the entry slip is stored. */
    val navigator: CompletableSubject = CompletableSubject.create()
}
