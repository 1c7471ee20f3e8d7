/*
 * A JPA entity holding an item's package data for one warehouse, keyed by the embedded
 * item-and-warehouse pair; the named query selects every row of the warehouse bound to its
 * warehouse parameter.
 */
package com.pelladex.clp.data.model;

import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

/**
 * CLP data of an item kept per warehouse: package type, its note and storage area.
 */
@NamedQuery(name = "allClpWarehouseData", query = "select w from ItemClpWarehouseData w where w.key.warehouse = :warehouse")
@Entity
@Table(name = "CLP.ITEMCLPWAREHOUSEDATA")
public class ItemClpWarehouseData {
	@EmbeddedId
	private ItemClpWarehouseDataPK key;
	/**
	 * The constant's name is stored, so renaming a PackageType constant stops existing rows from
	 * being read, while reordering the constants has no effect on them.
	 */
	@Enumerated(EnumType.STRING)
	private PackageType packageType;
	private String packageNote;
	private String area;

	public ItemClpWarehouseDataPK getKey() {
		return key;
	}

	public void setKey(ItemClpWarehouseDataPK key) {
		this.key = key;
	}

	public PackageType getPackageType() {
		return packageType;
	}

	public void setPackageType(PackageType packageType) {
		this.packageType = packageType;
	}

	public String getPackageNote() {
		return packageNote;
	}

	public void setPackageNote(String packageNote) {
		this.packageNote = packageNote;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}
}
