/*
 * A bottom sheet that shows one check-in/out record. onCreateView inflates the layout and looks up
 * each required child by ID. If every child is found it builds the binding; otherwise it throws
 * with the missing view's resource name. onActivityCreated then fills the views from
 * checkInOutData, which must be assigned before that point. onDestroy releases the binding.
 */
package app.checkinout

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.base2.BaseBottomSheetFragment
import app.binding.FormLayoutBinding
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.model.mapper.CheckInOutMapper
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView
import com.selvinor.enforcer.util.formatDateTimeMinutes
import com.selvinor.enforcer.util.parseIsoDateTime

class CheckInOutDetailFragment : BaseBottomSheetFragment() {

    private var binding: FormLayoutBinding? = null

    /**
     * Reading this before the caller assigns it throws UninitializedPropertyAccessException, so it
     * must be set before onActivityCreated runs.
     */
    lateinit var checkInOutData: CheckInOutMapper


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Clears the background of the parent that hosts this fragment's view; the cast requires
        // the view to have been created.
        val sheet = view?.parent as View
        sheet.setBackgroundColor(Color.TRANSPARENT)

        // Tapping the list view closes the sheet.
        binding!!.listView.setOnClickListener { dismiss() }

        // Both timestamps are parsed from ISO text and shown to the minute: the enter time goes to
        // hintView and the exit time to titleView.
        binding!!.hintView.text = parseIsoDateTime(checkInOutData.enterTime).formatDateTimeMinutes()
        (binding!!.titleView as TextView).text = parseIsoDateTime(checkInOutData.exitTime).formatDateTimeMinutes()

        (binding!!.checkOne as TextView).text = checkInOutData.vehicleName
        (binding!!.checkTwo as TextView).text = checkInOutData.vehicleNumber

        (binding!!.subtitleView as TextView).text = checkInOutData.status

        // The comparison ignores case, so "Ongoing" gets the highlight color and the in label. Any
        // other status, including an empty one, gets the disabled color and the out label.
        if (checkInOutData.status.equals("ongoing", true)) {
            (binding!!.subtitleView as TextView).setTextColor(resources.getColor(R.color.colorHighlight))
            (binding!!.labelView as TextView).text = resources.getString(R.string.text_in)
        } else {
            (binding!!.subtitleView as TextView).setTextColor(resources.getColor(R.color.colorDisabled))
            (binding!!.labelView as TextView).text = resources.getString(R.string.text_out)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false, so the container supplies only layout parameters and the returned
        // view is the inflated root.
        val view = inflater.inflate(2131558478, container, false)
        // Holds the ID of the child being looked up, reported if it is missing
        var id = 2131361978
        // Each lookup assigns id first. On a null result, the labelled return leaves the run block
        // with id still naming the missing child, and execution drops to the throw below.
        run findViews@{
            val button = ViewBindings.findChildViewById<GothamButton>(view, id) ?: return@findViews
            id = 2131361979
            val firstText = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@findViews
            id = 2131361980
            val secondText = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@findViews
            id = 2131361981
            val thirdText = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@findViews
            id = 2131361982
            // Some lookups only confirm that a child exists; those views are not kept in the
            // binding.
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@findViews
            id = 2131361983
            val fourthText = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@findViews
            id = 2131361984
            ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@findViews
            id = 2131361985
            val fifthText = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@findViews
            id = 2131361986
            val sixthText = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@findViews
            id = 2131362417
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@findViews
            id = 2131362423
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@findViews
            id = 2131362425
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@findViews
            id = 2131363352
            ViewBindings.findChildViewById<View>(view, id) ?: return@findViews
            id = 2131363377
            ViewBindings.findChildViewById<View>(view, id) ?: return@findViews
            id = 2131363402
            ViewBindings.findChildViewById<View>(view, id) ?: return@findViews
            // Reached only when every lookup succeeded; the root is cast and returned directly
            // from onCreateView.
            val layout = view as ConstraintLayout
            binding = FormLayoutBinding(layout, button, firstText, secondText, thirdText, fourthText, fifthText, sixthText, 0)
            return layout
        }
        // Reached only through an early return from the block above.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clearing the binding stops the fragment from holding view references after destruction.
        binding = null
    }
}
