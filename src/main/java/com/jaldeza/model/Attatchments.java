/*
 * Holds four public attachment fields with no logic; strings start null and pnId starts 0.
 */
package com.jaldeza.model;

public class Attatchments {

    public String attatchmentUrl;
    public int pnId;
    public String attatchmentExtension;
    public String attatchmentName;
}
