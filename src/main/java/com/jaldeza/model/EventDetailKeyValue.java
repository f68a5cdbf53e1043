/*
 * Holds one key label, its value label and the value, all as Strings.
 */
package com.jaldeza.model;

public class EventDetailKeyValue {

    public String keyName;
    public String valueName;
    public String value;
}
