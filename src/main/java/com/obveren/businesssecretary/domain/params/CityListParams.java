/*
 * Empty parameter holder; an instance carries no values at all.
 */
package com.obveren.businesssecretary.domain.params;

public class CityListParams {
}
