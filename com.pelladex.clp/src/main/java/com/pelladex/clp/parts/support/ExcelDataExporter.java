/*
 * Sums stock and purchase quantities per hazard code and unit of measure, then shows the result as
 * a spreadsheet opened in the desktop's associated application. export walks the ten
 * comma-separated code fields of each item, computeData adds the item's figures into a GroupedData
 * for each code-plus-unit key, and buildExcel writes one row per key into a new "Dati" sheet saved
 * to a temporary .xlsx file. exportOnFormat takes the same route through loadDataByType and
 * computeDataByType, which also split by item type and sum only stock. It then refills the "Dati"
 * sheet of an existing .xls or .xlsx template and writes the copy to a temporary file.
 */
package com.pelladex.clp.parts.support;

import com.pelladex.clp.data.model.AggregatedItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.swt.program.Program;

public class ExcelDataExporter {

    /**
     * Each of the ten getters must return non-null, because isEmpty is called on it directly. An
     * empty field adds nothing. A code listed in two fields, or twice in one field, is added once
     * for each time it appears.
     */
    public void export(List<AggregatedItem> dataList) throws IOException {

        // TreeMap keeps its keys in string order, so the spreadsheet rows come out sorted by the
        // joined code-plus-unit key.
        Map<String, GroupedData> outData = new TreeMap<>();

        for (AggregatedItem item : dataList) {

            if (!item.getGhs01().isEmpty()) {
                computeData(outData, item, item.getGhs01().split(","));
            }
            if (!item.getGhs02().isEmpty()) {
                computeData(outData, item, item.getGhs02().split(","));
            }
            if (!item.getGhs03().isEmpty()) {
                computeData(outData, item, item.getGhs03().split(","));
            }
            if (!item.getGhs04().isEmpty()) {
                computeData(outData, item, item.getGhs04().split(","));
            }
            if (!item.getGhs05().isEmpty()) {
                computeData(outData, item, item.getGhs05().split(","));
            }
            if (!item.getGhs06().isEmpty()) {
                computeData(outData, item, item.getGhs06().split(","));
            }
            if (!item.getGhs07().isEmpty()) {
                computeData(outData, item, item.getGhs07().split(","));
            }
            if (!item.getGhs08().isEmpty()) {
                computeData(outData, item, item.getGhs08().split(","));
            }
            if (!item.getGhs09().isEmpty()) {
                computeData(outData, item, item.getGhs09().split(","));
            }
            if (!item.getGhs10().isEmpty()) {
                computeData(outData, item, item.getGhs10().split(","));
            }
        }

        buildExcel(outData);
    }

    /**
     * Example: an item with unit "kg", stock 5 and code list "GHS02,GHS07" adds 5 to both the
     * "GHS02kg" entry and the "GHS07kg" entry. The pieces are not trimmed, so "GHS02, GHS07" makes
     * the separate key " GHS07kg".
     */
    private void computeData(Map<String, GroupedData> outData, AggregatedItem item, String... ghss) {
        for (String ghs : ghss) {
            // The key is the code and the unit joined with nothing between them. The lambda runs
            // only the first time a key is seen; later items reuse the same GroupedData and add to
            // it.
            outData.computeIfAbsent(ghs + item.getMu(), s -> new GroupedData(ghs, item.getMu()))
                    .addQuantity(item.getStock())
                    .addBought(item.getBought())
                    .addBoughtYP(item.getBoughtYP());
        }
    }

    /**
     * Row 0 holds the fixed headers, and data rows start at 1 in the map's key order. Each call
     * writes the workbook to a new temp file and hands it to SWT Program.launch, which opens it
     * with the application the OS links to .xlsx.
     */
    private void buildExcel(Map<String, GroupedData> outData) throws IOException {

        try (var wb = new XSSFWorkbook()) {

            var sheet = wb.createSheet("Dati");
            int rowIndex = 0;
            Row row = sheet.createRow(rowIndex++);
            row.createCell(0).setCellValue("Scenario di rischio");
            row.createCell(1).setCellValue("UM");
            row.createCell(2).setCellValue("Giacenza");
            row.createCell(3).setCellValue("Acquistato AC");
            row.createCell(4).setCellValue("Acquistato AP");

            for (String st : outData.keySet()) {
                GroupedData gd = outData.get(st);
                row = sheet.createRow(rowIndex++);
                row.createCell(0).setCellValue(gd.ghs);
                row.createCell(1).setCellValue(gd.mu);
                // The BigDecimal totals become doubles because POI numeric cells store doubles, so
                // very large or very precise sums can lose digits.
                row.createCell(2).setCellValue(gd.qty.doubleValue());
                row.createCell(3).setCellValue(gd.bought.doubleValue());
                row.createCell(4).setCellValue(gd.boughtYP.doubleValue());
            }
            Path tempFile = null;
            // The output stream is closed before the launch, so the external application finds a
            // finished file.
            try (var os = Files.newOutputStream(tempFile = Files.createTempFile("export", ".xlsx"))) {
                wb.write(os);
            }
            if (tempFile != null) {
                Program.launch(tempFile.toString());
            }
        }
    }

