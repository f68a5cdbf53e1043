package com.jaldeza.model;

import java.util.HashMap;

/** This Class is used for holding the temporary data */

public class DataHolder {
	
	/** Child for channels */
	public static HashMap<String,String> checkedChilds = new HashMap<String, String>();
	
	/** Parent for channels */
	public static HashMap<String,Boolean> checkedParent = new HashMap<String, Boolean>();
}
