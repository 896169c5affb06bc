/*
 * Response carrying one group_id string alongside the inherited envelope fields.
 */
package com.ixterio.amlaak.datamodel;

public class GroupId extends BasicApi {

    /**
     * group_id : 7
     */

    public String group_id;
}
