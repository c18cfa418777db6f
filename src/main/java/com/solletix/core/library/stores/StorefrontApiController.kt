/*
 * Declares a class with no members, state or behaviour of its own.
 */
package com.solletix.core.library.stores

class StorefrontApiController
