package com.solletix.core.library.api

import com.solletix.core.jsonmodels.Create_account_error

/**
 * The shop server's API.
 */
class ScopeImpl {

    class CreateAccountException(val error: Create_account_error?) : Exception("The shop refused to create the account")
}
