/*
 * Stand-in of the maker's com.pelladex.common library (not available): the IDBManager service.
 * An embedded H2 database stands in for both the ERP's DB2 on IBM i and SQL Server. The system
 * property com.pelladex.db.url points it at the database (default: a local H2 file under the
 * user's home); a new database gets the ERP's tables and a small sample from /erp.sql.
 */
package com.pelladex.common.db.internal;

import com.pelladex.common.db.IDBManager;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.persistence.config.PersistenceUnitProperties;
import org.eclipse.persistence.jpa.PersistenceProvider;
import org.h2.jdbcx.JdbcDataSource;
import org.h2.tools.RunScript;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Deactivate;

@Component(service = IDBManager.class)
public class H2DBManager implements IDBManager {
	public static final String DB_URL_PROP = "com.pelladex.db.url";

	private final Map<String, EntityManagerFactory> factories = new ConcurrentHashMap<>();
	private JdbcDataSource dataSource;

	@Override
	public EntityManager getEntityManager(DBType type, ClassLoader loader) {
		return getEntityManager(type, loader, "default");
	}

	@Override
	public EntityManager getEntityManager(DBType type, ClassLoader loader, String unit) {
		return factories.computeIfAbsent(unit, u -> new PersistenceProvider().createEntityManagerFactory(u,
				Map.of(PersistenceUnitProperties.CLASSLOADER, loader,
						PersistenceUnitProperties.NON_JTA_DATASOURCE, getDataSource())))
				.createEntityManager();
	}

	private synchronized JdbcDataSource getDataSource() {
		if (dataSource == null) {
			JdbcDataSource ds = new JdbcDataSource();
			ds.setURL(System.getProperty(DB_URL_PROP,
					"jdbc:h2:" + System.getProperty("user.home") + "/.vela-clp/clp"));
			try (Connection c = ds.getConnection();
					ResultSet rs = c.getMetaData().getTables(null, null, "ARTIC01F", null)) {
				if (!rs.next()) {
					RunScript.execute(c, new InputStreamReader(getClass().getResourceAsStream("/erp.sql"),
							StandardCharsets.UTF_8));
				}
			} catch (Exception e) {
				throw new IllegalStateException("Database non disponibile: " + e.getMessage(), e);
			}
			dataSource = ds;
		}
		return dataSource;
	}

	@Deactivate
	protected void deactivate() {
		factories.values().forEach(EntityManagerFactory::close);
		factories.clear();
	}
}
