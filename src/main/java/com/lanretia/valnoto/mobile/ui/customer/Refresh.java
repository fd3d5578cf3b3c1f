/*
 * Keeps one static listener; Refreshonl calls its Refresh method when one is set, and
 * setmLoginClick replaces it.
 */
package com.lanretia.valnoto.mobile.ui.customer;

public class Refresh {
    static RefreshIterface refrashIterface;

    public static void Refreshonl() {
        if (refrashIterface != null) {
            refrashIterface.Refresh();
        }
    }

    public static void setmLoginClick(RefreshIterface loginIt) {
        refrashIterface = loginIt;
    }

    public interface RefreshIterface {
        public void Refresh();
    }
}
