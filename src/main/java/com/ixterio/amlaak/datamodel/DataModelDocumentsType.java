package com.ixterio.amlaak.datamodel;

/**
 * One property-type label in the document-type list.
 */
public class DataModelDocumentsType {

    private String name;

    /**
     * The same name is shown in the list and handed to the picker's callback.
     */
    public DataModelDocumentsType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
