/*
 * Declares an empty class: no members, properties or constructor parameters.
 */
package com.solletix.core.models.settings

class Storefront
