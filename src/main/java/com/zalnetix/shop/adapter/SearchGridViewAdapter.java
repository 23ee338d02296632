package com.zalnetix.shop.adapter;

/**
 * The adapter of the search screen's hot keyword grid. SearchGiftActivity only declares a field of
 * this type and never fills that grid, so it holds nothing.
 */
public class SearchGridViewAdapter {
}
