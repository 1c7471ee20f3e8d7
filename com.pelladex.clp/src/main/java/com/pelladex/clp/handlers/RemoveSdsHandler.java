/*
 * Removes the safety data sheet from the selected AggregatedItem after the user confirms a
 * question dialog.
 */
package com.pelladex.clp.handlers;

import com.pelladex.clp.data.model.AggregatedItem;

import jakarta.inject.Named;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.services.IServiceConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class RemoveSdsHandler {
	
	@CanExecute
	public boolean canExecute(
			@Optional @Named(IServiceConstants.ACTIVE_SELECTION) AggregatedItem item) {
		// @Optional lets this run with no selection, where item is null. The command is also
		// disabled for items without an SDS file name.
		if(item == null || item.getSdsFileName() == null)
			return false;
		return true;
	}	
	
	@Execute
	public void execute(@Named(IServiceConstants.ACTIVE_SELECTION) AggregatedItem item, Shell shell) {		
		if(!MessageDialog.openQuestion(shell, "Conferma", "Rimuovere la scheda di sicurezza allegata?"))
			return;			
		
		item.delSds();
	}
}
