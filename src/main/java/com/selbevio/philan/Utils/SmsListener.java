/*
 * Callback through which SmsReceiver hands over a code taken from an incoming SMS.
 */
package com.selbevio.philan.Utils;

public interface SmsListener
{
    public void messageReceived(String messageText);
}
