package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import app.activity.ClickHandler
import app.barcodescan.ScanFragmentHolder
import com.selvinor.enforcer.R
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView

/**
 * Shown over the whole scanner while a digital ticket's payment is being processed; it cannot be
 * cancelled, and its button leaves for the home screen (ClickHandler kind 24, through [listener]).
 */
class FullScreenDialogFragment : AppCompatDialogFragment() {
    var listener: ScanFragmentHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sheet_scan_message, container, false)
        view.requireViewById<GothamTextView>(R.id.scan_message_text).setText(R.string.processing_payment)
        val button = view.requireViewById<GothamButton>(R.id.scan_message_button)
        button.setText(R.string.back_to_home)
        button.setOnClickListener(ClickHandler(this, 24))
        return view
    }
}
