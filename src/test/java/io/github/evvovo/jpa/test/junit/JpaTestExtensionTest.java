/*
 * Checks that the class Sql creates the table, the method Sql inserts a row, and the injected
 * provider can write and read through it.
 */
package io.github.evvovo.jpa.test.junit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.github.evvovo.jpa.test.annotation.JpaContext;
import io.github.evvovo.jpa.test.annotation.JpaTest;
import io.github.evvovo.jpa.test.annotation.Sql;

import org.junit.jupiter.api.Test;

/**
 * Uses the H2 unit through the annotations.
 */
@JpaTest(persistenceUnit = "h2")
@Sql("create table if not exists t(i int)")
class JpaTestExtensionTest {

  @JpaContext
  private JpaProvider jpa;

  @Test
  @Sql("insert into t values(1)")
  void runsSqlAndWork() {
    jpa.doInTx(em -> em.createNativeQuery("insert into t values(2)").executeUpdate());
    // Two rows are expected: one from the method's Sql annotation and one from the insert above.
    assertEquals(2, jpa.doItWithReturn(em -> em.createNativeQuery("select i from t").getResultList()).size());
  }
}
