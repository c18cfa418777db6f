/*
 * Declares DeveloperPreferences, a class with no constructor parameters and no members.
 */
package com.solletix.core.library.preferences

class DeveloperPreferences
