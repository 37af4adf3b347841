/*
 * Declares an empty class that has no fields or methods, so it carries no data.
 */
package com.almevel.newpartybuildings.feature.CourseManagement.bean;

public class PartyDetailBean {

}
