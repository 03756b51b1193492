/*
 * Declares one custom permission name as a string constant nested under permission.
 */
package com.example.totalhomesolutions;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.example.smartdigihome.permission.C2D_MESSAGE";
    }
}
