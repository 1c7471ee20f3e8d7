/*
 * Stand-in of the maker's UI library com.pelladex.videosupport (not available): common support of
 * parts and handlers.
 */
package com.pelladex.videosupport;

import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class APart {

	protected void showErrMsg(Exception e, Shell shell) {
		MessageDialog.openError(shell, "Errore", e.getMessage() != null ? e.getMessage() : e.toString());
	}

	protected void setBusy() {
		setCursor(Display.getCurrent().getSystemCursor(SWT.CURSOR_WAIT));
	}

	protected void setIdle() {
		setCursor(null);
	}

	private void setCursor(Cursor cursor) {
		for (Shell shell : Display.getCurrent().getShells()) {
			shell.setCursor(cursor);
		}
	}

	/**
	 * The selected row becomes the workbench selection.
	 */
	protected void registerSelectionService(StructuredViewer viewer, ESelectionService selectionService) {
		viewer.addSelectionChangedListener(
				event -> selectionService.setSelection(((IStructuredSelection) event.getSelection()).getFirstElement()));
	}
}
