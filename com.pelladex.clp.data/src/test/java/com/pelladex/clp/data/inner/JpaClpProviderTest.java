/*
 * Tests JpaClpProvider against an in-memory H2 database loaded with sample ERP data. It checks the
 * warehouse and area lists, which items the aggregated list keeps, and how stock and purchase
 * totals are worked out per warehouse. It also checks that storeData writes hazard, package and
 * safety-sheet changes. All tests share one static provider and one named in-memory database, so
 * rows stored by one test stay visible to the others.
 */
package com.pelladex.clp.data.inner;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.mock;

import com.pelladex.clp.data.model.AggregatedItem;
import com.pelladex.clp.data.model.PackageType;
import com.pelladex.common.db.internal.H2DBManager;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * JpaClpProvider on the stand-in database (H2 in memory with the sample ERP data).
 */
class JpaClpProviderTest {
	static JpaClpProvider provider = new JpaClpProvider();

	/**
	 * DB_CLOSE_DELAY=-1 is an H2 option that keeps the named in-memory database alive until the
	 * JVM exits, rather than dropping it when its last connection closes.
	 */
	@BeforeAll
	static void setUp() throws Exception {
		System.setProperty(H2DBManager.DB_URL_PROP, "jdbc:h2:mem:provider;DB_CLOSE_DELAY=-1");
		provider.dbService = new H2DBManager();
		// The provider's broker field cannot be reached directly, so reflection sets a Mockito
		// mock, which accepts sent events and does nothing with them.
		var broker = JpaClpProvider.class.getDeclaredField("broker");
		broker.setAccessible(true);
		broker.set(provider, mock(IEventBroker.class));
	}

	/**
	 * Reloads the whole warehouse list on each call and picks one code, so the result reflects
	 * what is now in the database rather than an object kept from before; it throws
	 * NoSuchElementException when the code is filtered out.
	 */
	static AggregatedItem item(String warehouse, String code) {
		return provider.getAggregatedItems(warehouse).stream().filter(i -> i.getCode().equals(code)).findFirst()
				.orElseThrow();
	}

	@Test
	void warehouses() {
		assertEquals(List.of("MILANO", "VERONA"), provider.getWarehouses());
	}

	@Test
	void areas() {
		assertEquals(List.of("A1", "A2", "B1"), provider.getAreas("MILANO"));
		assertEquals(List.of("V1", "V2"), provider.getAreas("VERONA"));
	}

	/**
	 * Bought and boughtYP are compared with compareTo, which ignores scale, while stock is checked
	 * with equals, so its scale of two decimals ("70.00") is part of what the test expects.
	 */
	@Test
	void aggregatedItemsKeepActiveClpItemsWithStockAndPurchases() {
		List<AggregatedItem> items = provider.getAggregatedItems("MILANO");
		// not CLP (SCA040), inactive (TOL001), suspended (XIL001), old with no stock (IPO014) are left out
		assertEquals(List.of("ACE001", "ACS098", "ETA096", "NAO030"),
				items.stream().map(AggregatedItem::getCode).collect(Collectors.toList()));
		AggregatedItem ace = items.get(0);
		assertEquals(new BigDecimal("70.00"), ace.getStock()); // 120 less 50 held in VERONA
		assertEquals(0, new BigDecimal(30).compareTo(ace.getBought()));
		assertEquals(0, new BigDecimal(25).compareTo(ace.getBoughtYP()));
		assertEquals(List.of("A1", "A2", "B1"), ace.getAreas());
		assertTrue(ace.isNewClpData() && ace.isNewClpWarehouseData());
		AggregatedItem acs = items.get(1);
		assertEquals(new BigDecimal("130.00"), acs.getStock()); // depot D09 is not a site depot
		assertEquals(0, new BigDecimal(20).compareTo(acs.getBought())); // sales register left out
		assertNull(acs.getBoughtYP()); // bought two years ago

		AggregatedItem aceVr = item("VERONA", "ACE001");
		assertEquals(new BigDecimal("50.00"), aceVr.getStock());
		assertEquals(0, new BigDecimal(20).compareTo(aceVr.getBought()));
		assertEquals(0, new BigDecimal(60).compareTo(item("VERONA", "NAO030").getBoughtYP()));
	}

	/**
	 * In the first round only rows flagged modified are passed, and the reloaded ETA096 then
	 * reports no new or modified rows, which shows the inserts happened. The second round edits
	 * that reloaded item again, so the same rows are now updated. After delSds, getClpFile still
	 * returns an object whose bytes are null, so the sheet row is emptied rather than deleted.
	 */
	@Test
	void storeDataPersistsMergesAndSkips(@TempDir Path dir) throws Exception {
		Path sds = Files.write(dir.resolve("ETA096.pdf"), new byte[] { 1, 2, 3 });
		List<AggregatedItem> items = provider.getAggregatedItems("MILANO");
		AggregatedItem eta = items.stream().filter(i -> i.getCode().equals("ETA096")).findFirst().orElseThrow();
		eta.setGhs02("H225");
		eta.setPackageType(PackageType.FUSTO);
		eta.setArea("A2");
		eta.setSds(sds, LocalDate.of(2024, 3, 15));
		provider.storeData(items.stream().filter(AggregatedItem::isModified).collect(Collectors.toList()));

		eta = item("MILANO", "ETA096");
		assertFalse(eta.isNewClpData() || eta.isNewClpWarehouseData() || eta.isModified());
		assertEquals("H225", eta.getGhs02());
		assertEquals(PackageType.FUSTO, eta.getPackageType());
		assertEquals("A2", eta.getArea());
		assertEquals("ETA096.pdf", eta.getSdsFileName());
		assertEquals(LocalDate.of(2024, 3, 15), eta.getSdsIssueDate());
		assertArrayEquals(new byte[] { 1, 2, 3 }, provider.getClpFile("ETA096").getFileData());
		assertTrue(item("MILANO", "ACE001").isNewClpData()); // unchanged rows are not stored
		AggregatedItem etaVr = item("VERONA", "ETA096");
		assertEquals("H225", etaVr.getGhs02()); // hazard data is per item, package data per warehouse
		assertTrue(etaVr.isNewClpWarehouseData());

		eta.setGhs07("H319");
		eta.setPackageNote("fusti da 200 l");
		eta.delSds();
		provider.storeData(List.of(eta));
		eta = item("MILANO", "ETA096");
		assertEquals("H225", eta.getGhs02());
		assertEquals("H319", eta.getGhs07());
		assertEquals("fusti da 200 l", eta.getPackageNote());
		assertNull(eta.getSdsFileName());
		assertNull(eta.getSdsIssueDate());
		assertNull(provider.getClpFile("ETA096").getFileData());
	}
}
