/*
 * Contract for injecting a MyApp, which BaseApp.onCreate calls on the root component.
 */
package com.dalbedex.ultimateVpn.android;

public interface AppInjector {
    void injectApp(MyApp myApp);
}
