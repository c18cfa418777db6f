/*
 * Declares AnalyticsFavoritesProductInfo, a class with no constructor parameters and no members.
 */
package com.solletix.core.library.wishlist

class AnalyticsFavoritesProductInfo
