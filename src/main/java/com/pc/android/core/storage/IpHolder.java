package com.pc.android.core.storage;

/**
 * Holds the IP info string written by IpRequest and sent by AuthRequest. It stays empty until an
 * IP request succeeds.
 */
public class IpHolder {
   public static String ipInfo="";
}
