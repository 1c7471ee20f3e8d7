/*
 * Maps an article record, split across ARTIC01F and its ARTIC02E row, to a JPA entity, and
 * declares the JPQL and native SQL queries used for article lists, stock totals and purchase
 * totals per warehouse. Every public getter and setter hands off to a matching _persistence_get_
 * or _persistence_set_ method. That method first makes sure the attribute is loaded under the
 * current fetch group. On set, it also reports the change to the attached listener before writing
 * the field. The other members hold per-instance EclipseLink state (primary key, cache key,
 * session, fetch group, listener, REST links), which the provider reads and writes through the
 * implemented interfaces. Equality and hashing depend on code alone.
 */
package com.pelladex.clp.data.model;

import com.pelladex.common.db.converters.SystemReverseBooleanConverter;
import com.pelladex.common.db.converters.SystemYesNoConverter;

import jakarta.persistence.Column;
import jakarta.persistence.Convert;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.PrimaryKeyJoinColumn;
import jakarta.persistence.SecondaryTable;
import jakarta.persistence.SecondaryTables;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.List;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheIsolationType;
import org.eclipse.persistence.annotations.CacheType;
import org.eclipse.persistence.annotations.JoinFetch;
import org.eclipse.persistence.annotations.JoinFetchType;
import org.eclipse.persistence.descriptors.changetracking.ChangeTracker;
import org.eclipse.persistence.internal.descriptors.PersistenceEntity;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.identitymaps.CacheKey;
import org.eclipse.persistence.internal.jpa.EntityManagerImpl;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.ItemLinks;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.Link;
import org.eclipse.persistence.internal.jpa.rs.weaving.PersistenceWeavedRest;
import org.eclipse.persistence.internal.jpa.rs.weaving.RelationshipInfo;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.queries.FetchGroup;
import org.eclipse.persistence.queries.FetchGroupTracker;
import org.eclipse.persistence.sessions.Session;

/**
 * allItems lists only active items whose class has clp true and whose status is true, sorted by
 * code. An old item stays in only while stockIni+stockEnc-stockDec is positive: 10+5-12=3 keeps
 * it, while 10+5-15=0 drops it. The isolated cache keeps instances out of the shared cache.
 * ARTIC02E is joined where its ACDART equals this row's key.
 */
@Entity
@Table(name = "ARTIC01F")
@NamedQuery(name = "allItems", query = "select i from Item i where i.itemClass.clp=true and i.inactive=false and (i.old=false or i.stockIni+i.stockEnc-i.stockDec>0)and i.status=true order by i.code")
@NamedNativeQueries({
		// These native queries take named parameters and return column values, not Item instances.
		// excludedStocks sums stdini+stdent-stdusc per article, for articles whose ATPVAL is
		// listed in TABEL0QF with TDECLP='S'. It skips depots that belong to ?warehouse and rows
		// that net to zero. warehouses lists each TDLOCA once through group by, and areas lists
		// the CDAREA codes for ?warehouse. bought sums mqtamo per article over movement rows in
		// the depots of ?warehouse whose mdata1 falls between ?from and ?to, both ends included.
		// It is limited to the same article classes.
		@NamedNativeQuery(name = "excludedStocks", query = "select stdart, sum(stdini+stdent-stdusc) "
				+ "from stode00f where stdart in(select acdart from artic02e where atpval in(select TCDTPV from TABEL0QF where  TDECLP='S')) and "
				+ "stddep not in(select keytab from tabel0ef where tsede='S' and TDLOCA=?warehouse) and "
				+ "stdini+stdent-stdusc<>0 group by stdart"),
		@NamedNativeQuery(name = "warehouses", query = "select TDLOCA from tabel0ef where tsede='S' and tstrec=0 group by TDLOCA order by TDLOCA"),
		@NamedNativeQuery(name = "areas", query = "select CDAREA from tabpk00f where DESCAR=?warehouse order by CDAREA"),
		@NamedNativeQuery(name = "bought", query = "select mcodar, sum(mqtamo) from movma07e "
				+ "where mtipmv=9 and " + "mtipo2 in(select rtipor from regisr0f where rgesaq='1') and " + "mgstat=0 "
				+ "and mtipop='C' " + "and msegno='+' " + "and mrepro<>'R' " + "and mtipag<>2 "
				+ "and mdepos in(select keytab from tabel0ef where tsede='S'  and TDLOCA=?warehouse) "
				+ "and mdata1>=?from " + "and mdata1<=?to "
				+ "and mcodar in(select acdart from artic02e where atpval in(select TCDTPV from TABEL0QF where  TDECLP='S')) "
				+ "group by mcodar ") })
