package app.base2

import androidx.fragment.app.Fragment

/**
 * The screens' common fragment type, as BaseActivity's fragment helpers and the payment dialog
 * handlers name it: an androidx Fragment.
 */
typealias WelneMexDetailsAdapter = Fragment
