/*
 * An empty class whose only member is an empty nested class, CheckoutCompletionPreferenceData.
 */
package com.solletix.core.library.preferences

class CheckoutCompletionPreferences {
    class CheckoutCompletionPreferenceData
}
