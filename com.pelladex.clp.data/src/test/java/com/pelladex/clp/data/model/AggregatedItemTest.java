/*
 * Unit tests of AggregatedItem with a mocked ClpProvider and broker. They cover the stock
 * arithmetic, which backing row an edit marks and the update event it sends, and how the safety
 * sheet is created, reused or cleared.
 */
package com.pelladex.clp.data.model;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.pelladex.clp.data.ClpProvider;
import com.pelladex.clp.data.EventsConstants;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AggregatedItemTest {
	ClpProvider provider = mock(ClpProvider.class);
	IEventBroker broker = mock(IEventBroker.class);

	/**
	 * Builds an item whose stored CLP rows are passed as null, so both of them start as new;
	 * excluded is the quantity taken off the stock.
	 */
	AggregatedItem newItem(BigDecimal excluded) {
		when(provider.getBroker()).thenReturn(broker);
		Item item = new Item();
		item.setCode("A1");
		item.setStockIni(new BigDecimal(100));
		item.setStockEnc(new BigDecimal(20));
		item.setStockDec(new BigDecimal(30));
		return new AggregatedItem("MILANO", item, null, null, excluded, null, null, provider, List.of("A1"));
	}

	@Test
	void stockIsInitialPlusInLessOutLessExcluded() {
		// 100 + 20 − 30 − 5 = 85; a null excluded counts as zero, which gives 90.
		assertEquals(new BigDecimal(85), newItem(new BigDecimal(5)).getStock());
		assertEquals(new BigDecimal(90), newItem(null).getStock());
	}

	@Test
	void editsMarkTheirRowAndAreSent() {
		AggregatedItem ai = newItem(null);
		assertTrue(ai.isNewClpData() && ai.isNewClpWarehouseData());
		assertFalse(ai.isModified());
		assertEquals("A1", ai.getClpWarehouseData().getKey().getItem());

		// Area belongs to the warehouse data, so only that row is marked updated, and the edited
		// item itself is sent on the update topic.
		ai.setArea("A1");
		assertTrue(ai.isUpdClpWarehouseData() && ai.isModified());
		assertFalse(ai.isUpdClpData());
		verify(broker).send(EventsConstants.TOPIC_PROCESSEDCLP_UPDATE, ai);

		ai.setGhs10("EUH066");
		assertTrue(ai.isUpdClpData());
		assertEquals("EUH066", ai.getGhs10());
	}

	/**
	 * Three cases. With no stored sheet, setSds creates one after a single lookup. With a stored
	 * sheet, setSds reuses that object and delSds nulls its bytes. With no sheet at all, delSds
	 * still marks the item data updated but not the file.
	 */
	@Test
	void setSdsCreatesOrReplacesTheSheetAndDelSdsClearsIt(@TempDir Path dir) throws Exception {
		Path file = Files.write(dir.resolve("a.pdf"), new byte[] { 7 });
		AggregatedItem ai = newItem(null);
		ai.setSds(file, LocalDate.of(2020, 1, 2));
		assertTrue(ai.isNewClpFile() && ai.isUpdClpFile() && ai.isUpdClpData());
		assertArrayEquals(new byte[] { 7 }, ai.getClpFile().getFileData());
		assertEquals("a.pdf", ai.getSdsFileName());
		verify(provider, times(1)).getClpFile("A1"); // looked up once

		ItemClpSafetyDataSheet stored = new ItemClpSafetyDataSheet();
		when(provider.getClpFile("A1")).thenReturn(stored);
		AggregatedItem other = newItem(null);
		other.setSds(file, LocalDate.of(2020, 1, 2));
		assertFalse(other.isNewClpFile());
		assertSame(stored, other.getClpFile());
		other.delSds();
		assertNull(stored.getFileData());
		assertNull(other.getSdsFileName());
		assertNull(other.getSdsIssueDate());

		when(provider.getClpFile("A1")).thenReturn(null);
		AggregatedItem none = newItem(null);
		none.delSds();
		assertFalse(none.isUpdClpFile());
		assertTrue(none.isUpdClpData());
	}
}
