/*
 * Links an RxJava stream to the home activity: every emitted value, whatever its content, disables
 * the action buttons.
 */
package app.home

import com.selvinor.enforcer.presentation.home.HomeActivity

class HomeRefreshConsumer(
    private val activity: HomeActivity,
    private val kind: Int
) : io.reactivex.rxjava3.functions.Consumer<Any> {

    override fun accept(value: Any) {
        activity.disableActionButtons()
    }
}
