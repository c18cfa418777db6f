/*
 * Declares MenuItem, a class with no constructor parameters and no members.
 */
package com.solletix.core.models.navigation

class MenuItem
