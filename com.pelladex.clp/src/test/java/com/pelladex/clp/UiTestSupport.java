/*
 * Builds an EditorPart through e4 context injection, as the workbench does, over a JpaClpProvider
 * backed by a fresh in-memory H2 database. It adds helpers to reach the part's table, rows and
 * items, to find widgets and to answer dialogs. Rows are matched by the text of column 0, and each
 * TableItem carries its AggregatedItem as data.
 */
package com.pelladex.clp;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;

import com.pelladex.clp.data.ClpProvider;
import com.pelladex.clp.data.EventsConstants;
import com.pelladex.clp.data.model.AggregatedItem;
import com.pelladex.clp.data.inner.JpaClpProvider;
import com.pelladex.clp.parts.EditorPart;
import com.pelladex.common.db.internal.H2DBManager;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.eclipse.e4.core.commands.ECommandService;
import org.eclipse.e4.core.commands.EHandlerService;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.services.EMenuService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Widget;

/**
 * EditorPart made by e4 injection, as the workbench makes it, on JpaClpProvider and the stand-in
 * database; workbench services that need the running workbench are mocks.
 */
public class UiTestSupport {
	/**
	 * A counter that gives each instance its own database name (ui0, ui1, and so on), so data
	 * stored through one fixture is not seen by the next.
	 */
	private static int databases;

	public final Shell shell = new Shell(Display.getDefault());
	public final IEclipseContext context = EclipseContextFactory.create();
	public final MPart part = MBasicFactory.INSTANCE.createPart();
	public final ClpProvider provider;
	public EditorPart editor;

	public UiTestSupport() throws ReflectiveOperationException {
		System.setProperty(H2DBManager.DB_URL_PROP, "jdbc:h2:mem:ui" + databases++ + ";DB_CLOSE_DELAY=-1");
		JpaClpProvider jpa = new JpaClpProvider();
		set(jpa, "dbService", new H2DBManager());
		// the workbench's broker hands edited rows to the part's @UIEventTopic method
		IEventBroker broker = mock(IEventBroker.class);
		// Instead of a real broker, each send on the update topic calls the part's private
		// subscribeTopicItemUpdated synchronously with the sent item, so a row is refreshed before
		// the test checks it. The editor field is read when send runs, so sending only works once
		// injection has finished.
		doAnswer(send -> {
			Method topic = EditorPart.class.getDeclaredMethod("subscribeTopicItemUpdated", AggregatedItem.class);
			topic.setAccessible(true);
			return topic.invoke(editor, (Object) send.getArgument(1));
		}).when(broker).send(eq(EventsConstants.TOPIC_PROCESSEDCLP_UPDATE), any());
		set(jpa, "broker", broker);
		context.set(IEventBroker.class, broker);
		provider = jpa;
		// Services that need a running workbench are registered by class name as Mockito mocks,
		// whose methods return defaults such as null.
		for (Class<?> service : List.of(EMenuService.class, ESelectionService.class, EHandlerService.class,
				ECommandService.class, EPartService.class)) {
			context.set(service.getName(), mock(service));
		}
		// The shell serves as both Shell and Composite, so the part's controls become its
		// children, where find and the tests look for them.
		context.set(Shell.class, shell);
		context.set(Composite.class, shell);
		context.set(MPart.class, part);
		// The MPart also serves as the MDirtyable, so tests read the editor's dirty flag from
		// part.
		context.set(MDirtyable.class, part);
		context.set(ClpProvider.class, provider);
		// make creates and injects the part from this context, so every value above must be set
		// before this call.
		editor = ContextInjectionFactory.make(EditorPart.class, context);
		part.setObject(editor);
	}

	/**
	 * getDeclaredField only looks at the target's own class, not its superclasses, so the field
	 * must be declared there.
	 */
	private static void set(Object target, String name, Object value) throws ReflectiveOperationException {
		var field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	/**
	 * The part keeps its viewer in a private field named data, which is read by reflection.
	 */
	public TableViewer viewer() throws ReflectiveOperationException {
		var field = EditorPart.class.getDeclaredField("data");
		field.setAccessible(true);
		return (TableViewer) field.get(editor);
	}

	public Table table() throws ReflectiveOperationException {
		return viewer().getTable();
	}

	/**
	 * Throws NoSuchElementException when no row shown has that code, for example after a filter
	 * has hidden it.
	 */
	public TableItem row(String code) throws ReflectiveOperationException {
		return Stream.of(table().getItems()).filter(i -> i.getText(0).equals(code)).findFirst().orElseThrow();
	}

	public AggregatedItem item(String code) throws ReflectiveOperationException {
		return (AggregatedItem) row(code).getData();
	}

	/**
	 * The visible widgets of a type below parent.
	 */
	public static <T extends Widget> List<T> find(Composite parent, Class<T> type) {
		// Searches depth-first; visibility is checked only on each widget itself, so children of a
		// hidden composite are still searched and can be returned.
		List<T> found = new ArrayList<>();
		for (Control c : parent.getChildren()) {
			if (type.isInstance(c) && c.getVisible()) {
				found.add(type.cast(c));
			}
			if (c instanceof Composite) {
				found.addAll(find((Composite) c, type));
			}
		}
		return found;
	}

	/**
	 * Answers the next dialog that opens with the given action; the texts of its labels are added to
	 * the returned list.
	 */
	public static List<String> answer(Consumer<Shell> action) {
		// Every 50 ms on the display thread, looks for a visible shell that was not open when
		// answer was called; the first one found has its labels recorded, receives the action, and
		// polling stops. Call this before the code that opens a modal dialog, because the dialog's
		// own event loop runs the timer. The list only fills later, so read it after the dialog
		// returns.
		Display display = Display.getDefault();
		List<Shell> before = List.of(display.getShells());
		List<String> texts = new ArrayList<>();
		// A one-element array lets the lambda reschedule itself, since a lambda cannot refer to
		// the variable it is being assigned to.
		Runnable[] poll = new Runnable[1];
		poll[0] = () -> {
			for (Shell s : display.getShells()) {
				if (!before.contains(s) && s.isVisible()) {
					find(s, Label.class).forEach(l -> texts.add(l.getText()));
					action.accept(s);
					return;
				}
			}
			display.timerExec(50, poll[0]);
		};
		display.timerExec(50, poll[0]);
		return texts;
	}

	/**
	 * Mnemonic markers are removed before comparing, so a button titled "&Yes" matches "Yes"; the
	 * selection event is sent straight to the button, with no real click, and the call throws if
	 * no such button exists.
	 */
	public static Consumer<Shell> press(String label) {
		return s -> find(s, Button.class).stream().filter(b -> b.getText().replace("&", "").equals(label))
				.findFirst().orElseThrow().notifyListeners(SWT.Selection, null);
	}

	/**
	 * The newest file in the temporary folder whose name starts with prefix.
	 */
	public static Path newest(String prefix) throws IOException {
		// Chooses by modification time among all matching files in java.io.tmpdir, files from
		// earlier runs included, so the caller's own file must be the most recently written one.
		try (Stream<Path> files = Files.list(Path.of(System.getProperty("java.io.tmpdir")))) {
			return files.filter(p -> p.getFileName().toString().startsWith(prefix))
					.max(Comparator.comparingLong(p -> p.toFile().lastModified())).orElseThrow();
		}
	}
}
