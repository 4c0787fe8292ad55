package com.daldalor.fan_engine.fragments.timeline

import androidx.lifecycle.ViewModel

/**
 * TimelineFragment's view model; the fragment keeps no state in it yet.
 */
class TimelineViewModel : ViewModel()
