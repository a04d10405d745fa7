/*
 * Handles each step of a membership check-in for a TicketFragment presenter, choosing its
 * behaviour by kind. Kind 6 starts the flow. It builds a CreateMembershipRequest from the
 * fragment's fields and subscribes to checkinMembership with new MembershipCallback instances of
 * kinds 1, 2 and 3 plus a DismissDialogTask. In this way the same class shows the progress dialog,
 * routes the response to a success sheet or error dialogs, and reports failures. Every branch
 * reaches the fragment through owner.holder and returns Unit. Kind 4 handles a response by
 * printing a ticket through the printer service in SunmiService.iWoyouService when that field is
 * set.
 */
package app.membership.ui

import app.language.OnstreetActivityDao
import com.selvinor.enforcer.data.repository.CallbackAdapter
import com.selvinor.enforcer.network.Service
import io.reactivex.rxjava3.disposables.CompositeDisposable

// kind selects the handler: 0/1 show the progress dialog, 2/4 handle a membership response,
// 3/5 and the rest report errors, 6 starts a membership check-in for a read card.
class MembershipCallback(
    val owner: OnstreetActivityDao,
    val kind: Int
) : (Any?) -> Any {

    /**
     * The argument type depends on kind. It is an object checked by cast for kinds 0 and 1, a
     * retrofit2 Response for 2 and 4, a Throwable for 3, 5 and the rest, and a nullable String for
     * 6. A mismatched argument throws ClassCastException at the cast.
     */
    override fun invoke(thr: Any?): Any {
        when (kind) {
            0 -> {
                thr as p5.c
                val owner = this.owner
                val holder = owner.holder as app.membership.ui.BaseFragment
                val fragment = holder as app.base2.BaseBottomSheetFragment
                // The progress dialog is created lazily from the fragment's context on first use
                // and stored on the fragment. Later calls reuse the same dialog, which
                // DismissDialogTask later dismisses.
                if (fragment.progressDialog == null) {
                    val ctx = fragment.getContext()
                    fragment.progressDialog = com.selvinor.enforcer.util.DialogUtils.createProgressDialog(ctx)
                }
                var dialog = fragment.progressDialog
                if (dialog != null) {
                    dialog.show()
                }
                return Unit
            }
            1 -> {
                thr as p5.c
                val owner = this.owner
                val holder = owner.holder as app.membership.ui.BaseFragment
                val fragment = holder as app.base2.BaseBottomSheetFragment
                // Kind 1 does the same as kind 0. Kind 6 wires this kind through doOnSubscribe, so
                // the dialog appears when the check-in request is subscribed.
                if (fragment.progressDialog == null) {
                    val ctx = fragment.getContext()
                    fragment.progressDialog = com.selvinor.enforcer.util.DialogUtils.createProgressDialog(ctx)
                }
                var dialog = fragment.progressDialog
                if (dialog != null) {
                    dialog.show()
                }
                return Unit
            }
            2 -> {
                var response = thr as retrofit2.Response<*>
                var isSuccessful = response.isSuccessful()
                var owner = this.owner
                if (isSuccessful) {
                    var holder = owner.holder as app.membership.ui.BaseFragment
                    var fragment = holder as app.membership.ui.TicketFragment
                    // On success the static currentFragment reference is cleared and this sheet is
                    // dismissed. The success sheet is then shown on the activity's fragment
                    // manager, and with no activity nothing more is shown.
                    com.selvinor.enforcer.presentation.home.HomeActivity.currentFragment = null
                    fragment.dismiss()
                    var f = app.dialog.SlideSixFragment()
                    var activity = fragment.getActivity()
                    if (activity != null) {
                        var fm = activity.getSupportFragmentManager()
                        if (fm != null) {
                            f.setCancelable(true)
                            f.show(fm, "MembershipSuccessBottomSheet")
                        }
                    }
                    return Unit
                }
                // Failure path: the error body is parsed, and if parsing yields null no dialog is
                // shown and the branch just returns Unit.
                var errorResponse = com.selvinor.enforcer.util.EnforcerUtils
                    .parseErrorResponse(response.errorBody())
                var holder = owner.holder as app.membership.ui.BaseFragment
                var fragment = holder as app.membership.ui.TicketFragment
                if (errorResponse != null) {
                    var statusCode = errorResponse.statusCode
                    // Status 500 or above always takes the server-busy dialog, whatever the title,
                    // with a null title passed as an empty string. For example, 502 with a null
                    // title calls showServerBusyDialog("").
                    if (statusCode >= 500) {
                        var msg = errorResponse.title
                        if (msg == null) {
                            msg = ""
                        }
                        fragment.showServerBusyDialog(msg)
                    } else {
                        var title = errorResponse.title
                        // Below 500 the title picks the sheet.
                        // IntegrityConstraintViolationException shows the in-use sheet, and the
                        // three titles checked next show the failed sheet. Any other title,
                        // including null, goes to showErrorDialog with userMessage.
                        if (title == "IntegrityConstraintViolationException") {
                            var f = app.dialog.SlideThreeFragment()
                            var activity = fragment.getActivity()
                            // Each sheet is shown as cancelable and only if the fragment still has
                            // an activity; a missing activity silently skips the sheet.
                            if (activity != null) {
                                var fm = activity.getSupportFragmentManager()
                                if (fm != null) {
                                    f.setCancelable(true)
                                    f.show(fm, "MembershipInUseBottomSheet")
                                }
                            }
                            return Unit
                        }
                        // For example, title ResourceNotFoundException makes this test false and
                        // reaches the failed sheet below. An unlisted title makes it true and
                        // shows userMessage instead.
                        if (title != "ResourceInvalidException" &&
                            title != "ResourceNotFoundException" &&
                            title != "InvalidVehiclePlateNumberException") {
                            fragment.showErrorDialog(errorResponse.userMessage)
                            return Unit
                        }
                        var f = app.dialog.ActionDialogFragment()
                        var activity = fragment.getActivity()
                        if (activity != null) {
                            var fm = activity.getSupportFragmentManager()
                            if (fm != null) {
                                f.setCancelable(true)
                                f.show(fm, "MembershipFailedBottomSheet")
                            }
                        }
                    }
                    return Unit
                }
                return Unit
            }
            3 -> {
                // Kinds 3 and 5 pass the throwable and its message, which may be null, to the
                // fragment's handleError. Kind 6 subscribes kind 3 as the request's error handler.
                thr as Throwable
                var owner = this.owner
                var msg = thr.message
                var holder = owner.holder as app.membership.ui.BaseFragment
                var fragment = holder as app.base2.BaseBottomSheetFragment
                fragment.handleError(msg, thr)
                return Unit
            }
            4 -> {
                thr as retrofit2.Response<*>
                // Kind 4 reads isSuccessful twice, once here for the print path and again below
                // for error handling, so exactly one of the two blocks runs for a given response.
                var isSuccessful = thr.isSuccessful()
                var owner = this.owner
                if (isSuccessful) {
                    var holder = owner.holder as app.membership.ui.BaseFragment
                    var fragment = holder as app.membership.ui.TicketFragment
                    // The fragment's clickHandler is passed as the callback to every printer call
                    // below.
                    var callback = fragment.clickHandler
                    // When the printer service is set, the ticket is printed as a fixed sequence
                    // of calls on it.
                    if (com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService != null) {
                        // Each call re-reads the static service and null-checks it. If the field
                        // is cleared mid-sequence, the remaining calls are skipped one by one
                        // rather than throwing NullPointerException.
                        var printer = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (printer != null) {
                            (printer as G6.b_2).A()
                        }
                        var p2 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p2 != null) {
                            (p2 as G6.b_2).G(callback)
                        }
                        var p3 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p3 != null) {
                            (p3 as G6.b_2).H(1, callback)
                        }
                        var p4 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p4 != null) {
                            (p4 as G6.b_2).I(10.0f, callback)
                        }
                        var p5 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p5 != null) {
                            (p5 as G6.b_2).F("Powered By ", callback)
                        }
                        var p6 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p6 != null) {
                            // The bitmap is decoded from the fragment's resources by numeric id on
                            // each use, and the same id is decoded again near the end of the
                            // sequence.
                            var bitmap = android.graphics.BitmapFactory
                                .decodeResource(fragment.getResources(), 2131231009)
                            (p6 as G6.b_2).D(bitmap, callback)
                        }
                        var p7 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p7 != null) {
                            (p7 as G6.b_2).C(2, callback)
                        }
                        var p8 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p8 != null) {
                            (p8 as G6.b_2).I(20.0f, callback)
                        }
                        var p9 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p9 != null) {
                            var bitmap = android.graphics.BitmapFactory
                                .decodeResource(fragment.getResources(), 2131231008)
                            (p9 as G6.b_2).D(bitmap, callback)
                        }
                        var p10 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p10 != null) {
                            (p10 as G6.b_2).F("\n--------------------------------\n \n \n ", callback)
                        }
                        var p11 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p11 != null) {
                            // The ticket number is sent twice: raw here, then as text through
                            // EnforcerUtils.formatGroupedDigits a few calls later.
                            var ticketNum = fragment.ticketNumber
                            (p11 as G6.b_2).E(ticketNum, callback)
                        }
                        var p12 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p12 != null) {
                            (p12 as G6.b_2).I(20.0f, callback)
                        }
                        var p13 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p13 != null) {
                            var formatted = com.selvinor.enforcer.util.EnforcerUtils
                                .formatGroupedDigits(fragment.ticketNumber)
                            (p13 as G6.b_2).F(formatted + "\n", callback)
                        }
                        var p14 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p14 != null) {
                            (p14 as G6.b_2).C(1, callback)
                        }
                        var p15 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p15 != null) {
                            (p15 as G6.b_2).H(0, callback)
                        }
                        var p16 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p16 != null) {
                            // Vehicle type and plate number print on one line as "type : plate"
                            // followed by a newline.
                            var type = fragment.vehicleType
                            var plate = fragment.plateNumber
                            (p16 as G6.b_2).F("$type : $plate\n", callback)
                        }
                        var p17 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p17 != null) {
                            // The entry time string is parsed to milliseconds by
                            // parseIsoDateTimeMillis, then formatted by formatDateTimeSeconds
                            // before printing after "Entry : ".
                            var parsedTime = com.selvinor.enforcer.util.EnforcerUtils
                                .parseIsoDateTimeMillis(fragment.entryTime)
                            var formatted = com.selvinor.enforcer.util.EnforcerUtils
                                .formatDateTimeSeconds(parsedTime)
                            (p17 as G6.b_2).F("Entry : ".plus(formatted), callback)
                        }
                        var p18 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p18 != null) {
                            (p18 as G6.b_2).C(2, callback)
                        }
                        var p19 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p19 != null) {
                            (p19 as G6.b_2).I(24.0f, callback)
                        }
                        var p20 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p20 != null) {
                            (p20 as G6.b_2).F("--------------------------------\n", callback)
                        }
                        var p21 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p21 != null) {
                            (p21 as G6.b_2).I(20.0f, callback)
                        }
                        var p22 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p22 != null) {
                            (p22 as G6.b_2).H(1, callback)
                        }
                        var p23 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        // The remaining fixed strings print as written, each ending in a newline,
                        // between other printer calls.
                        if (p23 != null) {
                            (p23 as G6.b_2).F("PASTIKAN KENDARAAN TERKUNCI RAPAT\n", callback)
                        }
                        var p24 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p24 != null) {
                            (p24 as G6.b_2).I(18.0f, callback)
                        }
                        var p25 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p25 != null) {
                            (p25 as G6.b_2).F("Tiket jangan sampai hilang. Jangan tinggalkan barang berharga dan tiket didalam\n kendaraan anda\n", callback)
                        }
                        var p26 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p26 != null) {
                            (p26 as G6.b_2).C(2, callback)
                        }
                        var p27 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p27 != null) {
                            (p27 as G6.b_2).I(10.0f, callback)
                        }
                        var p28 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p28 != null) {
                            (p28 as G6.b_2).F("Powered By ", callback)
                        }
                        var p29 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p29 != null) {
                            var bitmap = android.graphics.BitmapFactory
                                .decodeResource(fragment.getResources(), 2131231009)
                            (p29 as G6.b_2).D(bitmap, callback)
                        }
                        var p30 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p30 != null) {
                            (p30 as G6.b_2).C(4, callback)
                        }
                        var p31 = com.selvinor.library.valbelor.helper.sunmi.SunmiService.iWoyouService
                        if (p31 != null) {
                            (p31 as G6.b_2).B(callback)
                        }
                    } else {
                        // Without a printer service nothing is printed; TaskRunner(fragment, 23)
                        // is posted to the UI thread only if the fragment still has an activity.
                        var activity = fragment.getActivity()
                        if (activity != null) {
                            var task = app.printer.callback.TaskRunner(fragment, 23)
                            activity.runOnUiThread(task)
                        }
                    }
                }
                // Kind 4 error handling matches kind 2 for status 500 and above and for unlisted
                // titles. The differences: IntegrityConstraintViolationException shows
                // SlideOneFragment, and the three resource titles get no special sheet.
                if (!thr.isSuccessful()) {
                    var errorResponse = com.selvinor.enforcer.util.EnforcerUtils
                        .parseErrorResponse(thr.errorBody())
                    var holder = owner.holder as app.membership.ui.BaseFragment
                    var fragment = holder as app.membership.ui.TicketFragment
                    if (errorResponse != null) {
                        var statusCode = errorResponse.statusCode
                        if (statusCode >= 500) {
                            var msg = errorResponse.title
                            if (msg == null) {
                                msg = ""
                            }
                            fragment.showServerBusyDialog(msg)
                        } else {
                            var title = errorResponse.title
                            if (title == "IntegrityConstraintViolationException") {
                                var f = app.dialog.SlideOneFragment()
                                var activity = fragment.getActivity()
                                if (activity != null) {
                                    var fm = activity.getSupportFragmentManager()
                                    if (fm != null) {
                                        f.setCancelable(true)
                                        f.show(fm, "InvalidPlateNumberBottomSheet")
                                    }
                                }
                            } else {
                                fragment.showErrorDialog(errorResponse.userMessage)
                            }
                        }
                    }
                    // A null parsed error body again shows nothing.
                    return Unit
                }
                return Unit
            }
            5 -> {
                thr as Throwable
                var owner = this.owner
                var msg = thr.message
                var holder = owner.holder as app.membership.ui.BaseFragment
                var fragment = holder as app.base2.BaseBottomSheetFragment
                fragment.handleError(msg, thr)
                return Unit
            }
            6 -> {
                // Kind 6 takes a card id. A null id or a false validateAndCreateTicket stops
                // before any request is sent.
                var nfcId = thr as String?
                var owner = this.owner
                var holder = owner.holder as app.membership.ui.BaseFragment
                var fragment = holder as app.membership.ui.TicketFragment
                if (nfcId == null) {
                    return Unit
                }
                if (!fragment.validateAndCreateTicket()) {
                    return Unit
                }

                var presenter = fragment.presenter
                var entryTime = fragment.entryTime
                var appKey = app.constants.AppConstants.CARD
                // A fresh random UUID is used as the request id on each call, so repeated reads of
                // a card produce distinct requests.
                var requestId = java.util.UUID.randomUUID().toString()
                var vehicleType = fragment.vehicleType.toString()
                // Spaces are stripped from the plate, so "AB 12 CD" becomes "AB12CD".
                var plateNumber = fragment.plateNumber.replace(" ", "")
                var prefs = fragment.sharedPreferencesManager.getLocationId()
                var deviceId = fragment.entryGateId
                // The request takes the card id, entry time, AppConstants.CARD, request id,
                // vehicle type, plate, location id from shared preferences and entry gate id, with
                // null as the last argument.
                var request = com.selvinor.enforcer.data.api.request.CreateMembershipRequest(
                    nfcId, entryTime, appKey, requestId, vehicleType, plateNumber, prefs, deviceId, null)

                // Nothing is sent until subscribe below. By RxJava rules the request is subscribed
                // on the scheduler given to subscribeOn, and the callbacks run on the one given to
                // observeOn.
                var req = (presenter.service as Service).checkinMembership(request)
                var mainThread = o5.b_2.a()
                var observable = req.observeOn(mainThread)
                var ioScheduler = J5.f.c
                var subscribed = observable.subscribeOn(ioScheduler).unsubscribeOn(ioScheduler)

                var onSubscribe = MembershipCallback(presenter, 1)
                var onSubscribeHandler = CallbackAdapter(14, onSubscribe)

                var dismiss = DismissDialogTask(presenter, 0)
                // doOnSubscribe runs kind 1 to show the progress dialog. doFinally runs
                // DismissDialogTask after success, error or disposal, so the dialog is closed when
                // the request ends either way.
                var doOnTerminate = subscribed.doOnSubscribe(onSubscribeHandler)
                var onTerminate = doOnTerminate.doFinally(dismiss)

                // Responses go to kind 2 and errors to kind 3, each wrapped in a CallbackAdapter
                // so it can be passed to subscribe as a consumer.
                var onSuccess = MembershipCallback(presenter, 2)
                var onSuccessHandler = CallbackAdapter(15, onSuccess)
                var onError = MembershipCallback(presenter, 3)
                var onErrorHandler = CallbackAdapter(16, onError)

                var disposable = onTerminate.subscribe(onSuccessHandler, onErrorHandler)
                // Adding the disposable to the presenter's CompositeDisposable lets the presenter
                // cancel this request along with its other subscriptions.
                var compositeDisposable = presenter.subscriptions as CompositeDisposable
                compositeDisposable.add(disposable)
                return Unit
            }
            else -> {
                // Any other kind prints the stack trace before calling handleError, a step that
                // kinds 3 and 5 skip.
                thr as Throwable
                var owner = this.owner
                thr.printStackTrace()
                var msg = thr.message
                var holder = owner.holder as app.membership.ui.BaseFragment
                var fragment = holder as app.base2.BaseBottomSheetFragment
                fragment.handleError(msg, thr)
                return Unit
            }
        }
    }
}
