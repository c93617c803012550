/*
 * Orders strings alphabetically ignoring case via compareToIgnoreCase, so "apple" sorts before
 * "Banana"; a null argument throws NullPointerException.
 */
package com.velnoria.health.common;

import java.util.Comparator;

public class IgnoreCaseComparator implements Comparator<String> {
    @Override
    public int compare(String lhs, String rhs) {
        return compareIgnoreCase(lhs, rhs);
    }
    
    public int compareIgnoreCase(String s1, String s2) {
        return s1.compareToIgnoreCase(s2);
    }
}
