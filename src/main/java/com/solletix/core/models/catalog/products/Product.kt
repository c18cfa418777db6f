/*
 * Declares Product, a class with no constructor parameters and no members.
 */
package com.solletix.core.models.catalog.products

class Product
