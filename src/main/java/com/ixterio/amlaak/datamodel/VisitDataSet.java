package com.ixterio.amlaak.datamodel;

/**
 * Only declared by its users; it has no members.
 */
public class VisitDataSet {
}
