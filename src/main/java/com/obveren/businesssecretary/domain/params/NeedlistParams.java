package com.obveren.businesssecretary.domain.params;

/**
 * The list of needs followed (passport/needlist) takes the same fields as a follow's details.
 */
public class NeedlistParams extends AttentioninfoParams {
}
