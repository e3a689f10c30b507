/*
 * Before every test, looks up or creates the entity manager factory for the class's JpaTest unit,
 * injects itself into JpaContext fields and runs the class and method Sql statements. Every helper
 * ends in doItWithReturn, which opens and closes one EntityManager per call.
 */
package io.github.evvovo.jpa.test.junit;

import io.github.evvovo.jpa.test.annotation.JpaContext;
import io.github.evvovo.jpa.test.annotation.JpaTest;
import io.github.evvovo.jpa.test.annotation.Sql;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.hibernate.Session;
import org.junit.jupiter.api.extension.BeforeEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.platform.commons.support.AnnotationSupport;

/**
 * Opens the JpaTest unit, puts itself into the JpaContext fields and runs the Sql statements.
 */
public class JpaTestExtension implements BeforeEachCallback, JpaProvider {

  /**
   * Set anew in each beforeEach; the helpers read it, so they work only after that callback has
   * run.
   */
  private EntityManagerFactory emf;

  public void beforeEach(ExtensionContext context) throws Exception {
    Class<?> type = context.getRequiredTestClass();
    // Cached in the root store under the unit name, so tests naming the same unit share one
    // factory for the whole run.
    emf = context.getRoot().getStore(ExtensionContext.Namespace.GLOBAL).getOrComputeIfAbsent(
        type.getAnnotation(JpaTest.class).persistenceUnit(), Persistence::createEntityManagerFactory,
        EntityManagerFactory.class);
    for (Field field : AnnotationSupport.findAnnotatedFields(type, JpaContext.class)) {
      // Lets private fields, such as the test's jpa field, be written.
      field.setAccessible(true);
      field.set(context.getRequiredTestInstance(), this);
    }
    // Class statements run before method statements, each in its own transaction, in the order
    // getAnnotationsByType returns them.
    for (AnnotatedElement element : new AnnotatedElement[] {type, context.getRequiredTestMethod()}) {
      for (Sql sql : element.getAnnotationsByType(Sql.class)) {
        doInTx(em -> em.createNativeQuery(sql.value()).executeUpdate());
      }
    }
  }

  public EntityManagerFactory emf() {
    return emf;
  }

  public EntityManager em() {
    // Each call makes a new EntityManager that the caller must close.
    return emf.createEntityManager();
  }

  public void doIt(Consumer<EntityManager> entityManagerConsumer) {
    doItWithReturn(em -> {
      entityManagerConsumer.accept(em);
      return null;
    });
  }

  public <T> T doItWithReturn(Function<EntityManager, T> fun) {
    EntityManager em = em();
    try {
      return fun.apply(em);
    } finally {
      // Closing in finally releases the manager even when fun throws.
      em.close();
    }
  }

  public void doInTx(Consumer<EntityManager> entityManagerConsumer) {
    doInTxWithReturn(em -> {
      entityManagerConsumer.accept(em);
      return null;
    });
  }

  public <T> T doInTxWithReturn(Function<EntityManager, T> fun) {
    return doItWithReturn(em -> {
      em.getTransaction().begin();
      T result = fun.apply(em);
      // Reached only if fun returns normally; on an exception the commit is skipped and
      // doItWithReturn still closes the manager.
      em.getTransaction().commit();
      return result;
    });
  }

  public <T> T doJDBCReturningWork(Function<Connection, T> connectionFunction) {
    // Hibernate's Session hands the JDBC connection to the function inside the open transaction,
    // so the JDBC work commits with it.
    return doInTxWithReturn(em -> em.unwrap(Session.class).doReturningWork(connectionFunction::apply));
  }

  public void doJDBCWork(Consumer<Connection> connectionConsumer) {
    doJDBCReturningWork(connection -> {
      connectionConsumer.accept(connection);
      return null;
    });
  }
}
