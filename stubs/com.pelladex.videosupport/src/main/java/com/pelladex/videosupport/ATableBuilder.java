/*
 * Stand-in of the maker's UI library com.pelladex.videosupport (not available): builds the
 * columns of a TableViewer from the UITableColumn annotations of the row class, with sorting,
 * filtering, colours and editing in place.
 */
package com.pelladex.videosupport;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ICellEditorListener;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.TableColumn;

public class ATableBuilder<T> {
	private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("dd/MM/yyyy");

	private final TableViewer viewer;
	private final Supplier<String> filterText;
	private final Consumer<T> onEdit;
	private final Class<T> rowClass;
	private final Predicate<T> rowFilter;

	private Method sortGetter;
	private int sortDirection;

	private ATableBuilder(TableViewer viewer, Supplier<String> filterText, Consumer<T> onEdit, Class<T> rowClass,
			Predicate<T> rowFilter) {
		this.viewer = viewer;
		this.filterText = filterText;
		this.onEdit = onEdit;
		this.rowClass = rowClass;
		this.rowFilter = rowFilter;
	}

	/**
	 * @param rowFilter an extra condition a row must meet to be shown; null for none
	 */
	public static <T> ATableBuilder<T> get(TableViewer viewer, Supplier<String> filterText, Consumer<T> onEdit,
			Class<T> rowClass, Predicate<T> rowFilter) {
		return new ATableBuilder<>(viewer, filterText, onEdit, rowClass, rowFilter);
	}

	public void init() throws ReflectiveOperationException {
		List<Method> getters = Arrays.stream(rowClass.getMethods())
				.filter(m -> m.isAnnotationPresent(UITableColumn.class))
				.sorted(Comparator.comparingInt(m -> m.getAnnotation(UITableColumn.class).columnOrder()))
				.collect(Collectors.toList());
		TableColumnLayout layout = (TableColumnLayout) viewer.getTable().getParent().getLayout();
		for (Method getter : getters) {
			UITableColumn ann = getter.getAnnotation(UITableColumn.class);
			TableViewerColumn column = new TableViewerColumn(viewer, SWT.NONE);
			column.getColumn().setText(ann.label() + (ann.editable() ? " ✎" : ""));
			layout.setColumnData(column.getColumn(), new ColumnPixelData(ann.columnSize()));
			ColorProvider colors = ann.colorProvider() == ColorProvider.class ? null
					: ann.colorProvider().getDeclaredConstructor().newInstance();
			column.setLabelProvider(new ColumnLabelProvider() {
				@Override
				public String getText(Object element) {
					return format(getter, element);
				}

				@Override
				public Color getBackground(Object element) {
					return colors == null ? null : color(colors.getBackground(element, getter));
				}

				@Override
				public Color getForeground(Object element) {
					return colors == null ? null : color(colors.getForeground(element, getter));
				}
			});
			if (ann.sortable()) {
				column.getColumn().addListener(SWT.Selection, e -> sort(getter, column.getColumn()));
			}
			if (ann.editable()) {
				column.setEditingSupport(new Editing(getter, ann));
			}
		}
		List<Method> filterable = getters.stream().filter(m -> m.getAnnotation(UITableColumn.class).filterable())
				.collect(Collectors.toList());
		viewer.addFilter(new ViewerFilter() {
			@SuppressWarnings("unchecked")
			@Override
			public boolean select(Viewer v, Object parent, Object element) {
				if (rowFilter != null && !rowFilter.test((T) element)) {
					return false;
				}
				String text = filterText.get();
				if (text == null || text.isEmpty()) {
					return true;
				}
				String wanted = text.toLowerCase();
				return filterable.stream().anyMatch(m -> format(m, element).toLowerCase().contains(wanted));
			}
		});
		viewer.setComparator(new ViewerComparator() {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public int compare(Viewer v, Object e1, Object e2) {
				if (sortGetter == null) {
					return 0;
				}
				Object a = read(sortGetter, e1);
				Object b = read(sortGetter, e2);
				int result = a == null ? (b == null ? 0 : -1) : b == null ? 1
						: a instanceof Comparable ? ((Comparable) a).compareTo(b) : a.toString().compareTo(b.toString());
				return sortDirection == SWT.UP ? result : -result;
			}
		});
	}

	private void sort(Method getter, TableColumn column) {
		sortDirection = getter.equals(sortGetter) && sortDirection == SWT.UP ? SWT.DOWN : SWT.UP;
		sortGetter = getter;
		viewer.getTable().setSortColumn(column);
		viewer.getTable().setSortDirection(sortDirection);
		viewer.refresh();
	}

