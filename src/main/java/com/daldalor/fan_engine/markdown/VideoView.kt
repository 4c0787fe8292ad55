/*
 * Markdown item holding a video's nullable alt text and URL.
 */
package com.daldalor.fan_engine.markdown

import com.m2mobi.markymark.item.MarkdownItem

class VideoView(var alt: String?, var url: String?) : MarkdownItem
