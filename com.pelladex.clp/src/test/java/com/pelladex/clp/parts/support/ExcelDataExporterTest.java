/*
 * Tests ExcelDataExporter on the MILANO items of one shared fixture, with hazard codes set in
 * memory only. The plain export groups rows by hazard code and unit. The template export fills a
 * copy of a user's file on its Dati sheet, for both xlsx and xls, and fails when that sheet is
 * missing.
 */
package com.pelladex.clp.parts.support;

import static com.pelladex.clp.UiTestSupport.newest;
import static org.junit.jupiter.api.Assertions.*;

import com.pelladex.clp.UiTestSupport;
import com.pelladex.clp.data.model.AggregatedItem;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExcelDataExporterTest {
	static UiTestSupport ui;
	static List<AggregatedItem> items;

	@BeforeAll
	static void load() throws Exception {
		ui = new UiTestSupport();
		items = ui.provider.getAggregatedItems("MILANO"); // ACE001 LT MP, ACS098 KG MP, ETA096 LT PF
		items.get(0).setGhs02("H225");
		items.get(0).setGhs07("H319,H336");
		items.get(1).setGhs05("H314");
		items.get(1).setGhs07("H319");
		items.get(2).setGhs02("H225");
	}

	@AfterAll
	static void close() {
		ui.shell.dispose();
	}

	/**
	 * Joins the cell texts of a row with single spaces; numeric cells print as doubles, such as
	 * 73.0.
	 */
	static String text(Row row) {
		StringBuilder text = new StringBuilder();
		row.forEach(c -> text.append(c).append(' '));
		return text.toString().trim();
	}

	/**
	 * For H225 in LT, ACE001's 70 and ETA096's 3 add up to 73.0 in stock, while purchases of 30
	 * and 25 come from ACE001 alone. ACS098 has no previous-year purchases, which are exported as
	 * 0.0. Rows are ordered by hazard code, then by unit.
	 */
	@Test
	void summaryGroupsStockAndPurchasesByCodeAndUnit() throws Exception {
		new ExcelDataExporter().export(items);
		try (InputStream in = Files.newInputStream(newest("export")); var wb = new XSSFWorkbook(in)) {
			Sheet sheet = wb.getSheet("Dati");
			assertEquals("Scenario di rischio UM Giacenza Acquistato AC Acquistato AP", text(sheet.getRow(0)));
			assertEquals("H225 LT 73.0 30.0 25.0", text(sheet.getRow(1))); // ACE001 70 + ETA096 3
			assertEquals("H314 KG 130.0 20.0 0.0", text(sheet.getRow(2)));
			assertEquals("H319 KG 130.0 20.0 0.0", text(sheet.getRow(3)));
			assertEquals("H319 LT 70.0 30.0 25.0", text(sheet.getRow(4)));
			assertEquals("H336 LT 70.0 30.0 25.0", text(sheet.getRow(5)));
			assertEquals(5, sheet.getLastRowNum());
		}
	}

	/**
	 * The copy is written under java.io.tmpdir with a clp prefix and the template's extension.
	 * Each row holds the hazard code with an MP or PF suffix, the unit and the stock, and content
	 * already in the template, such as row 9, is cleared.
	 */
	@Test
	void accessibilityFormatFillsACopyOfTheTemplate(@TempDir Path dir) throws Exception {
		for (Workbook template : List.of(new XSSFWorkbook(), new HSSFWorkbook())) {
			Path file = dir.resolve(template instanceof XSSFWorkbook ? "t.xlsx" : "t.xls");
			template.createSheet("Dati").createRow(9).createCell(0).setCellValue("vecchio");
			try (OutputStream out = Files.newOutputStream(file)) {
				template.write(out);
			}
			new ExcelDataExporter().exportOnFormat(items, file);
			Path copy = newest("clp");
			assertTrue(copy.toString().endsWith(file.getFileName().toString().substring(1)));
			try (Workbook wb = WorkbookFactory.create(copy.toFile())) {
				Sheet sheet = wb.getSheet("Dati");
				assertEquals("H225-MP LT 70.0", text(sheet.getRow(0)));
				assertEquals("H225-PF LT 3.0", text(sheet.getRow(1)));
				assertEquals("H314-MP KG 130.0", text(sheet.getRow(2)));
				assertEquals("", text(sheet.getRow(9))); // old content removed
			}
		}
	}

	@Test
	void templateWithoutDatiSheetIsRefused(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("t.xlsx");
		try (Workbook wb = new XSSFWorkbook(); OutputStream out = Files.newOutputStream(file)) {
			wb.createSheet("Altro");
			wb.write(out);
		}
		Exception e = assertThrows(RuntimeException.class, () -> new ExcelDataExporter().exportOnFormat(items, file));
		assertEquals("Foglio \"Dati\" non trovato", e.getMessage());
	}
}
