/*
 * A memberless class; AnalyticsTracker.viewCategory takes an instance of it.
 */
package com.solletix.core.library.catalog

class CatalogBrowsePage
