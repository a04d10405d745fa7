package app.home

import android.widget.ImageView
import app.binding.EarningsBinding
import app.menu.HomeMenuBinding
import app.session2.SessionPrefs
import com.selvinor.enforcer.presentation.home.HomeActivity
import com.selvinor.enforcer.util.font.GothamTextView

/*
 * The home menu under the names its actions use. Its four slots, in order: home (the dashboard),
 * parking, help (the customer-service chat) and settings; HomeActivity wires the slots' clicks to
 * the matching HomeActionHandler kinds (4, 1, 2, 3).
 */
val EarningsBinding.bottomMenu: HomeMenuBinding get() = extra as HomeMenuBinding

val HomeMenuBinding.homeIcon: ImageView get() = scanImage
val HomeMenuBinding.homeLabel: GothamTextView get() = scanLabel
val HomeMenuBinding.parkingIcon: ImageView get() = cardImage
val HomeMenuBinding.parkingLabel: GothamTextView get() = cardLabel
val HomeMenuBinding.settingIcon: ImageView get() = helpImage
val HomeMenuBinding.settingLabel: GothamTextView get() = helpLabel

fun HomeActivity.showErrorDialog(message: String?) = showMessageDialog(message)

/**
 * The session that HomeActivity is injected with (tagState).
 */
val HomeActivity.sharedPreferencesManager: SessionPrefs get() = tagState
