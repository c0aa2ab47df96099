/*
 * Holds a one-element int array of attribute ids for lookup.
 */
package com.dalbedex.ultimateVpn.android;

public final class Attributes {
    public static final int[] attributeIds = {2130968977};
}
