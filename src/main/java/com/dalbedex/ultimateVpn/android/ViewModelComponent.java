package com.dalbedex.ultimateVpn.android;

/**
 * ViewModelComponentImpl extends this and returns an empty view-model map.
 */
public abstract class ViewModelComponent implements k.a.b.b.d, k.a.b.c.c.c.b, k.a.c.a {
}
