package com.ixnetro.date;

public class FieldForum {
	/**
	 * Key of the top-level array in the forum response.
	 */
	public static final String DATA="data";	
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
