package com.applovin.mediation;

/** Stand-in for AppLovin MAX's MaxReward (the reward that a rewarded ad grants); the project calls none of its members. */
public interface MaxReward {
}
