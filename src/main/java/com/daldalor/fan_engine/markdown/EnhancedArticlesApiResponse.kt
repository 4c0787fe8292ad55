/*
 * Generic holder pairing nullable data of type T with nullable meta of type S.
 */
package com.daldalor.fan_engine.markdown

class EnhancedArticlesApiResponse<T, S> {
    var data: T? = null
    var meta: S? = null
}
