/*
 * Stand-in of the maker's UI library com.pelladex.videosupport (not available): base of an
 * application's lifecycle that saves dirty parts through their own @Persist method.
 */
package com.pelladex.videosupport.editingsupport;

import java.util.Collection;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.ui.di.Persist;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.ISaveHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

public abstract class E4EditorLifeCycle {

	/**
	 * The elementId of the window whose parts are saved this way.
	 */
	protected abstract String getMainWindowId();

	/**
	 * On APP_STARTUP_COMPLETE, puts in the main window's context a save handler that calls the
	 * dirty part's @Persist method; with confirm the workbench first asks whether to save.
	 */
	public static class CustomEventHandler implements EventHandler {
		private final E4EditorLifeCycle lifeCycle;
		private final MApplication application;
		private final EModelService modelService;
		private final boolean confirm;

		public CustomEventHandler(E4EditorLifeCycle lifeCycle, MApplication application, EModelService modelService,
				boolean confirm) {
			this.lifeCycle = lifeCycle;
			this.application = application;
			this.modelService = modelService;
			this.confirm = confirm;
		}

		@Override
		public void handleEvent(Event event) {
			MWindow window = (MWindow) modelService.find(lifeCycle.getMainWindowId(), application);
			if (window != null) {
				window.getContext().set(ISaveHandler.class, new PersistSaveHandler());
			}
		}

		private class PersistSaveHandler implements ISaveHandler {
			@Override
			public boolean save(MPart part, boolean ask) {
				if (confirm && ask && promptToSave(part) == Save.NO) {
					return true;
				}
				Object action = ContextInjectionFactory.invoke(part.getObject(), Persist.class, part.getContext());
				// YES saved, NO discarded: both let a closing window go; CANCEL keeps it open.
				return action != SaveAction.CANCEL;
			}

			@Override
			public boolean saveParts(Collection<MPart> parts, boolean ask) {
				return parts.stream().allMatch(part -> save(part, ask));
			}

			@Override
			public Save promptToSave(MPart part) {
				return !confirm || MessageDialog.openQuestion(null, "Conferma",
						"Salvare le modifiche di \"" + part.getLabel() + "\"?") ? Save.YES : Save.NO;
			}

			@Override
			public Save[] promptToSave(Collection<MPart> parts) {
				return parts.stream().map(this::promptToSave).toArray(Save[]::new);
			}
		}
	}
}
