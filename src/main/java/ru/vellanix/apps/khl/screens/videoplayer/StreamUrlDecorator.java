/*
 * Adds device and customer identifiers as query parameters to stream URLs. prepare2 must be
 * subscribed and completed before appendUserParams, which otherwise throws. prepare2 takes the
 * first common-data value and the device id, and saveIds stores both under the object lock.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import device.DeviceIdSource;
import okhttp3.HttpUrl;
import rx.Completable;
import rx.Observable;
import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Customer;

final class StreamUrlDecorator {
	private final CommonDataProvider commonDataSource;
	private final DeviceIdSource userIdSource;

	private boolean prepared;

	private Long customerId;

	private String deviceId;

	public StreamUrlDecorator(CommonDataProvider commonDataSource, DeviceIdSource userIdSource) {
		this.commonDataSource = commonDataSource;
		this.userIdSource = userIdSource;
	}

	// Вытягивает из CommonData ID пользователя
	private static Long extractCustomerId(CommonData commonData) {
		Customer customer = commonData.getCustomer();
		return customer == null ? null : (long) customer.getId();
	}

	// Сохраняет идентификаторы и отмечает, что подготовка выполнена
	private synchronized Void saveIds(Long customerId, String userId) {
		this.customerId = customerId;
		this.deviceId = userId;
		this.prepared = true;
		return null;
	}

	public Completable prepare2() {
		// Emits once, when both the single common-data value and the device id have arrived, so
		// the Completable finishes only after saveIds has run; if common data never emits, it
		// never completes.
		return Observable.combineLatest(
				commonDataSource.commonData(false)
						.map(StreamUrlDecorator::extractCustomerId)
						.take(1),
				Observable.fromCallable(userIdSource::getId),
				this::saveIds)
				.toCompletable();
	}

	public String appendUserParams(final String url) {
		final Long customerId;
		final String deviceId;
		// Copies the ids under the same lock saveIds uses, so the URL work runs outside it on a
		// consistent pair.
		synchronized (this) {
			if (!prepared) {
				throw new IllegalStateException("You must subscribe prepare() first");
			}
			customerId = this.customerId;
			deviceId = this.deviceId;
		}

		if (url == null) {
			return null;
		}

		try {
			HttpUrl parsedUrl = HttpUrl.get(url);
			HttpUrl.Builder builder = parsedUrl.newBuilder();

			// Parameters already in the URL are kept and never duplicated, and a null id leaves
			// its parameter out.
			if (deviceId != null && parsedUrl.queryParameter("deviceid") == null) {
				builder.addQueryParameter("deviceid", deviceId);
			}

			if (customerId != null && parsedUrl.queryParameter("pos_uid") == null) {
				builder.addQueryParameter("pos_uid", customerId.toString());
			}

			return builder.build().toString();
		} catch (Throwable ignored) {
			return url;
		}
	}
}
