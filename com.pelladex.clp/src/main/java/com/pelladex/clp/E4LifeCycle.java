package com.pelladex.clp;

import com.pelladex.videosupport.editingsupport.E4EditorLifeCycle;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.workbench.UIEvents;
import org.eclipse.e4.ui.workbench.lifecycle.PostContextCreate;
import org.eclipse.e4.ui.workbench.lifecycle.PreSave;
import org.eclipse.e4.ui.workbench.lifecycle.ProcessAdditions;
import org.eclipse.e4.ui.workbench.lifecycle.ProcessRemovals;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.osgi.framework.FrameworkUtil;

/**
 * Application lifecycle hooks; postContextCreate and processAdditions do work, the rest are empty
 * annotated hooks the workbench still calls.
 */
public class E4LifeCycle extends E4EditorLifeCycle{

	@PostContextCreate
	void postContextCreate(IEclipseContext workbenchContext) {
		// The platform offers IEventBroker only in the context: register it as the OSGi service
		// that JpaClpProvider's @Reference waits for.
		FrameworkUtil.getBundle(getClass()).getBundleContext().registerService(IEventBroker.class,
				workbenchContext.get(IEventBroker.class), null);
	}

	@PreSave
	void preSave(IEclipseContext workbenchContext) {
	}
	
	@ProcessAdditions
	void processAdditions(IEventBroker eventBroker, IEclipseContext workbenchContext,
			MApplication application, EModelService modelService
			) {
		// Add an event listener to check when application is ready
		eventBroker.subscribe(UIEvents.UILifeCycle.APP_STARTUP_COMPLETE,
				new CustomEventHandler(this, application, modelService, false));	
	}

	@ProcessRemovals
	void processRemovals(IEclipseContext workbenchContext) {		
	}

	@Override
	protected String getMainWindowId() {
		return "cpm.vela.clp.window.main";
	}

	
}
