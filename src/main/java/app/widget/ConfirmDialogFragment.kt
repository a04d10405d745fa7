/*
 * Shows a full-screen confirmation dialog with an optional title, a message and two buttons, whose
 * texts and callbacks the caller sets as properties. onViewCreated binds the views and gives each
 * button a ButtonClickListener, which runs the matching callback and then dismisses the dialog.
 */
package app.widget

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.SensorListView
import com.selvinor.enforcer.R
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView

class ConfirmDialogFragment : SensorListView() {
    /**
     * Every lateinit property must be set before the view is created: onViewCreated reads the
     * texts and message, and the button listeners call the callbacks.
     */
    lateinit var positiveListener: () -> Any?
    lateinit var negativeListener: (dialog: ConfirmDialogFragment) -> Any?
    lateinit var positiveText: String
    lateinit var negativeText: String

    var title: String? = null
    lateinit var message: String

    private lateinit var textTitle: GothamTextView
    private lateinit var textMessage: GothamTextView
    private lateinit var buttonPositive: GothamButton
    private lateinit var buttonNegative: GothamButton


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before super.onCreateDialog so the dialog is built with this theme.
        setStyle(STYLE_DEFAULT, R.style.FullScreenDialogTheme)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.activity_confirm_cancel_alert, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        textTitle = view.requireViewById(R.id.tv_alert_title)
        textMessage = view.requireViewById(R.id.dialog_text)
        buttonPositive = view.requireViewById(R.id.bt_ok)
        buttonNegative = view.requireViewById(R.id.bt_cancel)

        // The title view is only made visible here; without a title it keeps the visibility set in
        // the layout.
        if (title != null) {
            textTitle.visibility = View.VISIBLE
            textTitle.text = title
        }

        textMessage.text = message

        buttonPositive.text = positiveText
        buttonPositive.setOnClickListener(ButtonClickListener(this, 0))

        buttonNegative.text = negativeText
        buttonNegative.setOnClickListener(ButtonClickListener(this, 1))
    }

    companion object {
        private const val STYLE_DEFAULT = 0
    }
}
