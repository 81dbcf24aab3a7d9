/*
 * Adds nothing to BaseResult; only flag and msg are read from this reply.
 */
package com.obveren.businesssecretary.domain.result;

public class BindWxResult extends BaseResult {
}
