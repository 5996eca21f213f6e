package com.applovin.mediation;

/** Stand-in for AppLovin MAX's MaxAd (an ad that the network answered with); the project calls none of its members. */
public interface MaxAd {
}
