/*
 * An empty class whose only member is an empty nested class, Machine.
 */
package com.solletix.core.library.launch

class MainActivityState {
    class Machine
}
