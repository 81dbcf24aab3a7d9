/*
 * Adds nothing to BaseResult and declares no data field of its own.
 */
package com.obveren.businesssecretary.domain.result;

public class VerifyCodeResult extends BaseResult {
}
