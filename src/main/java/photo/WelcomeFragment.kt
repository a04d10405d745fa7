/*
 * Inflates a welcome layout, confirms that its six required children exist, and keeps a binding
 * made of the root and the button. onCreateView must run before onViewCreated, which dereferences
 * the binding with !! to give the button a ClickHandler built from this fragment and the value 1.
 * onDestroyView clears the binding, so it is non-null only while the view exists.
 */
package photo

import app.activity.ClickHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.google.android.gms.internal.measurement.c1_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

class WelcomeFragment : Fragment() {

    /**
     * Assigned in onCreateView and cleared in onDestroyView.
     */
    private var binding: c1_2? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558545, container, false)
        // id of the first required child view that is missing
        var id = 2131362181
        // This uses the same first-missing-child pattern as CameraFragment. For example, if both
        // text views exist but the first Guideline is missing, id holds 2131362417 when the throw
        // runs.
        if (ViewBindings.findChildViewById<ImageView>(view, 2131362181) != null) {
            id = 2131362182
            val button = ViewBindings.findChildViewById<MaterialButton>(view, 2131362182)
            if (button != null) {
                id = 2131362183
                if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131362183) != null) {
                    id = 2131362184
                    if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131362184) != null) {
                        id = 2131362417
                        if (ViewBindings.findChildViewById<Guideline>(view, 2131362417) != null) {
                            id = 2131362423
                            if (ViewBindings.findChildViewById<Guideline>(view, 2131362423) != null) {
                                val layout = view as ConstraintLayout
                                // Only the root and the button are stored. The image, text views
                                // and guidelines are checked but not kept.
                                binding = c1_2(2, layout, button)
                                return layout
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        // Thrown whenever any of the six children is absent, so no binding is ever built from a
        // partial layout.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here stops the fragment instance from holding the destroyed view
        // hierarchy.
        binding = null
    }

    /**
     * binding!! throws if onCreateView did not complete, so this relies on the normal fragment
     * call order.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.o as MaterialButton).setOnClickListener(
            ClickHandler(this, 1)
        )
    }
}
