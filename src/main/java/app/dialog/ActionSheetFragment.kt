package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.base2.BaseBottomSheetFragment
import com.selvinor.enforcer.R

/**
 * The "server busy" sheet (tag ServerBusyBottomSheet): the server refused the request for now, and
 * the button closes the sheet so the officer can try again.
 */
class ActionSheetFragment : BaseBottomSheetFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sheet_server_busy, container, false)
        view.findViewById<Button>(R.id.server_busy_close)!!.setOnClickListener { dismiss() }
        return view
    }
}
