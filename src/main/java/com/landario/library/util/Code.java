/*
 * Holds string constants for three-digit numeric codes in the 100, 200, 300 and 400 ranges, where
 * each field is named CODE_ followed by exactly the digits of its value, so comparisons use the
 * string form instead of an integer.
 */
package com.landario.library.util;

public class Code {
	public static final String CODE_400 = "400";
	public static final String CODE_401 = "401";
	public static final String CODE_402 = "402";
	public static final String CODE_403 = "403";
	public static final String CODE_100 = "100";
	public static final String CODE_101 = "101";
	public static final String CODE_102 = "102";
	public static final String CODE_103 = "103";
	public static final String CODE_104 = "104";
	public static final String CODE_105 = "105";
	public static final String CODE_106 = "106";
	public static final String CODE_109 = "109";
	public static final String CODE_200 = "200";
	public static final String CODE_201 = "201";
	public static final String CODE_202 = "202";
	public static final String CODE_300 = "300";
	public static final String CODE_301 = "301";
	public static final String CODE_302 = "302";
}
