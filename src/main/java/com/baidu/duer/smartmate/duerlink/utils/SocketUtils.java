/*
 * Static helpers that send and receive UDP datagrams, write byte arrays to a TCP socket's output
 * stream, and route a TCP socket through a Wi-Fi network. The convenience senders funnel into one
 * lower-level method each: the host-name UDP send resolves the name and passes the full array
 * length, and writeToSocket passes the array length to writeToSocketWithLength. Binding is
 * asynchronous, so its outcome reaches the caller later through IBindSocketListener rather than as
 * a return value.
 */
package com.baidu.duer.smartmate.duerlink.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import com.baidu.duer.libcore.util.ConsoleLogger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;

public class SocketUtils {

    /**
     * Only the first length bytes of datas are sent; a length larger than the array makes the
     * DatagramPacket constructor throw IllegalArgumentException.
     */
    public static void sendUdpPacket(final DatagramSocket socket, byte[] datas, int length, InetAddress inetAddress, int port) throws IOException {
        DatagramPacket datagramPacket = new DatagramPacket(datas, length, inetAddress, port);
        socket.send(datagramPacket);
    }

    public static void sendUdpPacketToHost(final DatagramSocket socket, byte[] datas, String host, int port) throws IOException {
        // InetAddress.getByName may block on a name lookup and throws UnknownHostException, an
        // IOException, when the host cannot be resolved.
        sendUdpPacket(socket,datas,datas.length,InetAddress.getByName(host),port);
    }

    public static DatagramPacket receiveUdpPacket(DatagramSocket udpSocket) throws IOException {
        // The fixed 1024-byte buffer caps what one call returns: a longer datagram is cut to 1024
        // bytes, so callers should read packet.getLength() rather than the array size.
        byte[] datas = new byte[1024];
        DatagramPacket packet = new DatagramPacket(datas, datas.length);
        // Blocks until a datagram arrives, or until the socket's timeout, if one was set, ends the
        // wait with SocketTimeoutException.
        udpSocket.receive(packet);
        return packet;
    }

    public static void writeToSocket(Socket socket, byte[] datas) throws IOException {
        writeToSocketWithLength(socket, datas, datas.length);
    }

    public static void writeToSocketWithLength(Socket socket, byte[] datas, int length) throws IOException {
        socket.getOutputStream().write(datas, 0, length);
        socket.getOutputStream().flush();
    }

    public static void bindSocketToWifiNetwork(Context context, final Socket socket, final IBindSocketListener listener){
        ConsoleLogger.printDebugInfo(SocketUtils.class,"bindSocketToWifiNetwork enter");
        // Binding a socket to a specific Network needs API 21; below that the listener is told it
        // failed at once and no network is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            listener.onBindFailed();
        } else {
            try {
                final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // The request asks for Wi-Fi transport and drops the trusted and internet
                // capabilities a default request carries, so a Wi-Fi network without internet
                // access can still match.
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                //set the transport type to WIFI
                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI).removeCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
                        .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                // requestNetwork returns at once and onAvailable runs later; if no matching
                // network ever appears, neither listener method is called.
                manager.requestNetwork(builder.build(), new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        ConsoleLogger.printDebugInfo(SocketUtils.class,"bindSocketToWifiNetwork onAvailable");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            try {
                                network.bindSocket(socket);
                            } catch (IOException e) {
                                ConsoleLogger.printlnException(SocketUtils.class,e);
                                listener.onBindFailed();
                                // The callback is unregistered after the first available network
                                // in both outcomes, so the request stops and cannot fire a second
                                // time.
                                manager.unregisterNetworkCallback(this);
                                return;
                            }
                            listener.onBindSucceeded();
                            manager.unregisterNetworkCallback(this);
                        }
                    }
                });
            } catch (Exception e) {
                // Failures while building or registering the request reach the listener through
                // the same onBindFailed path as a failed bind.
                listener.onBindFailed();
                ConsoleLogger.printlnException(SocketUtils.class,"bindSocketToWifiNetwork",e);
            }
        }
    }

    /**
     * At most one of the two methods is called per bind attempt; onBindSucceeded means the socket
     * is now bound to the matched Wi-Fi network.
     */
    public interface IBindSocketListener{
        public void onBindSucceeded();
        public void onBindFailed();
    }

}
