/*
 * Composite key embedded in ItemClpWarehouseData that pairs an item code with a warehouse; JPA
 * uses equals and hashCode to tell entity identities apart.
 */
package com.pelladex.clp.data.model;

import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.util.Objects;

/**
 * Key of ItemClpWarehouseData: item code and warehouse.
 */
@Embeddable
public class ItemClpWarehouseDataPK implements Serializable {
	private static final long serialVersionUID = 1L;

	private String item;
	private String warehouse;

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public void setWarehouse(String warehouse) {
		this.warehouse = warehouse;
	}

	@Override
	public int hashCode() {
		return Objects.hash(item, warehouse);
	}

	/**
	 * Two keys are equal only when both item and warehouse match, with two nulls counting as a
	 * match.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof ItemClpWarehouseDataPK && Objects.equals(item, ((ItemClpWarehouseDataPK) obj).item)
				&& Objects.equals(warehouse, ((ItemClpWarehouseDataPK) obj).warehouse);
	}
}
