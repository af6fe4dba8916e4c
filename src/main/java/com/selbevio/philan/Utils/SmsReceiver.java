/*
 * Handles incoming SMS broadcasts; when the sender's displayed address contains a fixed marker, it
 * passes the first six characters of the message body, trimmed, to a listener. One listener is
 * held statically and shared by every receiver instance, and it must be bound before a matching
 * message arrives.
 */
package com.selbevio.philan.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class SmsReceiver extends BroadcastReceiver
{
    private static SmsListener mListener;

    @Override
    public void onReceive(Context context, Intent intent)
    {

        Bundle bundle = intent.getExtras();           //---get the SMS message passed in---

        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED"))
        {
            if (bundle != null)
            {
                //---retrieve the SMS message received---
                Object[] pdus = null;
                try {
                    pdus = (Object[]) bundle.get("pdus");
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // Check the sender address
                try {
                    // Only the first PDU is decoded, so for a multi-part message only the first
                    // part's body is read.
                    SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[0]);
                    String sender = sms.getDisplayOriginatingAddress();

                    // Define the SMS Body
                    String text = sms.getMessageBody();
                    if (sender.contains("PHILAN")) {

                        // The code is the first six characters of the body
                        String Code = text.substring(0, 6).trim();
                        // A body shorter than six characters makes substring throw, and so does a
                        // listener that was never bound; the empty catch then drops the message
                        // silently.
                        mListener.messageReceived(Code);

                    }
                } catch (Exception e) {

                }
            }
        }
    }

    public static void bindListener(SmsListener listener) {
        // Replaces any listener bound earlier, because only one is kept.
        mListener = listener;
    }
}
