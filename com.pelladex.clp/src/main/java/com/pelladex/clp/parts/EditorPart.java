/*
 * An editor part that shows the AggregatedItems of the warehouse picked in a combo, in a table
 * that filters on search text as the user types. The same view offers two Excel exports, a context
 * menu, file drag-and-drop and a double-click that opens the item's safety data sheet. Cell edits,
 * through ATableBuilder's callback, and item-update events both set the dirty flag. On @Persist,
 * after confirmation, only items whose isModified is true are stored, then the flag is cleared and
 * the list is reloaded. dataList is the list currently shown. Warehouse changes and saves replace
 * it, and the exports read it. getContent supplies the visible grid to ExportExcelHandler.
 */
package com.pelladex.clp.parts;

import com.pelladex.clp.data.ClpProvider;
import com.pelladex.clp.data.EventsConstants;
import com.pelladex.clp.data.model.AggregatedItem;
import com.pelladex.clp.parts.support.ExcelDataExporter;
import com.pelladex.clp.parts.support.FileDropAdapter;
import com.pelladex.clp.parts.support.IExportablePart;
import com.pelladex.videosupport.APart;
import com.pelladex.videosupport.ATableBuilder;
import com.pelladex.videosupport.editingsupport.SaveAction;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.PreDestroy;
import jakarta.inject.Inject;

import java.net.URL;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.e4.core.commands.ECommandService;
import org.eclipse.e4.core.commands.EHandlerService;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.di.Focus;
import org.eclipse.e4.ui.di.Persist;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.services.EMenuService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

public class EditorPart extends APart implements IExportablePart {

	/**
	 * Holds the table control. It gives the focus target and the shell for the save confirmation,
	 * and stays null until buildBody creates the table.
	 */
	private Control dftControl;
	private TableViewer data;

	@Inject
	private Shell shell;
	@Inject
	private ClpProvider dataProvider;
	@Inject
	private MDirtyable dirtyFlag;
	/**
	 * The current viewer input. Each reload replaces it, and both exports and save read from it.
	 */
	private List<AggregatedItem> dataList;
	@Inject
	private EMenuService menuService;
	@Inject
	private ESelectionService selectionService;
	@Inject
	private EHandlerService handlerService;
	@Inject
	private ECommandService commandService;
	private ComboViewer warehouses;

	/**
	 * buildHead adds nothing, so all widgets come from buildBody.
	 */
	@PostConstruct
	public void postConstruct(MPart mpart, Composite parent, Shell shell) {

		parent.setLayout(new GridLayout(1, false));

		buildHead(parent);
		buildBody(parent);

	}

