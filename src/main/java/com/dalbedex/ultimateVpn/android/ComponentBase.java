package com.dalbedex.ultimateVpn.android;

/**
 * DaggerAppComponent extends this, and AppComponentBuilder.build returns it.
 */
public abstract class ComponentBase implements AppInjector, k.a.b.c.d.b.b_2, k.a.c.a {
}
