/*
 * Holds one nullable Pagination value, which stays null until assigned.
 */
package com.daldalor.fan_engine.markdown

class PaginationMeta {
    var pagination: Pagination? = null
}
