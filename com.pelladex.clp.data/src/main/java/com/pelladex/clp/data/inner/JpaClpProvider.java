/*
 * Implements ClpProvider as an OSGi component over JPA. Item master data, areas, excluded stock
 * and purchases come from the DB2 "system" unit, while CLP records and safety data sheets live in
 * a document database chosen by getDocDbType. getAggregatedItems joins these per item code into
 * AggregatedItem rows, which keep this provider so they can load their sheet and send events
 * later; storeData writes those rows back. Each method opens and closes its own entity managers,
 * so the entities it returns are detached.
 */
package com.pelladex.clp.data.inner;

import com.pelladex.clp.data.ClpProvider;
import com.pelladex.clp.data.model.AggregatedItem;
import com.pelladex.clp.data.model.Item;
import com.pelladex.clp.data.model.ItemClpData;
import com.pelladex.clp.data.model.ItemClpSafetyDataSheet;
import com.pelladex.clp.data.model.ItemClpWarehouseData;
import com.pelladex.common.db.IDBManager;
import com.pelladex.common.db.IDBManager.DBType;
import com.pelladex.common.utils.DateHelper;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Deactivate;
import org.osgi.service.component.annotations.Reference;

@Component(service= { ClpProvider.class },
property = {
		"osgi.command.scope=test",
		"osgi.command.function=clpProvider" })
public class JpaClpProvider implements ClpProvider {
	// System property read by getDocDbType; when it parses as true the document data lives in DB2
	// instead of SQL Server.
	private static final String DB_OS400_PROP = "com.pelladex.db.os400";
	
	@Reference
	IDBManager dbService;
	
	@Reference
	private IEventBroker broker;
	
	@Activate
    protected void activateService () {
    }
	
	@Deactivate
    protected void deactivateService () {
    }

	@Override
	public List<String> getAreas(String warehouse) {
		// Try-with-resources closes the manager after the list is collected; each result row
		// becomes text via toString.
		try (EntityManager ems = dbService.getEntityManager(DBType.DB2, this.getClass().getClassLoader(),
				"system")) {
			return (List<String>) ems.createNamedQuery("areas")
					.setParameter("warehouse", warehouse)
					.getResultStream()
					.map(v -> v.toString())
					.collect(Collectors.toList());
		}
	}
	
	@Override
	public List<String> getWarehouses() {
		try (EntityManager ems = dbService.getEntityManager(DBType.DB2, this.getClass().getClassLoader(),
				"system")) {
			return (List<String>) ems.createNamedQuery("warehouses")
					.getResultStream()
					.map(v -> v.toString())
					.collect(Collectors.toList());
		}
	}
	
