package com.u8.sdk;

/**
 * Stand-in for the U8 channel SDK's pay result. The game reads nothing of it.
 */
public class PayResult {
}
