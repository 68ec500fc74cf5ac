package com.obtavio.misc;

/**
 * The data of a licence: up to three names, the date of licensing and the number of licences.
 */
public class LicenseInfo {

	public String name1;
	public String name2;
	public String name3;
	public String date;
	public String count;
}
