/*
 * Reports the outcome of a rental car search and then closes the search screen. Any progress
 * dialog is cancelled first, whatever the message. When arg1 is 0, the application's message list
 * is cleared and a toast names the distance currently typed in distanceInput. When arg1 is 9, the
 * ArrayList carried in obj becomes the new message list and its size is shown. Both cases finish
 * the activity; other arg1 values leave the screen open.
 */
package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;

final class RentalSearchHandler extends Handler
{

    final RentalSearchActivity activity;

    RentalSearchHandler(RentalSearchActivity rentalsearchactivity)
    {
        super();
        activity = rentalsearchactivity;
    }

    public final void handleMessage(Message message)
    {
        if (activity.progressDialog != null)
        {
            activity.progressDialog.cancel();
        }
        switch (message.arg1)
        {
        case 0:
            activity.app.getMessageList().clear();
            Toast.makeText(activity, (new StringBuilder("\u65B9\u5706")).append(activity.distanceInput.getText().toString()).append("\u516C\u91CC\u5185\u672A\u627E\u5230\u7A7A\u95F2\u7684\u79DF\u8D41\u8F66\u8F86\uFF01\u8BF7\u7A0D\u540E\u518D\u8BD5\uFF01").toString(), Toast.LENGTH_LONG).show();
            activity.finish();
            break;

        case 9:
        {
            // For code 9, obj must hold an ArrayList, or this cast throws ClassCastException.
            ArrayList arraylist = (ArrayList)message.obj;
            activity.app.setMessageList(arraylist);
            Toast.makeText(activity, (new StringBuilder("\u9644\u8FD1\u5DF2\u627E\u5230 ")).append(arraylist.size()).append(" \u8F86\u79DF\u8D41\u8F66").toString(), Toast.LENGTH_LONG).show();
            activity.finish();
            break;
        }

        default:
            break;
        }
        super.handleMessage(message);
    }
}
