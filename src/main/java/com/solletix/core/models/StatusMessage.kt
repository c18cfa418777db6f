package com.solletix.core.models

/**
 * A message shown at the top of a screen.
 */
data class StatusMessage(val text: String)
