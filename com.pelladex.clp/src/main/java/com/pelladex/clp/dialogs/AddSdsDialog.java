/*
 * A dialog that attaches a safety data sheet file to one AggregatedItem. The dialog area shows the
 * item's code, its description and the chosen file's name as caption/value pairs, followed by a
 * date picker for the issue date. On OK the picked date becomes a LocalDate and is passed with the
 * file to item.setSds. If that throws an IOException, the message appears in the title area and
 * the dialog stays open.
 */
package com.pelladex.clp.dialogs;

import com.pelladex.clp.data.model.AggregatedItem;

import java.io.IOException;
import java.nio.file.Path;
import java.time.LocalDate;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class AddSdsDialog extends TitleAreaDialog {
	
	private final AggregatedItem item;
	private final Path file;
	/**
	 * Assigned only in createDialogArea, so decodeIssueDate works only after create() has built
	 * the dialog area.
	 */
	private DateTime issueDate;

	public AddSdsDialog(Shell parentShell, AggregatedItem item, Path file) {
		super(parentShell);
		this.item = item;
		this.file = file;
	}
	
	@Override
	public void create() {
		super.create();
		setTitle("Associazione scheda di sicurezza");
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);

		Composite area = new Composite(container, SWT.NONE);		
		area.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));		
		// With two columns, each caption label is followed by its value, so widgets must be added
		// in caption-then-value order.
		area.setLayout(new GridLayout(2, false));
		
		
		Label label = new Label(area, SWT.NONE);
		label.setText("Codice articolo");
		
		label = new Label(area, SWT.NONE);
		label.setText(item.getCode());
		
		label = new Label(area, SWT.NONE);
		label.setText("Descrizione articolo");
		
		label = new Label(area, SWT.NONE);
		label.setText(item.getDescription());
		
		label = new Label(area, SWT.NONE);
		label.setText("Scheda di sicurezza");
		
		label = new Label(area, SWT.NONE);
		label.setText(file.getFileName().toString());
		
		
		label = new Label(area, SWT.NONE);
		label.setText("Data di emissione");

		issueDate = new DateTime(area, SWT.DATE | SWT.DROP_DOWN);
		
		return area;
	}
	
	@Override
	protected boolean isResizable() {
		return true;
	}
		
	/**
	 * Returns false when setSds throws an IOException and shows that exception's message as the
	 * dialog's error line.
	 */
	private boolean saveInput() {		
		boolean ret = true;
		try {	
			item.setSds(file, decodeIssueDate());
		} catch (IOException e) {
			setErrorMessage(e.getMessage());
			ret = false;
		}
		return ret;		
	}
	
	private LocalDate decodeIssueDate() {
		// DateTime months are zero-based
		return LocalDate.of(issueDate.getYear(), issueDate.getMonth() + 1, issueDate.getDay());
	}
	
	@Override
	protected void okPressed() {
		// Calling super.okPressed closes the dialog, so this happens only after a successful save.
		if(saveInput()) {
			super.okPressed();			
		}
	}


}
