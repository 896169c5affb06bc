/*
 * Holds the latest release's version number, description, download link and force flag, with plain
 * accessors and no logic.
 */
package com.ixterio.amlaak.datamodel;

/**
 * Latest published version. isForceUpdate is 1 when the update cannot be postponed, else 0.
 */
public class Update {

    private int id;
    private int currentVersion;
    private String description;
    private String link;
    /**
     * Kept as the raw int the setter receives; nothing in this class limits it to 0 or 1.
     */
    private int isForceUpdate;

    /**
     * id has a setter but no getter, so it cannot be read back through this class.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }
}
