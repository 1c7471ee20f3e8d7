/*
 * Event topics for edited rows; the wildcard topic matches the update topic and any other subtopic
 * of TOPIC_PROCESSEDCLP.
 */
package com.pelladex.clp.data;

public interface EventsConstants {
	// events
	final static String TOPIC_PROCESSEDCLP = "TOPIC_PROCESSEDCLP";
	 
	final static String TOPIC_PROCESSEDCLP_ALLTOPICS = "TOPIC_PROCESSEDCLP/*";
	final static String TOPIC_PROCESSEDCLP_UPDATE = "TOPIC_PROCESSEDCLP/PROCESSEDCLP/UPDATED";
}
