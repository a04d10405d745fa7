package app.signin

import com.selvinor.enforcer.data.api.request.SignInRequest
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The login form as its presenter sees it: the sign-in requests the user submits and the server
 * address (scheme, host, port) typed into the optional host field.
 */
interface TicketDetailContract {
    val submitSubject: PublishSubject<SignInRequest>
    var scheme: String
    var hostName: String
    var port: String
}
