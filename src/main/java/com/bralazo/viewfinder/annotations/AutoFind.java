/*
 * Marks holder fields or types for the processor; CLASS retention keeps it out of runtime
 * reflection.
 */
package com.bralazo.viewfinder.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({
        ElementType.FIELD,
        ElementType.TYPE
})
public @interface AutoFind
{
}
