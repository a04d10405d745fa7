/*
 * Shows the language names in a list and reports row taps through one shared click stream. Each
 * row's binding is wired at creation to send taps, throttled, into the clicks subject, which
 * LanguageFragment subscribes to. On bind, the check image is shown for the row that matches the
 * code stored under "LANGUAGE", with row 0 matching "en" and row 1 matching "in". The stream is
 * completed once the adapter leaves its RecyclerView.
 */
package app.language

import app.integration.adapters.CallbackDispatcher
import app.util.ViewClicks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.selvinor.enforcer.util.font.GothamTextView

import java.util.concurrent.TimeUnit

import app.data.local.ReportStore
import app.subjects.ClickSubject

class LanguageAdapter(val languages: Array<String>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One subject shared by every row; LanguageFragment subscribes to it in onResume.
     */
    val clicks = ClickSubject<Any>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(2131558602, parent, false)
        // Records which child lookup failed so that the exception names it: it starts as the image
        // id and is switched to the text id once the image has been found.
        var missingId = 2131362209
        val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131362209)
        if (imageView != null) {
            val layout = view as LinearLayout
            val textView = ViewBindings.findChildViewById<GothamTextView>(view, 2131362599)
            if (textView != null) {
                val binding = ReportStore(layout, imageView, textView, 12)
                // throttleFirst passes only the first tap in each one-second window, so a double
                // tap emits once.
                ViewClicks.clicks(layout)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .map(CallbackDispatcher(binding, 20))
                    .subscribe(clicks)
                return LanguageViewHolder(binding, context!!)
            }
            missingId = 2131362599
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as LanguageViewHolder
        val viewBinding = viewHolder.binding
        (viewBinding.third as GothamTextView).text = languages?.get(position)
        val iv: ImageView = viewBinding.second as ImageView

        val context = viewHolder.context
        // The stored code defaults to "in" when nothing is saved, so with empty preferences row 1
        // is the one marked. Rows past 1 are never marked.
        when(position){
            0 -> {
                val lanPrefs = context?.getSharedPreferences("LANGUAGE",Context.MODE_PRIVATE)
                    val lan = lanPrefs?.getString("LANGUAGE","in")

                    if(lan == "en"){
                        iv.visibility = View.VISIBLE
                    }
            }
            1 ->{
                val lanPrefs = context?.getSharedPreferences("LANGUAGE",Context.MODE_PRIVATE)
                val lan = lanPrefs?.getString("LANGUAGE","in")

                if(lan == "in"){
                    iv.visibility = View.VISIBLE
                }
            }

        }
        // The tag holds the adapter position of the bound row.
        viewHolder.itemView.setTag(position)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Ends the click stream when the list is detached.
        clicks.onComplete()
    }

    override fun getItemCount(): Int {
        // A null array yields zero rows.
        return languages?.size ?: 0
    }
}
