package com.solletix.core.fragments.accounts

import androidx.fragment.app.Fragment

/**
 * The account screen.
 */
class AccountsMainFragment : Fragment() {

    companion object {
        /**
         * The argument holding the icon of the screen's back action.
         */
        const val BACK_ACTION_ICON = "back_action_icon"
    }
}
