/*
 * Adds nothing to BaseResult; instances carry only what BaseResult itself declares.
 */
package com.obveren.businesssecretary.domain.result;

public class GuanZhuResult extends BaseResult {
}
