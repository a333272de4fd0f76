package com.garrilix.jxjb.redenveloprain.fragment

import androidx.fragment.app.Fragment

/**
 * The red-packet rain's entry page (fragment_red_envelop_rain). Only the click proxy that its
 * binding names is here; the page itself comes with the red-packet rain.
 */
class RedEnvelopRainFragment : Fragment() {
    inner class ProxyClick
}
