/*
 * Holder for one app's names, maker and organization; the int fields read 0 when unset.
 */
package com.jaldeza.model;

public class EmulatorAppDetail {
    public String AppMaker;
    public String AppIOSName;
    public String ApplicationName;
    public String Organization;
    public int TotalAppsByMaker;
    public int AppId;
}
