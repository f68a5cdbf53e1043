/*
 * Holds the two public strings token_type and access_token; nothing is checked and both start
 * null.
 */
package com.jaldeza.model;

public class Authenticated {

    public String token_type;
    public String access_token;
}
