/*
 * Marker annotation with no members for fields, kept at runtime so reflection can detect it.
 */
package io.github.evvovo.jpa.test.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JpaContext {
}
