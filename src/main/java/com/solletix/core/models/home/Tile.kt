/*
 * Declares Tile, a class with no constructor parameters and no members.
 */
package com.solletix.core.models.home

class Tile
