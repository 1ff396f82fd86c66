package com.joker.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Local replacement (written from this app's calls) for an annotation of the Permissions4M library,
 * which no Maven registry serves: marks the method run when one of these codes is granted. No
 * annotation processor reads it; the Activity's committed $$PermissionsProxy calls the method.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface PermissionsGranted {
    int[] value();
}
