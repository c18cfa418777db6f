/*
 * Declares NotificationsApiController, a class with no constructor parameters and no members.
 */
package com.solletix.core.library.push

class NotificationsApiController
