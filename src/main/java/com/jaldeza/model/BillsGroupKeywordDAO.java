/*
 * Plain bean holding an id, a name and a group string plus two ints, with a get/set pair for each
 * and no logic of its own.
 */
package com.jaldeza.model;

public class BillsGroupKeywordDAO {

	private String ID;
	private String Name;
	/**
	 * Type and Exposure are ints that default to 0 when never set, so a stored 0 cannot be told
	 * apart from unset.
	 */
	private int Type;
	private String Group;
	private int Exposure;

	public int getExposure() {
		return Exposure;
	}

	public void setExposure(int exposure) {
		Exposure = exposure;
	}

	public String getGroup() {
		return Group;
	}

	public void setGroup(String group) {
		Group = group;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

}
