package com.obveren.businesssecretary.domain.params;

/**
 * The list of one's supply entries (passport/providelist) takes the same fields as a follow's details.
 */
public class ProvidelistParams extends AttentioninfoParams {
}
