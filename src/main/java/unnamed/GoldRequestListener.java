package unnamed;

import com.garrilix.common.bean.GoldBean;

/**
 * The answer to a gold request.
 */
public interface GoldRequestListener {
    void onGoldRequestFailed(String errMsg);

    void onGoldRequestSuccess(GoldBean data, String msg);
}
