/*
 * Drives the sign-in screen. It binds the form layout by hand, restores the remembered email and
 * host, and streams the email and password fields to the presenter. On the submit click it parses
 * the typed server address into scheme, host and port preferences and then emits a SignInRequest.
 * The presenter and sharedPref come from HiltFragmentBase's injection at attach, so every
 * lifecycle method here relies on that injection having run. The binding lives from onCreateView
 * to onDestroyView, and onDestroy disposes the presenter's subscriptions and finishes the host
 * activity.
 */
package app.signin

import app.activity.DatabaseHolder
import app.activity.LambdaAdapter
import app.binding.FormLayoutBinding
import app.session2.SessionPrefs
import app.util.RxTextView
import app.util.subscribeNext

import parking.data.mapping.MappingFunction

import io.sentry.hints.i

import app.prefs.PrefsWriter
import io.reactivex.rxjava3.core.Observable as n_2
import io.reactivex.rxjava3.subjects.PublishSubject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings

import com.selvinor.enforcer.data.api.request.SignInRequest
import com.selvinor.enforcer.presentation.base.exception.AuthenticationException
import com.selvinor.enforcer.presentation.login.LoginActivity
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamEditText
import com.selvinor.enforcer.util.font.GothamTextView

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

class LoginFragment : HiltFragmentBase(), TicketDetailContract,
    View.OnClickListener {
    /**
     * Receives one request per submit click. onActivityCreated subscribes the presenter to it
     * through a two-second throttle.
     */
    override val submitSubject: PublishSubject<SignInRequest> = PublishSubject.create<SignInRequest>()

    /**
     * onClick fills these three from the typed server address; they stay empty until a submit with
     * a non-empty address.
     */
    override var scheme: String = ""
    override var hostName: String = ""
    override var port: String = ""

    /**
     * Non-null only between onCreateView and onDestroyView, which is the window that every
     * binding!! use depends on.
     */
    var binding: FormLayoutBinding? = null
    lateinit var presenter: DatabaseHolder
    lateinit var sharedPref: SessionPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            val exception =
                requireArguments().getSerializable(LoginActivity.extraException) as Exception?
            if (exception != null) {
                // An AuthenticationException in the arguments wipes the open database's tables and
                // the stored session before the error is shown. Any other exception is only shown.
                if (exception is AuthenticationException) {
                    presenter.database.apply {
                        if (isOpen) {
                            clearAllTables()
                        }
                    }
                    (presenter.sessionPrefs as SessionPrefs).clearSession()
                }
                showError(null, exception)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558558, container, false)
        // Id of the first required view that is missing
        var missingId = 2131362413
        // Each required child is checked in a fixed order, and missingId is updated before each
        // lookup. A failed lookup leaves the run block with missingId naming that view, and the
        // exception below reports it. Only the views passed to FormLayoutBinding are kept; the
        // others are checked for presence only.
        run {
            if (ViewBindings.findChildViewById<Guideline>(view, missingId) == null) return@run
            missingId = 2131362414
            if (ViewBindings.findChildViewById<Guideline>(view, missingId) == null) return@run
            missingId = 2131362652
            val button = ViewBindings.findChildViewById<GothamButton>(view, missingId) ?: return@run
            missingId = 2131362653
            val editText = ViewBindings.findChildViewById<GothamEditText>(view, missingId) ?: return@run
            missingId = 2131362654
            if (ViewBindings.findChildViewById<View>(view, missingId) == null) return@run
            missingId = 2131362655
            if (ViewBindings.findChildViewById<GothamTextView>(view, missingId) == null) return@run
            missingId = 2131362656
            if (ViewBindings.findChildViewById<GothamTextView>(view, missingId) == null) return@run
            missingId = 2131362657
            val secondEditText = ViewBindings.findChildViewById<GothamEditText>(view, missingId) ?: return@run
            missingId = 2131362658
            if (ViewBindings.findChildViewById<View>(view, missingId) == null) return@run
            missingId = 2131362659
            if (ViewBindings.findChildViewById<GothamTextView>(view, missingId) == null) return@run
            missingId = 2131362660
            if (ViewBindings.findChildViewById<ImageView>(view, missingId) == null) return@run
            missingId = 2131362661
            val thirdEditText = ViewBindings.findChildViewById<GothamEditText>(view, missingId) ?: return@run
            missingId = 2131362662
            val checkBox = ViewBindings.findChildViewById<CheckBox>(view, missingId) ?: return@run
            missingId = 2131362663
            if (ViewBindings.findChildViewById<View>(view, missingId) == null) return@run
            missingId = 2131362665
            if (ViewBindings.findChildViewById<GothamTextView>(view, missingId) == null) return@run
            missingId = 2131362666
            val secondCheckBox = ViewBindings.findChildViewById<CheckBox>(view, missingId) ?: return@run
            missingId = 2131362667
            if (ViewBindings.findChildViewById<GothamTextView>(view, missingId) == null) return@run
            missingId = 2131362668
            if (ViewBindings.findChildViewById<View>(view, missingId) == null) return@run
            missingId = 2131362669
            if (ViewBindings.findChildViewById<View>(view, missingId) == null) return@run
            missingId = 2131363311
            val textView = ViewBindings.findChildViewById<GothamTextView>(view, missingId) ?: return@run
            // This point is reached only when every lookup succeeded, and returning here skips the
            // exception.
            val root = view as ConstraintLayout
            binding = FormLayoutBinding(
                root, button, editText, secondEditText, checkBox,
                textView, secondCheckBox, thirdEditText
            )
            return root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding!!.listView.setOnClickListener(this)
        val ip = sharedPref.prefs.getString("REMEMBER_EMAIL", "")
        // A non-empty remembered email pre-checks the remember box and fills the email field.
        // These isChecked writes come before the listeners are attached below, so they do not
        // trigger rememberCredentials.
        if (ip.isNullOrEmpty()) {
            binding!!.checkTwo.isChecked = false
        } else {
            binding!!.checkTwo.isChecked = true
            binding!!.hintView.setText(sharedPref.prefs.getString("REMEMBER_EMAIL", ""))
        }
        sharedPref.prefs.getString("REMEMBER_HOST", "").let {
            if (!it.isNullOrEmpty()) {
                binding!!.titleView.setText(sharedPref.prefs.getString("REMEMBER_HOST", ""))
            }
        }
        binding!!.checkOne.apply {
            setButtonDrawable(2131231171)
        }
        // Type 0 on checkTwo handles remembering details, and type 1 on checkOne toggles password
        // visibility.
        binding!!.checkTwo.setOnCheckedChangeListener(CheckBoxListener(this, 0))
        binding!!.checkOne.setOnCheckedChangeListener(CheckBoxListener(this, 1))

        // Combines the input fields and forwards submitted sign-in requests to the presenter
        val loginView = presenter.view as LoginFragment
        val username = RxTextView.observeText(loginView.binding!!.hintView)
            .map(LambdaAdapter(19) { MappingFunction(4).invoke(it!!) })
        val password = RxTextView.observeText(loginView.binding!!.subtitleView)
            .map(LambdaAdapter(18) { MappingFunction(3).invoke(it!!) })
        // combineLatest first emits once both fields have produced a value, then again on every
        // later change to either field.
        val credentials = n_2.combineLatest(username, password, i(6))!!
        val compositeDisposable = presenter.compositeDisposable
        // Both subscriptions go into the presenter's composite, so the single dispose call in
        // onDestroy ends them together.
        compositeDisposable.add(credentials.subscribeNext(SignInCallback(presenter, 0)))
        compositeDisposable.add(
            loginView.submitSubject
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeNext(SignInCallback(presenter, 1))
        )

        binding!!.labelView.apply {
            // Shows the stored device ID, or an empty string when none is saved.
            text = sharedPref.prefs.getString("DEVICE_UNIQID", null) ?: ""
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding!!.listView -> {
                val query = binding!!.titleView.text.toString()
                if (query.isEmpty()) {
                    sharedPref.prefs.apply {
                        edit().remove("SCHEME").apply()
                        edit().remove("HOSTNAME").apply()
                        edit().remove("PORT").apply()
                        edit().remove("URL").apply()
                    }
                } else {
                    val url =
                        if (query.startsWith("http", true)) query else "http://$query"
                    scheme = url.substringBefore(":")
                    val urlWithoutScheme =
                        url.substringAfter("//")
                    hostName = urlWithoutScheme.substringBefore(":")
                    port =
                        urlWithoutScheme.substringAfter(":", "")

                    sharedPref.prefs.edit().putString("SCHEME", scheme).apply()
                    sharedPref.prefs.edit().putString("HOSTNAME", hostName).apply()
                    PrefsWriter.putString(sharedPref.prefs, "PORT", port)

                }
                // The request is emitted whether or not an address was typed. The remember choice
                // is saved afterwards from the current field values.
                submitSubject.onNext(
                    SignInRequest(
                        binding!!.hintView.text.toString(),
                        binding!!.subtitleView.text.toString()
                    )
                )
                if (binding!!.checkTwo.isChecked) {
                    rememberCredentials(true)
                } else {
                    rememberCredentials(false)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each time the screen resumes, it removes the stored token, location, gate, enforcer,
        // tenant, member and web-service entries. The login screen therefore always starts without
        // that stored state.
        sharedPref.apply {
            prefs.apply {
                edit().remove("TOKEN_KEY").apply()
                edit().remove("LOCATION_UNIQUE_CODE").apply()
                edit().remove("TICKET_TEMPLATE").apply()
                edit().remove("ENTRY_GATE").apply()
                edit().remove("ENTRY_GATE_JSON").apply()
                edit().remove("EXIT_GATE").apply()
                edit().remove("EXIT_GATE_JSON").apply()
                edit().remove("ENTRY_GATE_ID").apply()
                edit().remove("EXIT_GATE_ID").apply()
                edit().remove("ENFORCER").apply()
                edit().remove("LOCATION_ID").apply()
                edit().remove("TENANT_ID").apply()
                edit().remove("MEMBER_ID").apply()
                edit().remove("WEB_SERVICE_CODE").apply()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // A disposed CompositeDisposable also disposes anything added to it later, so these
        // subscriptions cannot be restarted on the same presenter.
        presenter.compositeDisposable.dispose()
        activity?.finish()
    }

    /**
     * Stores or clears the remembered email and host in shared preferences
     */
    fun rememberCredentials(remember: Boolean) {

        // Remembering writes both the email and the host field, and forgetting removes both keys.
        // The host is therefore kept only together with the email. Both branches read the binding,
        // so this runs only while the view exists.
        if (remember) {
            sharedPref.apply {
                prefs.edit().apply {
                    putString("REMEMBER_EMAIL", binding!!.hintView.text.toString())
                        .apply()
                }
                PrefsWriter.putString(prefs, "REMEMBER_HOST", binding!!.titleView.text.toString())
            }

        } else {
            sharedPref.apply {
                prefs.edit().remove("REMEMBER_EMAIL").apply()
                prefs.edit().remove("REMEMBER_HOST").apply()
            }

        }
    }
}
