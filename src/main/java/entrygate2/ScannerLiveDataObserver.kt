/*
 * Observer shared by four LiveData sources in EntryGateScannerFragment, with kind choosing the
 * reaction. Kind 0 shows the parking sheet for a scanned QiqoQrCode, 1 switches the torch and 2
 * shows the info sheet. Any other kind treats the value as the preview stream state and, once
 * streaming starts, focuses and meters on the centre of the preview.
 */
package entrygate2

import app.binding.previewView
import androidx.camera.core.FocusMeteringAction
import androidx.camera.view.PreviewView
import androidx.lifecycle.Observer
import com.selvinor.enforcer.data.model.QiqoQrCode

class ScannerLiveDataObserver(private val owner: EntryGateScannerFragment, private val kind: Int) :
    Observer<Any?> {
    override fun onChanged(value: Any?): Unit {
        when (kind) {
            0 -> {
                value as QiqoQrCode
                // Each new code reuses the same sheet instance and overwrites its qrCode.
                owner.parkingSheet.qrCode = value
                owner.parkingSheet.show(
                    owner.childFragmentManager,
                    "StartParkingSessionBottomSheet"
                )
            }

            1 -> {
                // Safe call: a torch request made before a camera is bound is dropped.
                owner.cameraControl?.enableTorch(value as Boolean)
            }
            2 -> {
                owner.infoSheet.show(
                    owner.childFragmentManager,
                    "b3.c"
                )
            }
            else ->

                if (value as PreviewView.StreamState == PreviewView.StreamState.STREAMING) {
                    val autoFocusPointX = owner.binding!!.previewView.let {
                        // Centre in view coordinates: width 1000 gives 500.
                        it.width / 2.0f
                    }
                    val autoFocusPointY = owner.binding!!.previewView.let {
                        it.height / 2.0f
                    }
                    val meteringPointFactory = owner.binding!!.previewView.meteringPointFactory
                    // Both points share the centre; the third argument is the point size as a
                    // fraction of the view, 1/6 for autofocus and 0.25 for exposure.
                    val autoFocusPoint = meteringPointFactory.createPoint(
                        autoFocusPointX, autoFocusPointY, 1f / 6f
                    )
                    val spotMeteringPoint = meteringPointFactory.createPoint(
                        autoFocusPointX, autoFocusPointY, 0.25f
                    )
                    // The !! assumes a camera has been bound by the time the stream reports
                    // STREAMING.
                    owner.cameraControl!!.startFocusAndMetering(
                        FocusMeteringAction.Builder(autoFocusPoint, FocusMeteringAction.FLAG_AF)
                            .addPoint(spotMeteringPoint, FocusMeteringAction.FLAG_AE).build()

                    )
                }
        }
    }
}
