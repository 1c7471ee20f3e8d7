/*
 * Maps one row of CLP.ITEMCLPDATA, keyed by an item string, holding ten GHS text slots plus an SDS
 * issue date and file name. Public getters and setters delegate to
 * _persistence_get_/_persistence_set_ methods, which first check the attribute against the current
 * fetch group and, for setters, report the old and new value to any attached
 * PropertyChangeListener before storing. The generic _persistence_get and _persistence_set read
 * and write fields by attribute name, bypassing those checks and events. The remaining transient
 * fields hold per-instance state set from outside: session, cache key, primary key, fetch group,
 * listener and REST link data. Equality and hashing rest on item alone.
 */
package com.pelladex.clp.data.model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.time.LocalDate;
import java.util.List;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheType;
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
 * The named query "allClpData" selects every row with no filter or ordering, so callers get rows
 * in whatever order the database returns them; the SOFT_WEAK cache lets cached instances be
 * reclaimed under memory pressure.
 */
@NamedQuery(name = "allClpData", query = "select i from ItemClpData i")
@Entity
@Table(name = "CLP.ITEMCLPDATA")
@Cache(type = CacheType.SOFT_WEAK)
public class ItemClpData implements Cloneable, PersistenceWeaved, PersistenceEntity, PersistenceObject,
        FetchGroupTracker, PersistenceWeavedFetchGroups,
        ChangeTracker, PersistenceWeavedChangeTracking,
        PersistenceWeavedRest {

    /**
     * item is the primary key and the only field that equals and hashCode consult, so two
     * instances with the same item are equal even if their GHS slots differ.
     */
    @Id
    private String item;
    /**
     * length = 50 only shapes the column when the schema is generated from this mapping; nothing
     * in this class truncates or checks longer values.
     */
    @Column(length = 50)
    private String ghs01;
    @Column(length = 50)
    private String ghs02;
    @Column(length = 50)
    private String ghs03;
    @Column(length = 50)
    private String ghs04;
    @Column(length = 50)
    private String ghs05;
    @Column(length = 50)
    private String ghs06;
    @Column(length = 50)
    private String ghs07;
    @Column(length = 50)
    private String ghs08;
    @Column(length = 50)
    private String ghs09;
    @Column(length = 50)
    private String ghs10;
    /**
     * No default is set here, so both constructors leave sdsIssueDate and sdsFileName null, unlike
     * the GHS slots.
     */
    private LocalDate sdsIssueDate;
    private String sdsFileName;

    /**
     * Starts all ten GHS slots as empty strings rather than null, while item and the SDS fields
     * stay null; the fields are assigned directly, so no change event fires during construction.
     */
    public ItemClpData(){
        ghs01 = "";
        ghs02 = "";
        ghs03 = "";
        ghs04 = "";
        ghs05 = "";
        ghs06 = "";
        ghs07 = "";
        ghs08 = "";
        ghs09 = "";
        ghs10 = "";
    }

    /**
     * Every public accessor goes through the matching _persistence_ method, so reading an
     * attribute outside the current fetch group triggers the fetch handling, and setting one
     * notifies the change listener.
     */
    public String getItem() {
        return _persistence_get_item();
    }

    public void setItem(String item) {
        this._persistence_set_item(item);
    }

    public String getGhs01() {
        return _persistence_get_ghs01();
    }

    public void setGhs01(String ghs01) {
        this._persistence_set_ghs01(ghs01);
    }

    public String getGhs02() {
        return _persistence_get_ghs02();
    }

    public void setGhs02(String ghs02) {
        this._persistence_set_ghs02(ghs02);
    }

    public String getGhs03() {
        return _persistence_get_ghs03();
    }

    public void setGhs03(String ghs03) {
        this._persistence_set_ghs03(ghs03);
    }

    public String getGhs04() {
        return _persistence_get_ghs04();
    }

    public void setGhs04(String ghs04) {
        this._persistence_set_ghs04(ghs04);
    }

    public String getGhs05() {
        return _persistence_get_ghs05();
    }

    public void setGhs05(String ghs05) {
        this._persistence_set_ghs05(ghs05);
    }

    public String getGhs06() {
        return _persistence_get_ghs06();
    }

    public void setGhs06(String ghs06) {
        this._persistence_set_ghs06(ghs06);
    }

    public String getGhs07() {
        return _persistence_get_ghs07();
    }

    public void setGhs07(String ghs07) {
        this._persistence_set_ghs07(ghs07);
    }

    public String getGhs08() {
        return _persistence_get_ghs08();
    }

    public void setGhs08(String ghs08) {
        this._persistence_set_ghs08(ghs08);
    }

    public String getGhs09() {
        return _persistence_get_ghs09();
    }

    public void setGhs09(String ghs09) {
        this._persistence_set_ghs09(ghs09);
    }

    public LocalDate getSdsIssueDate() {
        return _persistence_get_sdsIssueDate();
    }

    public void setSdsIssueDate(LocalDate sdsIssueDate) {
        this._persistence_set_sdsIssueDate(sdsIssueDate);
    }

    public String getSdsFileName() {
        return _persistence_get_sdsFileName();
    }

    public void setSdsFileName(String sdsFileName) {
        this._persistence_set_sdsFileName(sdsFileName);
    }

    /**
     * Uses only item: a null item hashes to 31, and item "A" gives 31 * 1 + 65 = 96; this matches
     * equals, which also looks only at item.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((_persistence_get_item() == null) ? 0 : _persistence_get_item().hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ItemClpData other = (ItemClpData) obj;
        if (_persistence_get_item() == null) {
            if (other._persistence_get_item() != null)
                return false;
        } else if (!_persistence_get_item().equals(other._persistence_get_item()))
            return false;
        return true;
    }

    public String getGhs10() {
        return _persistence_get_ghs10();
    }

    public void setGhs10(String ghs10) {
        this._persistence_set_ghs10(ghs10);
    }

    /**
     * Nulls the listener, fetch group, session and primary key so a field-by-field copy from
     * _persistence_shallow_clone does not share that per-instance state with its source; the cache
     * key, relationship and link fields are left as copied.
     */
    public Object _persistence_post_clone() {
        _persistence_listener = null;
      _persistence_fetchGroup = null;
      _persistence_session = null;
      _persistence_primaryKey = null;
      return this;
    }
  
    /**
     * Object.clone copies every field, transient ones included, because the class implements
     * Cloneable.
     */
    public Object _persistence_shallow_clone() {
      try {
        return super.clone();
      } catch (Throwable thrown) {
        // The leading throw lets the method compile without a return after the catch;
        // rethrowUnchecked itself always throws, so the original throwable propagates unchanged.
        throw rethrowUnchecked(thrown);
      }
    }
     /**
      * Java-transient, so it is dropped by serialization; it is only changed through
      * _persistence_setId and _persistence_post_clone.
      */
     protected transient Object _persistence_primaryKey;
     public Object _persistence_getId() {
      return _persistence_primaryKey;
    }
  
    public void _persistence_setId(Object id) {
      _persistence_primaryKey = id;
    }
  
    protected transient CacheKey _persistence_cacheKey;
    public CacheKey _persistence_getCacheKey() {
      return _persistence_cacheKey;
    }
  
    public void _persistence_setCacheKey(CacheKey cacheKey) {
      _persistence_cacheKey = cacheKey;
    }
  
    /**
     * Builds the new instance through the source-taking constructor, which ignores source and sets
     * nothing, so every field of the result starts null, including the GHS slots the public
     * constructor sets to "".
     */
    public Object _persistence_new(PersistenceObject source) {
      return new ItemClpData(source);
    }
  
    public ItemClpData(PersistenceObject source) {
    }
  
     /**
      * Attribute names are compared with ==, so a name matches only when it is the identical
      * String instance as the literal, such as an interned constant; any other name, or null,
      * falls through to return null. No fetch check is made here.
      */
     public Object _persistence_get(String attribute) {
      if (attribute == "item"){
            return item;
      }else if (attribute == "sdsFileName"){
            return sdsFileName;
      }else if (attribute == "ghs06"){
            return ghs06;
      }else if (attribute == "ghs07"){
            return ghs07;
      }else if (attribute == "ghs08"){
            return ghs08;
      }else if (attribute == "ghs09"){
            return ghs09;
      }else if (attribute == "ghs02"){
            return ghs02;
      }else if (attribute == "ghs03"){
            return ghs03;
      }else if (attribute == "ghs04"){
            return ghs04;
      }else if (attribute == "sdsIssueDate"){
            return sdsIssueDate;
      }else if (attribute == "ghs05"){
            return ghs05;
      }else if (attribute == "ghs10"){
            return ghs10;
      }else if (attribute == "ghs01"){
            return ghs01;
      }
      return null;
    }
  
     /**
      * Same identity matching as _persistence_get; an unmatched name is ignored silently. Values
      * are cast to the field type, so passing anything other than a String (or a LocalDate for
      * sdsIssueDate) throws ClassCastException. No change event fires.
      */
     public void _persistence_set(String attribute, Object value) {
      if (attribute == "item"){
            this.item = (String) value;
            return;
      }else if (attribute == "sdsFileName"){
            this.sdsFileName = (String) value;
            return;
      }else if (attribute == "ghs06"){
            this.ghs06 = (String) value;
            return;
      }else if (attribute == "ghs07"){
            this.ghs07 = (String) value;
            return;
      }else if (attribute == "ghs08"){
            this.ghs08 = (String) value;
            return;
      }else if (attribute == "ghs09"){
            this.ghs09 = (String) value;
            return;
      }else if (attribute == "ghs02"){
            this.ghs02 = (String) value;
            return;
      }else if (attribute == "ghs03"){
            this.ghs03 = (String) value;
            return;
      }else if (attribute == "ghs04"){
            this.ghs04 = (String) value;
            return;
      }else if (attribute == "sdsIssueDate"){
            this.sdsIssueDate = (LocalDate) value;
            return;
      }else if (attribute == "ghs05"){
            this.ghs05 = (String) value;
            return;
      }else if (attribute == "ghs10"){
            this.ghs10 = (String) value;
            return;
      }else if (attribute == "ghs01"){
            this.ghs01 = (String) value;
            return;
      }
    }
  
    public String _persistence_get_item() {
      _persistence_checkFetched("item");
      return item;
    }  public void _persistence_set_item(String item) {
    _persistence_checkFetchedForSet("item");
      _persistence_propertyChange("item", this.item, item);
      this.item = item;
    }
    public String _persistence_get_sdsFileName() {
      _persistence_checkFetched("sdsFileName");
      return sdsFileName;
    }  public void _persistence_set_sdsFileName(String sdsFileName) {
    _persistence_checkFetchedForSet("sdsFileName");
      _persistence_propertyChange("sdsFileName", this.sdsFileName, sdsFileName);
      this.sdsFileName = sdsFileName;
    }
    public String _persistence_get_ghs06() {
      _persistence_checkFetched("ghs06");
      return ghs06;
    }  public void _persistence_set_ghs06(String ghs06) {
    _persistence_checkFetchedForSet("ghs06");
      _persistence_propertyChange("ghs06", this.ghs06, ghs06);
      this.ghs06 = ghs06;
    }
    public String _persistence_get_ghs07() {
      _persistence_checkFetched("ghs07");
      return ghs07;
    }  public void _persistence_set_ghs07(String ghs07) {
    _persistence_checkFetchedForSet("ghs07");
      _persistence_propertyChange("ghs07", this.ghs07, ghs07);
      this.ghs07 = ghs07;
    }
    public String _persistence_get_ghs08() {
      _persistence_checkFetched("ghs08");
      return ghs08;
    }  public void _persistence_set_ghs08(String ghs08) {
    _persistence_checkFetchedForSet("ghs08");
      _persistence_propertyChange("ghs08", this.ghs08, ghs08);
      this.ghs08 = ghs08;
    }
    public String _persistence_get_ghs09() {
      _persistence_checkFetched("ghs09");
      return ghs09;
    }  public void _persistence_set_ghs09(String ghs09) {
    _persistence_checkFetchedForSet("ghs09");
      _persistence_propertyChange("ghs09", this.ghs09, ghs09);
      this.ghs09 = ghs09;
    }
    public String _persistence_get_ghs02() {
      _persistence_checkFetched("ghs02");
      return ghs02;
    }  public void _persistence_set_ghs02(String ghs02) {
    _persistence_checkFetchedForSet("ghs02");
      _persistence_propertyChange("ghs02", this.ghs02, ghs02);
      this.ghs02 = ghs02;
    }
    public String _persistence_get_ghs03() {
      _persistence_checkFetched("ghs03");
      return ghs03;
    }  public void _persistence_set_ghs03(String ghs03) {
    _persistence_checkFetchedForSet("ghs03");
      _persistence_propertyChange("ghs03", this.ghs03, ghs03);
      this.ghs03 = ghs03;
    }
    public String _persistence_get_ghs04() {
      _persistence_checkFetched("ghs04");
      return ghs04;
    }  public void _persistence_set_ghs04(String ghs04) {
    _persistence_checkFetchedForSet("ghs04");
      _persistence_propertyChange("ghs04", this.ghs04, ghs04);
      this.ghs04 = ghs04;
    }
    public LocalDate _persistence_get_sdsIssueDate() {
      _persistence_checkFetched("sdsIssueDate");
      return sdsIssueDate;
    }  public void _persistence_set_sdsIssueDate(LocalDate sdsIssueDate) {
    _persistence_checkFetchedForSet("sdsIssueDate");
      _persistence_propertyChange("sdsIssueDate", this.sdsIssueDate, sdsIssueDate);
      this.sdsIssueDate = sdsIssueDate;
    }
    public String _persistence_get_ghs05() {
      _persistence_checkFetched("ghs05");
      return ghs05;
    }  public void _persistence_set_ghs05(String ghs05) {
    _persistence_checkFetchedForSet("ghs05");
      _persistence_propertyChange("ghs05", this.ghs05, ghs05);
      this.ghs05 = ghs05;
    }
    public String _persistence_get_ghs10() {
      _persistence_checkFetched("ghs10");
      return ghs10;
    }  public void _persistence_set_ghs10(String ghs10) {
    _persistence_checkFetchedForSet("ghs10");
      _persistence_propertyChange("ghs10", this.ghs10, ghs10);
      this.ghs10 = ghs10;
    }
    public String _persistence_get_ghs01() {
      _persistence_checkFetched("ghs01");
      return ghs01;
    }  public void _persistence_set_ghs01(String ghs01) {
    _persistence_checkFetchedForSet("ghs01");
      _persistence_propertyChange("ghs01", this.ghs01, ghs01);
      this.ghs01 = ghs01;
    }protected transient PropertyChangeListener _persistence_listener;
  
    /**
     * Null by default, in which case _persistence_propertyChange does nothing; it is cleared by
     * _persistence_post_clone.
     */
    public PropertyChangeListener _persistence_getPropertyChangeListener() {
      return _persistence_listener;
    }
  
    public void _persistence_setPropertyChangeListener(PropertyChangeListener listener) {
      _persistence_listener = listener;
    }
  
    /**
     * Compares by reference, not equals: setting a different String with the same text still fires
     * an event, while setting the same instance, or null over null, does not.
     */
    public void _persistence_propertyChange(String property, Object oldValue, Object newValue) {
      if (_persistence_listener != null && oldValue != newValue){
        _persistence_listener.propertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));
      }
    }
     /**
      * Held per instance and not serialized; _persistence_post_clone resets it so a copy starts
      * without one.
      */
     protected transient Session _persistence_session;
     public Session _persistence_getSession() {
      return _persistence_session;
    }
  
    public void _persistence_setSession(Session session) {
      _persistence_session = session;
    }
    @Transient
