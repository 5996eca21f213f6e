package com.applovin.mediation;

/** Stand-in for AppLovin MAX's MaxError (why a load failed); the project calls none of its members. */
public interface MaxError {
}
