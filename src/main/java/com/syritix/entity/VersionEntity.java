/*
 * Public-field data holder with no methods; the ints default to 0 and the Strings to null.
 */
package com.syritix.entity;

public class VersionEntity {

	public int status;
	public String message;
	public String url;
	public String title;
	public String VersionInfo;
	public String version;
	public int VersionCode;
	public int versioninside;
	public int forceupdate;
	public String updatePackageName;

}