    /**
     * Running totals for one code/unit pair. All three sums start at zero.
     */
    class GroupedData {
        public GroupedData(String ghs, String mu) {
            super();
            this.ghs = ghs;
            this.mu = mu;
        }

        /**
         * Stock must be non-null: BigDecimal.add throws NullPointerException on null, whereas the
         * two purchase adders skip a null.
         */
        public GroupedData addQuantity(BigDecimal qty) {
            this.qty = this.qty.add(qty);
            return this;
        }

        /**
         * A null purchase amount leaves the total as it is and still returns this, so the chained
         * calls go on.
         */
        public GroupedData addBought(BigDecimal qty) {
            if (qty == null) {
                return this;
            }
            this.bought = this.bought.add(qty);
            return this;
        }

        public GroupedData addBoughtYP(BigDecimal qty) {
            if (qty == null) {
                return this;
            }
            this.boughtYP = this.boughtYP.add(qty);
            return this;
        }

        private final String ghs;
        private final String mu;
        private BigDecimal   qty = BigDecimal.ZERO;
        private BigDecimal   bought = BigDecimal.ZERO;
        private BigDecimal   boughtYP = BigDecimal.ZERO;

        /**
         * Hash and equality use the enclosing exporter, the code and the unit, but not the totals.
         * The export maps are keyed by String, so export does not call them.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + getEnclosingInstance().hashCode();
            result = prime * result + (ghs == null ? 0 : ghs.hashCode());
            result = prime * result + (mu == null ? 0 : mu.hashCode());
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
            if (getClass() != obj.getClass()) {
                return false;
            }
            GroupedData other = (GroupedData) obj;
            if (!getEnclosingInstance().equals(other.getEnclosingInstance())) {
                return false;
            }
            if (ghs == null) {
                if (other.ghs != null) {
                    return false;
                }
            } else if (!ghs.equals(other.ghs)) {
                return false;
            }
            if (mu == null) {
                if (other.mu != null) {
                    return false;
                }
            } else if (!mu.equals(other.mu)) {
                return false;
            }
            return true;
        }

        private ExcelDataExporter getEnclosingInstance() {
            return ExcelDataExporter.this;
        }

    }

    /**
     * Stock total for one code/unit/type triple, used to fill the template sheet.
     */
    class GroupedDataByType {
        public GroupedDataByType(String ghs, String mu, String type) {
            super();
            this.ghs = ghs;
            this.mu = mu;
            this.type = type;
        }

        public GroupedDataByType addQuantity(BigDecimal qty) {
            this.qty = this.qty.add(qty);
            return this;
        }

        private final String  ghs;
        private final String  type;
        private final String  mu;
        private BigDecimal    qty = BigDecimal.ZERO;