	@Override
	public List<AggregatedItem> getAggregatedItems(String warehouse) {
		// Two managers are needed: em reads CLP records from the document database, and ems runs
		// the item, area, stock and purchase queries on DB2; both close in the finally block.
		EntityManager em = dbService.getEntityManager(getDocDbType(), this.getClass().getClassLoader());
		EntityManager ems = dbService.getEntityManager(DBType.DB2, this.getClass().getClassLoader(),
				"system");
		try {
			// Lookup maps are keyed by item code so the final join is one map lookup per item;
			// Collectors.toMap throws IllegalStateException if a query returns the same code
			// twice.
			Map<String, ItemClpData> data = em
					.createNamedQuery("allClpData", ItemClpData.class)
					.getResultStream()
					.collect(Collectors.toMap(ItemClpData::getItem, i -> i));
			
			List<String> areas = (List<String>) ems.createNamedQuery("areas")
			.setParameter("warehouse", warehouse)
			.getResultStream()
			.map(v -> v.toString())
			.collect(Collectors.toList());
			
			Map<String, ItemClpWarehouseData> warehousedata = em
					.createNamedQuery("allClpWarehouseData", ItemClpWarehouseData.class)
					.setParameter("warehouse", warehouse)
					.getResultStream()
					.collect(Collectors.toMap(k -> k.getKey().getItem(), i -> i));

			Map<String, BigDecimal> noStock = (Map<String, BigDecimal>) ems
					.createNamedQuery("excludedStocks")
					.setParameter("warehouse", warehouse)
					.getResultStream()
					.collect(Collectors.toMap(i -> ((Object[]) i)[0].toString(), i -> (BigDecimal) ((Object[]) i)[1]));

			// from becomes January 1 at 00:00:00 of the current year and to becomes December 31 at
			// 23:59:59, so the first bought query covers the whole current calendar year.
			Calendar from = Calendar.getInstance();
			from.set(Calendar.MONTH, Calendar.JANUARY);
			from.set(Calendar.DAY_OF_MONTH, 1);
			from.set(Calendar.HOUR_OF_DAY, 0);
			from.set(Calendar.MINUTE, 0);
			from.set(Calendar.SECOND, 0);

			Calendar to = Calendar.getInstance();
			to.set(Calendar.MONTH, Calendar.DECEMBER);
			to.set(Calendar.DAY_OF_MONTH, 31);
			to.set(Calendar.HOUR_OF_DAY, 23);
			to.set(Calendar.MINUTE, 59);
			to.set(Calendar.SECOND, 59);

			Map<String, BigDecimal> boughtY = (Map<String, BigDecimal>) ems
					.createNamedQuery("bought")
					.setParameter("warehouse", warehouse)
					.setParameter("from", DateHelper.toSystemDate(from))
					.setParameter("to", DateHelper.toSystemDate(to))
					.getResultStream()
					.collect(Collectors.toMap(i -> ((Object[]) i)[0].toString(), i -> (BigDecimal) ((Object[]) i)[1]));

			// Moving both bounds back one year reuses the same query for the previous calendar
			// year: current year Y gives January 1 to December 31 of Y-1.
			from.add(Calendar.YEAR, -1);
			to.add(Calendar.YEAR, -1);

			Map<String, BigDecimal> boughtYP = (Map<String, BigDecimal>) ems
					.createNamedQuery("bought")
					.setParameter("warehouse", warehouse)
					.setParameter("from", DateHelper.toSystemDate(from))
					.setParameter("to", DateHelper.toSystemDate(to))
					.getResultStream()
					.collect(Collectors.toMap(i -> ((Object[]) i)[0].toString(), i -> (BigDecimal) ((Object[]) i)[1]));

			// Items absent from a map get null for that argument, which AggregatedItem answers
			// with fresh CLP records or zero excluded stock.
			return ems.createNamedQuery("allItems", Item.class)
					.getResultStream()
					.map(i -> new AggregatedItem(warehouse,
							i, data.get(i.getCode()),
							warehousedata.get(i.getCode()),
							noStock.get(i.getCode()),
							boughtY.get(i.getCode()),
							boughtYP.get(i.getCode()),
							this, areas))
					.collect(Collectors.toList());
		} finally {
			em.close();
			ems.close();
		}

	}

	@Override
	public IEventBroker getBroker() {
		return broker;
	}

	@Override
	public void storeData(List<AggregatedItem> data) {
		EntityManager em = dbService.getEntityManager(getDocDbType(), this.getClass().getClassLoader());
		try {
			// One transaction covers the whole batch. New records are persisted and changed ones
			// are merged, because the entities from getAggregatedItems are detached. A record that
			// is both new and updated is only persisted.
			em.getTransaction().begin();
			for (AggregatedItem ad : data) {
				if (ad.isNewClpData()) {
					em.persist(ad.getClpData());
				} else if (ad.isUpdClpData()) {
					em.merge(ad.getClpData());
				}
				
				if (ad.isNewClpWarehouseData()) {
					em.persist(ad.getClpWarehouseData());
				} else if (ad.isUpdClpWarehouseData()) {
					em.merge(ad.getClpWarehouseData());
				}

				if (ad.isNewClpFile()) {
					em.persist(ad.getClpFile());
				} else if (ad.isUpdClpFile()) {
					em.merge(ad.getClpFile());
				}
			}
			em.getTransaction().commit();

		} finally {
			// The transaction is still active here only if something failed before commit; the
			// rollback discards the whole batch.
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			em.close();
		}
	}

	@Override
	public ItemClpSafetyDataSheet getClpFile(String code) {
		EntityManager em = dbService.getEntityManager(getDocDbType(), this.getClass().getClassLoader());
		try {
			// find returns null when no sheet has this item code as its key.
			return em
					.find(ItemClpSafetyDataSheet.class, code);
		} finally {
			em.close();
		}
	}

	private DBType getDocDbType() {
		// Boolean.parseBoolean accepts "true" in any letter case; a missing property defaults to
		// "false", which gives SQL Server.
		if (Boolean.parseBoolean(System.getProperty(DB_OS400_PROP, "false"))) {
			return DBType.DB2;
		}
		return DBType.SQLSERVER;
	}
}
