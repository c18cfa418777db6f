/*
 * An empty class with no fields, constructor parameters or methods.
 */
package com.solletix.core.library.datacore

class CacheController
