/*
 * An empty class whose only member is an empty nested class, OrderListItemSerializable.
 */
package com.solletix.core.models.checkout

class OrderList {
    class OrderListItemSerializable
}
