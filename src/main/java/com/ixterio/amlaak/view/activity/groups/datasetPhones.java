/*
 * A single phone entry for the Phones dataset, with a public field and a setter.
 */
package com.ixterio.amlaak.view.activity.groups;

public class datasetPhones {

    public String phones;

    public void setPhones(String phones) {
        this.phones = phones;
    }
}
