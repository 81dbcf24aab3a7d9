package com.obveren.businesssecretary.domain.params;

/**
 * Deleting (release/delprovide) or collecting (release/collection) a supply entry takes the same
 * fields as a follow's status.
 */
public class DeleteProvideParams extends AttentionstatusParams {
}
