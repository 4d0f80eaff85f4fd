package com.ixnetro.date;

public class FieldForum {
	/**
	 * Key of the top-level array in the forum response; the constant is named DATE but the key is
	 * "data".
	 */
	public static final String DATE="data";	
	/**
	 * 版块信息数组
	 */
	public static final String FORUM="forum";
	/**
	 * 版块id
	 */
	public static final String F_ID="fid";
	/**
	 * 版块名称
	 */
	public static final String F_NAME="name";
	

}
