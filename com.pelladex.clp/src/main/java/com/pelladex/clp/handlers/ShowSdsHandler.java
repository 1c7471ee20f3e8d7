/*
 * Opens the selected AggregatedItem's safety data sheet. The bytes from getClpFile().getFileData()
 * are written to a new temporary file, which the system's associated program then opens. Errors
 * are reported through APart's showErrMsg.
 */
package com.pelladex.clp.handlers;

import com.pelladex.clp.data.model.AggregatedItem;
import com.pelladex.videosupport.APart;

import jakarta.inject.Named;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.services.IServiceConstants;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Shell;

public class ShowSdsHandler extends APart {
	
	@CanExecute
	public boolean canExecute(
			@Optional @Named(IServiceConstants.ACTIVE_SELECTION) AggregatedItem item) {
		// Enabled only for a selected item that has an SDS file name.
		if(item == null || item.getSdsFileName() == null)
			return false;
		return true;
	}	
	
	@Execute
	public void execute(@Named(IServiceConstants.ACTIVE_SELECTION) AggregatedItem item, Shell shell) {		
		try {
			byte[] data = item.getClpFile().getFileData();
			// The SDS file name is used as the temp-file suffix, so the file keeps its extension
			// and Program.launch can pick the matching program.
			Path p = Files.createTempFile("tmp", item.getSdsFileName());
			Files.write(p, data);
			Program.launch(p.toString());
		} catch (Exception e) {
			showErrMsg(e, shell);
		}		
	}
	
}
