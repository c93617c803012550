/*
 * Holds one compile-time flag, enabled, which is always true.
 */
package com.velnoria.health;

public final class AppConfig {
    
    public static final boolean enabled = true;
}
