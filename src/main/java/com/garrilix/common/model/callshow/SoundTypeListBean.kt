package com.garrilix.common.model.callshow

/**
 * The call-show sound list, grouped by type; SoundPlayer keeps its sounds.
 */
class SoundTypeListBean {
    class Result {
        class Data {
            class Sound
        }
    }
}
