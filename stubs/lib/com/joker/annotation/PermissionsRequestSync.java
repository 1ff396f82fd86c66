package com.joker.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Local replacement (written from this app's calls) for an annotation of the Permissions4M library,
 * which no Maven registry serves: the permissions an Activity asks in order, with their codes. No
 * annotation processor reads it; the Activity's committed $$PermissionsProxy plays its part.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface PermissionsRequestSync {
    String[] permission();

    int[] value();
}
