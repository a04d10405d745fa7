package app.signin

import android.view.View
import app.binding.FormLayoutBinding
import app.binding.RefreshListBinding
import app.integration.adapters.ComponentHolder
import app.language.OnstreetActivityDao

/*
 * The screens whose loading state ProgressHider ends, read under the names it uses: each presenter's
 * screen, the list bindings' progress bar and the sensor details' refresh layout (checkTwo).
 */
internal val ComponentHolder.view: Any? get() = first

internal val OnstreetActivityDao.view: Any? get() = holder

internal val RefreshListBinding.loadingBar: View get() = passkeyLabel

internal val RefreshListBinding.refreshLayout get() = secondaryButton

internal val FormLayoutBinding.refreshLayout: View? get() = checkTwo