protected FetchGroup _persistence_fetchGroup;
  public FetchGroup _persistence_getFetchGroup() {
       return _persistence_fetchGroup;
     }
 
     public void _persistence_setFetchGroup(FetchGroup fetchGroup){
       _persistence_fetchGroup = fetchGroup;
     }
 
     /**
      * Plain flag defaulting to false; nothing in this class reads it besides its getter.
      */
     protected transient boolean _persistence_shouldRefreshFetchGroup;
     public boolean _persistence_shouldRefreshFetchGroup(){
     return _persistence_shouldRefreshFetchGroup;
   }
 
     public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefresh){
      _persistence_shouldRefreshFetchGroup = shouldRefresh;
     }
 
     public void _persistence_resetFetchGroup(){
 
     }
     /**
      * A null fetch group means every attribute counts as fetched, so the checks in the accessors
      * are no-ops until a fetch group is set.
      */
     public boolean _persistence_isAttributeFetched(String attributeName){
      return (_persistence_fetchGroup == null) || _persistence_fetchGroup.containsAttributeInternal(attributeName);
    }
    /**
     * Only when the attribute is outside the fetch group does it hand this instance and the name
     * to EntityManagerImpl.processUnfetchedAttribute; the caller then returns the field as it
     * stands afterwards.
     */
    public void _persistence_checkFetched(String attributeName){
      if(!_persistence_isAttributeFetched(attributeName)){
        EntityManagerImpl.processUnfetchedAttribute(this, attributeName);
      }
    }
  
    /**
     * Setters use the separate ForSet handler, so unfetched attributes are handled differently on
     * write than on read.
     */
    public void _persistence_checkFetchedForSet(String attributeName){
      if(!_persistence_isAttributeFetched(attributeName)){
        EntityManagerImpl.processUnfetchedAttributeForSet(this, attributeName);
      }
    }
     /**
      * The list is stored and returned by reference, with no copy or null check.
      */
     protected transient List<RelationshipInfo> _persistence_relationshipInfo;
     public List<RelationshipInfo> _persistence_getRelationships() {
      return _persistence_relationshipInfo;
    }
  
     public void _persistence_setRelationships(List<RelationshipInfo> relationshipInfo) {
      this._persistence_relationshipInfo = relationshipInfo;
    }
  
    /**
     * Holds a single Link for REST use; only set and returned here, never derived from item.
     */
    protected transient Link _persistence_href;
    public Link _persistence_getHref() {
      return _persistence_href;
    }
  
    public void    _persistence_setHref(Link link) {
      _persistence_href = link;
    }
  
    /**
     * Holds the ItemLinks for this instance; like the other REST fields it is transient and not
     * cleared by _persistence_post_clone.
     */
    protected transient ItemLinks _persistence_links;
    public ItemLinks _persistence_getLinks() {
      return _persistence_links;
    }
  
    public void _persistence_setLinks(ItemLinks links) {
      _persistence_links = links;
    }
  
     static final long serialVersionUID = -2583813629189234356L;

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The unchecked cast to T is erased at runtime, so any Throwable, checked or not, is thrown
      // as is; the declared RuntimeException return type only satisfies callers that write throw
      // before the call.
      throw (T) thrown;
    }
  }
