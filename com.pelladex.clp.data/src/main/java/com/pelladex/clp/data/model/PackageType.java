package com.pelladex.clp.data.model;

/**
 * Kinds of package an item is stored in.
 */
public enum PackageType {
	FUSTO, TANICA, CISTERNETTA, SACCO, BOMBOLA, SCATOLA
}
