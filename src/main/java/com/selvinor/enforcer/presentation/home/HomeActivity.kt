/*
 * Hosts the home screen: onCreate binds the layout and its bottom menu by hand, adds HomeFragment,
 * and wires the menu items to throttled click streams that compositeDisposable keeps until
 * onDestroy. While the activity is resumed, NFC foreground dispatch sends each scanned tag back to
 * this same instance through onNewIntent. onNewIntent turns the tag id into a hex string and emits
 * it on one of two companion subjects: to the scan-card bottom sheet once one has been shown,
 * otherwise for currentFragment when it is visible. The companion fields are static, so every
 * instance of this activity shares them.
 */
package com.selvinor.enforcer.presentation.home

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings
import app.binding.EarningsBinding
import app.callback.ClickCallback
import app.disposable.DisposableBag
import app.home.HomeActionHandler
import app.home.HomeBaseActivity
import app.home.HomeFragment
import app.home.HomeRefreshConsumer
import app.home.HomeRunnable
import app.host.ActivityHost
import app.membership.ui.TicketFragment
import app.menu.HomeMenuBinding
import app.rx.ClickSubject
import app.scancard.MembershipScanCardBottomSheet
import app.scancard.listener
import app.session2.SessionPrefs
import app.util.clicks
import app.util.subscribeNext
import com.selvinor.enforcer.R
import com.selvinor.enforcer.util.DeviceUtils
import com.selvinor.enforcer.util.font.GothamTextView
import android.util.Log
import java.util.Collections
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class HomeActivity : HomeBaseActivity(), ActivityHost {
  companion object {
    /**
     * This class only reads it: a tag id reaches tagIdSubject only while this field is non-null
     * and its fragment is visible.
     */
    @JvmField
    var currentFragment: TicketFragment? = null

    /**
     * Emits hex tag ids meant for currentFragment; because it sits in the companion, it outlives
     * any single activity instance.
     */
    @JvmField
    val tagIdSubject = ClickSubject()

    /**
     * Emits hex tag ids while bottomSheet is set, and takes precedence over tagIdSubject.
     */
    @JvmField
    val bottomSheetTagSubject = ClickSubject()

    /**
     * Opens home as the only screen of a new task (the splash and login screens are dropped).
     */
    @JvmStatic
    fun navigateTo(context: Context?) {
      if (context == null) return
      val intent = Intent(context, HomeActivity::class.java)
      // CLEAR_TASK works only together with NEW_TASK, and NEW_TASK also lets a non-activity
      // context start the screen.
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
      context.startActivity(intent)
    }
  }

  lateinit var binding: EarningsBinding
  @Inject lateinit var tagState: SessionPrefs
  /**
   * This is null on devices without NFC; every use goes through ?. so such devices skip foreground
   * dispatch.
   */
  private var nfcAdapter: NfcAdapter? = null
  /**
   * This is set when onNewIntent shows the exit-gate bottom sheet; while it is non-null, tag ids
   * go to bottomSheetTagSubject.
   */
  var bottomSheet: MembershipScanCardBottomSheet? = null

  /**
   * The view model is scoped to this activity and kept across configuration changes.
   */
  val viewModel: HomeActivityViewModel by viewModels()

  private val fragmentTag = HomeActivity::class.java.name

  /**
   * Holds the five menu click subscriptions; each of their handlers holds this activity.
   */
  private val compositeDisposable = DisposableBag(0)

  /**
   * Holds the hex id formed from the most recent tag in onNewIntent, including tags that no
   * subject receives.
   */
  private var lastTagId = ""

  /**
   * Given to each exit-gate bottom sheet as its listener.
   */
  private val membershipListener = ClickCallback(this, 2)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // errorState carries the customer-service number that the help button fetches
    // (FetchCustomerServiceNumber.kt); it opens a WhatsApp chat.
    viewModel.errorState.observe(this, Observer<Any?> { HomeActionHandler(this, 0)(it) })

    nfcAdapter = NfcAdapter.getDefaultAdapter(this)

    // Binds the layout by hand and fails on the first missing view
    val view = layoutInflater.inflate(R.layout.activity_home, null, false)
    // home_menu is checked first, so when it is missing the exception names home_menu before any
    // menu child is looked up.
    val menuView = ViewBindings.findChildViewById<View>(view, R.id.home_menu)
      ?: throw NullPointerException(
        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.home_menu))
      )
    val menuLayout = menuView as ConstraintLayout
    // This tracks the id being looked up: each step sets it before its lookup, so a null result
    // makes the labelled block yield null and the throw below names exactly that view. For
    // example, with all guidelines found and home_menu_first_icon missing, the message names
    // home_menu_first_icon.
    var missingMenuViewId = R.id.guideline_bottom
    val menuBinding = run findMenuViews@{
      // The guidelines and the exit icon are only checked for presence; they are not kept in
      // HomeMenuBinding.
      ViewBindings.findChildViewById<Guideline>(menuView, R.id.guideline_bottom) ?: return@findMenuViews null
      missingMenuViewId = R.id.guideline_end
      ViewBindings.findChildViewById<Guideline>(menuView, R.id.guideline_end) ?: return@findMenuViews null
      missingMenuViewId = R.id.guideline_middle
      ViewBindings.findChildViewById<Guideline>(menuView, R.id.guideline_middle) ?: return@findMenuViews null
      missingMenuViewId = R.id.guideline_start
      ViewBindings.findChildViewById<Guideline>(menuView, R.id.guideline_start) ?: return@findMenuViews null
      missingMenuViewId = R.id.guideline_top
      ViewBindings.findChildViewById<Guideline>(menuView, R.id.guideline_top) ?: return@findMenuViews null
      missingMenuViewId = R.id.home_menu_first_icon
      val firstIcon = ViewBindings.findChildViewById<ImageView>(menuView, R.id.home_menu_first_icon)
        ?: return@findMenuViews null
      missingMenuViewId = R.id.home_menu_first_label
      val firstLabel = ViewBindings.findChildViewById<GothamTextView>(menuView, R.id.home_menu_first_label)
        ?: return@findMenuViews null
      missingMenuViewId = R.id.home_menu_first_button
      val firstButton = ViewBindings.findChildViewById<View>(menuView, R.id.home_menu_first_button)
        ?: return@findMenuViews null
      missingMenuViewId = R.id.home_menu_second_icon
      val secondIcon = ViewBindings.findChildViewById<ImageView>(menuView, R.id.home_menu_second_icon)
        ?: return@findMenuViews null
      missingMenuViewId = R.id.home_menu_second_label
      val secondLabel = ViewBindings.findChildViewById<GothamTextView>(menuView, R.id.home_menu_second_label)
        ?: return@findMenuViews null
      missingMenuViewId = R.id.home_menu_second_button
      val secondButton = ViewBindings.findChildViewById<View>(menuView, R.id.home_menu_second_button)
        ?: return@findMenuViews null
      missingMenuViewId = R.id.home_menu_third_icon
      val thirdIcon = ViewBindings.findChildViewById<ImageView>(menuView, R.id.home_menu_third_icon)
        ?: return@findMenuViews null
      missingMenuViewId = R.id.home_menu_third_label
      val thirdLabel = ViewBindings.findChildViewById<GothamTextView>(menuView, R.id.home_menu_third_label)
        ?: return@findMenuViews null
      missingMenuViewId = R.id.home_menu_third_button
      val thirdButton = ViewBindings.findChildViewById<View>(menuView, R.id.home_menu_third_button)
        ?: return@findMenuViews null
      missingMenuViewId = R.id.home_menu_fourth_icon
      val fourthIcon = ViewBindings.findChildViewById<ImageView>(menuView, R.id.home_menu_fourth_icon)
        ?: return@findMenuViews null
      missingMenuViewId = R.id.home_menu_fourth_label
      val fourthLabel = ViewBindings.findChildViewById<GothamTextView>(menuView, R.id.home_menu_fourth_label)
        ?: return@findMenuViews null
      missingMenuViewId = R.id.home_menu_fourth_button
      val fourthButton = ViewBindings.findChildViewById<View>(menuView, R.id.home_menu_fourth_button)
        ?: return@findMenuViews null
      missingMenuViewId = R.id.home_menu_exit_icon
      ViewBindings.findChildViewById<ImageView>(menuView, R.id.home_menu_exit_icon) ?: return@findMenuViews null
      missingMenuViewId = R.id.home_menu_exit_button
      val exitButton = ViewBindings.findChildViewById<View>(menuView, R.id.home_menu_exit_button)
        ?: return@findMenuViews null
      HomeMenuBinding(
        menuLayout, firstIcon, firstLabel, firstButton, secondIcon, secondLabel, secondButton,
        thirdIcon, thirdLabel, thirdButton, fourthIcon, fourthLabel, fourthButton, exitButton
      )
    } ?: throw NullPointerException(
      "Missing required view with ID: ".plus(menuView.resources.getResourceName(missingMenuViewId))
    )
    // The container has to exist before addFragment below, but no reference to it is kept.
    ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.home_fragment_container)
      ?: throw NullPointerException(
        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.home_fragment_container))
      )
    val root = view as ConstraintLayout
    // The menu binding is stored as binding.extra, and each later menu access casts it back to
    // HomeMenuBinding.
    binding = EarningsBinding(3, root, menuBinding)
    setContentView(root)

    // The class name is the fragment tag here; navigateTo(fragment, tag) later replaces whatever
    // this container holds.
    addFragment(R.id.home_fragment_container, HomeFragment().apply { arguments = Bundle() }, fragmentTag)

    // throttleFirst passes the first click and drops further clicks for one second, so a double
    // tap does not start the action twice. Each click first turns every item off
    // (HomeRefreshConsumer), then its action turns the chosen item on (HomeActionHandler kinds: 4
    // home, 1 parking, 2 customer service, 3 settings, 5 the scanner).
    compositeDisposable.add(
      ((binding.extra as HomeMenuBinding).scanButton as View).clicks().throttleFirst(1, TimeUnit.SECONDS)
        .doOnNext(HomeRefreshConsumer(this, 1))
        .subscribeNext(HomeActionHandler(this, 4))
    )
    compositeDisposable.add(
      ((binding.extra as HomeMenuBinding).cardButton as View).clicks().throttleFirst(1, TimeUnit.SECONDS)
        .doOnNext(HomeRefreshConsumer(this, 2))
        .subscribeNext(HomeActionHandler(this, 1))
    )
    // History and exit clicks have no doOnNext step, so their handlers run without
    // HomeRefreshConsumer first.
    compositeDisposable.add(
      ((binding.extra as HomeMenuBinding).historyButton as View).clicks().throttleFirst(1, TimeUnit.SECONDS)
        .subscribeNext(HomeActionHandler(this, 2))
    )
    compositeDisposable.add(
      ((binding.extra as HomeMenuBinding).helpButton as View).clicks().throttleFirst(1, TimeUnit.SECONDS)
        .doOnNext(HomeRefreshConsumer(this, 4))
        .subscribeNext(HomeActionHandler(this, 3))
    )
    compositeDisposable.add(
      ((binding.extra as HomeMenuBinding).exitButton as View).clicks().throttleFirst(1, TimeUnit.SECONDS)
        .subscribeNext(HomeActionHandler(this, 5))
    )

    ((binding.extra as HomeMenuBinding).scanImage as ImageView).isEnabled = true
    ((binding.extra as HomeMenuBinding).cardImage as ImageView).isEnabled = false
    ((binding.extra as HomeMenuBinding).historyImage as ImageView).isEnabled = false
    ((binding.extra as HomeMenuBinding).helpImage as ImageView).isEnabled = false
  }

  override fun onDestroy() {
    super.onDestroy()

    // Ends all five click subscriptions, so their handlers, which hold this activity, cannot run
    // after it is destroyed.
    compositeDisposable.dispose()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // setIntent makes getIntent return this newest intent instead of the one that first created
    // the activity.
    setIntent(intent)

    val isExitButtonClicked =
      intent.getBooleanExtra("EXTRA_IS_FROM_EXIT_GATE", false)

    // The exit-gate flag shows a scan-card bottom sheet that back presses and outside taps cannot
    // dismiss. It is kept in bottomSheet so that later tag ids are routed to it.
    if (isExitButtonClicked) {
      val scanCardBottomSheet = MembershipScanCardBottomSheet()
      scanCardBottomSheet.listener = membershipListener
      scanCardBottomSheet.isCancelable = false
      scanCardBottomSheet.show(supportFragmentManager, "MembershipScanCardBottomSheet")
      bottomSheet = scanCardBottomSheet
    }

    // Foreground dispatch intents carry one of these actions; any other action, such as a plain
    // exit-gate intent, ends the method here.
    when (intent.action) {
      NfcAdapter.ACTION_NDEF_DISCOVERED -> {
        val rawMessages =
                intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
        val message = rawMessages?.get(0) as NdefMessage

        String(message.records[0].payload, Charsets.UTF_8)
      }
      // onResume passes null filters and tech lists, so every scanned tag arrives with this
      // action.
      NfcAdapter.ACTION_TAG_DISCOVERED -> {
        val id =
              intent.getByteArrayExtra(NfcAdapter.EXTRA_ID)

        // The tag id is shown as hex in reversed byte order
        val idBytes = id?.toMutableList()
        Collections.reverse(idBytes)
        // The !! throws when the intent carries no EXTRA_ID.
        val reversedId = idBytes!!.toByteArray()
        val hexBuffer = StringBuffer()
        // Example: id bytes 04 A1 reverse to A1 04. For A1, toInt gives the sign-extended -95;
        // masking with 0xf0 and then ushr 4 yields 10, and masking with 0xf yields 1, so this byte
        // appends HEX_ARRAY entries 10 and 1. The masks keep negative bytes inside the 0..15 index
        // range.
        for (idByte in reversedId) {
          hexBuffer.append(DeviceUtils.HEX_ARRAY[(idByte.toInt() and 0xf0) ushr 4])
          hexBuffer.append(DeviceUtils.HEX_ARRAY[idByte.toInt() and 0xf])
        }
        lastTagId = hexBuffer.toString()

        // The bottom sheet takes precedence. With neither a sheet nor a visible currentFragment,
        // the id is emitted nowhere, though lastTagId still holds it.
        if (bottomSheet != null) {
          bottomSheetTagSubject.onNext(lastTagId)
        } else {
          val fragment = currentFragment
          if (fragment != null && fragment.isVisible) {
            tagIdSubject.onNext(lastTagId)
          }
        }
      }
    }
  }

  override fun onResume() {
    super.onResume()
    Log.d("devnfc", "we rr here")
    nfcAdapter.let { adapter ->
      val intent = Intent(this, HomeActivity::class.java)
      // SINGLE_TOP makes a tag scanned while this activity is on top arrive in onNewIntent of this
      // instance instead of starting a new one.
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
      // From API 31 a PendingIntent must declare its mutability, and it has to be mutable here
      // because the NFC service fills the tag extras into it.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        adapter?.enableForegroundDispatch(this,
          PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE),
        null, null)
      } else {
        adapter?.enableForegroundDispatch(this,
          PendingIntent.getActivity(this, 0, intent, 0),
          null, null)
      }
    }
  }

  override fun onPause() {
    super.onPause()
    // Foreground dispatch must be disabled before the activity leaves the foreground; this pairs
    // with the enable in onResume.
    nfcAdapter?.disableForegroundDispatch(this)
  }

  /**
   * Shows [fragment] in the home container in place of the current one.
   */
  fun navigateTo(fragment: app.base2.WelneMexDetailsAdapter, tag: String) {
    // commit() runs the replace asynchronously and throws if it is called after the activity has
    // saved its state.
    supportFragmentManager.beginTransaction()
      .replace(R.id.home_fragment_container, fragment, tag)
      .commit()
  }

  fun setEnabledDelayed(enabled: Boolean) {
    // Posts a HomeRunnable carrying the given flag to the main thread after 170 ms; the runnable
    // holds this activity until it runs.
    Handler(Looper.getMainLooper()).postDelayed(HomeRunnable(this, 0, enabled), 170)
  }

  /**
   * Turns off all four menu images and their labels; the exit button is left as it is.
   */
  fun disableActionButtons() {
    ((binding.extra as HomeMenuBinding).scanImage as ImageView).isEnabled = false
    ((binding.extra as HomeMenuBinding).cardImage as ImageView).isEnabled = false
    ((binding.extra as HomeMenuBinding).historyImage as ImageView).isEnabled = false
    ((binding.extra as HomeMenuBinding).helpImage as ImageView).isEnabled = false

    ((binding.extra as HomeMenuBinding).scanLabel as GothamTextView).isEnabled = false
    ((binding.extra as HomeMenuBinding).cardLabel as GothamTextView).isEnabled = false
    ((binding.extra as HomeMenuBinding).historyLabel as GothamTextView).isEnabled = false
    ((binding.extra as HomeMenuBinding).helpLabel as GothamTextView).isEnabled = false
  }
}
