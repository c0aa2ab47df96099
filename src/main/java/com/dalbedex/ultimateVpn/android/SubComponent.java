package com.dalbedex.ultimateVpn.android;

/**
 * SubComponentImpl extends this, and SubComponentBuilder returns it from build().
 */
public abstract class SubComponent implements k.a.b.b.b, k.a.b.c.d.a.a_2, k.a.b.c.d.b.d, k.a.c.a {
}
