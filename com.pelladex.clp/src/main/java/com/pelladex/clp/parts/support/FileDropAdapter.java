/*
 * Lets the user attach a file to a table row by dropping the file on that row. drop checks that
 * the payload is a file list holding exactly one regular file, reads the AggregatedItem stored as
 * data on the row under the pointer, and opens an AddSdsDialog for that item and path. Each failed
 * check shows an error dialog and stops there; the other listener callbacks do nothing.
 */
package com.pelladex.clp.parts.support;

import com.pelladex.clp.data.model.AggregatedItem;
import com.pelladex.clp.dialogs.AddSdsDialog;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.widgets.TableItem;

public class FileDropAdapter implements DropTargetListener {
    private final TableViewer viewer;

    public FileDropAdapter(TableViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void dragEnter(DropTargetEvent event) {}

    @Override
    public void dragLeave(DropTargetEvent event) {}

    @Override
    public void dropAccept(DropTargetEvent event) {
        // accetta qualsiasi tipo di trascinamento
    }

    @Override
    public void drop(DropTargetEvent event) {
        // A drop that is not a file transfer, or whose data is not a String array, is ignored
        // without any message.
        if (!FileTransfer.getInstance().isSupportedType(event.currentDataType) ||
                !(event.data instanceof String[]))
            return;

        String[] files = (String[]) event.data;
        if (files.length != 1) {
            MessageDialog.openError(viewer.getTable().getShell(), "Errore", "E' possibile inserire un solo file");
            return;
        }

        Path p = Path.of(files[0]);

        // Directories and missing paths stop here, so the dialog only gets a path that was a
        // regular file at this check.
        if (!Files.isRegularFile(p)) {
            MessageDialog.openError(viewer.getTable().getShell(), "Errore",
                    "Non è stato indicato un file, impossibile allegare");
            return;
        }

        // event.item is the row under the drop point. A drop on empty table space gives null,
        // which leads to the error below.
        AggregatedItem ai = findItem((TableItem) event.item);
        if (ai == null) {
            MessageDialog.openError(viewer.getTable().getShell(), "Errore", "Impossibile allegare");
            return;
        }

        AddSdsDialog adSds = new AddSdsDialog(viewer.getTable().getShell(), ai, p);

        adSds.open();

    }

    @Override
    public void dragOver(DropTargetEvent event) {
        // non cambiamo l’aspetto del widget in base al drag
    }

    @Override
    public void dragOperationChanged(DropTargetEvent event) {
        // non serve gestire
    }

    /**
     * Takes each row's data to be an AggregatedItem; data of any other type makes the cast throw
     * ClassCastException.
     */
    private AggregatedItem findItem(TableItem item) {
        if (item == null)
            return null;
        return (AggregatedItem) item.getData();
    }
}
