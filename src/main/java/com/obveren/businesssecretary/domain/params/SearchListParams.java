package com.obveren.businesssecretary.domain.params;

/**
 * The global search (release/searchlist) takes the same fields as a category's list.
 */
public class SearchListParams extends ServiceListParams {
}
