/*
 * Builds the account creation form's component by filling its child map, and picks login-button
 * and terms-link taps out of a host view's child clicks. create reads each field's raw value and
 * error from the form state, adds one text per GDPR reason and one button per social login spec,
 * and enables submit only while submitting is false. The private constructor leaves create as the
 * only way to build one.
 */
package com.solletix.core.viewmodels.accounts

import android.text.InputType
import com.solletix.core.R
import com.solletix.core.library.components.views.FormComponent
import com.solletix.core.library.components.views.FormComponentHostView
import com.solletix.core.library.components.views.FormComponentHostView.Button
import com.solletix.core.library.components.views.FormComponentHostView.Field
import com.solletix.core.library.components.views.FormComponentHostView.Link
import com.solletix.core.library.components.views.FormComponentHostView.Text
import com.solletix.core.library.forms.Form
import com.solletix.core.library.forms.ValidationError
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.models.accounts.CreateAccount
import io.reactivex.rxjava3.core.Observable

/**
 * The account creation form as shown: its fields with their errors, the GDPR reasons, the social
 * login buttons, the submit button (off while submitting), the terms link and the login button.
 */
class AccountCreationComponent private constructor(
    val loyaltyEnabled: Boolean,
    val bottomInsetDp: Int,
    val isMembershipInstant: Boolean
) : FormComponent(), SocialLoginComponent {

    companion object {
        const val LOGIN_BUTTON = "login_button"
        const val TERMS_LINK = "terms_link"

        /**
         * Field key, label resource and input type per field; the keys index formState's errors
         * and raw values and are the same four keys AccountCreationForm declares.
         */
        private val FIELDS = listOf(
            Triple("firstName", R.string.accounts_creation_first_name, InputType.TYPE_CLASS_TEXT),
            Triple("lastName", R.string.accounts_creation_last_name, InputType.TYPE_CLASS_TEXT),
            Triple("email", R.string.accounts_creation_email, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
            Triple("password", R.string.accounts_creation_password, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        )

        /**
         * Both click helpers match only the exact child keys that create assigns.
         */
        @JvmStatic
        fun loginButtonClicks(view: FormComponentHostView<*>): Observable<String> =
            view.childClicks().filter { it == LOGIN_BUTTON }

        @JvmStatic
        fun termsAndConditionLinkClicks(view: FormComponentHostView<*>): Observable<String> =
            view.childClicks().filter { it == TERMS_LINK }

        @JvmStatic
        fun create(
            storeConfiguration: StoreConfiguration,
            resources: Resources,
            formState: Form<CreateAccount>.State,
            gdprReasons: List<String>,
            socialLoginSpecs: List<SocialLoginViewModel.LoginButtonState>,
            submitting: Boolean,
            loyaltyEnabled: Boolean,
            bottomInsetDp: Int,
            isMembershipInstant: Boolean
        ): AccountCreationComponent = AccountCreationComponent(loyaltyEnabled, bottomInsetDp, isMembershipInstant).apply {
            for ((key, label, inputType) in FIELDS) {
                // A server-side validation error shows its own message, any other error shows the
                // generic invalid-field text, and a key with no error leaves the field without
                // one.
                val error = formState.errors[key]?.let {
                    (it as? ValidationError.ServerSideValidationError)?.message ?: resources.getString(R.string.form_field_error_invalid)
                }
                childMap[key] = Field(resources.getString(label), formState.rawValues[key] as String?, error, inputType)
            }
            // Reason keys carry their index, so two reasons become gdpr_reason_0 and
            // gdpr_reason_1.
            gdprReasons.forEachIndexed { index, reason -> childMap["gdpr_reason_$index"] = Text(reason) }
            // A provider id "x" becomes key social_login_x, the form SocialLoginViewModel filters
            // on and strips back to the id.
            socialLoginSpecs.forEach { childMap[SocialLoginComponent.PROVIDER_KEY_PREFIX + it.providerId] = Button(it.title) }
            childMap[FormComponentHostView.SUBMIT] = Button(resources.getString(R.string.accounts_creation_submit_button), !submitting)
            childMap[TERMS_LINK] = Link(resources.getString(R.string.NativeCheckout_TermsAndConditions))
            childMap[LOGIN_BUTTON] = Button(resources.getString(R.string.accounts_creation_login_button))
        }
    }
}
