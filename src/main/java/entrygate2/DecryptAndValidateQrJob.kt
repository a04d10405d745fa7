/*
 * Handles one scan as an extension on the scanner view model. It derives an AES key from the
 * native password and salt, decrypts the QR text into qrCode, rejects an identifier that has
 * already been checked in, and then compares the expiry time with the current UTC time. Each
 * failure sets its own error flag plus loadingState and stops there. On success the code is
 * published through scannedQrCode.
 */
package entrygate2

import app.format.DateFormatFactory
import org.threeten.bp.Instant as DateTime
import app.time.DateTimeConverter
import app.time.DateTimeParser
import app.time.TimeInterval
import app.time.UtcZone
import com.selvinor.enforcer.presentation.entrygate.scan.EntryGateScannerViewModel
import com.selvinor.enforcer.util.EnforcerUtils
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EntryGateScannerViewModel.decryptAndValidateQr(
    qrData: String?
) {
    // pendingDecrypt is cleared before any work, so later scans are ignored until something sets
    // it back to true, as QrCodeDialogFragment.onCancel does.
    if (!pendingDecrypt) return

    pendingDecrypt = false

    try {
        val password = nativeData.password
        val salt = nativeData.salt

        // Derive the AES key from the native password and salt
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
        val spec = PBEKeySpec(password.toCharArray(), salt.toByteArray(), 65536, 256)
        val secretKey = factory.generateSecret(spec)

        val secret: SecretKeySpec = SecretKeySpec(secretKey.encoded, "AES")

        // A null qrData is passed to the decrypt call as the text "null".
        qrCode = EnforcerUtils.decryptQiqoQrCode(
            qrData.toString(),
            secret,
            nativeData.ivSpec
        )
    } catch (e: Exception) {
        e.printStackTrace()
        decryptError.value = true
        loadingState.value = true
        return
    }

    // The lookup runs on the IO dispatcher, and a result of 1 rejects the scan.
    val isExist = withContext(Dispatchers.IO, QiqoIdentifierCheckCoroutine(this))

    if (isExist == 1) {
        alreadyCheckedInError.value = true
        loadingState.value = true
        return
    }

    val expiredTime = qrCode?.expiredTime.toString()

    val expiredDate =
        DateTimeParser.parse(
            expiredTime,
            DateFormatFactory.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
        )

    val currentDate =
        DateTimeConverter.ofInstant(
            DateTime.now(),
            UtcZone.UTC
        ).toLocalDateTime()

    // Example: an expiry of 10:00:00 against a current time of 10:05:00 gives -300000 ms, so the
    // scan is rejected. An exactly equal time gives 0 and passes.
    val dateDiff: Long =
        TimeInterval.between(
            currentDate,
            expiredDate
        ).toMillis()

    // A negative interval means the QR code has already expired
    if (dateDiff < 0) {
        expiredTimeError.value = true
        loadingState.value = true
    } else {
        scannedQrCode.value = checkNotNull(qrCode)
    }
}
