/*
 * Finds the device's first non-loopback IPv4 address by walking every network interface and each
 * of its addresses in enumeration order. The address is returned as a dotted string, or null when
 * none matches or the lookup throws.
 */
package com.taldeza.common.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class IpAddressUtils {

    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> eni = NetworkInterface.getNetworkInterfaces();
            while (eni.hasMoreElements()) {
                NetworkInterface intf = eni.nextElement();
                Enumeration<InetAddress> ips = intf.getInetAddresses();
                while (ips.hasMoreElements()) {
                    InetAddress address = ips.nextElement();
                    // IPv6 and loopback addresses are skipped. The first match wins, so on a
                    // device with several interfaces the result depends on the order the system
                    // reports them.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address)) {
                        return address.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        } catch (Exception e) {
        }

        return null;
    }
}
