/* Stand-in for the Velocity API (not the real class): only the members this project and its stand-in runner call. */
package com.velocitypowered.api.plugin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({})
public @interface Dependency {
    String id();

    boolean optional() default false;
}
