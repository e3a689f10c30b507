/*
 * Declares access to a JPA EntityManagerFactory and EntityManager, plus callback methods that hand
 * an EntityManager or a JDBC Connection to caller code; each callback comes in a Consumer form
 * returning nothing and a Function form returning its result.
 */
package io.github.evvovo.jpa.test.junit;

import java.sql.Connection;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

public interface JpaProvider {

  EntityManagerFactory emf();

  EntityManager em();

  void doIt(Consumer<EntityManager> entityManagerConsumer);

  <T> T doItWithReturn(Function<EntityManager, T> fun);


  void doInTx(Consumer<EntityManager> entityManagerConsumer);

  <T> T doInTxWithReturn(Function<EntityManager, T> fun);


  <T> T doJDBCReturningWork(Function<Connection, T> connectionFunction);

  void doJDBCWork(Consumer<Connection> connectionConsumer);
}
