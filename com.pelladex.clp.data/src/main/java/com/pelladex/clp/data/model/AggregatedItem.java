/*
 * Wraps one item as an editable table row, combining master data with its CLP record, its
 * per-warehouse record, excluded stock and purchase totals supplied by the provider's
 * getAggregatedItems. Getters annotated with UITableColumn define the columns. Setters change the
 * wrapped records, raise the matching upd flag and send an update event through the provider's
 * broker. The new and upd flags tell storeData whether to persist or merge each of the three
 * records, and the safety data sheet is fetched from the provider only on first access.
 */
package com.pelladex.clp.data.model;

import com.pelladex.clp.data.ClpProvider;
import com.pelladex.clp.data.EventsConstants;
import com.pelladex.videosupport.UITableColumn;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;

/**
 * Aggregated (external) with DB model item
 */
public class AggregatedItem {
	private final Item item;
	private final ItemClpData clpData;
	private final ItemClpWarehouseData clpWarehouseData;
	private final ClpProvider innerProvider;
	
	/**
	 * Loaded lazily by getClpFile; fileLoaded stays true even when the lookup found nothing, so a
	 * missing sheet is not queried again.
	 */
	private ItemClpSafetyDataSheet clpFile;
	private boolean fileLoaded = false;
	
	/**
	 * The new flags mark records created here that storeData must persist; the upd flags mark
	 * edits it must merge.
	 */
	private boolean newClpData;
	private boolean newClpWarehouseData;
	private boolean newClpFile;
	private boolean updClpData;
	private boolean updClpWarehouseData;
	private boolean updClpFile;
	private final BigDecimal excludedStock;
	private final BigDecimal bought;
	private final BigDecimal boughtYP;
	
	/**
	 * Choices offered by the area editor; one call to getAggregatedItems passes the same list to
	 * every row.
	 */
	private final List<String> areas;

	
	public AggregatedItem(String warehouse, Item item, ItemClpData data, ItemClpWarehouseData warehouseData,
			BigDecimal excludedStock, BigDecimal bought, BigDecimal boughtYP, ClpProvider innerProvider, List<String> areas) {
		super();
		this.item = item;
		this.areas = areas;
		// A missing CLP record is replaced by an empty one keyed by the item code and marked new,
		// so the setters always have a target.
		if (data == null) {
			this.clpData = new ItemClpData();
			this.clpData.setItem(item.getCode());
			newClpData = true;
		} else {
			this.clpData = data;
		}
		// The same is done for the warehouse record, whose composite key is item code plus
		// warehouse.
		if (warehouseData == null) {
			this.clpWarehouseData = new ItemClpWarehouseData();
			this.clpWarehouseData.setKey(new ItemClpWarehouseDataPK());
			this.clpWarehouseData.getKey().setItem(item.getCode());
			this.clpWarehouseData.getKey().setWarehouse(warehouse);
			newClpWarehouseData = true;
		} else {
			this.clpWarehouseData = warehouseData;
		}
		this.innerProvider = innerProvider;
		this.excludedStock = excludedStock;
		this.bought = bought;
		this.boughtYP = boughtYP;
	}

	/**
	 * AggregatedItemColorProvider shades this cell according to whether a safety data sheet file
	 * name is set.
	 */
	@UITableColumn(columnOrder = 1, columnSize = 150, label = "Articolo", sortable = true, filterable = true, 
			colorProvider = AggregatedItemColorProvider.class)
	public String getCode() {
		return item.getCode();
	}

	@UITableColumn(columnOrder = 2, columnSize = 350, label = "Descrizione", sortable = true, filterable = true)
	public String getDescription() {
		return item.getDescription();
	}

	/**
	 * The validator accepts one to six codes, each made of one to three capital letters, three
	 * digits and up to two letters, optionally comma-separated; for example "H225,H319".
	 */
	@UITableColumn(columnOrder = 3, columnSize = 50, label = "GHS01.png", sortable = true, filterable = false,
			editable = true, regExValidator = "(?:[A-Z]{1,3}[\\d]{3}[a-zA-Z]{0,2}[,]?){1,6}")
	public String getGhs01() {
		return clpData.getGhs01();
	}
	public void setGhs01(final String ghs01) {
		clpData.setGhs01(ghs01);
		update();
	}
	
	@UITableColumn(columnOrder = 4, columnSize = 50, label = "GHS02.png", sortable = true, filterable = false,
			editable = true, regExValidator = "(?:[A-Z]{1,3}[\\d]{3}[a-zA-Z]{0,2}[,]?){1,6}")
	public String getGhs02() {
		return clpData.getGhs02();
	}
	public void setGhs02(final String ghs02) {
		clpData.setGhs02(ghs02);
		update();
	}
	
