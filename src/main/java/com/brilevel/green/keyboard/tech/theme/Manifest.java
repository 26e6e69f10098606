/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant for code to reference.
 */
package com.brilevel.green.keyboard.tech.theme;

public final class Manifest {
    public static final class permission {

        public static final String C2D_MESSAGE="com.brilevel.green.keyboard.tech.theme.permission.C2D_MESSAGE";
    }
}