        /**
         * Unlike GroupedData, hash and equality include the running qty as well as the code, unit
         * and type.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + Objects.hash(ghs, mu, qty, type);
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
            if (getClass() != obj.getClass()) {
                return false;
            }
            GroupedDataByType other = (GroupedDataByType) obj;
            if (Objects.equals(ghs, other.ghs) && Objects.equals(mu, other.mu) && Objects.equals(qty, other.qty)
                    && Objects.equals(type, other.type)) {
                return true;
            }
            return false;
        }

    }

    /**
     * The format is chosen from the file name alone: a name ending in ".xlsx", in any letter case,
     * opens as XSSF, and any other name opens as HSSF. The template at path is only read; the
     * filled copy goes to a temp file.
     */
    public void exportOnFormat(List<AggregatedItem> dataList, Path path)
            throws EncryptedDocumentException, IOException {

        boolean xlsx = path.getFileName().toString().toLowerCase().endsWith(".xlsx");

        try (var is = Files.newInputStream(path);
                Workbook wb = xlsx ? new XSSFWorkbook(is) : new HSSFWorkbook(is)) {

            // The template must have a sheet named exactly "Dati". Without it a RuntimeException
            // stops the method before anything is written.
            var sheet = wb.getSheet("Dati");
            if (sheet == null) {
                throw new RuntimeException("Foglio \"Dati\" non trovato");
            }

            // Cancella contenuto
            for (int i = sheet.getFirstRowNum(); i <= sheet.getLastRowNum(); i++) {
                // Cells are removed but the rows stay, so template rows below the new data remain
                // as empty rows. getLastCellNum is one past the last cell index, hence the strict
                // < bound.
                var r = sheet.getRow(i);
                if (r != null) {
                    for (int j = r.getFirstCellNum(); j < r.getLastCellNum(); j++) {
                        var c = r.getCell(j);
                        if (c != null) {
                            r.removeCell(c);
                        }
                    }

                }
            }

            // innesta dati
            int rowCount = 0;

            Row r;
            var ld = loadDataByType(dataList);
            for (var e : ld.entrySet()) {
                r = sheet.createRow(rowCount++);
                // Column 0 joins code and type with a hyphen: code "GHS07" and type "A" give
                // "GHS07-A". Rows start at index 0, so no header row is written.
                r.createCell(0).setCellValue(e.getValue().ghs + "-" + e.getValue().type);
                r.createCell(1).setCellValue(e.getValue().mu);
                r.createCell(2).setCellValue(e.getValue().qty.doubleValue());
            }

            // salva
            Path tempFile = null;
            // The temp file keeps the template's extension, so the launched application opens it
            // in the matching format.
            try (var os = Files.newOutputStream(tempFile = Files.createTempFile("clp", xlsx ? ".xlsx" : ".xls"))) {
                wb.write(os);
                wb.close();
            }
            if (tempFile != null) {
                Program.launch(tempFile.toString());
            }
        }
    }

    /**
     * Walks the items the same way export does but feeds computeDataByType. Returns the map sorted
     * by the joined code+unit+type key, so callers can use the grouped totals without producing a
     * file.
     */
    public Map<String, GroupedDataByType> loadDataByType(List<AggregatedItem> dataList) throws IOException {

        Map<String, GroupedDataByType> outData = new TreeMap<>();

        for (AggregatedItem item : dataList) {

            if (!item.getGhs01().isEmpty()) {
                computeDataByType(outData, item, item.getGhs01().split(","));
            }
            if (!item.getGhs02().isEmpty()) {
                computeDataByType(outData, item, item.getGhs02().split(","));
            }
            if (!item.getGhs03().isEmpty()) {
                computeDataByType(outData, item, item.getGhs03().split(","));
            }
            if (!item.getGhs04().isEmpty()) {
                computeDataByType(outData, item, item.getGhs04().split(","));
            }
            if (!item.getGhs05().isEmpty()) {
                computeDataByType(outData, item, item.getGhs05().split(","));
            }
            if (!item.getGhs06().isEmpty()) {
                computeDataByType(outData, item, item.getGhs06().split(","));
            }
            if (!item.getGhs07().isEmpty()) {
                computeDataByType(outData, item, item.getGhs07().split(","));
            }
            if (!item.getGhs08().isEmpty()) {
                computeDataByType(outData, item, item.getGhs08().split(","));
            }
            if (!item.getGhs09().isEmpty()) {
                computeDataByType(outData, item, item.getGhs09().split(","));
            }
            if (!item.getGhs10().isEmpty()) {
                computeDataByType(outData, item, item.getGhs10().split(","));
            }
        }

        return outData;
    }

    private void computeDataByType(Map<String, GroupedDataByType> outData, AggregatedItem item, String... ghss) {
        for (String ghs : ghss) {
            // Example: two items with code "GHS02" and unit "kg" but types "A" and "B" go into
            // separate entries, "GHS02kgA" and "GHS02kgB". Only stock is summed.
            outData.computeIfAbsent(ghs + item.getMu() + item.getType(),
                    s -> new GroupedDataByType(ghs, item.getMu(), item.getType()))
                    .addQuantity(item.getStock());
        }
    }

}
