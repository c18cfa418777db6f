/*
 * A memberless class; ProductDescriptionExtension.getItems takes it, possibly as null.
 */
package com.solletix.core.library.datasources.purchasecontext

class ProductPurchaseContext
