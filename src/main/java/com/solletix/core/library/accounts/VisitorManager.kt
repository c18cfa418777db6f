/*
 * An empty class with no fields, constructor parameters or methods.
 */
package com.solletix.core.library.accounts

class VisitorManager
