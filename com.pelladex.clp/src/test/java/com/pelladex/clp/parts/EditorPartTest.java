/*
 * Drives the real EditorPart through its widgets: choosing a warehouse, filtering, sorting
 * columns, editing hazard and package cells, saving, and dropping safety sheets on rows. Cell
 * edits open through the viewer's editElement, and a DefaultSelection event on the editor control
 * inside the table commits the value, as Enter would. The mocked broker passes each edited item
 * back to the part, so its row is refreshed at once. Each test gets a new fixture and its own
 * database.
 */
package com.pelladex.clp.parts;

import static com.pelladex.clp.UiTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.pelladex.clp.UiTestSupport;
import com.pelladex.clp.data.model.AggregatedItem;
import com.pelladex.clp.data.model.PackageType;
import com.pelladex.videosupport.editingsupport.SaveAction;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.ui.di.Persist;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EditorPartTest {
	UiTestSupport ui;

	@BeforeEach
	void open() throws Exception {
		ui = new UiTestSupport();
	}

	@AfterEach
	void close() {
		ui.shell.dispose();
	}

	List<String> codes() throws Exception {
		return Stream.of(ui.table().getItems()).map(i -> i.getText(0)).collect(Collectors.toList());
	}

	/** Opens the cell editor of a row's column, as a click on the cell does. */
	void edit(String code, int column) throws Exception {
		ui.viewer().editElement(ui.item(code), column);
	}

	/**
	 * Takes the first visible Text inside the table, which is the open cell editor; if no editor
	 * is open, get(0) throws IndexOutOfBoundsException.
	 */
	void type(String text) throws Exception {
		Text editor = find(ui.table(), Text.class).get(0);
		editor.setText(text);
		editor.notifyListeners(SWT.DefaultSelection, new Event());
	}

	/**
	 * Selects by the value's index among the combo items; a value that is not in the list gives
	 * index −1, which SWT's select ignores.
	 */
	void choose(String value) throws Exception {
		CCombo combo = find(ui.table(), CCombo.class).get(0);
		combo.select(List.of(combo.getItems()).indexOf(value));
		combo.notifyListeners(SWT.DefaultSelection, new Event());
	}

	/**
	 * Column 2 shows an image and no title text, column 11 has a text title, and column 14 holds
	 * stock; MILANO, the first warehouse, is selected when the part opens.
	 */
	@Test
	void opensOnFirstWarehouseWithIconTitles() throws Exception {
		assertEquals(List.of("ACE001", "ACS098", "ETA096", "NAO030"), codes());
		assertEquals("MILANO", find(ui.shell, Combo.class).get(0).getText());
		assertNotNull(ui.table().getColumn(2).getImage()); // GHS01.png
		assertEquals("", ui.table().getColumn(2).getText());
		assertEquals("EUH ✎", ui.table().getColumn(11).getText());
		assertEquals("70.00", ui.row("ACE001").getText(14));
	}

	/**
	 * Selecting index 1 and sending Selection reloads the table for VERONA: ACE001 stock becomes
	 * 50.00, and the area editor in column 18 offers only VERONA's areas.
	 */
	@Test
	void choosingAnotherWarehouseReloadsRowsAndAreas() throws Exception {
		Combo warehouses = find(ui.shell, Combo.class).get(0);
		warehouses.select(1);
		warehouses.notifyListeners(SWT.Selection, new Event());
		assertEquals("50.00", ui.row("ACE001").getText(14));
		assertEquals(0, ui.item("NAO030").getBoughtYP().intValue() - 60);
		edit("ACE001", 18);
		assertArrayEquals(new String[] { "V1", "V2" }, find(ui.table(), CCombo.class).get(0).getItems());
	}

	/**
	 * Each pair is the filter text and the expected codes joined together. Matching ignores case
	 * ("ace0" finds ACE001), "LT" is expected to match no row, and empty text shows every row.
	 */
	@Test
	void filterKeepsRowsWhoseCodeOrDescriptionHoldsTheText() throws Exception {
		Text filter = find(ui.shell, Text.class).get(0);
		for (String[] c : new String[][] { { "ACIDO", "ACS098" }, { "ace0", "ACE001" }, { "LT", "" }, { "", "ACE001ACS098ETA096NAO030" } }) {
			filter.setText(c[0]);
			filter.notifyListeners(SWT.KeyUp, new Event());
			assertEquals(c[1], String.join("", codes()), c[0]);
		}
	}

	/**
	 * The first click sorts stock ascending (ETA096 at 3, then ACE001 at 70, then ACS098 at 130),
	 * and the second click reverses the order.
	 */
	@Test
	void headerClickSortsBothWays() throws Exception {
		ui.table().getColumn(14).notifyListeners(SWT.Selection, new Event()); // Giacenza
		assertEquals(List.of("NAO030", "ETA096", "ACE001", "ACS098"), codes());
		ui.table().getColumn(14).notifyListeners(SWT.Selection, new Event());
		assertEquals(List.of("ACS098", "ACE001", "ETA096", "NAO030"), codes());
	}

	/**
	 * Invalid text is refused without changing the item or marking the part dirty. While the user
	 * types, the tooltip mentions the partial code. A comma-separated list of codes is accepted
	 * and shown in the cell, and empty text clears the value back to an empty string.
	 */
	@Test
	void ghsCellTakesValidCodesAndRefusesOthers() throws Exception {
		edit("ACE001", 2);
		type("abc");
		assertEquals("", ui.item("ACE001").getGhs01());
		assertFalse(ui.part.isDirty());
		edit("ACE001", 2);
		Text editor = find(ui.table(), Text.class).get(0);
		editor.setText("H22");
		assertTrue(editor.getToolTipText().contains("H22"));
		type("H225,H226");
		assertEquals("H225,H226", ui.item("ACE001").getGhs01());
		assertEquals("H225,H226", ui.row("ACE001").getText(2));
		assertTrue(ui.part.isDirty());
		edit("ACE001", 2);
		type("");
		assertEquals("", ui.item("ACE001").getGhs01());
	}

	/**
	 * Columns 16 to 18 are package type, package note and area, and the area list comes from the
	 * current warehouse; all three are warehouse data, so that row is marked updated.
	 */
	@Test
	void packageTypeNoteAndAreaAreEdited() throws Exception {
		edit("ETA096", 16);
		choose("TANICA");
		edit("ETA096", 17);
		type("taniche da 25 l");
		edit("ETA096", 18);
		assertArrayEquals(new String[] { "A1", "A2", "B1" }, find(ui.table(), CCombo.class).get(0).getItems());
		choose("B1");
		AggregatedItem eta = ui.item("ETA096");
		assertEquals(PackageType.TANICA, eta.getPackageType());
		assertEquals("taniche da 25 l", eta.getPackageNote());
		assertEquals("B1", eta.getArea());
		assertEquals("TANICA", ui.row("ETA096").getText(16));
		assertTrue(eta.isUpdClpWarehouseData() && ui.part.isDirty());
	}

	Object save(String answer) {
		List<String> asked = answer(press(answer));
		Object result = ContextInjectionFactory.invoke(ui.editor, Persist.class, ui.context);
		assertTrue(asked.contains("Salvare i dati?"));
		return result;
	}

	/**
	 * Cancel returns NO and leaves the part dirty and the database unchanged. OK returns YES,
	 * stores the data, clears the dirty flag and reloads the rows, so the table holds fresh,
	 * unmodified items. Index 1 of the MILANO list is ACS098 and index 0 is ACE001.
	 */
	@Test
	void saveStoresModifiedRowsOnlyWhenConfirmed() throws Exception {
		ui.item("ACS098").setGhs05("H314");
		ui.part.setDirty(true);
		assertEquals(SaveAction.NO, save("Cancel"));
		assertTrue(ui.part.isDirty());
		assertTrue(ui.provider.getAggregatedItems("MILANO").get(1).isNewClpData());

		assertEquals(SaveAction.YES, save("OK"));
		assertFalse(ui.part.isDirty());
		assertFalse(ui.item("ACS098").isModified()); // reloaded
		assertEquals("H314", ui.item("ACS098").getGhs05());
		assertTrue(ui.provider.getAggregatedItems("MILANO").get(0).isNewClpData()); // ACE001 untouched
	}

	/**
	 * Builds the drop event by hand. SWT's DNDEvent is package-private, so its constructor is
	 * reached by reflection, and the event is wrapped in a DropTargetEvent that carries the paths
	 * as FileTransfer data and the row as its target item. The table's first drop listener
	 * receives it directly, with no real drag.
	 */
	DropTargetEvent drop(TableItem row, String... files) throws Exception {
		Class<?> dndEvent = Class.forName("org.eclipse.swt.dnd.DNDEvent");
		var constructor = dndEvent.getDeclaredConstructor();
		constructor.setAccessible(true);
		Event event = (Event) constructor.newInstance();
		event.widget = ui.table();
		DropTargetEvent drop = (DropTargetEvent) DropTargetEvent.class.getConstructor(dndEvent).newInstance(event);
		drop.currentDataType = FileTransfer.getInstance().getSupportedTypes()[0];
		drop.data = files;
		drop.item = row;
		((DropTarget) ui.table().getData(DND.DROP_TARGET_KEY)).getDropListeners()[0].drop(drop);
		return drop;
	}

	/**
	 * The dialog shows the code, description and file name. DateTime months start at 0, so
	 * setDate(2019, 0, 10) means 10 January 2019, which the cell shows as 10/01/2019. Column 0 is
	 * expected to be green.
	 */
	@Test
	void droppingOneFileOnARowAttachesTheSds(@TempDir Path dir) throws Exception {
		Path sds = Files.write(dir.resolve("acetone.pdf"), new byte[] { 4, 2 });
		List<String> shown = answer(s -> {
			find(s, DateTime.class).get(0).setDate(2019, 0, 10);
			press("OK").accept(s);
		});
		drop(ui.row("ACE001"), sds.toString());
		assertTrue(shown.containsAll(List.of("ACE001", "Acetone tecnico", "acetone.pdf")), shown.toString());
		AggregatedItem ace = ui.item("ACE001");
		assertEquals(LocalDate.of(2019, 1, 10), ace.getSdsIssueDate());
		assertArrayEquals(new byte[] { 4, 2 }, ace.getClpFile().getFileData());
		TableItem row = ui.row("ACE001");
		assertEquals("acetone.pdf", row.getText(12));
		assertEquals("10/01/2019", row.getText(13));
		assertEquals(ui.shell.getDisplay().getSystemColor(SWT.COLOR_GREEN), row.getBackground(0));
		assertEquals(ui.shell.getDisplay().getSystemColor(SWT.COLOR_RED), row.getBackground(13)); // older than five years
		assertTrue(ui.part.isDirty());
	}

	/**
	 * Each refusal shows a message dialog answered with OK: two files at once, a directory path,
	 * and a drop with no target row; in none of these cases is a sheet attached.
	 */
	@Test
	void droppingTwoFilesAFolderOrOutsideARowIsRefused(@TempDir Path dir) throws Exception {
		Path file = Files.write(dir.resolve("a.pdf"), new byte[] { 1 });
		List<String> two = answer(press("OK"));
		drop(ui.row("ACE001"), file.toString(), file.toString());
		List<String> folder = answer(press("OK"));
		drop(ui.row("ACE001"), dir.toString());
		List<String> outside = answer(press("OK"));
		drop(null, file.toString());
		assertTrue(two.contains("E' possibile inserire un solo file"));
		assertTrue(folder.contains("Non è stato indicato un file, impossibile allegare"));
		assertTrue(outside.contains("Impossibile allegare"));
		assertNull(ui.item("ACE001").getSdsFileName());
	}
}
