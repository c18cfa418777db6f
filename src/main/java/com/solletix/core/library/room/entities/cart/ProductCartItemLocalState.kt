/*
 * Declares ProductCartItemLocalState, a class with no constructor parameters and no members.
 */
package com.solletix.core.library.room.entities.cart

class ProductCartItemLocalState
