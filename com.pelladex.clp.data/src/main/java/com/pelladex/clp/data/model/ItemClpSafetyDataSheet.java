/*
 * A JPA entity keyed by item code that stores one item's safety data sheet as a large binary
 * column; the setters let a caller create a row or replace its bytes.
 */
package com.pelladex.clp.data.model;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Lob;
import jakarta.persistence.Table;

/**
 * The stored safety data sheet file of an item.
 */
@Entity
@Table(name = "CLP.ITEMCLPSAFETYDATASHEET")
public class ItemClpSafetyDataSheet {
	@Id
	private String item;
	@Lob
	private byte[] fileData;

	public void setItem(String item) {
		this.item = item;
	}

	public byte[] getFileData() {
		return fileData;
	}

	public void setFileData(byte[] fileData) {
		this.fileData = fileData;
	}
}
