/* Stand-in for MarkyMark's MarkdownItem (MarkyMark-Android is not served): one block a rule made from markdown lines. */
package com.m2mobi.markymark.item;

public interface MarkdownItem {
}
