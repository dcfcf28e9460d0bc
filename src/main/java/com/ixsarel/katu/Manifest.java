package com.ixsarel.katu;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * The permission name is this package name followed by .permission.JPUSH_MESSAGE.
         */
        public static final String JPUSH_MESSAGE="com.ixsarel.katu.permission.JPUSH_MESSAGE";
    }
}
