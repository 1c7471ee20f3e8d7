/*
 * Declares the data access contract for the CLP table: loading aggregated items for a warehouse,
 * saving their edits, fetching a sheet by item code, listing warehouses and areas, and handing out
 * the event broker.
 */
package com.pelladex.clp.data;

import com.pelladex.clp.data.model.AggregatedItem;
import com.pelladex.clp.data.model.ItemClpSafetyDataSheet;

import java.util.List;

import org.eclipse.e4.core.services.events.IEventBroker;

/**
 * Proxy for service to get access to data 
 */
public interface ClpProvider {
	List<AggregatedItem> getAggregatedItems(String warehouse);
	void storeData (List<AggregatedItem> data);
	ItemClpSafetyDataSheet getClpFile(String code);
	IEventBroker getBroker();
	List<String> getWarehouses();
	List<String> getAreas(String warehouse);
}
