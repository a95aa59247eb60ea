/*
 * Stand-in for the OPPO game-center SDK's pay callback (a billing service, not rebuilt here).
 */
package com.nearme.game.sdk.callback;

import com.nearme.game.sdk.common.model.biz.PayInfo;

public interface SinglePayCallback {

    void onCallCarrierPay(PayInfo info, boolean isCarrierPay);

    void onFailure(String message, int code);

    void onSuccess(String message);
}
