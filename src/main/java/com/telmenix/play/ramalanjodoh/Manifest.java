package com.telmenix.play.ramalanjodoh;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Built from the package name, so renaming the package changes this string.
         */
        public static final String C2D_MESSAGE="com.telmenix.play.ramalanjodoh.permission.C2D_MESSAGE";
    }
}
