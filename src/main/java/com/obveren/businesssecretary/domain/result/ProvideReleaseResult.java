/*
 * Adds nothing to BaseResult; only BaseResult's own members are carried.
 */
package com.obveren.businesssecretary.domain.result;

public class ProvideReleaseResult extends BaseResult {
}
