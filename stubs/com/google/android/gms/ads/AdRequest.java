// Stand-in for the ad SDK's request, which is not served here. With no ad server there is
// nothing to send, so the test devices it is given are not kept.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		/**
		 * Returns an empty request, whereas the SDK's build carries the builder's settings into
		 * it.
		 */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