	private void buildBody(Composite container) {
		Group group = new Group(container, SWT.NONE);
		group.setText("Riepilogo articoli");
		// Five columns hold filter text, two buttons, label and combo. The table area below spans
		// all five.
		GridLayout layout = new GridLayout(5, false);
		group.setLayout(layout);
		group.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

		Text filterText = new Text(group, SWT.BORDER | SWT.SEARCH);
		filterText.setMessage("Indicare il testo da cercare");
		filterText.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		// Refreshes on every key release. The current text is read through the supplier passed to
		// ATableBuilder below.
		filterText.addListener(SWT.KeyUp, event -> data.refresh());

		Button export = new Button(group, SWT.PUSH);
		export.setText("Riepilogo");
		export.setToolTipText("Esportazione riepilogo per etichette di rischio");
		export.addListener(SWT.Selection, event -> exportData());

		Button exportOnFormat = new Button(group, SWT.PUSH);
		exportOnFormat.setText("Esporta Acc.");
		exportOnFormat.setToolTipText("Esportazione in formato accessibilità");
		exportOnFormat.addListener(SWT.Selection, event -> exportDataOnFormat());
		
		Label lb = new Label(group, SWT.NONE);
		lb.setText("Stabilimento");
		
		warehouses = new ComboViewer(group, SWT.READ_ONLY);
		warehouses.setContentProvider(ArrayContentProvider.getInstance());
		warehouses.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				// LabelProvider's default text is the element's toString, so warehouse names show
				// as they are.
				return super.getText(element);
			}
		});
		List<String> warehouseNames = null;
		// The first warehouse is selected before the listener is added, so this does not trigger a
		// load. The initial load happens after the table is built.
		warehouses.setInput(warehouseNames = dataProvider.getWarehouses());
		if(warehouseNames.size() > 0)
			warehouses.setSelection(new StructuredSelection(warehouseNames.get(0)));
		warehouses.addSelectionChangedListener(event -> {
			// Each warehouse change replaces dataList with that warehouse's items.
			data.setInput(dataList = dataProvider.getAggregatedItems(getWarehouse()));
			data.refresh();				
		});

		Composite tableArea = new Composite(group, SWT.NONE);
		tableArea.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 5, 1));

		TableColumnLayout tableLayout = new TableColumnLayout();
		tableArea.setLayout(tableLayout);
		
		data = new TableViewer(tableArea, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		data.getTable().setHeaderVisible(true);
		data.getTable().setLinesVisible(true);

		data.setContentProvider(ArrayContentProvider.getInstance());
		dftControl = data.getTable();

		try {
			ATableBuilder.get(data, () -> filterText.getText(), item -> {
				// Any edit reported by the table builder marks the editor dirty, which enables
				// save.
				dirtyFlag.setDirty(true);								
			}, AggregatedItem.class, null).init();
		} catch (Exception e) {
			showErrMsg(e, data.getTable().getShell());
			// Without columns the rest of the setup is skipped.
			return;
		}
		
		// getWarehouse gives the first warehouse here, or null when the list was empty.
		data.setInput(dataList = dataProvider.getAggregatedItems(getWarehouse()));
		menuService.registerContextMenu(data.getControl(), "com.pelladex.clp.popupmenu.0");
		registerSelectionService(data, selectionService);
		
		loadTitleImages();
		
		data.addDoubleClickListener(event -> {
			IStructuredSelection selection = data.getStructuredSelection();
			// The clicked row is pushed as the selection before the show-SDS command runs, so the
			// handler receives that item.
			selectionService.setSelection(selection.getFirstElement());
			ParameterizedCommand command = commandService.createCommand("com.pelladex.clp.command.showsds");
			handlerService.executeHandler(command);			
		});
		
		Transfer[] transfers = { FileTransfer.getInstance() };
		// Files dropped on the table, copied or moved, are handled by FileDropAdapter, which gets
		// the viewer.
		data.addDropSupport(DND.DROP_COPY | DND.DROP_MOVE, transfers,
				new FileDropAdapter(data));
		
	}
	
	/**
	 * Exports the whole dataList, not just the rows the text filter leaves visible.
	 */
	private void exportData() {
		try {			
			ExcelDataExporter exporter = new ExcelDataExporter();
			exporter.export(dataList);
		} catch (Exception e) {
			showErrMsg(e, shell);
		}
		
	}	

	private void exportDataOnFormat() {
		try {
			// The user picks an existing workbook. A cancelled dialog returns null, and nothing is
			// exported.
			FileDialog dialog = new FileDialog(shell, SWT.OPEN);	
			dialog.setText("Indicare il file origine"); 
			String[] filterExt = { "*.xlsx", "*.xls", "*.xlsm" };
			dialog.setFilterExtensions(filterExt);
			String selected = dialog.open();    		
			if(selected == null || selected.isEmpty())
				return;
			
			ExcelDataExporter exporter = new ExcelDataExporter();
			exporter.exportOnFormat(dataList, Paths.get(selected));
		} catch (Exception e) {
			showErrMsg(e, shell);
		}
		
	}


	
	// Columns titled with a .png file name get that icon from the bundle instead of text
	private void loadTitleImages() {
		// The manager is tied to the table, so the column images it creates are disposed with the
		// table.
		LocalResourceManager manager = new LocalResourceManager(JFaceResources.getResources(), data.getTable());

		Bundle bundle = FrameworkUtil.getBundle(this.getClass());
		for (TableColumn tc : data.getTable().getColumns()) {
			// The title is tested with any " ✎" marker removed. A title of "x.png ✎" therefore
			// loads icons/x.png and its text is cleared.
			if(tc.getText().replace(" ✎", "").endsWith(".png")) {
				URL url = FileLocator.find(bundle, new Path("icons/" + tc.getText().replace(" ✎", "")), null);
				ImageDescriptor imageDescriptor = ImageDescriptor.createFromURL(url);
				tc.setImage(manager.create(imageDescriptor));
				tc.setText("");
			}
		}		
	}
	
	private void buildHead(Composite parent) {

	}

	@Persist
	public SaveAction save(MPart part, EPartService partService) {
		try {
			if(!MessageDialog.openConfirm(dftControl.getShell(), "Conferma", "Salvare i dati?"))
				return SaveAction.NO;
			
			// Only items whose isModified is true are sent to storeData.
			dataProvider.storeData(dataList.stream()
				.filter(AggregatedItem::isModified)
				.collect(Collectors.toList()));
			dirtyFlag.setDirty(false);
			// The list is reloaded after storing, replacing dataList with fresh items for the same
			// warehouse.
			data.setInput(dataList = dataProvider.getAggregatedItems(getWarehouse()));
		} catch (Exception e) {
			showErrMsg(e, shell);
			return SaveAction.CANCEL;
		}
		return SaveAction.YES;
	}

	private String getWarehouse() {		
		// Returns null when no warehouse is selected, for example when the provider returned no
		// warehouses.
		if(warehouses.getSelection().isEmpty())
			return null;
		return ((StructuredSelection)warehouses.getSelection()).getFirstElement().toString();
	}

	@PreDestroy
	public void preDestroy() {
		dirtyFlag.setDirty(false);
	}

	@Focus
	public void setFocus() {
		dftControl.setFocus();
	}

	@Inject
	@Optional
	private void subscribeTopicItemUpdated(@UIEventTopic(EventsConstants.TOPIC_PROCESSEDCLP_UPDATE) AggregatedItem item) {
		// Events that arrive before the table viewer exists are ignored.
		if (data == null)
			return;
		dirtyFlag.setDirty(true);
		// Refreshes only the row for the updated item.
		data.refresh(item);
    }



	@Override
	public String[][] getContent() {
		if(data != null) {
			List<String[]> content = new ArrayList<String[]>();
			
			int columnCount = data.getTable().getColumnCount();
			String[] row = new String[columnCount];
			content.add(row);
			for(int i = 0; i < row.length; i++) {
				row[i] = data.getTable().getColumn(i).getText();
			}
			
			for(TableItem item : data.getTable().getItems()) {
				row = new String[columnCount];
				content.add(row);
				for(int i = 0; i < row.length; i++) {
					row[i] = item.getText(i);
				}
			}			
			return content.toArray(new String[0][0]);
		}
		return null;
	}
	


}
