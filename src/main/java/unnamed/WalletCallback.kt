package unnamed

import com.garrilix.common.bean.ccy.RuleBean

/**
 * What the host of the wallet view (UserWalletView) does for it: show a titled text, open a web
 * page, show the wallet's ad.
 */
interface WalletCallback {
    fun showRuleDialog(ruleBean: RuleBean)
    fun openWebUrl(url: String?)
    fun showAd()
}
