package com.daldalor.fan_engine.markdown

import com.google.gson.annotations.SerializedName

/**
 * Where a paged list stands: the page asked for, its size, and how many items and pages there are
 * in all.
 */
class Pagination {
    var page: Int = 0
    @SerializedName("per_page")
    var perPage: Int = 0
    var total: Int = 0
    @SerializedName("total_pages")
    var totalPages: Int = 0
}
