/*
 * Carries an ad request error as a Throwable for Rx error signals.
 */
package ru.vellanix.apps.khl.helpers.advertisement;

import com.yandex.mobile.ads.common.AdRequestError;

import lombok.Data;

@Data
public class AdvertismentError extends Throwable {

    private final AdRequestError adRequestError;

}
