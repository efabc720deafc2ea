/*
 * When arg1 is 1, shows a long toast with message.obj's text using ReturnCarCheck's static
 * context; other arg1 values do nothing here. Every message is still passed on to the base
 * handler.
 */
package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ReturnCarCheckHandler extends Handler
{

    public final void handleMessage(Message message)
    {
        switch (message.arg1)
        {
        default:
            break;

        case 1:
            Toast.makeText(ReturnCarCheck.context, message.obj.toString(), Toast.LENGTH_LONG).show();
            break;
        }
        super.handleMessage(message);
    }

    ReturnCarCheckHandler()
    {
        super();
    }
}
