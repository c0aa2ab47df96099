/*
 * Mirrors layout view ids as constants with the same names. Each value is the same int as its R.id
 * field, so a view looked up by either name is the same view. The names keep the layouts' spelling
 * as it stands, including sever_name and the camelCase slide buttons. Renaming an id in a layout
 * means renaming it here too, or the build fails because R.id no longer has the old name.
 */
package com.dalbedex.ultimateVpn.android;

/**
 * The view ids that the screens look up, under the names the layouts give them.
 */
public final class ViewIds {
    public static final int about_close_button = R.id.about_close_button;
    public static final int appbar_back_button = R.id.appbar_back_button;
    public static final int appbar_title = R.id.appbar_title;
    public static final int connect_button = R.id.connect_button;
    public static final int disconnect_cancel = R.id.disconnect_cancel;
    public static final int disconnect_confirm = R.id.disconnect_confirm;
    public static final int drawer_layout = R.id.drawer_layout;
    public static final int exit_cancel = R.id.exit_cancel;
    public static final int exit_confirm = R.id.exit_confirm;
    public static final int firstSlideNextButton = R.id.firstSlideNextButton;
    public static final int home_download_speed = R.id.home_download_speed;
    public static final int home_upload_speed = R.id.home_upload_speed;
    public static final int inapp_button = R.id.inapp_button;
    public static final int menu_button = R.id.menu_button;
    public static final int month_sub_button = R.id.month_sub_button;
    public static final int nav_view = R.id.nav_view;
    public static final int premium_button = R.id.premium_button;
    public static final int secondSlideBackButton = R.id.secondSlideBackButton;
    public static final int secondSlideNextButton = R.id.secondSlideNextButton;
    public static final int server_button = R.id.server_button;
    public static final int sever_name = R.id.sever_name;
    public static final int six_month_sub_button = R.id.six_month_sub_button;
    public static final int status_text = R.id.status_text;
    public static final int subs_frag_parent = R.id.subs_frag_parent;
    public static final int thirdSlideDoneButton = R.id.thirdSlideDoneButton;
    /**
     * These three panels hold the Home screen's idle, connecting and connected states, and the
     * tests expect exactly one of them to be visible at a time.
     */
    public static final int vpn_connected_state = R.id.vpn_connected_state;
    public static final int vpn_connecting_state = R.id.vpn_connecting_state;
    public static final int vpn_idle_state = R.id.vpn_idle_state;
    public static final int year_sub_button = R.id.year_sub_button;
}
