/*
 * Adds nothing to BaseResult, so only flag and msg are read from this reply.
 */
package com.obveren.businesssecretary.domain.result;

public class AddadvertReleaseResult extends BaseResult {
}
