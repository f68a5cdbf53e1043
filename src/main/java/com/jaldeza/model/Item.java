/*
 * Selectable list entry: a name, an id, a cell value and a checked flag that defaults to false.
 */
package com.jaldeza.model;

public class Item {
	    public String name;
	    public String id;
	    public String cellValue;
	    public boolean isChecked;
	    
}
