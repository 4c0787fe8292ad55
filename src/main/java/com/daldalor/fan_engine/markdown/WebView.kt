/*
 * Markdown item holding a nullable height string and a URL or HTML markup.
 */
package com.daldalor.fan_engine.markdown

import com.m2mobi.markymark.item.MarkdownItem

class WebView(var height: String?, var url: String?) : MarkdownItem
