/*
 * Holds one selectable channel: its id, name, a mandatory flag, status and sync codes, a
 * toggleable checked state, and parent, type and password fields, each with a getter and setter.
 * It implements Parcelable so it can pass between Android components, but only id, name, status
 * and isSync are written to the parcel. toString returns the name.
 */
package com.jaldeza.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelData implements Parcelable{
	int id;
	String name;
    boolean isMendatory;
	int status;
	int isSync;
	/**
	 * Starts as false; only the name-and-checked constructor, setChecked and toggleChecked change
	 * it.
	 */
	boolean checked = false;
	
	public ChannelData(int id, String name, boolean isMendatory) {
		super();
		this.id = id;
		this.name = name;
		this.isMendatory = isMendatory;
	}

	/**
	 * This is the only constructor that sets ParentId, ChannelType, Password and PasswordInfo. The
	 * others leave them at 0 or null.
	 */
	public ChannelData(int id, String name, boolean isMendatory, int status, int isSync
			, int ParentId,String ChannelType,String Password,String PasswordInfo ) {
		super();
		this.id = id;
		this.name = name;
		this.isMendatory = isMendatory;
		this.status = status;
		this.isSync = isSync;
		this.ParentId = ParentId;
		this.ChannelType = ChannelType;
		this.Password = Password;
		this.PasswordInfo = PasswordInfo;
	}
	
	public ChannelData(String name) {
		this.name = name;
	}

	public ChannelData(String name, boolean checked) {
		this.name = name;
		this.checked = checked;
	}
	
	public ChannelData() {
		
	}
	
	public int ParentId;
	public String ChannelType;
	public String Password;
	public String PasswordInfo;
	
	
	public int getParentId() {
		return ParentId;
	}
	public void setParentId(int parentId) {
		ParentId = parentId;
	}
	public String getChannelType() {
		return ChannelType;
	}
	public void setChannelType(String channelType) {
		ChannelType = channelType;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	public String getPasswordInfo() {
		return PasswordInfo;
	}
	public void setPasswordInfo(String passwordInfo) {
		PasswordInfo = passwordInfo;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Unlike the other setters, this one returns the value it just stored.
	 */
	public boolean setIsMendatory(boolean IsMendatory) {
		isMendatory = IsMendatory;
		return isMendatory;
	}
	public boolean getIsMendatory() {
		return isMendatory;
	}
	public void setStatus(int Status) {
		this.status = Status;
	}
	public int getStatus() {
		return status;
	}
	public int getIsSync() {
		return isSync;
	}
	public void setIsSync(int isSync) {
		this.isSync = isSync;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	
	@Override
	public String toString() {

		// Returns null when no name was set, for example after new ChannelData().
		return name;
	}

	public void toggleChecked() {
	    checked = !checked;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The write order must match the read order in CREATOR: id, name, status, isSync. The
		// other fields are not written, so id 7, name "News" with checked true comes back as id 7,
		// name "News" with checked false and ParentId 0.
		out.writeInt(id);
	    out.writeString(name);
	    out.writeInt(status);
	    out.writeInt(isSync);
		
	}
	
	/**
	 * Android looks up this public static CREATOR field to rebuild objects from a Parcel.
	 */
	public static final Parcelable.Creator<ChannelData> CREATOR
    		= new Parcelable.Creator<ChannelData>() {
		@Override
		public ChannelData createFromParcel(Parcel in) {
			ChannelData data = new ChannelData();
			data.id = in.readInt();
			data.name = in.readString();
			data.status = in.readInt();
			data.isSync = in.readInt();
			return data;
		}

		@Override
		public ChannelData[] newArray(int size) {
            return new ChannelData[size];
		}
	};
	

	@Override
	public int describeContents() {
		// Returning 0 means the parcel holds no file descriptors.
		return 0;
	}
}
