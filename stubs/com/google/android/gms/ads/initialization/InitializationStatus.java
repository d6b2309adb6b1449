// Stand-in for the ads service's InitializationStatus (play-services-ads is not served here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
