/*
 * Declares the colour set a merchant theme supplies; StoreTheme reads the title bar colour and the
 * corner radius factor from it.
 */
package com.solletix.core.library.stores

/**
 * A merchant's colours, as ARGB ints.
 */
interface ThemeColors {
    fun dividerColor(): Int
    fun errorColor(): Int
    /**
     * Not a colour: StoreTheme multiplies it by its 10 dp maximum to get the default corner
     * radius.
     */
    fun getCornerRadiusFactor(): Float
    fun inactiveColor(): Int
    fun menuBarColor1(): Int
    fun menuBarColor2(): Int
    fun menuBarColor3(): Int
    fun notificationTint1(): Int
    fun popoverBackgroundColor(): Int
    fun productBackgroundColor(): Int
    fun rippleColor(): Int
    fun specialTextColor1(): Int
    fun specialTextColor2(): Int
    fun specialTextColor3(): Int
    fun textColor1(): Int
    fun textColor2(): Int
    fun tintColor1(): Int
    fun tintColor2(): Int
    fun tintColor3(): Int
    fun titleBarColor(): Int
}
