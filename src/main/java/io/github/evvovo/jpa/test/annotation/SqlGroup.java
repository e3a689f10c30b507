package io.github.evvovo.jpa.test.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for a group of sql annotations.
 */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface SqlGroup {

  /**
   * An array of {@link Sql} annotations.
   *
   * @return an array of {@link Sql} annotations
   */
  Sql[] value();

}
