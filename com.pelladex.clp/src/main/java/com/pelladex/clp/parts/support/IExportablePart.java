package com.pelladex.clp.parts.support;

/**
 * Implemented by views whose table content can be exported as rows of strings.
 */
public interface IExportablePart {


    /**
     * Consente di ottenere i dati in forma di matrice String[][] in modo da consentire una esportazione
     * 
     * @return Una matrice String[][] dove ogni vettore rappresenta una riga
     */
    String[][] getContent();

}
