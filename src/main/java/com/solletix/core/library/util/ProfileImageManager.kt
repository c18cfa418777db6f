/*
 * Declares ProfileImageManager, a class with no constructor parameters and no members.
 */
package com.solletix.core.library.util

class ProfileImageManager
