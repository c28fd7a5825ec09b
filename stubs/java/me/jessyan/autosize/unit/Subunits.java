/*
 * Small replacement for AndroidAutoSize's Subunits (me.jessyan.autosize): the secondary units
 * the adaptation can cover.
 */
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE,
    PT,
    IN,
    MM
}
