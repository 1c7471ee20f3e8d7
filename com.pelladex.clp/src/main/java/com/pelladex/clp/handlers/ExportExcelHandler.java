/*
 * Exports the active part's content to Excel and opens the file. This works only when the part's
 * object is an IExportablePart. Its String[][] content is written, one inner array per row, to a
 * sheet named "Dati" in a new XSSF workbook. The workbook is saved to a temporary .xlsx file,
 * which is opened with the system's associated program. APart's setBusy and setIdle bracket the
 * work, and any exception is reported through showErrMsg.
 */
package com.pelladex.clp.handlers;

import com.pelladex.clp.parts.support.IExportablePart;
import com.pelladex.videosupport.APart;

import jakarta.inject.Inject;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Shell;

public class ExportExcelHandler extends APart {
	@Inject
    IEventBroker broker;
	

	@Execute
	public void execute(Shell shell, EPartService partService) {
		try {
			MPart part = partService.getActivePart();
			// These early returns sit inside the try, so the finally block still calls setIdle
			// even though setBusy was not reached.
			if(part == null)
				return;
			
			if (part.getObject() == null || !(part.getObject() instanceof IExportablePart))
				return;

			setBusy();

			IExportablePart ep = (IExportablePart) part.getObject();
			String[][] data = ep.getContent();

			try(Workbook wb = new XSSFWorkbook()){
				Sheet sheet = wb.createSheet("Dati");

				// Sheet row i holds data[i] and cell j holds data[i][j]. Inner arrays may have
				// different lengths, so each row sets its own number of cells.
				for(int i = 0; i < data.length; i++) {
					Row row = sheet.createRow(i);
					for(int j = 0; j < data[i].length; j++) {
						row.createCell(j).setCellValue(data[i][j]);
					}
				}
				
				Path p = null;
				// p is assigned inside the resource expression, so the path can still be used
				// after the stream closes. Closing the stream first means the file is fully
				// written before it is launched.
				try(OutputStream os = Files.newOutputStream(p = Files.createTempFile("export", ".xlsx"))){
					wb.write(os);
				}
				
				if(p != null)
					Program.launch(p.toString());
			}
			
		} catch (Exception e) {
			showErrMsg(e, shell);
		} finally {
			setIdle();
		}
	}

	@CanExecute
	boolean canExecute(EPartService partService) {
		MPart part = partService.getActivePart();
		if(part == null)
			return false;
		
		if(part.getObject() != null && part.getObject() instanceof IExportablePart)
			return true;
		return false;
	}	
}
