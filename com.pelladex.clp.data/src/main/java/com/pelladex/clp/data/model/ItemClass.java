package com.pelladex.clp.data.model;

import com.pelladex.common.db.converters.SystemYesNoConverter;

import jakarta.persistence.Column;
import jakarta.persistence.Convert;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/**
 * Item class of the ERP (ATPVAL of the item); only classes marked CLP hold hazard data.
 */
@Entity
@Table(name = "TABEL0QF")
public class ItemClass {
	@Id
	@Column(name = "TCDTPV")
	private String code;
	@Convert(converter = SystemYesNoConverter.class)
	@Column(name = "TDECLP")
	private boolean clp;
}
