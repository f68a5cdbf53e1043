package com.jaldeza.model;

import java.util.ArrayList;

/**
 * A timeline reply of the Twitter API: a JSON array of tweets.
 */
public class Twitter extends ArrayList<Tweet> {
}
