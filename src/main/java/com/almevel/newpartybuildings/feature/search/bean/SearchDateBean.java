/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.almevel.newpartybuildings.feature.search.bean;

public class SearchDateBean {

}
