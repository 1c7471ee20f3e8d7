/*
 * Exercises the menu handlers against a fresh UiTestSupport for each test: showing and removing
 * the safety sheet, exporting the filtered table to Excel, and the about dialog. Handlers are
 * either made by context injection or built with new. Dialogs are answered by registering answer
 * before the handler opens them.
 */
package com.pelladex.clp.handlers;

import static com.pelladex.clp.UiTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.when;

import com.pelladex.clp.UiTestSupport;
import com.pelladex.clp.data.model.AggregatedItem;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HandlersTest {
	UiTestSupport ui;

	@BeforeEach
	void open() throws Exception {
		ui = new UiTestSupport();
	}

	@AfterEach
	void close() {
		ui.shell.dispose();
	}

	/**
	 * canExecute is false for null and for a row without a sheet, and true once setSds attaches
	 * one in memory; execute then writes those bytes to a temporary file whose name starts with
	 * tmp and ends with the original file name.
	 */
	@Test
	void showSdsWritesTheStoredFileForTheDesktop(@TempDir Path dir) throws Exception {
		ShowSdsHandler handler = ContextInjectionFactory.make(ShowSdsHandler.class, ui.context);
		AggregatedItem ace = ui.item("ACE001");
		assertFalse(handler.canExecute(ace));
		assertFalse(handler.canExecute(null));
		ace.setSds(Files.write(dir.resolve("ace.pdf"), new byte[] { 9, 8 }), LocalDate.now());
		assertTrue(handler.canExecute(ace));
		handler.execute(ace, ui.shell);
		Path written = newest("tmp");
		assertTrue(written.toString().endsWith("ace.pdf"));
		assertArrayEquals(new byte[] { 9, 8 }, Files.readAllBytes(written));
	}

	/**
	 * The first run answers No and the file name stays; the second answers Yes, the question label
	 * is checked, and both the item and the table cell in column 12 are cleared.
	 */
	@Test
	void removeSdsAsksThenClears(@TempDir Path dir) throws Exception {
		RemoveSdsHandler handler = new RemoveSdsHandler();
		AggregatedItem ace = ui.item("ACE001");
		assertFalse(handler.canExecute(ace));
		ace.setSds(Files.write(dir.resolve("ace.pdf"), new byte[] { 1 }), LocalDate.now());
		assertTrue(handler.canExecute(ace));
		answer(press("No"));
		handler.execute(ace, ui.shell);
		assertEquals("ace.pdf", ace.getSdsFileName());
		List<String> asked = answer(press("Yes"));
		handler.execute(ace, ui.shell);
		assertTrue(asked.contains("Rimuovere la scheda di sicurezza allegata?"));
		assertNull(ace.getSdsFileName());
		assertNull(ace.getClpFile().getFileData());
		assertEquals("", ui.row("ACE001").getText(12));
	}

	/**
	 * Filtering on "ac" leaves ACE001 and ACS098, so the sheet has a title row plus two rows. The
	 * icon column is exported with an empty title, and stock is exported as the table's text
	 * "130.00". canExecute depends on an active part, so it becomes false once getActivePart
	 * returns null.
	 */
	@Test
	void exportExcelWritesTheFilteredTableAsShown() throws Exception {
		Text filter = find(ui.shell, Text.class).get(0);
		filter.setText("ac");
		filter.notifyListeners(SWT.KeyUp, new Event());
		EPartService parts = ui.context.get(EPartService.class);
		when(parts.getActivePart()).thenReturn(ui.part);
		ExportExcelHandler handler = ContextInjectionFactory.make(ExportExcelHandler.class, ui.context);
		assertTrue(handler.canExecute(parts));
		handler.execute(ui.shell, parts);
		try (InputStream in = Files.newInputStream(newest("export")); var wb = new XSSFWorkbook(in)) {
			Sheet sheet = wb.getSheet("Dati");
			assertEquals(2, sheet.getLastRowNum()); // titles, ACE001, ACS098
			assertEquals("Articolo", sheet.getRow(0).getCell(0).getStringCellValue());
			assertEquals("", sheet.getRow(0).getCell(2).getStringCellValue()); // icon column
			assertEquals("Acido solforico 98%", sheet.getRow(2).getCell(1).getStringCellValue());
			assertEquals("130.00", sheet.getRow(2).getCell(14).getStringCellValue());
		}
		when(parts.getActivePart()).thenReturn(null);
		assertFalse(handler.canExecute(parts));
	}

	@Test
	void aboutShowsTheBundleVersion() {
		List<String> shown = answer(press("OK"));
		new AboutHandler().execute(ui.shell);
		assertTrue(shown.contains("App Vela CLP 1.0.0"), shown.toString());
	}
}
