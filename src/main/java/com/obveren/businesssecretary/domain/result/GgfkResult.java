/*
 * Subclass of BaseResult that declares no members of its own.
 */
package com.obveren.businesssecretary.domain.result;

public class GgfkResult extends BaseResult {
}
