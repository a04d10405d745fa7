/*
 * Lists the languages in a RecyclerView and connects row taps to the presenter for as long as the
 * fragment is resumed. HiltFragment injects the presenter on attach, before any of these callbacks
 * run. onCreateView builds the binding, and onActivityCreated then fills the list using that
 * binding. Each onResume adds a click subscription to the presenter's CompositeDisposable, and
 * onPause clears it again.
 */
package app.language

import app.integration.adapters.CallbackDispatcher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.selvinor.enforcer.R

import app.data.local.MultiRoleAdapter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class LanguageFragment : HiltFragment(), LanguageView {

    /**
     * Null until onCreateView and again after onDestroy; initLanguageListView dereferences it with
     * !!, so it must run after the view is created.
     */
    var binding: MultiRoleAdapter? = null

    lateinit var presenter: OnstreetActivityDao
    lateinit var languageAdapter: LanguageAdapter
    var dialog: androidx.appcompat.app.AlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_language, container, false)
        // If the list view is missing from the inflated layout, the thrown message names its
        // resource.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_language)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.rv_language)
                )
            )
        binding = MultiRoleAdapter(view as ConstraintLayout, recyclerView, 4, false)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after onCreateView, so the binding is set by now.
        initLanguageListView()
    }

    private fun initLanguageListView() {
        (binding!!.primary as RecyclerView).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The adapter is assigned only when a context exists; otherwise the lateinit read on the
        // next line throws.
        context?.run {
            val languages = resources.getStringArray(R.array.languages)

            languageAdapter = LanguageAdapter(languages)
        }
        (binding!!.primary as RecyclerView).adapter = languageAdapter
        // add divider
        val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.divider_line)
        val itemDecorator = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // Throws if the divider drawable cannot be loaded.
        itemDecorator.setDrawable(drawable!!)
        (binding!!.primary as RecyclerView).addItemDecoration(
            itemDecorator
        )
    }

    override fun onResume() {
        super.onResume()
        // presenter.holder is this same fragment, passed in by HiltFragment.injectOnce.
        val adapter = (presenter.holder as LanguageFragment).languageAdapter
        // A new subscription is made on each resume, and the clear in onPause keeps them from
        // piling up.
        val disposable = adapter.clicks.subscribe(CallbackDispatcher(presenter, 21))
        (presenter.subscriptions as CompositeDisposable).add(disposable)
    }

    override fun onPause() {
        super.onPause()

        (presenter.subscriptions as CompositeDisposable).clear()
    }
}
