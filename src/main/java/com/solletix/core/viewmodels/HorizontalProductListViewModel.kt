/*
 * Declares an empty class holding an empty nested class, ProductListAnalyticsContext.
 */
package com.solletix.core.viewmodels

class HorizontalProductListViewModel {
    class ProductListAnalyticsContext
}
