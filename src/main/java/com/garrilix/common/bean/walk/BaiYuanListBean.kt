package com.garrilix.common.bean.walk

/**
 * The hundred-yuan event: how many take part and the entries that roll through its list.
 */
class BaiYuanListBean(
    var totalNum: Int = 0,
    var rollData: List<RollData>? = null
) {
    class RollData(var nickname: String? = null, var money: String? = null)
}
