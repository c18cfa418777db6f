/*
 * Matches views on an optional view class, a set of tag identifiers and an optional id entry name,
 * and every criterion that is set must hold. Selectors come from the Builder, which copies its
 * identifiers at build time, so adding identifiers to a builder after build leaves the earlier
 * selectors unchanged.
 */
package com.solletix.core.library.theming.selectors

import android.content.Context
import android.view.View

/**
 * Picks the views a theming rule applies to: views of a class, carrying class identifiers (in
 * their tag, separated by spaces) and an id identifier (their id's resource entry name).
 */
open class Selector internal constructor(
    private val viewClass: Class<out View>?,
    private val classIdentifiers: List<String>,
    private val idIdentifier: String?
) {

    open fun matches(view: View): Boolean {
        if (viewClass != null && !viewClass.isInstance(view)) return false
        if (classIdentifiers.isNotEmpty()) {
            // A null or non-string tag gives no identifiers, so any required identifier then
            // fails; a tag "h1 special_label" satisfies the identifiers [h1].
            val tags = (view.tag as? String)?.split(' ').orEmpty()
            if (!tags.containsAll(classIdentifiers)) return false
        }
        if (idIdentifier != null) {
            if (view.id == View.NO_ID) return false
            // An id with no resource entry makes the lookup throw; runCatching turns that into
            // null, which never equals the non-null identifier, so the view doesn't match.
            val entryName = runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()
            if (entryName != idIdentifier) return false
        }
        return true
    }

    class Builder private constructor(private val viewClass: Class<out View>?) {
        private val classIdentifiers = mutableListOf<String>()
        private var idIdentifier: String? = null

        /**
         * Resolves each string resource to its text and adds the texts as class identifiers.
         */
        fun c(context: Context, vararg classIdRes: Int): Builder = c(*classIdRes.map { context.getString(it) }.toTypedArray())

        internal fun c(vararg classIdentifiers: String): Builder = apply { this.classIdentifiers.addAll(classIdentifiers) }

        /**
         * A later id call replaces the identifier set by an earlier one.
         */
        fun id(context: Context, idRes: Int): Builder = apply { idIdentifier = context.getString(idRes) }

        fun build(): Selector = Selector(viewClass, classIdentifiers.toList(), idIdentifier)

        companion object {
            @JvmStatic
            fun sel(): Builder = Builder(null)

            @JvmStatic
            fun sel(viewClass: Class<out View>): Builder = Builder(viewClass)
        }
    }
}