	@UITableColumn(columnOrder = 5, columnSize = 50, label = "GHS03.png", sortable = true, filterable = false,
			editable = true, regExValidator = "(?:[A-Z]{1,3}[\\d]{3}[a-zA-Z]{0,2}[,]?){1,6}")
	public String getGhs03() {
		return clpData.getGhs03();
	}
	public void setGhs03(final String ghs03) {
		clpData.setGhs03(ghs03);
		update();
	}
	
	@UITableColumn(columnOrder = 6, columnSize = 50, label = "GHS04.png", sortable = true, filterable = false,
			editable = true, regExValidator = "(?:[A-Z]{1,3}[\\d]{3}[a-zA-Z]{0,2}[,]?){1,6}")
	public String getGhs04() {
		return clpData.getGhs04();
	}
	public void setGhs04(final String ghs04) {
		clpData.setGhs04(ghs04);
		update();
	}

	@UITableColumn(columnOrder = 7, columnSize = 50, label = "GHS05.png", sortable = true, filterable = false,
			editable = true, regExValidator = "(?:[A-Z]{1,3}[\\d]{3}[a-zA-Z]{0,2}[,]?){1,6}")
	public String getGhs05() {
		return clpData.getGhs05();
	}
	public void setGhs05(final String ghs05) {
		clpData.setGhs05(ghs05);
		update();
	}

	@UITableColumn(columnOrder = 8, columnSize = 50, label = "GHS06.png", sortable = true, filterable = false,
			editable = true, regExValidator = "(?:[A-Z]{1,3}[\\d]{3}[a-zA-Z]{0,2}[,]?){1,6}")
	public String getGhs06() {
		return clpData.getGhs06();
	}
	public void setGhs06(final String ghs06) {
		clpData.setGhs06(ghs06);
		update();
	}
	
	@UITableColumn(columnOrder = 9, columnSize = 50, label = "GHS07.png", sortable = true, filterable = false,
			editable = true, regExValidator = "(?:[A-Z]{1,3}[\\d]{3}[a-zA-Z]{0,2}[,]?){1,6}")
	public String getGhs07() {
		return clpData.getGhs07();
	}
	public void setGhs07(final String ghs07) {
		clpData.setGhs07(ghs07);
		update();
	}

	@UITableColumn(columnOrder = 10, columnSize = 50, label = "GHS08.png", sortable = true, filterable = false,
			editable = true, regExValidator = "(?:[A-Z]{1,3}[\\d]{3}[a-zA-Z]{0,2}[,]?){1,6}")
	public String getGhs08() {
		return clpData.getGhs08();
	}
	public void setGhs08(final String ghs08) {
		clpData.setGhs08(ghs08);
		update();
	}

	public void setGhs09(final String ghs09) {
		clpData.setGhs09(ghs09);
		update();
	}

	@UITableColumn(columnOrder = 11, columnSize = 50, label = "GHS09.png", sortable = true, filterable = false,
			editable = true, regExValidator = "(?:[A-Z]{1,3}[\\d]{3}[a-zA-Z]{0,2}[,]?){1,6}")
	public String getGhs09() {
		return clpData.getGhs09();
	}
	
	public void setGhs10(final String ghs10) {
		clpData.setGhs10(ghs10);
		update();
	}
	
	/**
	 * The EUH column is backed by the ghs10 field and uses the same validator as the GHS columns.
	 */
	@UITableColumn(columnOrder = 12, columnSize = 50, label = "EUH", sortable = true, filterable = false,
			editable = true, regExValidator = "(?:[A-Z]{1,3}[\\d]{3}[a-zA-Z]{0,2}[,]?){1,6}")
	public String getGhs10() {
		return clpData.getGhs10();
	}

	/**
	 * Marks the CLP record for merging and sends this row on the update topic; IEventBroker.send
	 * delivers synchronously, so listeners run before the setter returns.
	 */
	private void update() {
		updClpData = true;
		innerProvider.getBroker().send(EventsConstants.TOPIC_PROCESSEDCLP_UPDATE, this);
	}
	
	/**
	 * Works like update but flags only the warehouse record.
	 */
	private void updateWarehouseData() {
		updClpWarehouseData = true;
		innerProvider.getBroker().send(EventsConstants.TOPIC_PROCESSEDCLP_UPDATE, this);
	}
	
	/**
	 * True once any record has been edited; records created new in the constructor do not count.
	 */
	public boolean isModified() {
		return updClpData | updClpFile | updClpWarehouseData;
	}
	
	public boolean isNewClpData() {
		return newClpData;
	}
	
	public boolean isNewClpFile() {
		return newClpFile;
	}

	public boolean isUpdClpData() {
		return updClpData;
	}
	