@Cache(isolation = CacheIsolationType.ISOLATED, type = CacheType.SOFT_WEAK)
@SecondaryTables(@SecondaryTable(name = "ARTIC02E", pkJoinColumns = @PrimaryKeyJoinColumn(name = "ACDART")))
public class Item implements Cloneable, PersistenceWeaved, PersistenceEntity, PersistenceObject, FetchGroupTracker,
		PersistenceWeavedFetchGroups, ChangeTracker, PersistenceWeavedChangeTracking, PersistenceWeavedRest {

	// Primary key; equals, hashCode and the ARTIC02E join all depend on this value.
	@Id
	@Column(name = "ACDART")
	private String code;
	@Column(name = "ADESCR")
	private String description;
	// Mapped through SystemReverseBooleanConverter, so the field holds whatever that converter
	// derives from ASTATO; allItems keeps only rows where it is true.
	@Column(name = "ASTATO")
	@Convert(converter = SystemReverseBooleanConverter.class)
	private boolean status;
	@Column(name = "ATIPAR")
	private String type;
	
	// Both flags go through SystemYesNoConverter; allItems drops inactive items and admits old
	// items only when their net stock is positive.
	@Convert(converter = SystemYesNoConverter.class)
	@Column(name = "AESAUR")
	private boolean old;
	@Convert(converter = SystemYesNoConverter.class)
	@Column(name = "AFUTCO")
	private boolean inactive;

	// The stock quantities live in ARTIC02E; precision 11 and scale 2 allow nine integer digits
	// and two decimals when the schema is generated from this mapping.
	@Column(name = "AQTINI", table = "ARTIC02E", precision = 11, scale = 2)
	private BigDecimal stockIni;
	@Column(name = "AQTENT", table = "ARTIC02E", precision = 11, scale = 2)
	private BigDecimal stockEnc;
	@Column(name = "AQTUSC", table = "ARTIC02E", precision = 11, scale = 2)
	private BigDecimal stockDec;

	// The inner join fetch loads the class in the same query as the item, so an item whose ATPVAL
	// matches no ItemClass row is left out of any query that loads Item.
	@ManyToOne
	@JoinColumn(name = "ATPVAL", table = "ARTIC02E")
	@JoinFetch(JoinFetchType.INNER)
	private ItemClass itemClass;

	// Stored in ARTIC02E together with the stock columns.
	@Column(name = "AUMMAG", table = "ARTIC02E")
	private String mu;

	static final long serialVersionUID = 2188114422465591919L;

	// JPA needs a no-argument constructor to create the entity when it reads rows.
	public Item() {
		super();
	}
	
	

	public boolean isStatus() {
		// Reads go through the _persistence_ accessor, not the field, so a partially fetched
		// instance handles the attribute first; every getter below follows the same path.
		return _persistence_get_status();
	}



	public void setStatus(boolean status) {
		// Setters go through the _persistence_ setter so the change listener sees the old and new
		// value; assigning the field directly would raise no change event.
		this._persistence_set_status(status);
	}



	public String getCode() {
		return _persistence_get_code();
	}


	public void setCode(String code) {
		// Changing the code changes equals and hashCode, so an Item already stored in a hash set
		// or used as a map key can no longer be found there.
		this._persistence_set_code(code);
	}


	public String getDescription() {
		return _persistence_get_description();
	}


	public void setDescription(String description) {
		this._persistence_set_description(description);
	}


	

	public ItemClass getItemClass() {
		return _persistence_get_itemClass();
	}


	public void setItemClass(ItemClass itemClass) {
		this._persistence_set_itemClass(itemClass);
	}


	@Override
	public int hashCode() {
		// Only code is hashed, to match equals; a null code gives 31, and code "A" (String hash
		// 65) gives 31*1+65=96.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((_persistence_get_code() == null) ? 0 : _persistence_get_code().hashCode());
		return result;
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Comparing exact classes means an instance of a subclass never equals an Item, even with
		// the same code.
		if (getClass() != obj.getClass()) {
			return false;
		}
		Item other = (Item) obj;
		// Two items whose code is null count as equal; otherwise the codes must match by
		// String.equals. Both reads pass through the fetch check, so comparing partial objects may
		// trigger handling of code.
		if (_persistence_get_code() == null) {
			if (other._persistence_get_code() != null) {
				return false;
			}
		} else if (!_persistence_get_code().equals(other._persistence_get_code())) {
			return false;
		}
		return true;
	}

	public boolean isOld() {
		return _persistence_get_old();
	}
	
	public void setOld(boolean old) {
		this._persistence_set_old(old);
	}

	public BigDecimal getStockIni() {
		return _persistence_get_stockIni();
	}

	public void setStockIni(BigDecimal stockIni) {
		this._persistence_set_stockIni(stockIni);
	}

	public BigDecimal getStockEnc() {
		return _persistence_get_stockEnc();
	}

	public void setStockEnc(BigDecimal stockEnc) {
		this._persistence_set_stockEnc(stockEnc);
	}

	public BigDecimal getStockDec() {
		return _persistence_get_stockDec();
	}

	public void setStockDec(BigDecimal stockDec) {
		this._persistence_set_stockDec(stockDec);
	}

	public String getMu() {
		return _persistence_get_mu();
	}

	public void setMu(String mu) {
		this._persistence_set_mu(mu);
	}

	public boolean isInactive() {
		return _persistence_get_inactive();
	}

	public void setInactive(boolean inactive) {
		this._persistence_set_inactive(inactive);
	}
	
	

	public String getType() {
		return _persistence_get_type();
	}

	public void setType(String type) {
		this._persistence_set_type(type);
	}

	/**
	 * Return the value for weaved attribute code.
	 *
	 * @return the value of the attribute
	 */
	public String _persistence_get_code() {
		// Each getter first checks the attribute against the fetch group; when no fetch group is
		// set, the check passes and the field is returned as it is.
		_persistence_checkFetched("code");
		return this.code;
	}
	/**
	 * Set the value for weaved attribute code.
	 */
	public void _persistence_set_code(String code) {
		// The order matters: the fetch check runs first, and the event is raised while this.code
		// still holds the old value, before the assignment replaces it.
		_persistence_checkFetchedForSet("code");
		_persistence_propertyChange("code", this.code, code);
		this.code = code;
	}
	/**
	 * Return the value for weaved attribute inactive.
	 *
	 * @return the value of the attribute
	 */
	public boolean _persistence_get_inactive() {
		_persistence_checkFetched("inactive");
		return this.inactive;
	}
	/**
	 * Set the value for weaved attribute inactive.
	 */
	public void _persistence_set_inactive(boolean inactive) {
		_persistence_checkFetchedForSet("inactive");
		// Wrapping each boolean in a new Boolean object gives two distinct references, so the
		// reference test in _persistence_propertyChange passes here even when the value does not
		// change.
		_persistence_propertyChange("inactive", new Boolean(this.inactive), new Boolean(inactive));
		this.inactive = inactive;
	}
	/**
	 * Return the value for weaved attribute stockDec.
	 *
	 * @return the value of the attribute
	 */
	public BigDecimal _persistence_get_stockDec() {
		_persistence_checkFetched("stockDec");
		return this.stockDec;
	}
	/**
	 * Set the value for weaved attribute stockDec.
	 */
	public void _persistence_set_stockDec(BigDecimal stockDec) {
		_persistence_checkFetchedForSet("stockDec");
		_persistence_propertyChange("stockDec", this.stockDec, stockDec);
		this.stockDec = stockDec;
	}
	/**
	 * Return the value for weaved attribute old.
	 *
	 * @return the value of the attribute
	 */
	public boolean _persistence_get_old() {
		_persistence_checkFetched("old");
		return this.old;
	}
	/**
	 * Set the value for weaved attribute old.
	 */
	public void _persistence_set_old(boolean old) {
		_persistence_checkFetchedForSet("old");
		// Same boxed comparison as for inactive, so every call notifies a listener that is set.
		_persistence_propertyChange("old", new Boolean(this.old), new Boolean(old));
		this.old = old;
	}
	/**
	 * Return the value for weaved attribute stockIni.
	 *
	 * @return the value of the attribute
	 */
	public BigDecimal _persistence_get_stockIni() {
		_persistence_checkFetched("stockIni");
		return this.stockIni;
	}
	/**
	 * Set the value for weaved attribute stockIni.
	 */
	public void _persistence_set_stockIni(BigDecimal stockIni) {
		_persistence_checkFetchedForSet("stockIni");
		_persistence_propertyChange("stockIni", this.stockIni, stockIni);
		this.stockIni = stockIni;
	}
	/**
	 * Return the value for weaved attribute itemClass.
	 *
	 * @return the value of the attribute
	 */
	public ItemClass _persistence_get_itemClass() {
		_persistence_checkFetched("itemClass");
		return this.itemClass;
	}
	/**
	 * Set the value for weaved attribute itemClass.
	 */
	public void _persistence_set_itemClass(ItemClass itemClass) {
		_persistence_checkFetchedForSet("itemClass");
		_persistence_propertyChange("itemClass", this.itemClass, itemClass);
		this.itemClass = itemClass;
	}
	/**
	 * Return the value for weaved attribute mu.
	 *
	 * @return the value of the attribute
	 */
	public String _persistence_get_mu() {
		_persistence_checkFetched("mu");
		return this.mu;
	}
	/**
	 * Set the value for weaved attribute mu.
	 */
	public void _persistence_set_mu(String mu) {
		_persistence_checkFetchedForSet("mu");
		_persistence_propertyChange("mu", this.mu, mu);
		this.mu = mu;
	}
	/**
	 * Return the value for weaved attribute description.
	 *
	 * @return the value of the attribute
	 */
	public String _persistence_get_description() {
		_persistence_checkFetched("description");
		return this.description;
	}
	/**
	 * Set the value for weaved attribute description.
	 */
	public void _persistence_set_description(String description) {
		_persistence_checkFetchedForSet("description");
		_persistence_propertyChange("description", this.description, description);
		this.description = description;
	}
	/**
	 * Return the value for weaved attribute type.
	 *
	 * @return the value of the attribute
	 */
	public String _persistence_get_type() {
		_persistence_checkFetched("type");
		return this.type;
	}
	/**
	 * Set the value for weaved attribute type.
	 */
	public void _persistence_set_type(String type) {
		_persistence_checkFetchedForSet("type");
		_persistence_propertyChange("type", this.type, type);
		this.type = type;
	}
	/**
	 * Return the value for weaved attribute stockEnc.
	 *
	 * @return the value of the attribute
	 */
	public BigDecimal _persistence_get_stockEnc() {
		_persistence_checkFetched("stockEnc");
		return this.stockEnc;
	}
	/**
	 * Set the value for weaved attribute stockEnc.
	 */
	public void _persistence_set_stockEnc(BigDecimal stockEnc) {
		_persistence_checkFetchedForSet("stockEnc");
		_persistence_propertyChange("stockEnc", this.stockEnc, stockEnc);
		this.stockEnc = stockEnc;
	}
	/**
	 * Return the value for weaved attribute status.
	 *
	 * @return the value of the attribute
	 */
	public boolean _persistence_get_status() {
		_persistence_checkFetched("status");
		return this.status;
	}
	/**
	 * Set the value for weaved attribute status.
	 */
	public void _persistence_set_status(boolean status) {
		_persistence_checkFetchedForSet("status");
		// Same boxed comparison as for inactive and old.
		_persistence_propertyChange("status", new Boolean(this.status), new Boolean(status));
		this.status = status;
	}
	// <editor-fold defaultstate="collapsed" desc="Weaved Persistence attribute _persistence_primaryKey">
	//******************************** EclipseLink Generated Code ***************************************

	/**
	 * Primary key held with this object.
	 */
	protected transient Object _persistence_primaryKey;

	/**
	 * Return the primary key held with this object.
	 */
	@Override
	public Object _persistence_getId() {
		// Returns whatever id the provider stored through _persistence_setId; nothing in this
		// class derives it from code.
		return _persistence_primaryKey;
	}

	/**
	 * Set the primary key held with this object.
	 */
	@Override
	public void _persistence_setId(Object id) {
		this._persistence_primaryKey = id;
	}
// </editor-fold>
	// <editor-fold defaultstate="collapsed" desc="Weaved Persistence attribute _persistence_cacheKey">

	/**
	 * Cache key held with this object.
	 */
	protected transient CacheKey _persistence_cacheKey;

	@Override
	public CacheKey _persistence_getCacheKey() {
		// Holds the cache entry the provider attached; it is returned as is.
		return this._persistence_cacheKey;
	}

	@Override
	public void _persistence_setCacheKey(CacheKey cacheKey) {
		this._persistence_cacheKey = cacheKey;
	}

	//******************************** EclipseLink Generated Code ***************************************
	/**
	 * Clears the listener, fetch group, session and primary key of a clone.
	 */
	public Object _persistence_post_clone() {
		// Runs on the copy after a shallow clone, so the copy does not share the original's
		// listener, fetch group, session or primary key. The cache key, the links and the refresh
		// flag keep the values the clone copied. It returns this so the call can be chained.
		this._persistence_listener = null;
		this._persistence_fetchGroup = null;
		this._persistence_session = null;
		this._persistence_primaryKey = null;
		return this;
	}

	/**
	 * Return a shallow clone of this object.
	 */
	public Object _persistence_shallow_clone() {
		try {
			// Item implements Cloneable, so Object.clone copies every field by reference,
			// transient ones included.
			return super.clone();
		} catch (Throwable exception) {
			// rethrow never returns; the throw keyword here only tells Java that this path ends.
			throw rethrow(exception);
		}
	}

	/**
	 * Used to create new instances of this class.
	 */
	@Override
	public Object _persistence_new(PersistenceObject context) {
		// The context argument is ignored; every call produces a new, empty Item.
		return new Item(context);
	}

	@SuppressWarnings("unused")
	public Item(PersistenceObject context) {
		// Behaves like the no-argument constructor; the context is not stored.
		super();
	}

	//******************************** EclipseLink Generated Code ***************************************
	/**
	 * Used to extract attribute values by name.
	 */
	@Override
	public Object _persistence_get(String attributeName) {
		// Reads fields directly, with no fetch check, so an unfetched attribute comes back as its
		// default or null. A name matches only when the caller passes the same String instance as
		// these literals, since == compares references. Any other name returns null, and booleans
		// are returned boxed.
		if (attributeName == "code") {
			return code;
		} else if (attributeName == "inactive") {
			return inactive;
		} else if (attributeName == "stockDec") {
			return stockDec;
		} else if (attributeName == "old") {
			return old;
		} else if (attributeName == "stockIni") {
			return stockIni;
		} else if (attributeName == "itemClass") {
			return itemClass;
		} else if (attributeName == "mu") {
			return mu;
		} else if (attributeName == "description") {
			return description;
		} else if (attributeName == "type") {
			return type;
		} else if (attributeName == "stockEnc") {
			return stockEnc;
		} else if (attributeName == "status") {
			return status;
		}
		return null;
	}

	/**
	 * Used to set attribute values by name.
	 */
	@Override
	public void _persistence_set(String attributeName, Object value) {
		// Writes fields directly, skipping fetch checks and the listener, so no change event is
		// raised while the instance is filled. Boolean values are unboxed into the primitive
		// fields, and unknown names are ignored.
		if (attributeName == "code") {
			code = (String)value;
		} else if (attributeName == "inactive") {
			inactive = (Boolean)value;
		} else if (attributeName == "stockDec") {
			stockDec = (BigDecimal)value;
		} else if (attributeName == "old") {
			old = (Boolean)value;
		} else if (attributeName == "stockIni") {
			stockIni = (BigDecimal)value;
		} else if (attributeName == "itemClass") {
			itemClass = (ItemClass)value;
		} else if (attributeName == "mu") {
			mu = (String)value;
		} else if (attributeName == "description") {
			description = (String)value;
		} else if (attributeName == "type") {
			type = (String)value;
		} else if (attributeName == "stockEnc") {
			stockEnc = (BigDecimal)value;
		} else if (attributeName == "status") {
			status = (Boolean)value;
		}
	}
// </editor-fold>
	// <editor-fold defaultstate="collapsed" desc="Weaved Persistence attribute _persistence_listener">

	//******************************** EclipseLink Generated Code ***************************************
	/**
	 * Listener notified of attribute changes.
	 */
	protected transient PropertyChangeListener _persistence_listener;

	/**
	 * Return the property change listener for the entity.
	 */
	public PropertyChangeListener _persistence_getPropertyChangeListener() {
		return _persistence_listener;
	}

	/**
	 * Set the property change listener for the entity.
	 */
	public void _persistence_setPropertyChangeListener(PropertyChangeListener listener) {
		// Setting this to null turns off change notification, because _persistence_propertyChange
		// checks for a listener first.
		_persistence_listener = listener;
	}

	/**
	 * Called for each attribute change; notifies the listener if it is set.
	 */
	public void _persistence_propertyChange(String attribute, Object oldValue, Object newValue) {
		// The comparison is by reference. Passing the same String or BigDecimal instance, or null
		// for both, sends nothing. Equal but distinct objects still send an event, for example new
		// BigDecimal("1.0") replacing another "1.0".
		if (_persistence_listener != null && oldValue != newValue) {
			_persistence_listener.propertyChange(new PropertyChangeEvent(this, attribute, oldValue, newValue));
		}
	}
	// </editor-fold>
	// <editor-fold defaultstate="collapsed" desc="Weaved Persistence attribute _persistence_session">
	//******************************** EclipseLink Generated Code ***************************************

	/**
	 * Session held with this object.
	 */
	protected transient Session _persistence_session;

	/**
	 * Return the session for this object.
	 */
	public Session _persistence_getSession() {
		return _persistence_session;
	}

	/**
	 * Set the session for this object.
	 */
	public void _persistence_setSession(Session session) {
		_persistence_session = session;
	}
	// </editor-fold>
	// <editor-fold defaultstate="collapsed" desc="Weaved Persistence FetchGroup Tracker Support">
	//******************************** EclipseLink Generated Code ***************************************

	/**
	 * Used to support partial objects.
	 * Stores the names of the attributes in the FetchGroup.
	 */
	@Transient
	protected FetchGroup _persistence_fetchGroup;

	/**
	 * Get the field fetch group.
	 */
	@Override
	public FetchGroup _persistence_getFetchGroup() {
		// A null value means the instance counts as fully fetched.
		return this._persistence_fetchGroup;
	}

	/**
	 * Set the field fetch group.
	 */
	@Override
	public void _persistence_setFetchGroup(FetchGroup fetchGroup) {
		this._persistence_fetchGroup = fetchGroup;
	}

	// A plain flag; nothing in this class reads it except its getter.
	protected transient boolean _persistence_shouldRefreshFetchGroup;

	/**
	 * Return whether the fetch group should be refreshed.
	 */
	public boolean _persistence_shouldRefreshFetchGroup() {
		return _persistence_shouldRefreshFetchGroup;
	}

	/**
	 * Set whether the fetch group should be refreshed.
	 */
	public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefreshFetchGroup) {
		_persistence_shouldRefreshFetchGroup = shouldRefreshFetchGroup;
	}

	@Override
	public void _persistence_resetFetchGroup() {
	}

	/**
	 * Used to support partial objects.
	 * Return if the attribute is fetched.
	 */
	@Override
	public boolean _persistence_isAttributeFetched(String attribute) {
		// A null fetch group makes every attribute count as fetched; otherwise only the names in
		// the group count. For example, with a group of code and description, reading stockIni
		// takes the unfetched path.
		return this._persistence_fetchGroup == null || this._persistence_fetchGroup.containsAttributeInternal(attribute);
	}

	/**
	 * Used to support partial objects.
	 * Loads the attribute if it was not fetched.
	 */
	public void _persistence_checkFetched(String attribute) {
		// Called at the top of each _persistence_get_ method; an unfetched attribute is handed to
		// EntityManagerImpl.processUnfetchedAttribute with this instance before the field is read.
		if (!_persistence_isAttributeFetched(attribute)) {
			EntityManagerImpl.processUnfetchedAttribute(this, attribute);
		}
	}

	/**
	 * Used to support partial objects.
	 * Handles setting an attribute that was not fetched.
	 */
	public void _persistence_checkFetchedForSet(String attribute) {
		// Used by the setters, before the change event and before the assignment.
		if (!_persistence_isAttributeFetched(attribute)) {
			EntityManagerImpl.processUnfetchedAttributeForSet(this, attribute);
		}
	}

	// </editor-fold>
	// <editor-fold desc="Relationship Weaving Persistence Code">
	protected transient List<RelationshipInfo> _persistence_relationshipInfo;
	// The REST link state is held here and exposed through plain getters and setters; nothing in
	// this class fills it.
	protected transient Link _persistence_href;
	protected transient ItemLinks _persistence_links;

	@Override
	public List<RelationshipInfo> _persistence_getRelationships() {
		return _persistence_relationshipInfo;
	}

	@Override
	public void _persistence_setRelationships(List<RelationshipInfo> list) {
		_persistence_relationshipInfo = list;
	}

	@Override
	public Link _persistence_getHref() {
		return _persistence_href;
	}

	@Override
	public void _persistence_setHref(Link link) {
		_persistence_href = link;
	}

	@Override
	public ItemLinks _persistence_getLinks() {
		return _persistence_links;
	}

	@Override
	public void _persistence_setLinks(ItemLinks links) {
		_persistence_links = links;
	}
// </editor-fold>

	/**
	 * Rethrows any throwable without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast to T is erased at run time, so the original Throwable is thrown
		// unchanged, checked or not, and callers need no throws clause. The RuntimeException
		// return type only lets callers write throw rethrow(...).
		throw (T) thrown;
	}

}
