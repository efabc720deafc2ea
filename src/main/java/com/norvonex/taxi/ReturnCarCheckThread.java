/*
 * Runs the return car search for a check screen on this thread. Whether it returns or throws, the
 * finally block dismisses the progress dialog and finishes the screen. Exceptions are only
 * printed.
 */
package com.norvonex.taxi;

final class ReturnCarCheckThread extends Thread
{

    final ReturnCarCheck check;

    public final void run()
    {
        try
        {
            ReturnCarCheck.searchReturnCars(check);
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return;
        }
        finally
        {
        	check.progressDialog.dismiss();
        	check.finish();
        }
    }

    ReturnCarCheckThread(ReturnCarCheck returncarcheck)
    {
        super();
        check = returncarcheck;
    }
}