	public boolean isUpdClpFile() {
		return updClpFile;
	}

	public ItemClpData getClpData() {
		return clpData;
	}

	public ItemClpSafetyDataSheet getClpFile() {
		// The first call asks the provider for the sheet by item code; later calls return the
		// cached result, including null.
		if (!fileLoaded) {
			synchronized (this) {
				clpFile = innerProvider.getClpFile(item.getCode());
				fileLoaded = true;
			}
		} 
		return clpFile;
	}

	@UITableColumn(columnOrder = 13, columnSize = 250, label = "Scheda di sicurezza", sortable = true, filterable = false)
	public String getSdsFileName() {
		return clpData.getSdsFileName();
	}
	
	/**
	 * AggregatedItemIDColorProvider colors this cell according to the sheet's age in whole years.
	 */
	@UITableColumn(columnOrder = 14, columnSize = 100, label = "Data emissione", sortable = true, filterable = false,
			colorProvider = AggregatedItemIDColorProvider.class)
	public LocalDate getSdsIssueDate() {
		return clpData.getSdsIssueDate();
	}
	
	@UITableColumn(columnOrder = 15, columnSize = 100, label = "Giacenza", sortable = true, scale = 2)
	public BigDecimal getStock() {
		// Initial stock plus stockEnc minus stockDec minus excluded stock, with a missing
		// exclusion counted as zero; for example 100 + 20 - 30 - 5 gives 85.
		return item.getStockIni().
				add(item.getStockEnc()).
				subtract(item.getStockDec()).
				subtract(excludedStock != null ? excludedStock : BigDecimal.ZERO);
	}
	
	@UITableColumn(columnOrder = 16, columnSize = 20, label = "UM", sortable = true)
	public String getMu() {
		return item.getMu();
	}
	
	public String getType() {
		return item.getType();
	}

	public void delSds() {
		// Only an existing sheet has its bytes cleared and gets flagged; without one, only the
		// file name and issue date on the CLP record are cleared.
		if (getClpFile() != null) {
			getClpFile().setFileData(null);
			updClpFile = true;
		}
		
		clpData.setSdsFileName(null);
		clpData.setSdsIssueDate(null);
		update();
		
	}

	public void setSds(final Path file, LocalDate issueDate) throws IOException {
		// Loading first makes an existing sheet get merged instead of being persisted again as a
		// new one.
		getClpFile();
		if (clpFile == null) {
			clpFile = new ItemClpSafetyDataSheet();
			clpFile.setItem(item.getCode());
			newClpFile = true;
		}
		// An IOException from reading the file leaves the CLP record's name and date untouched.
		clpFile.setFileData(Files.readAllBytes(file));
		updClpFile = true;
		clpData.setSdsFileName(file.getFileName().toString());
		clpData.setSdsIssueDate(issueDate);
		update();
	}

	public BigDecimal getBought() {
		return bought;
	}
	
	public BigDecimal getBoughtYP() {
		return boughtYP;
	}
	
	public ItemClpWarehouseData getClpWarehouseData() {
		return clpWarehouseData;
	}
	
	public boolean isNewClpWarehouseData() {
		return newClpWarehouseData;
	}

	public boolean isUpdClpWarehouseData() {
		return updClpWarehouseData;
	}

	/**
	 * Warehouse setters flag only the warehouse record, so storeData merges it independently of
	 * the CLP record.
	 */
	public void setPackageType(PackageType packageType) {
		clpWarehouseData.setPackageType(packageType);
		updateWarehouseData();
	}
	@UITableColumn(columnOrder = 17, columnSize = 80, label = "Tipo imballo", sortable = true, filterable = false,
			editable = true)
	public PackageType getPackageType() {
		return clpWarehouseData.getPackageType();
	}
	
	public void setPackageNote(String packageNote) {
		clpWarehouseData.setPackageNote(packageNote);
		updateWarehouseData();
	}
	
	@UITableColumn(columnOrder = 18, columnSize = 180, label = "Note Tipo imballo", sortable = true, filterable = false,
			editable = true, multiLineEdit = true)
	public String getPackageNote() {
		return clpWarehouseData.getPackageNote();
	}
	
	public void setArea(String area) {
		clpWarehouseData.setArea(area);
		updateWarehouseData();
	}
	/**
	 * The editor's choices come from getAreas through AreaEditorDataProvider.
	 */
	@UITableColumn(columnOrder = 20, columnSize = 80, label = "Area", sortable = true, filterable = false,
			editable = true, editorValuesProvider = AreaEditorDataProvider.class)
	public String getArea() {
		return clpWarehouseData.getArea();
	}
	
	public List<String> getAreas() {
		return areas;
	}
	
	
}
