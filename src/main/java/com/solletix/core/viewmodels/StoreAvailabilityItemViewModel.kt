package com.solletix.core.viewmodels

import com.solletix.core.util.BookmarkedStoresManager

/**
 * A store list item that also tells whether the store is available.
 */
class StoreAvailabilityItemViewModel : StoreListItemViewModel() {
    lateinit var bookmarkedStoresManager: BookmarkedStoresManager
}
