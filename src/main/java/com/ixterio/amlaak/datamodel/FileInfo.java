package com.ixterio.amlaak.datamodel;

/**
 * Reply to an image upload. Nothing reads it, so it declares no fields and Gson accepts any
 * JSON object.
 */
public class FileInfo {
}
