/*
 * Declares an empty type with no fields, methods or JSON mapping.
 */
package com.garrotia.Response;

public class UserActivityAddResponse {

}
