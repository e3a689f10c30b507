package io.github.evvovo.jpa.test.annotation;

import io.github.evvovo.jpa.test.junit.JpaTestExtension;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.junit.jupiter.api.extension.ExtendWith;

/**
 * Annotation for JUnit 5 test classes that are doing the
 * Persistence Unit Testing. This annotation registers {@link JpaTestExtension} with {@link ExtendWith}
 * for the annotated class, so that users can access the target Persistence Unit during their tests.
 * <p>
 * Fields of the test class can be annotated with {@link JpaContext}.
 *
 * @see io.github.evvovo.jpa.test.junit.JpaProvider
 */
@Target({ElementType.TYPE})
@ExtendWith(JpaTestExtension.class)
@Retention(RetentionPolicy.RUNTIME)
public @interface JpaTest {

  // Name of the persistence unit the tests use. It has no default, so every class annotated with
  // this must state it explicitly.
  String persistenceUnit();

}
