package com.obveren.businesssecretary.domain.params;

/**
 * The matching users of a need (release/mate) take the same fields as a follow's details.
 */
public class MatchingUserParams extends AttentioninfoParams {
}
