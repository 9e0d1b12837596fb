package com.rennotix.sdk;

/**
 * One product of a channel's product query (U8InitListener.onProductQueryResult); no channel here
 * answers that query.
 */
public class ProductQueryResult {
}
