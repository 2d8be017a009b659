/*
 * Common shape for reward rows: a display title and reward text.
 */
package com.jalrovio.mofiin.v2.wallet.reward;

public interface RewardDescriptor {

    String getTitle();

    String getReward();

}
