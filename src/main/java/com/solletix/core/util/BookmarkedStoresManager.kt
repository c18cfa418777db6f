/*
 * An empty class with no properties, methods or constructor parameters.
 */
package com.solletix.core.util

class BookmarkedStoresManager
