/*
 * Implements one function type whose type code picks a sign-in step, so a single class serves as
 * each callback of the RxJava chain. Code 1 builds the chain: the request runs on the io scheduler
 * and results arrive on the main thread. On subscribe it shows progress (code 2), ProgressHider
 * hides it in doFinally, and the chain routes a response to code 3 and a failure to code 4. Code 3
 * saves the token and officer fields to the session preferences and opens gate selection; code 0
 * toggles the sign-in button.
 */
package app.signin

import android.content.Intent
import app.activity.DatabaseHolder
import app.activity.LambdaAdapter
import app.base2.BaseDialogFragment
import app.session2.SessionPrefs
import com.selvinor.enforcer.data.api.request.SignInRequest
import com.selvinor.enforcer.data.api.response.ErrorResponse
import com.selvinor.enforcer.data.api.response.model.OfficerResponse
import com.selvinor.enforcer.network.Service
import com.selvinor.enforcer.presentation.gateselection.GateSelectionActivity
import com.selvinor.enforcer.util.EnforcerUtils
import com.selvinor.enforcer.util.font.GothamButton
import retrofit2.Response
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/** Callbacks of the sign-in flow; [type] selects the one this instance runs. */
class SignInCallback(val presenter: DatabaseHolder, val type: Int) : (Any?) -> Unit {

    /**
     * The value's expected type depends on the code: Boolean for 0, SignInRequest for 1, Response
     * for 3 and Throwable for codes above 3; a null value makes the casts with !! in codes 0 and 1
     * throw.
     */
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // Enables the sign-in button when the form is valid
                val enabled = (value as Boolean?)!!
                val binding = (presenter.view as LoginFragment).binding!!
                (binding.listView as GothamButton).isEnabled = enabled
            }
            1 -> {
                val request = (value as SignInRequest?)!!
                // Calling observeOn before subscribeOn still works, because subscribeOn applies to
                // the whole upstream wherever it is placed.
                val signInCall = (presenter.service as Service).signIn(request).observeOn(AndroidSchedulers.mainThread())
                val scheduler = Schedulers.io()
                val disposable = signInCall.subscribeOn(scheduler).unsubscribeOn(scheduler)
                    .doOnSubscribe(LambdaAdapter(20, SignInCallback(presenter, 2)))
                    .doFinally(ProgressHider(presenter, 0))
                    .subscribe(
                        LambdaAdapter(21, SignInCallback(presenter, 3)),
                        LambdaAdapter(22, SignInCallback(presenter, 4))
                    )
                // Adding to the presenter's composite means disposing that composite also cancels
                // an unfinished sign-in call.
                presenter.compositeDisposable.add(disposable)
            }
            2 -> {
                (presenter.view as BaseDialogFragment).showProgress()
            }
            3 -> {
                val response = value as Response<*>
                val successful = response.isSuccessful
                val view = presenter.view
                if (successful) {
                    val token = response.headers().get("Authorization")
                    // The !! throws if a successful response arrives without a body.
                    val officerResponse = response.body()!! as OfficerResponse
                    val sessionPrefs = presenter.sessionPrefs as SessionPrefs
                    // If the Authorization header is missing, an empty string is stored, so an
                    // earlier token is overwritten.
                    sessionPrefs.preferences.edit().putString("TOKEN_KEY", token ?: "").apply()
                    val email = officerResponse.email
                    val preferences = sessionPrefs.preferences
                    // Each field gets its own edit and apply, so the writes are separate
                    // asynchronous saves, not one atomic commit.
                    preferences.edit().putString("EMAIL", email).apply()
                    val name = officerResponse.name
                    preferences.edit().putString("NAME", name).apply()
                    val msisdn = officerResponse.msisdn
                    preferences.edit().putString("PHONE", msisdn).apply()
                    val id = officerResponse.id
                    // The id is stored with putInt, so it must be read back as an Int under the
                    // same key.
                    preferences.edit().putInt("CORE_USER_ID", id).apply()
                    val uuid = officerResponse.uuid
                    sessionPrefs.setMemberId(uuid ?: "")
                    val locations = (response.body()!! as OfficerResponse).locations

                    // Opens the gate selection with the officer's locations
                    val loginFragment = view as LoginFragment
                    val context = loginFragment.context
                    val intent = Intent(context, GateSelectionActivity::class.java)
                    intent.putExtra(GateSelectionActivity.EXTRA_LOCATION_LIST_KEY, locations)
                    // If the fragment is detached, context is null and no screen opens, but the
                    // preferences above are already saved.
                    context?.startActivity(intent)
                } else {
                    // A non-2xx response has no OfficerResponse body; the error body is parsed and
                    // its userMessage is shown in a dialog.
                    val errorResponse: ErrorResponse = EnforcerUtils.getError(response.errorBody())
                    (view as BaseDialogFragment).showErrorDialog(errorResponse.userMessage)
                }
            }
            else -> {
                // Failures that yield no Response, such as network errors, arrive here; both the
                // message and the throwable go to showError.
                val error = value as Throwable
                (presenter.view as BaseDialogFragment).showError(error.message, error)
            }
        }
    }
}