	private Color color(int swtColor) {
		return swtColor == 0 ? null : viewer.getTable().getDisplay().getSystemColor(swtColor);
	}

	private static Object read(Method getter, Object element) {
		try {
			return getter.invoke(element);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String format(Method getter, Object element) {
		Object value = read(getter, element);
		if (value == null) {
			return "";
		}
		if (value instanceof LocalDate) {
			return DATE_FORMAT.format((LocalDate) value);
		}
		if (value instanceof BigDecimal) {
			return ((BigDecimal) value).setScale(getter.getAnnotation(UITableColumn.class).scale(), RoundingMode.HALF_UP)
					.toPlainString();
		}
		if (value instanceof Enum) {
			return ((Enum<?>) value).name();
		}
		return value.toString();
	}

	/**
	 * Editing in place through the setter matching the getter: a drop-down for an enum or a values
	 * provider, a text otherwise.
	 */
	private class Editing extends EditingSupport {
		private final Method getter;
		private final Method setter;
		private final UITableColumn ann;
		private final EditorValuesProvider values;
		/**
		 * A drop-down of choices rather than a text.
		 */
		private final boolean dropDown;
		private TextCellEditor textEditor;
		private ComboBoxCellEditor comboEditor;

		Editing(Method getter, UITableColumn ann) throws ReflectiveOperationException {
			super(viewer);
			this.getter = getter;
			this.ann = ann;
			this.setter = rowClass.getMethod(getter.getName().replaceFirst("^(get|is)", "set"), getter.getReturnType());
			this.values = ann.editorValuesProvider() == EditorValuesProvider.class ? null
					: ann.editorValuesProvider().getDeclaredConstructor().newInstance();
			this.dropDown = values != null || getter.getReturnType().isEnum();
		}

		private Object[] choices(Object element) {
			if (values != null) {
				Object[] v = values.getValues(element);
				return v == null ? new Object[0] : v;
			}
			return getter.getReturnType().getEnumConstants();
		}

		private String text(Object value) {
			return values != null ? values.getValueFormatter().format(value) : ((Enum<?>) value).name();
		}

		@Override
		protected CellEditor getCellEditor(Object element) {
			if (dropDown) {
				if (comboEditor == null) {
					comboEditor = new ComboBoxCellEditor(viewer.getTable(), new String[0], SWT.READ_ONLY);
				}
				comboEditor.setItems(Arrays.stream(choices(element)).map(this::text).toArray(String[]::new));
				return comboEditor;
			}
			if (textEditor == null) {
				textEditor = new TextCellEditor(viewer.getTable(),
						ann.multiLineEdit() ? SWT.MULTI | SWT.WRAP | SWT.V_SCROLL : SWT.SINGLE);
				if (!ann.regExValidator().isEmpty()) {
					Pattern pattern = Pattern.compile(ann.regExValidator());
					textEditor.setValidator(value -> value.toString().isEmpty()
							|| pattern.matcher(value.toString()).matches() ? null : "Valore non valido: \"" + value + "\"");
					textEditor.addListener(new ICellEditorListener() {
						@Override
						public void editorValueChanged(boolean oldValidState, boolean newValidState) {
							// the editor says why a value is refused
							textEditor.getControl().setToolTipText(textEditor.getErrorMessage());
							textEditor.getControl().setForeground(newValidState ? null
									: textEditor.getControl().getDisplay().getSystemColor(SWT.COLOR_RED));
						}

						@Override
						public void cancelEditor() {
						}

						@Override
						public void applyEditorValue() {
						}
					});
				}
			}
			return textEditor;
		}

		@Override
		protected boolean canEdit(Object element) {
			return true;
		}

		@Override
		protected Object getValue(Object element) {
			Object value = read(getter, element);
			if (dropDown) {
				Object[] choices = choices(element);
				for (int i = 0; i < choices.length; i++) {
					if (value != null && text(value).equals(text(choices[i]))) {
						return i;
					}
				}
				return -1;
			}
			return value == null ? "" : value.toString();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void setValue(Object element, Object value) {
			if (value == null) {
				return; // refused by the validator
			}
			Object newValue = value;
			if (value instanceof Integer) {
				Object[] choices = choices(element);
				int index = (Integer) value;
				if (index < 0 || index >= choices.length) {
					return;
				}
				newValue = values != null ? values.getValueFormatter().parse(text(choices[index])) : choices[index];
			}
			try {
				setter.invoke(element, newValue);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			onEdit.accept((T) element);
			viewer.update(element, null);
		}
	}
}
