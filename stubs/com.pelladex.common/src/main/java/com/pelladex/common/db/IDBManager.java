/*
 * Stand-in of the maker's com.pelladex.common library (not available): the database service
 * that hands out EntityManagers. See H2DBManager for the embedded H2 database behind it.
 */
package com.pelladex.common.db;

import jakarta.persistence.EntityManager;

public interface IDBManager {
	/**
	 * The ERP's DB2 on IBM i and the SQL Server document database.
	 */
	enum DBType {
		DB2, SQLSERVER
	}

	/**
	 * Opens an EntityManager of the persistence unit "default", found through the given class loader.
	 */
	EntityManager getEntityManager(DBType type, ClassLoader loader);

	/**
	 * Opens an EntityManager of the named persistence unit, found through the given class loader.
	 */
	EntityManager getEntityManager(DBType type, ClassLoader loader, String unit);
}
