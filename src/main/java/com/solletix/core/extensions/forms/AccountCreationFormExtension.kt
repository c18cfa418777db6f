/*
 * Form extension tied to AccountCreationFormExtensionPoint; it adds no members of its own.
 */
package com.solletix.core.extensions.forms

interface AccountCreationFormExtension : FormExtension<AccountCreationFormExtensionPoint>
